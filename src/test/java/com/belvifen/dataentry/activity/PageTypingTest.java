/*
 * Covers the page typing screen opened from the Work tab. It checks a free day of 2 saves at 8
 * coins each that ends in the timer dialog, the paid limits when the profile answer comes last,
 * and a save made before today's count is in. saveNextTask gates every save on the new task's
 * image and the expected count, so each save acts on a freshly loaded task.
 */
package com.belvifen.dataentry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.fragment.WorkTest;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class PageTypingTest extends WorkTest {
    private ActivityController<PageTypingActivity> screen;

    /** Waits for the task's image and today's count (the success dialog reads it), then saves. */
    private Dialog saveNextTask(String leftToday) {
        // Matching the count to leftToday makes each save wait for the task that follows the
        // previous save, not just for any image.
        assertTrue(waitFor(() -> ((ImageView) screen.get().findViewById(R.id.page_typing_iv)).getDrawable() != null
                && text(screen.get(), R.id.wallet_page_typing_today_tv).equals(leftToday)));
        ((EditText) screen.get().findViewById(R.id.page_typing_data_et)).setText("The quick brown fox jumps.");
        return dialogAfter(() -> screen.get().findViewById(R.id.page_typing_save_bt).performClick());
    }

    @Test
    public void pageTypingSavesTypingWorkUntilTheDailyLimitShowsTheTimer() {
        openWorkTab();
        screen = openCard(R.id.page_work, PageTypingActivity.class);
        assertTrue(waitFor(() -> text(screen.get(), R.id.wallet_page_typing_today_tv).equals("2")));
        assertEquals("Page Typing", screen.get().getSupportActionBar().getTitle());
        assertTrue(text(screen.get(), R.id.page_typing_note_tv).startsWith("• You will get 2 Page Typing per day\n• You will earn 8 coin"));

        // Counts go 2, 1, 0: the first two saves succeed, and the third, with nothing left, brings
        // the timer.
        Dialog success = saveNextTask("2");
        assertEquals("Work submitted successfully. You earned 8 coins", lastToast());   // the typing price
        assertTrue(text(success, R.id.view_limit_message_tv).endsWith("Work Left: 1"));
        success.findViewById(R.id.view_limit_ok_bt).performClick();
        saveNextTask("1").findViewById(R.id.view_limit_ok_bt).performClick();

        Dialog timer = saveNextTask("0");
        assertEquals("You Have Done Your Today Work.", text(timer, R.id.view_limit_message_header_tv));
        assertCountsDownToMidnight(text(timer, R.id.view_limit_message_tv));
    }

    @Test
    public void aPaidUserGetsThePaidLimitsAndWorkWhenTheProfileAnswersLast() {
        server.setExpireDate("alice", LocalDate.now().plusDays(30).toString());
        openWorkTab();
        // The profile answer, held until last, must still switch the screen to 20 a day at 15
        // coins and make the typing request ask for paid work.
        lateEndpoint = "user_profile";
        screen = openCard(R.id.page_work, PageTypingActivity.class);
        assertTrue(waitFor(() -> text(screen.get(), R.id.wallet_page_typing_today_tv).equals("20")));
        assertTrue(text(screen.get(), R.id.page_typing_note_tv).startsWith("• You will get 20 Page Typing per day\n• You will earn 15 coin"));
        assertTrue(lastUrl("get_data_typing").contains("subscribe=paid"));
    }

    @Test
    public void aSaveBeforeTodaysCountArrivesShowsTheSuccessDialogWithoutTheCount() {
        openWorkTab();
        // Holding back today's typing count leaves the success dialog with its count-free message.
        lateEndpoint = "get_limit_typing";
        screen = openCard(R.id.page_work, PageTypingActivity.class);
        // The placeholder going away shows that a task is loaded, which is all a save needs here.
        assertTrue(waitFor(() -> screen.get().findViewById(R.id.page_typing_placeholder_ll).getVisibility() == View.GONE));
        ((EditText) screen.get().findViewById(R.id.page_typing_data_et)).setText("The quick brown fox jumps.");
        Dialog success = dialogAfter(() -> screen.get().findViewById(R.id.page_typing_save_bt).performClick());
        assertEquals("Work Successfully Submitted. It will take 24 hours to review your work.", text(success, R.id.view_limit_message_tv));
    }
}
