/*
 * Checks the Home and Earn tabs of MainActivity against the server's seeded data: both
 * leaderboards on Home, and on Earn the referral code, referral list, offer wall link and share
 * intent. openTab selects a tab and returns its fragment's view by tag; row waits for a list's
 * adapter, scrolls to a row and joins the chosen text views with "|". One test registers a user
 * over HTTP before signing in, so a pending referral appears.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.activity.MainActivity;
import com.belvifen.dataentry.activity.OfferWallActivity;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeEarnTest extends AppTest {

    /** MainActivity as the app starts it, with the given tab; returns the tab's view. */
    private static View openTab(int item, String tag) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // navigation is a static field of MainActivity, so selection goes through it rather than
        // through the activity built here.
        MainActivity.navigation.setSelectedItemId(item);
        // Idling runs the fragment work posted by the selection, so the tag lookup below finds the
        // fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The texts of row i of a list, scrolled into view once the list has come. */
    private static String row(View tab, int list, int i, int... ids) {
        RecyclerView recyclerView = tab.findViewById(list);
        // The list may only get its adapter after a response arrives, so the adapter is polled.
        assertTrue(waitFor(() -> recyclerView.getAdapter() != null));
        recyclerView.scrollToPosition(i);
        // scrollToPosition only asks for a layout, so the holder for row i can be null until the
        // looper has idled.
        assertTrue(waitFor(() -> recyclerView.findViewHolderForAdapterPosition(i) != null));
        View item = recyclerView.findViewHolderForAdapterPosition(i).itemView;
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            // For three ids whose texts are X, Y and Z this builds "X|Y|Z"; no separator goes
            // before the first text.
            sb.append(sb.length() == 0 ? "" : "|").append(((TextView) item.findViewById(id)).getText());
        }
        return sb.toString();
    }

    /** carol signs up with no last name (kept as "null") and alice's referral code. */
    private static void registerCarol() throws Exception {
        // Calls the register endpoint straight through java.net.URL, not through the app;
        // last_name is left out, and referer names alice as the referrer.
        URL url = new URL(Constant.REGISTER_URL + "access_key=" + Config.ACCESS_KEY + "&first_name=Carol&username=carol"
                + "&password=carol12345&email=carol@example.com&country_code=91&phone_no=9876500003&referer=alice");
        try (InputStream in = url.openStream()) {
            // The server's JSON carries success as the string "1" when registration works.
            assertTrue(new String(in.readAllBytes()).contains("\"success\":\"1\""));
        }
    }

    @Test
    public void homeShowsBothLeaderboards() {
        signInAlice();
        View home = openTab(R.id.nav_home, "B");
        // Each row reads id, name and winning text; alice leads the referrers with 10 and the
        // rewards with 2.
        assertEquals("1|Alice Walker|10", row(home, R.id.top_referrers, 0, R.id.tv_id, R.id.tv_name, R.id.tv_winning));
        assertEquals("1|Alice Walker|2", row(home, R.id.top_rewards, 0, R.id.tv_id, R.id.tv_name, R.id.tv_winning));
        assertEquals("2|Bob Stone|0", row(home, R.id.top_rewards, 1, R.id.tv_id, R.id.tv_name, R.id.tv_winning));
    }

    @Test
    public void earnOpensOfferWallSharesCodeAndListsReferrals() {
        signInAlice();
        View earn = openTab(R.id.nav_earn, "A");
        assertEquals("alice", ((TextView) earn.findViewById(R.id.refer_code)).getText().toString());
        // The date column is left out; only the name and status at the end of the row are
        // compared.
        assertTrue(row(earn, R.id.referral_list, 0, R.id.date, R.id.username, R.id.status).endsWith("|Bob Stone|Success"));

        earn.findViewById(R.id.offer_wall).performClick();
        assertEquals(OfferWallActivity.class.getName(), nextStarted().getComponent().getClassName());
        earn.findViewById(R.id.share_code).performClick();
        // The share button starts a chooser, and the share intent itself is the chooser's
        // EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context().getString(R.string.app_share_text) + "alice", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nullLastNamesShowFirstNameOnly() throws Exception {
        registerCarol();
        signInAlice();
        View earn = openTab(R.id.nav_earn, "A");
        // carol now heads alice's referral list, shown by first name only and still pending.
        assertTrue(row(earn, R.id.referral_list, 0, R.id.date, R.id.username, R.id.status).endsWith("|Carol|Pending"));
        View home = openTab(R.id.nav_home, "B");
        // carol is third on the rewards board, as user 3 with 0.
        assertEquals("3|Carol|0", row(home, R.id.top_rewards, 2, R.id.tv_id, R.id.tv_name, R.id.tv_winning));
    }
}
