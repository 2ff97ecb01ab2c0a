/*
 * Drives the Me tab of MainActivity under Robolectric with a signed-in session and checks what the
 * tab shows and does. Each test signs in, builds MainActivity through its full setup, and calls
 * openMe. openMe switches the static bottom navigation to the Me item and fetches that fragment's
 * view. Figures from the server are read inside waitFor because they are filled in after the tab
 * is first shown. Clicks are checked by taking started intents one at a time with nextStarted, so
 * each click is matched to exactly one started intent before the next click.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.belvifen.dataentry.activity.AboutUsActivity;
import com.belvifen.dataentry.activity.ContactUsActivity;
import com.belvifen.dataentry.activity.FeedbackActivity;
import com.belvifen.dataentry.activity.InstructionsActivity;
import com.belvifen.dataentry.activity.MainActivity;
import com.belvifen.dataentry.activity.MyProfileActivity;
import com.belvifen.dataentry.activity.MyStatisticsActivity;
import com.belvifen.dataentry.activity.MyWalletActivity;
import com.belvifen.dataentry.activity.NotificationActivity;
import com.belvifen.dataentry.activity.PrivacyPolicyActivity;
import com.belvifen.dataentry.activity.SignInActivity;
import com.belvifen.dataentry.activity.TermsConditionsActivity;
import com.belvifen.dataentry.activity.TopPlayersActivity;
import com.belvifen.dataentry.session.SessionManager;
import com.facebook.FacebookSdk;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MeFragmentTest extends AppTest {

    /** MainActivity as the app starts it, with the Me tab selected; returns the tab's view. */
    private static View openMe(ActivityController<MainActivity> controller) {
        MainActivity.navigation.setSelectedItemId(R.id.nav_me);
        // Runs the queued main-thread work so the tab switch and its fragment transaction are
        // finished before the fragment is looked up; without it the lookup below can come back
        // empty and the chained getView call throws.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is looked up by the tag "D"; if MainActivity adds it under any other tag
        // this returns null and the test fails here.
        return controller.get().getSupportFragmentManager().findFragmentByTag("D").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsUserAndSummaryFigures() {
        signInAlice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View me = openMe(controller);
        assertEquals("Alice Walker", text(me, R.id.mename));
        assertEquals("alice", text(me, R.id.myusername));
        // Tried is the sum of lost and solved: 1 wrong plus 2 right gives 3. Only this figure is
        // awaited, and the test reads the other two straight after, relying on them being filled
        // in along with it.
        assertTrue(waitFor(() -> text(me, R.id.mycaptcha_tried).equals("3")));
        assertEquals("1", text(me, R.id.mycaptcha_loss));
        assertEquals("2", text(me, R.id.mycaptcha_solved));
        // The result of waitFor is ignored here because it serves only as a pause until the
        // deadline passes. This keeps a late answer for alice from overwriting bob's figures after
        // the session switch.
        long settled = System.currentTimeMillis() + 500;   // the first display sends two requests: let both answer
        waitFor(() -> System.currentTimeMillis() > settled);

        // bob has done no work: the server's figures are null, shown as 0
        new SessionManager(context()).createLoginSession("2", "Bob", "Stone", "bob", "bob12345",
                "bob@example.com", "91", "9876500002");
        // Pausing and resuming the same activity makes the tab load again from the session just
        // replaced, without building a new MainActivity. The username is set at once, while the
        // figures still have to be waited for.
        controller.pause().resume();
        assertEquals("bob", text(me, R.id.myusername));
        assertTrue(waitFor(() -> text(me, R.id.mycaptcha_tried).equals("0")
                && text(me, R.id.mycaptcha_loss).equals("0") && text(me, R.id.mycaptcha_solved).equals("0")));
    }

    @Test
    public void cardsOpenTheirScreensShareAndLogOut() {
        FacebookSdk.sdkInitialize(context());   // as SignInActivity does before MainActivity opens
        signInAlice();
        View me = openMe(Robolectric.buildActivity(MainActivity.class).setup());
        // cards and screens are parallel arrays: the card at index i must start the screen at the
        // same index, so a new card needs an entry at the same position in both.
        int[] cards = {R.id.my_profile, R.id.my_wallet, R.id.my_statistics, R.id.top_players, R.id.important_updates,
                R.id.privacy_policy, R.id.terms_and_conditions, R.id.instructions, R.id.about_us, R.id.feedback,
                R.id.customerSupport};
        Class<?>[] screens = {MyProfileActivity.class, MyWalletActivity.class, MyStatisticsActivity.class,
                TopPlayersActivity.class, NotificationActivity.class, PrivacyPolicyActivity.class,
                TermsConditionsActivity.class, InstructionsActivity.class, AboutUsActivity.class,
                FeedbackActivity.class, ContactUsActivity.class};
        for (int i = 0; i < cards.length; i++) {
            me.findViewById(cards[i]).performClick();
            // nextStarted takes the intent this click started, so the next iteration compares only
            // the next click's intent.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }

        me.findViewById(R.id.share_app).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in its EXTRA_INTENT extra. The shared text is
        // the app's share string with the signed-in username appended, here alice.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context().getString(R.string.app_share_text) + "alice", share.getStringExtra(Intent.EXTRA_TEXT));

        me.findViewById(R.id.log_out).performClick();
        // After log out the session holds no username, and SignInActivity is the screen started.
        assertNull(new SessionManager(context()).getUserDetails().get("username"));
        assertEquals(SignInActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void scrollingHidesAndShowsNavigation() {
        signInAlice();
        View me = openMe(Robolectric.buildActivity(MainActivity.class).setup());
        NestedScrollView scroll = me.findViewById(R.id.nestedScrollView);
        scroll.scrollTo(0, 200);
        // One simulated second lets the hide animation finish before the translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A zero height would let the next check pass as 0 equals 0, so the height must be
        // positive first.
        assertTrue(MainActivity.navigation.getHeight() > 0);
        // Scrolling down moves the navigation down by twice its own height, within half a pixel.
        assertEquals(MainActivity.navigation.getHeight() * 2, MainActivity.navigation.getTranslationY(), 0.5f);
        // Going from 200 back to 100 is a scroll up, which brings the navigation back to zero
        // translation.
        scroll.scrollTo(0, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, MainActivity.navigation.getTranslationY(), 0.5f);
    }
}
