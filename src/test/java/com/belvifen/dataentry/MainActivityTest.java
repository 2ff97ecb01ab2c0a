/*
 * Tests MainActivity's tab switching, toolbar balance and badge, double-back exit, sign-out of an
 * inactive account and the notification permission request. Each test first stores alice's
 * session, and reads views through static fields of MainActivity. Tab fragments are told apart by
 * tag: Earn is A, Home B, Work C and Me D.
 */
package com.belvifen.dataentry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.belvifen.dataentry.activity.MainActivity;
import com.belvifen.dataentry.activity.MyWalletActivity;
import com.belvifen.dataentry.activity.NotificationActivity;
import com.belvifen.dataentry.activity.SignInActivity;
import com.belvifen.dataentry.session.SessionManager;
import com.facebook.FacebookSdk;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {

    /**
     * A tab counts as shown only when its fragment exists, is attached and is not hidden; a
     * fragment can be added but hidden, as Work is at start.
     */
    private static boolean shown(MainActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.isAdded() && !f.isHidden();
    }

    @Test
    public void tabsSwitchFragments() {
        signInAlice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Home first, with Work added (hidden) beside it
        assertTrue(shown(activity, "B"));
        assertFalse(shown(activity, "C"));
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("C").isAdded());
        assertTrue(MainActivity.navigation.getMenu().findItem(R.id.nav_home).isChecked());
        int[] items = {R.id.nav_earn, R.id.nav_me, R.id.nav_work, R.id.nav_home};
        String[] tags = {"A", "D", "C", "B"};
        // Selects Earn, Me, Work and then Home, checking after each one that only the matching tag
        // is shown.
        for (int i = 0; i < items.length; i++) {
            MainActivity.navigation.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            for (String tag : tags) {
                // The message names the selected tag and the tag checked; "A selected, D" fails if
                // Me is visible while Earn is selected.
                assertEquals(tags[i] + " selected, " + tag, tag.equals(tags[i]), shown(activity, tag));
            }
        }

        // restored after a configuration change: home again, and the tabs still switch
        MainActivity restored = controller.recreate().get();
        assertTrue(shown(restored, "B"));
        MainActivity.navigation.setSelectedItemId(R.id.nav_me);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(restored, "D"));
        assertFalse(shown(restored, "B"));
    }

    @Test
    public void toolbarShowsBalanceAndBadge() {
        signInAlice();
        // The badge count is kept in a separate preferences file under "counter"; 3 is stored
        // before setup so the first screen shows it.
        SharedPreferences counter = context().getSharedPreferences("Sky_Captcha", Context.MODE_PRIVATE);
        counter.edit().putInt("counter", 3).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("3", MainActivity.cart_badge.getText().toString());
        // The wallet text comes from the server, hence the wait; 11 is alice's balance in the
        // reset data.
        assertTrue(waitFor(() -> MainActivity.toolwallet.getText().toString().equals("11")));

        activity.findViewById(R.id.notiframe).performClick();
        Intent opened = nextStarted();
        assertEquals(NotificationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("notification", opened.getStringExtra("show"));
        // Opening notifications sets the stored counter to 0; the badge is checked again after a
        // pause and resume.
        assertEquals(0, counter.getInt("counter", -1));
        controller.pause().resume();
        assertEquals("0", MainActivity.cart_badge.getText().toString());

        activity.findViewById(R.id.toolbalance).performClick();
        assertEquals(MyWalletActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinDelayFinishes() {
        signInAlice();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_back_twice), lastToast());
        // A press 1.5 s after the first is not taken as a second press, so the window is shorter
        // than that; the next press at once finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void inactiveAccountSignsOut() {
        FacebookSdk.sdkInitialize(context());   // as SignInActivity does before MainActivity opens
        signInAlice();
        // Marks alice inactive on the server before the activity starts and checks the account.
        server.setActive("alice", false);
        Robolectric.buildActivity(MainActivity.class).setup();
        // Signing out clears every session key, so a null username shows the session was wiped.
        assertTrue(waitFor(() -> new SessionManager(context()).getUserDetails().get("username") == null));
        Intent opened = nextStarted();
        assertEquals(SignInActivity.class.getName(), opened.getComponent().getClassName());
        // The clear-task flag is the one logoutUser sets, telling this sign-out start apart from
        // other starts of SignInActivity.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void notificationPermissionRequestedUntilGranted() {
        signInAlice();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request comes during setup and holds only POST_NOTIFICATIONS.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        // the answer comes back through the launcher registered with registerForActivityResult
        shadowOf(activity).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Granting only changes the shadow's state; the result callback is then invoked directly.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // A positive answer is logged under tag MainActivity as the permission name followed by "
        // Granted".
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.equals(Manifest.permission.POST_NOTIFICATIONS + " Granted")));

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the permission is granted, a new MainActivity asks for nothing.
        assertNull(shadowOf(again).getLastRequestedPermission());
    }
}
