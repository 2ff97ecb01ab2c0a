/*
 * Drives the full-screen captcha task opened from its Work tab card. It checks credits, debits,
 * the result dialogs, the interstitial that closing a dialog can bring, and the timer once the
 * daily count runs out. Every submission, right or wrong, uses one of the day's tries.
 */
package com.belvifen.dataentry.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.anythink.interstitial.api.ATInterstitial;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.fragment.WorkTest;
import com.belvifen.dataentry.utility.AdsUtils;
import com.belvifen.dataentry.views.CaptchaImageView;

import java.time.LocalDate;

import org.junit.Test;

public class CaptchaEntryTest extends WorkTest {
    private CaptchaEntryActivity screen;

    /**
     * Reads the code the captcha view drew and types it, or types the same code with an extra x to
     * make it wrong. dialogAfter returns the dialog the click shows.
     */
    private Dialog submit(boolean right) {
        String code = ((CaptchaImageView) screen.findViewById(R.id.captchaImageView)).getCaptchaCode();
        ((EditText) screen.findViewById(R.id.id_captcha_input)).setText(right ? code : code + "x");
        return dialogAfter(() -> screen.findViewById(R.id.id_captcha_bt).performClick());
    }

    @Test
    public void captchaEntryCreditsAndDebitsWithDialogsInterstitialAndTheDailyTimer() {
        openWorkTab();
        screen = openCard(R.id.captcha_work, CaptchaEntryActivity.class).get();
        // +1 Right marks the free rewards: 5 tries a day, where each right code adds a coin and
        // each wrong one takes one back.
        assertTrue(waitFor(() -> text(screen, R.id.id_right_tv).equals("+1 Right")));
        assertEquals("5", text(screen, R.id.id_count_tv));
        assertEquals("Captcha Entry", screen.getSupportActionBar().getTitle());

        Dialog success = submit(true);
        assertEquals("Congratulations !", text(success, R.id.id_alert_title_tv));
        assertEquals("1", text(screen, R.id.id_coin_tv));
        assertEquals("12", wallet());
        ATInterstitial before = AdsUtils.TopOnInterstitialAd;
        Config.AD_COUNT = Config.AD_COUNT_SHOW - 1;   // this close is the one that brings the interstitial
        success.findViewById(R.id.id_alert_bt).performClick();
        // Closing that dialog replaces the shared interstitial object with a new one, which then
        // loads.
        assertNotSame(before, AdsUtils.TopOnInterstitialAd);
        assertTrue(waitFor(() -> AdsUtils.TopOnInterstitialAd.isAdReady()));

        assertEquals("Better Luck Next Time.", text(submit(false), R.id.id_alert_message_tv));
        assertEquals("0", text(screen, R.id.id_coin_tv));
        assertEquals("11", wallet());
        // Tries left go from 5 to 4 after the right code and to 3 after the wrong one, and these
        // three bring the count to 0.
        for (int i = 0; i < 3; i++) {
            submit(true);
        }
        assertEquals("0", text(screen, R.id.id_count_tv));
        // With no tries left, submitting shows the timer dialog instead of checking the code.
        Dialog timer = submit(true);
        assertEquals("You Have Done Your Task Today.", text(timer, R.id.id_alert_title_tv));
        assertCountsDownToMidnight(text(timer, R.id.id_alert_message_tv));
    }

    @Test
    public void aPaidUserGetsThePaidLimitsAndRewardsWhenTheProfileAnswersLast() {
        server.setExpireDate("alice", LocalDate.now().plusDays(30).toString());
        openWorkTab();
        // The profile answer is held back until the others, so the screen must switch from free to
        // paid limits after it first draws. A paid user sees 50 tries and +2 per right code.
        lateEndpoint = "user_profile";
        screen = openCard(R.id.captcha_work, CaptchaEntryActivity.class).get();
        assertTrue(waitFor(() -> text(screen, R.id.id_count_tv).equals("50")));
        assertEquals("+2 Right", text(screen, R.id.id_right_tv));
    }
}
