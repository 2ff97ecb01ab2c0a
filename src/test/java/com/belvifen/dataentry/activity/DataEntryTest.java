/*
 * Covers the data entry screen opened from the Work tab: loading a task's image and the day's
 * count, saving typed text, the length rule, the free and paid daily limits, and the placeholder
 * once no task is left. The screen is kept as an ActivityController because a dialog's OK
 * recreates the activity, so every helper calls screen.get() afresh rather than holding one
 * instance. Each wait pairs the image with a count or coin value, so a save happens only once its
 * dialog has the data it reads.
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

public class DataEntryTest extends WorkTest {
    private ActivityController<DataEntryActivity> screen;

    /** Opens Data Entry from its Work tab card and waits for the task's image (Glide into the TouchImageView). */
    private void openDataEntry() {
        openWorkTab();
        screen = openCard(R.id.data_work, DataEntryActivity.class);
        waitForTaskAndLimit();
    }

    /** The task's image and today's count (the layout shows 0 until it arrives; the save's dialog reads it) are in. */
    private void waitForTaskAndLimit() {
        assertTrue(waitFor(() -> ((ImageView) screen.get().findViewById(R.id.docIv)).getDrawable() != null
                && !text(screen.get(), R.id.countTv).equals("0")));
    }

    /** The task's image and today's earned coins (set with today's count, which the save's dialog reads) are in. */
    private void waitForTaskAndEarned(String coins) {
        assertTrue(waitFor(() -> ((ImageView) screen.get().findViewById(R.id.docIv)).getDrawable() != null
                && text(screen.get(), R.id.coinTv).equals(coins)));
    }

    private void type(String text) {
        ((EditText) screen.get().findViewById(R.id.dataEt)).setText(text);
    }

    /**
     * Types the text and returns the dialog that the save click opens.
     */
    private Dialog save(String text) {
        type(text);
        return dialogAfter(() -> screen.get().findViewById(R.id.saveBt).performClick());
    }

    @Test
    public void dataEntryLoadsTheTaskSavesItAndTheFreeCardOpensTheWallet() {
        openDataEntry();
        DataEntryActivity entry = screen.get();
        // A free user gets 2 entries a day at 5 coins each, as the note text also states.
        assertTrue(waitFor(() -> text(entry, R.id.countTv).equals("2")));
        assertTrue(text(entry, R.id.noteTv).startsWith("• You will get 2 data entry per day\n• You will earn 5 coin"));
        assertEquals(View.GONE, entry.findViewById(R.id.placeholderLL).getVisibility());

        Dialog success = save("Name: Alice Walker");
        assertEquals("Work submitted successfully. You earned 5 coins", lastToast());
        assertEquals("Congratulations !", text(success, R.id.alertTitleTv));
        // After one of the 2 is saved, the dialog reports 1 left.
        assertTrue(text(success, R.id.messageTv).endsWith("Today Data Entry Work Left: 1"));

        entry.findViewById(R.id.notificationCard).performClick();
        assertEquals(MyWalletActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPaidUserGetsThePaidLimitsAndWorkWhenTheProfileAnswersLast() {
        server.setExpireDate("alice", LocalDate.now().plusDays(30).toString());
        openWorkTab();
        // Holding the profile answer until last checks two things: the paid limits of 20 entries
        // at 10 coins still replace the free ones, and the task request then asks for paid work.
        lateEndpoint = "user_profile";
        screen = openCard(R.id.data_work, DataEntryActivity.class);
        assertTrue(waitFor(() -> text(screen.get(), R.id.countTv).equals("20")));
        assertTrue(text(screen.get(), R.id.noteTv).startsWith("• You will get 20 data entry per day\n• You will earn 10 coin"));
        assertTrue(lastUrl("get_data_entry").contains("subscribe=paid"));
    }

    @Test
    public void aSaveBeforeTodaysCountArrivesShowsTheSuccessDialogWithoutTheCount() {
        openWorkTab();
        // With today's count held back, a save still succeeds, but the dialog falls back to a
        // message without the count.
        lateEndpoint = "get_limit_data";
        screen = openCard(R.id.data_work, DataEntryActivity.class);
        assertTrue(waitFor(() -> screen.get().findViewById(R.id.placeholderLL).getVisibility() == View.GONE));
        assertEquals("Work Successfully Submitted. It will take 24 hours to review your work.",
                text(save("Name: Alice Walker"), R.id.messageTv));
    }

    @Test
    public void savesOnly15To3500CharactersUntilTheDailyLimitAndShowsThePlaceholderWhenNoTaskIsLeft() {
        openDataEntry();
        // 14 and 3501 characters are refused with a toast and no dialog, while 15 and 3500 are
        // accepted, which fixes both ends of the allowed length.
        for (int length : new int[]{14, 3501}) {
            type("x".repeat(length));
            screen.get().findViewById(R.id.saveBt).performClick();
            assertEquals("Please complete work before save.", lastToast());
        }
        save("x".repeat(3500)).findViewById(R.id.okayBt).performClick();   // recreates the screen with the next task
        waitForTaskAndLimit();
        save("x".repeat(15)).findViewById(R.id.okayBt).performClick();
        waitForTaskAndEarned("10");   // the third task, past the free limit of 2
        // Two free saves at 5 coins each make the earned total 10, and a third save then hits the
        // free limit and shows the timer dialog.
        Dialog timer = save("x".repeat(15));
        assertEquals("You Have Done Your Today Work.", text(timer, R.id.alertTitleTv));
        assertCountsDownToMidnight(text(timer, R.id.messageTv));

        server.setExpireDate("alice", LocalDate.now().plusDays(30).toString());   // the paid limit leaves room for it
        // After the timer's OK, the earned total is still 10, and the paid limit lets the third
        // task be saved at 10 coins.
        timer.findViewById(R.id.okayBt).performClick();
        waitForTaskAndEarned("10");
        save("x".repeat(15)).findViewById(R.id.okayBt).performClick();
        assertEquals("Work submitted successfully. You earned 10 coins", lastToast());
        // the layout starts with the placeholder shown and SAVE enabled: only the load's "no task" answer disables it
        assertTrue(waitFor(() -> !screen.get().findViewById(R.id.saveBt).isEnabled()));
        // With no task left, the placeholder is shown and the document image is hidden.
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.placeholderLL).getVisibility());
        assertEquals(View.GONE, screen.get().findViewById(R.id.docIv).getVisibility());
    }
}
