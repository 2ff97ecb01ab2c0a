package com.belvifen.dataentry.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belvifen.dataentry.AppTest;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.activity.MainActivity;

import java.time.Duration;
import java.time.LocalDateTime;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Base of the work tests: alice signed in, MainActivity open on its Work tab as the app shows it. */
public abstract class WorkTest extends AppTest {
    protected ActivityController<MainActivity> main;
    protected View work;

    /** Opens MainActivity and waits until the Work tab has its settings and limits. */
    protected void openWorkTab() {
        pauseMain();
        signInAlice();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.navigation.setSelectedItemId(R.id.nav_work);
        shadowOf(Looper.getMainLooper()).idle();
        work = main.get().getSupportFragmentManager().findFragmentByTag("C").getView();
        while (nextStarted() != null) {
            // drops the notification permission request
        }
        assertTrue(waitFor(() -> text(work, R.id.right_tv).length() > 0));
    }

    /** Taps a Work tab card and starts the screen it asked for. */
    protected <T extends Activity> ActivityController<T> openCard(int card, Class<T> screen) {
        work.findViewById(card).performClick();
        return Robolectric.buildActivity(screen, nextStarted()).setup();
    }

    @After
    public void pauseMain() {
        if (main != null) {
            main.pause();   // stops the slider's timer thread
        }
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static String wallet() {
        return MainActivity.toolwallet.getText().toString();
    }

    /** Runs the action and waits for the dialog it opens. */
    protected static Dialog dialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != before));
        return ShadowDialog.getLatestDialog();
    }

    /** Checks that a timer text (HH:MM:SS) starts from the server's seconds until midnight. */
    protected static void assertCountsDownToMidnight(String timer) {
        String[] hms = timer.split(":");
        long shown = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        LocalDateTime now = LocalDateTime.now();
        long left = Duration.between(now, now.toLocalDate().plusDays(1).atStartOfDay()).getSeconds();
        assertEquals(left, shown, 10);
    }
}
