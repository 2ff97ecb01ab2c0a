/*
 * Exercises the Work tab fragment hosted in MainActivity. It covers the announcement slider and
 * badge; the inline captcha with its credits, debits, dialogs and daily limit; the paid, free and
 * inactive states decided from the profile; and the cards and sponsor ads that start other screens
 * or open URLs. Tests read the fragment's views through work and the balance through wallet().
 * They freeze the server with its lock wherever a first state must be caught before an answer
 * replaces it. The signed-in account starts at 11 coins with 5 free captchas a day.
 */
package com.belvifen.dataentry.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.anythink.banner.api.ATBannerView;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.activity.CaptchaEntryActivity;
import com.belvifen.dataentry.activity.DataEntryActivity;
import com.belvifen.dataentry.activity.MainActivity;
import com.belvifen.dataentry.activity.MyWalletActivity;
import com.belvifen.dataentry.activity.NotificationActivity;
import com.belvifen.dataentry.activity.PageTypingActivity;
import com.belvifen.dataentry.utility.AdsUtils;
import com.belvifen.dataentry.views.CaptchaImageView;
import com.facebook.FacebookSdk;

import java.time.LocalDate;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;

public class WorkFragmentTest extends WorkTest {
    /**
     * Status text shown when the profile does not carry a future expiry date.
     */
    private static final String FREE = "You have not an active captcha work premium subscription. Please subscribe to start captcha work.";

    /** Types the code into the inline captcha and presses SUBMIT. */
    private void submit(String code) {
        ((EditText) work.findViewById(R.id.captcha_input)).setText(code);
        work.findViewById(R.id.btn_captcha).performClick();
    }

    /**
     * Reads the fragment's private slider timer by reflection, so tests can tell one Timer
     * instance from its replacement.
     */
    private static Timer sliderTimer(WorkFragment fragment) {
        return (Timer) field(fragment, WorkFragment.class, "timer");
    }

    /**
     * The code currently drawn by the captcha view, which a right answer must match.
     */
    private String rightCode() {
        return ((CaptchaImageView) work.findViewById(R.id.captchaImageView)).getCaptchaCode();
    }

    @Test
    public void announcementsFillTheSliderAndBadgeMoveAndOpenNotifications() {
        openWorkTab();
        ViewPager pager = work.findViewById(R.id.my_viewPager);
        // The badge and the slider both come from the announcements answer: 3 items give a badge
        // of 3 and 3 pages.
        assertTrue(waitFor(() -> MainActivity.cart_badge.getText().toString().equals("3")));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, work.findViewById(R.id.notification_card).getVisibility());
        assertTrue(waitFor(() -> pager.getCurrentItem() > 0));   // the timer moves it
        // Clicking a slider page starts the notifications screen.
        pager.getChildAt(0).performClick();
        assertEquals(NotificationActivity.class.getName(), nextStarted().getComponent().getClassName());

        // a configuration change rebuilds the retained fragment's view: the announcements' answer
        // replaces the timer that onResume started, and stops it
        WorkFragment fragment = (WorkFragment) main.get().getSupportFragmentManager().findFragmentByTag("C");
        Timer resumed;
        // The lock keeps the new announcements answer from arriving before the timer that onResume
        // started is captured.
        synchronized (server) {   // the stand-in answers nothing while its lock is held
            main.recreate();
            resumed = sliderTimer(fragment);
        }
        assertTrue(waitFor(() -> sliderTimer(fragment) != resumed));
        // A cancelled java.util.Timer throws IllegalStateException on schedule, which proves the
        // replaced timer was stopped and not just dropped.
        assertThrows(IllegalStateException.class, () -> resumed.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 60000));
    }

    @Test
    public void freeUserSeesLimitsAndRightCodeCreditsWithDialogAndInterstitial() {
        openWorkTab();
        // Free limits: 5 captchas, +1 for a right code and -1 for a wrong one, starting from 0
        // earned and a balance of 11.
        assertEquals(FREE, text(work, R.id.status_tv));
        assertEquals("5", text(work, R.id.count_tv));
        assertEquals("0", text(work, R.id.coin_tv));
        assertEquals("+1 Right", text(work, R.id.right_tv));
        assertEquals("-1 Wrong", text(work, R.id.wrong_tv));
        assertTrue(waitFor(() -> wallet().equals("11")));

        // A right code adds 1 to the earned coins, takes the balance from 11 to 12 and uses one of
        // the 5 tries.
        Dialog dialog = dialogAfter(() -> submit(rightCode()));
        assertEquals("Congratulations !", text(dialog, R.id.dialog_title));
        assertEquals("You earned 1 coins", lastToast());
        assertEquals("1", text(work, R.id.coin_tv));
        assertEquals("4", text(work, R.id.count_tv));
        assertEquals("12", wallet());

        assertTrue(waitFor(() -> AdsUtils.TopOnInterstitialAd.isAdReady()));
        WorkFragment.AdsCount = 2;   // the third dialog closed shows the interstitial
        dialog.findViewById(R.id.dialog_ok).performClick();
        // Showing the interstitial uses up the loaded ad, so it is no longer ready, and the
        // counter starts over at 0.
        assertFalse(AdsUtils.TopOnInterstitialAd.isAdReady());
        assertEquals(0, WorkFragment.AdsCount);
    }

    @Test
    public void emptyInputIsRefusedWrongCodeDebitsAndTheLimitShowsTheTimer() {
        openWorkTab();
        // An empty submission is refused before any try is used, so the count stays at 5.
        submit("");
        assertEquals("Please enter valid captcha code.", lastToast());
        assertEquals("5", text(work, R.id.count_tv));

        // A wrong code also uses a try: earned goes to -1, the balance from 11 to 10 and the count
        // to 4.
        Dialog failed = dialogAfter(() -> submit(rightCode() + "x"));
        assertEquals("Oops !!!", text(failed, R.id.dialog_title));
        assertEquals("-1", text(work, R.id.coin_tv));
        assertEquals("10", wallet());
        // Four right codes take the count to 3, 2, 1 and 0 and bring earned from -1 to 3. The next
        // submit finds no tries left and shows the timer without crediting.
        for (int left = 3; left >= 0; left--) {
            dialogAfter(() -> submit(rightCode()));
            assertEquals(String.valueOf(left), text(work, R.id.count_tv));
        }
        Dialog timer = dialogAfter(() -> submit(rightCode()));
        assertEquals("You Have Done Your Task Today.", text(timer, R.id.dialog_title));
        assertCountsDownToMidnight(text(timer, R.id.dialog_msg));
        assertEquals("3", text(work, R.id.coin_tv));
    }

    @Test
    public void captchaLayoutVerifyCreditsAndCancelDebits() {
        openWorkTab();
        ViewGroup layout = work.findViewById(R.id.captcha_layout);
        // The captcha layout's children are used by position: 0 is the code text, 1 the input, 2
        // the verify button and 3 the cancel button.
        String code = ((TextView) layout.getChildAt(0)).getText().toString();
        ((EditText) layout.getChildAt(1)).setText(code);
        assertEquals("Congratulations !", text(dialogAfter(() -> layout.getChildAt(2).performClick()), R.id.dialog_title));
        assertEquals("1", text(work, R.id.coin_tv));
        // Cancel debits a coin and, like verify, uses a try, which leaves 3 of 5.
        assertEquals("Oops !!!", text(dialogAfter(() -> layout.getChildAt(3).performClick()), R.id.dialog_title));
        assertEquals("0", text(work, R.id.coin_tv));
        assertEquals("3", text(work, R.id.count_tv));
    }

    @Test
    public void expiryDateDecidesPaidOrFreeAndAnInactiveAccountCannotSubmit() {
        // An expiry 30 days ahead makes the account paid: +2 per right code, 50 a day and no
        // subscribe button.
        server.setExpireDate("alice", LocalDate.now().plusDays(30).toString());
        openWorkTab();
        assertEquals("You have an active captcha work premium subscription. You may start captcha work.", text(work, R.id.status_tv));
        assertEquals("+2 Right", text(work, R.id.right_tv));
        assertEquals("50", text(work, R.id.count_tv));
        assertEquals(View.GONE, work.findViewById(R.id.btn_subscribe).getVisibility());

        server.setExpireDate("alice", LocalDate.now().toString());   // the expiry day itself is free, for the app and the server
        openWorkTab();
        assertEquals(FREE, text(work, R.id.status_tv));
        assertEquals("+1 Right", text(work, R.id.right_tv));
        assertEquals("5", text(work, R.id.count_tv));
        // The free coin takes the balance from 11 to 12, and reopening the tab checks that the
        // server's balance agrees.
        dialogAfter(() -> submit(rightCode()));
        assertEquals("12", wallet());
        openWorkTab();
        assertTrue(waitFor(() -> wallet().equals("12")));   // the server credited the same free coin

        server.setActive("alice", false);
        FacebookSdk.sdkInitialize(context());   // as SignInActivity does; MainActivity then signs alice out
        openWorkTab();
        assertTrue(waitFor(() -> text(work, R.id.status_tv).equals("You account is not active. Please contact us.")));
        // An inactive account gets the status message and a disabled SUBMIT button.
        assertFalse(work.findViewById(R.id.btn_captcha).isEnabled());
    }

    @Test
    public void cardsOpenTheirScreensAndSponsorAdsTheirUrls() {
        openWorkTab();
        ViewGroup banner = work.findViewById(R.id.linear_layout);
        // The banner slot holds the ad library's banner view and shows it.
        assertTrue(banner.getChildAt(0) instanceof ATBannerView);
        assertEquals(View.VISIBLE, banner.getChildAt(0).getVisibility());
        // The sponsor titles come from the server's ads answer.
        assertTrue(waitFor(() -> text(work, R.id.txt3).equals("Sponsor Three")));
        assertEquals("Sponsor One", text(work, R.id.txt1));
        assertEquals("Sponsor Two", text(work, R.id.txt2));
        assertEquals(View.VISIBLE, work.findViewById(R.id.ads_lyt).getVisibility());
        for (int img : new int[]{R.id.img1, R.id.img2, R.id.img3}) {   // the server's images, at Glide's 120px override
            assertTrue(waitFor(() -> ((ImageView) work.findViewById(img)).getDrawable().getIntrinsicWidth() == 120));
        }

        // Cards and screens are paired by index: the i-th card must start the i-th activity.
        int[] cards = {R.id.captcha_work, R.id.data_work, R.id.page_work, R.id.sub_request};
        Class<?>[] screens = {CaptchaEntryActivity.class, DataEntryActivity.class, PageTypingActivity.class, MyWalletActivity.class};
        for (int i = 0; i < cards.length; i++) {
            work.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
        int[] ads = {R.id.ads_one, R.id.ads_two, R.id.ads_three, R.id.img_banner};
        String[] urls = {"one", "two", "three", "banner"};
        for (int i = 0; i < ads.length; i++) {
            work.findViewById(ads[i]).performClick();
            Intent opened = nextStarted();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals("https://example.com/" + urls[i], opened.getDataString());
            assertEquals(i < 2 ? null : "com.android.chrome", opened.getPackage());   // three and the banner: custom tab
        }
    }
}
