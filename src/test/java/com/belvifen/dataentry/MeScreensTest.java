/*
 * Opens each screen reached from the Me tab on its own under Robolectric, with a signed-in
 * session, and checks what it builds from the server's answers. List screens are read through row,
 * which waits for the adapter, forces a layout and collects the texts of one row. joined then
 * turns those texts into a single pipe-separated string so a whole row is compared at once. Text
 * pages are awaited until their text matches, and the feedback form is checked for refusal and
 * success by its toasts.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.activity.AboutUsActivity;
import com.belvifen.dataentry.activity.ContactUsActivity;
import com.belvifen.dataentry.activity.FeedbackActivity;
import com.belvifen.dataentry.activity.InstructionsActivity;
import com.belvifen.dataentry.activity.MyStatisticsActivity;
import com.belvifen.dataentry.activity.NotificationActivity;
import com.belvifen.dataentry.activity.PrivacyPolicyActivity;
import com.belvifen.dataentry.activity.TermsConditionsActivity;
import com.belvifen.dataentry.activity.TopPlayersActivity;
import com.belvifen.dataentry.session.SessionManager;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The lists, text pages and feedback opened from the Me tab, against the stand-in. */
public class MeScreensTest extends AppTest {

    /** Waits for the list's adapter, lays the list out and returns the texts of the given row's views. */
    private static String[] row(Activity a, int listId, int position, int... ids) {
        RecyclerView list = a.findViewById(listId);
        // The adapter is awaited first, because until it is set the list has no rows to lay out.
        assertTrue(waitFor(() -> list.getAdapter() != null));
        // The list is measured and laid out by hand at 480 by 2000 pixels so its view holders get
        // bound. The height must reach the requested position, or findViewHolderForAdapterPosition
        // returns null and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        String[] texts = new String[ids.length];
        // Texts come back in the order of ids, so callers list the ids in the order of the
        // expected string.
        for (int i = 0; i < ids.length; i++) {
            texts[i] = ((TextView) item.findViewById(ids[i])).getText().toString();
        }
        return texts;
    }

    private static String joined(String[] texts) {
        // Joining with | turns a row into one string such as 2|bob|0, so a failing assertion shows
        // every field together.
        return String.join("|", texts);
    }

    @Test
    public void statisticsShowTheUsersDaysOrEmptyState() {
        signInAlice();
        MyStatisticsActivity a = Robolectric.buildActivity(MyStatisticsActivity.class).setup().get();
        // alice's seed: yesterday two right captchas (+1 each) and one wrong (-1).
        assertEquals("1|" + LocalDate.now().minusDays(1) + "|3|1|2", joined(row(a, R.id.rv_statistics, 0,
                R.id.tv_id, R.id.tv_date, R.id.tv_tied, R.id.tv_lost, R.id.tv_win)));
        // There is exactly one row, because alice's seed covers a single day.
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.rv_statistics)).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.tv_no_statistics).getVisibility());

        // bob has done no work: the server answers an empty array.
        new SessionManager(context()).createLoginSession("2", "Bob", "Stone", "bob", "bob12345", "bob@example.com", "91", "9876500002");
        MyStatisticsActivity b = Robolectric.buildActivity(MyStatisticsActivity.class).setup().get();
        // The empty state is awaited because it becomes visible only once the empty answer
        // arrives, and the list is hidden in its place.
        assertTrue(waitFor(() -> b.findViewById(R.id.tv_no_statistics).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, b.findViewById(R.id.rv_statistics).getVisibility());
    }

    @Test
    public void topPlayersAreRankedByCoins() {
        signInAlice();
        TopPlayersActivity a = Robolectric.buildActivity(TopPlayersActivity.class).setup().get();
        // sNo is the 1-based rank: alice with 11 coins comes first and bob with 0 second.
        assertEquals("1|alice|11", joined(row(a, R.id.rv_top_players, 0, R.id.sNo, R.id.name, R.id.winning)));
        assertEquals("2|bob|0", joined(row(a, R.id.rv_top_players, 1, R.id.sNo, R.id.name, R.id.winning)));
    }

    @Test
    public void notificationsListEveryAnnouncement() {
        signInAlice();
        NotificationActivity a = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // Each title matches its description without the final full stop. Positions 0 and 2 are
        // the first and last of the three rows, both inside the 2000-pixel layout.
        assertEquals("Welcome to Data Entry: earn coins for every task|Welcome to Data Entry: earn coins for every task.",
                joined(row(a, R.id.rv_notifications, 0, R.id.tv_title, R.id.tv_description)));
        assertEquals("Invite friends with your referral code|Invite friends with your referral code.",
                joined(row(a, R.id.rv_notifications, 2, R.id.tv_title, R.id.tv_description)));
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_notifications)).getAdapter().getItemCount());
    }

    @Test
    public void textPagesShowTheirServerTextAsHtml() {
        signInAlice();
        // pages, expected and titles are parallel: the page at index i must show expected[i] as
        // its text and titles[i] as its toolbar title.
        List<Class<? extends Activity>> pages = List.of(AboutUsActivity.class, ContactUsActivity.class,
                PrivacyPolicyActivity.class, TermsConditionsActivity.class, InstructionsActivity.class);
        String[] expected = {"Data Entry lets you earn coins by solving captchas and typing documents.",
                "Write to support@example.com.", "We keep only the details you give us to run your account.",
                "One account per person. Coins have no cash value until reviewed.",
                "Type exactly what you see. A right captcha earns coins, a wrong one costs coins."};
        String[] titles = {"About Us", "Contact Us", "Privacy Policy", "Terms & Conditions", "Instructions"};
        for (int i = 0; i < pages.size(); i++) {
            Activity page = Robolectric.buildActivity(pages.get(i)).setup().get();
            TextView text = page.findViewById(R.id.tv_page_text);
            // The expected text is copied into a local because the loop variable i changes and so
            // cannot be captured by the lambda.
            String want = expected[i];
            assertTrue(pages.get(i).getSimpleName(), waitFor(() -> want.equals(text.getText().toString())));
            assertEquals(titles[i], ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
            // Bold rendering and up navigation are checked on the about page only.
            if (i == 0) {
                // The about text's <b> comes out as a bold span, not as markup.
                assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), StyleSpan.class).length);
                // Clicking home, the toolbar's up button, must finish the page.
                shadowOf(page).clickMenuItem(android.R.id.home);
                assertTrue(page.isFinishing());
            }
        }

        // No network: the shared loader sends nothing and says so.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no active network the page sends no request. The toast is therefore read at once,
        // without waitFor.
        Robolectric.buildActivity(AboutUsActivity.class).setup();
        assertEquals("No internet connection", lastToast());
    }

    @Test
    public void feedbackIsRefusedWhenEmptyAndSentOtherwise() {
        signInAlice();
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_feedback)).setText("   ");
        // Three spaces count as empty, so the text is trimmed before it is checked. The refusal
        // toast appears without any request and is read without waiting.
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please write your feedback", lastToast());

        ((EditText) a.findViewById(R.id.et_feedback)).setText("More page typing work, please.");
        a.findViewById(R.id.bt_submit).performClick();
        // The thanks toast comes only after the server answers, so it is awaited.
        assertTrue(waitFor(() -> "Thank you for your feedback".equals(lastToast())));
    }
}
