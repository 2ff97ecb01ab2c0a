/*
 * Runs the work screen: it loads the user's profile, the app settings and today's limits in a
 * chain, checks typed captcha answers against a locally drawn image, and reports each right or
 * wrong answer to the server so coins are added or taken. onCreateView binds the views, reads the
 * stored user from SessionManager, then fires separate Volley requests for announcements, the
 * sponsor tiles and the profile. The profile response triggers the settings request on every
 * outcome, and a successful settings response triggers the limit request. The plan string
 * subscribe and the reward and limit fields written by these responses decide what each captcha
 * submission sends and how the on-screen counters change. Announcements rotate in a ViewPager on a
 * java.util.Timer that the lifecycle callbacks cancel and recreate, and a CountDownTimer drives
 * the wait dialog shown when the server refuses more work.
 */
package com.belvifen.dataentry.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.ViewPager;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.jacknkiarie.captchaui.CaptchaLayout;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.activity.CaptchaEntryActivity;
import com.belvifen.dataentry.activity.DataEntryActivity;
import com.belvifen.dataentry.activity.MainActivity;
import com.belvifen.dataentry.activity.MyWalletActivity;
import com.belvifen.dataentry.activity.PageTypingActivity;
import com.belvifen.dataentry.adapter.AnnouncementAdapter;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.model.NotificationPojo;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.AdsUtils;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;
import com.belvifen.dataentry.views.CaptchaImageView;
import com.belvifen.dataentry.views.NonSwipeableViewPager;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the captcha library's button callbacks so the embedded CaptchaLayout reports verified
 * and rejected answers here, and the Unity Ads initialization callback, which here only logs a
 * failure.
 */
public class WorkFragment extends Fragment implements CaptchaLayout.OnButtonClickedListener, IUnityAdsInitializationListener {

    /**
     * Static, so it is shared by every instance. displayInterstitialAd counts calls in it and
     * shows an ad once it has reached 2, so an ad comes on every third call: 0 becomes 1, 1
     * becomes 2, then 2 resets to 0 and the ad is shown.
     */
    static int AdsCount;
    /**
     * Referral coin amounts copied from the settings response. Being public and static, they can
     * be read from other classes, but they stay 0 until loadSetting has succeeded.
     */
    public static int refer_coin;
    public static int referred_coin;
    private CardView PageLL;
    CardView adCv;
    LinearLayout adsLyt;
    LinearLayout adsOne;
    LinearLayout adsThree;
    LinearLayout adsTwo;
    /**
     * Rebuilt on every announcement response. MyTimerTask reads its count, and the rotation timer
     * is only started after it has been set.
     */
    private AnnouncementAdapter announceAdapter;
    private JsonArrayRequest announceJsonArrayRequest;
    private List<NotificationPojo> announceList;
    private RequestQueue announceRequestQueue;
    CardView bannerCv;
    private Button captchaBt;
    CaptchaImageView captchaImageView;
    EditText captchaInput;
    private CardView captchaTv;
    CaptchaLayout captcha_layout;
    private TextView coinTv;
    /**
     * Wallet total from the profile response, also written to the main activity's toolbar wallet
     * label.
     */
    private int coin_total;
    private TextView contentSpin;
    private TextView countTv;
    /**
     * Daily captcha limits from settings. daily_limit applies to the paid plan, and
     * daily_limit_free to the free plan or any other plan value. loadLimit subtracts today's tries
     * from the matching one.
     */
    private int daily_limit;
    private int daily_limit_free;
    private CardView dataTv;
    /**
     * Plan expiry as the raw server string. The literal text null means no expiry is on record,
     * which loadProfile treats as the free plan.
     */
    private String expire_date;
    private String id;
    ImageView imgBanner;
    String imgBannerStr;
    ImageView imgOne;
    String imgOneStr;
    ImageView imgThree;
    String imgThreeStr;
    ImageView imgTwo;
    String imgTwoStr;
    /**
     * Coins taken for a wrong answer on the paid plan; invalid_captcha_free is the free-plan
     * amount. Both arrive from settings and stay 0 until then, so a debit sent before loadSetting
     * answers carries 0 coins.
     */
    private int invalid_captcha;
    private int invalid_captcha_free;
    private String is_active;
    /**
     * Built by initCounter from mMilliSeconds. It stays null until setTime runs, which is why
     * startCountDown and stopCountDown check it first.
     */
    private CountDownTimer mCountDownTimer;
    private TimerListener mListener;
    /**
     * Optional text placed before and after the countdown digits. displayText skips each one when
     * it is null or empty.
     */
    private CharSequence mPrefixText;
    private CharSequence mSuffixText;
    private CardView notificationCard;
    private String password;
    RequestQueue queue;
    public int reward_coin;
    public int reward_limit;
    private TextView rightTextView;
    private SessionManager session;
    private TextView statusTv;
    private CardView subLL;
    private Button subscribeBt;
    private String subscribe_date;
    /**
     * Drives MyTimerTask. It stays null until the first announcement response, and after a cancel
     * it is replaced with a new Timer rather than reused.
     */
    private Timer timer;
    /**
     * Today's earned coins and attempts, kept as the strings from the limit response. today_earn
     * may be the text null, which loadLimit keeps off the screen.
     */
    private String today_earn;
    private String today_tried;
    String txtBannerStr;
    TextView txtOne;
    String txtOneStr;
    TextView txtThree;
    String txtThreeStr;
    TextView txtTwo;
    String txtTwoStr;
    private String username;
    /**
     * Coins credited for a right answer on the paid plan; valid_captcha_free is the free-plan
     * amount. Both are loaded by loadSetting.
     */
    private int valid_captcha;
    private int valid_captcha_free;
    private View view;
    /**
     * Announcement carousel. MyTimerTask moves it forward, and the page change listener copies
     * manual moves back into page.
     */
    private NonSwipeableViewPager viewPager;
    public int view_coin;
    public int view_limit;
    private TextView wrongTextView;
    /**
     * Index of the announcement currently shown. MyTimerTask advances it and resets it to 0 after
     * the last one.
     */
    private int page = 0;
    /**
     * Plan in force; loadProfile sets it to free or paid. It starts as free, so captcha answers
     * sent before the profile loads are priced on the free plan.
     */
    private String subscribe = "free";
    /**
     * Countdown split into parts by calculateTime. mMilliSeconds holds the total length the next
     * CountDownTimer will run for.
     */
    private long mHours = 0;
    private long mMinutes = 0;
    private long mSeconds = 0;
    private long mMilliSeconds = 0;
    /**
     * Count of right answers kept by the captcha handlers. On the free plan it climbs from 0 to 15
     * and wraps to 0 on the next right answer.
     */
    int counter = 0;

    private final String unityGameID = "YOUR_UNITY_GAME_ID";

    private final Boolean testMode = false;
    private final String placementId = "Rewarded_Android";
    /**
     * Sponsor link targets. These defaults are used if a tile is tapped before loadSponsor
     * replaces them with the server values.
     */
    String urlOneStr = "https://www.google.com/";
    String urlTwoStr = "https://www.google.com/";
    String urlThreeStr = "https://www.google.com/";
    String urlBannerStr = "https://www.google.com/";

    /**
     * Callback for the countdown. onTick gets the remaining milliseconds each second, and onFinish
     * fires once at zero. Register it with setOnTimerListener.
     */
    public interface TimerListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    /**
     * Advances the announcement carousel. run executes on the Timer's background thread, so the
     * page change is posted to the UI thread, where view changes must happen.
     */
    public class MyTimerTask extends TimerTask {
        private MyTimerTask() {
        }

        @Override
        public void run() {
            // getActivity returns null once the fragment is detached, and in that case the tick is
            // skipped instead of crashing.
            if (WorkFragment.this.getActivity() != null) {
                WorkFragment.this.getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Wraps back to the first slide after the last one. With 3 announcements
                        // and page 2, the test 3 - 1 <= 2 holds, so page becomes 0. An empty
                        // adapter gives -1, which also keeps page at 0.
                        if (WorkFragment.this.announceAdapter.getCount() - 1 <= WorkFragment.this.page) {
                            WorkFragment.this.page = 0;
                        } else {
                            WorkFragment.this.page++;
                        }
                        // true animates the move to the chosen slide.
                        WorkFragment.this.viewPager.setCurrentItem(WorkFragment.this.page, true);
                    }
                });
            }
        }
    }

    /**
     * Creates an ATBannerView banner as wide as the screen and adds it to the linear_layout
     * container. It is made visible when a banner loads and set to GONE when loading fails.
     */
    private void bannerAds() {
        ATBannerView mBannerView = new ATBannerView(getActivity());
        mBannerView.setPlacementId(getString(R.string.banner_id));

        int bannerWidth = getResources().getDisplayMetrics().widthPixels;
        // Keeps a 6.4 to 1 width-to-height ratio. A 1080-pixel-wide screen gives 1080 / 6.4 =
        // 168.75, which the cast cuts down to 168 pixels.
        int bannerHeight = (int) (bannerWidth / 6.4f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWidth, bannerHeight);

        mBannerView.setLayoutParams(layoutParams);

        // view must already be inflated, so this only works once onCreateView has set it.
        LinearLayout linearLayout = view.findViewById(R.id.linear_layout);
        linearLayout.addView(mBannerView);

        // Only load success and load failure change anything. The remaining callbacks are required
        // by the interface and do nothing.
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                mBannerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                mBannerView.setVisibility(View.GONE);
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });

        // 开始加载
        mBannerView.loadAd();
    }

    /**
     * Splits a millisecond count into hours, minutes and seconds, then redraws the text. Hours are
     * not wrapped at 24. Example: 3,725,000 ms gives 3725 s and 62 min, so 1 h 2 min 5 s, shown as
     * 01:02:05.
     */
    private void calculateTime(long milliSeconds) {
        long seconds = milliSeconds / 1000;
        long minutes = seconds / 60;
        this.mSeconds = seconds % 60;
        this.mHours = minutes / 60;
        this.mMinutes = minutes % 60;
        displayText();
    }

    /**
     * Builds the HH:MM:SS string, joins the optional prefix and suffix with single spaces, and
     * writes the result to contentSpin.
     */
    private void displayText() {
        StringBuffer text = new StringBuffer();
        if (!TextUtils.isEmpty(this.mPrefixText)) {
            text.append(this.mPrefixText);
            text.append(" ");
        }
        text.append(getTwoDigitNumber(this.mHours));
        text.append(":");
        text.append(getTwoDigitNumber(this.mMinutes));
        text.append(":");
        text.append(getTwoDigitNumber(this.mSeconds));
        if (!TextUtils.isEmpty(this.mSuffixText)) {
            text.append(" ");
            text.append(this.mSuffixText);
        }
        // contentSpin is only bound inside showTimerDialog. A redraw before any timer dialog
        // exists throws NullPointerException, which is caught and logged.
        try {
            this.contentSpin.setText(text + "");
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads 0 to 9 with a leading zero and returns negatives and values of 10 or more unchanged: 7
     * gives 07, 42 gives 42, and -3 gives -3.
     */
    private String getTwoDigitNumber(long number) {
        if (number < 0 || number >= 10) {
            return String.valueOf(number);
        }
        return "0" + number;
    }

    /**
     * Creates, but does not start, a CountDownTimer for the current mMilliSeconds with one-second
     * ticks. Each tick redraws the text first and then notifies mListener if one is set.
     */
    private void initCounter() {
        this.mCountDownTimer = new CountDownTimer(this.mMilliSeconds, 1000) {
            @Override // android.os.CountDownTimer
            public void onFinish() {
                // Forces the display to 00:00:00, since the last tick may arrive with some time
                // still left.
                WorkFragment.this.calculateTime(0);
                if (WorkFragment.this.mListener != null) {
                    WorkFragment.this.mListener.onFinish();
                }
            }

            @Override // android.os.CountDownTimer
            public void onTick(long millisUntilFinished) {
                WorkFragment.this.calculateTime(millisUntilFinished);
                if (WorkFragment.this.mListener != null) {
                    WorkFragment.this.mListener.onTick(millisUntilFinished);
                }
            }
        };
    }

    /**
     * Static pass-through that lets code holding a WorkFragment reference trigger the private
     * banner link handler. The other static open methods in this class follow the same pattern for
     * their private counterparts.
     */
    public static void openBannerCustomTab(WorkFragment workFragment, View view) {
        workFragment.openBannerCustomTab(view);
    }

    public static void openPageTypingActivity(WorkFragment workFragment, View view) {
        workFragment.openPageTypingActivity(view);
    }

    /**
     * These screen openers build an explicit intent from the hosting activity.
     * Fragment.startActivity throws IllegalStateException when the fragment is not attached, so
     * they only work while the fragment is attached.
     */
    private void openCaptchaEntryActivity(View view) {
        startActivity(new Intent(getActivity(), CaptchaEntryActivity.class));
    }

    private void openDataEntryActivity(View view) {
        startActivity(new Intent(getActivity(), DataEntryActivity.class));
    }

    private void openPageTypingActivity(View view) {
        startActivity(new Intent(getActivity(), PageTypingActivity.class));
    }

    private void openMyWalletActivity(View view) {
        startActivity(new Intent(getActivity(), MyWalletActivity.class));
    }

    /**
     * Hands the first sponsor link to any app that handles ACTION_VIEW. If no app can, the
     * ActivityNotFoundException is logged and nothing opens.
     */
    private void openUrlOne(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.urlOneStr)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void openUrlTwo(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.urlTwoStr)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the third sponsor link in a Custom Tab tinted with the app's primary colour.
     * openCustomTab pins the intent to one browser package, so the launch throws
     * ActivityNotFoundException when that package is missing; that exception is caught here.
     */
    private void openThreeCustomTab(View view) {
        try {
            CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
            customTabsIntent.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            openCustomTab(getActivity(), customTabsIntent.build(), Uri.parse(this.urlThreeStr));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same Custom Tab launch as openThreeCustomTab, but for the banner's link target.
     */
    private void openBannerCustomTab(View view) {
        try {
            CustomTabsIntent.Builder customTabsIntent = new CustomTabsIntent.Builder();
            customTabsIntent.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            openCustomTab(getActivity(), customTabsIntent.build(), Uri.parse(this.urlBannerStr));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the announcement array, which fills the carousel, sets the badge count on the main
     * activity and restarts the rotation timer. The request carries only the access key.
     */
    private void loadAnnouncement() {
        // Cleared before the request so that entries from an earlier load do not stay in front of
        // the new ones the response appends.
        this.announceList.clear();
        Uri.Builder builder = Uri.parse(Constant.ANNOUNCEMENT_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        this.announceJsonArrayRequest = new JsonArrayRequest(builder.toString(), new Response.Listener<JSONArray>() {
            @Override // com.android.volley.Response.Listener
            public void onResponse(JSONArray jsonArray) {
                try {
                    // Each element becomes one entry even when it has no readable title. The
                    // card's visibility is set once per element, so the last element's outcome
                    // decides it.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        NotificationPojo notificationPojo = new NotificationPojo();
                        try {
                            notificationPojo.setTitle(jsonArray.getJSONObject(i).getString("title"));
                            WorkFragment.this.notificationCard.setVisibility(View.VISIBLE);
                            WorkFragment.this.viewPager.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            WorkFragment.this.notificationCard.setVisibility(View.GONE);
                        }
                        WorkFragment.this.announceList.add(notificationPojo);
                    }
                    // A new adapter is built on each response rather than updating the old one.
                    // The badge shows the entry count, which is 0 for an empty array.
                    WorkFragment.this.announceAdapter = new AnnouncementAdapter(WorkFragment.this.announceList, WorkFragment.this.getActivity());
                    WorkFragment.this.announceAdapter.notifyDataSetChanged();
                    WorkFragment.this.viewPager.setAdapter(WorkFragment.this.announceAdapter);
                    // cart_badge is a static view on MainActivity, so that activity must have set
                    // it before this response arrives.
                    MainActivity.cart_badge.setText(String.valueOf(WorkFragment.this.announceAdapter.getCount()));
                    // Keeps page in step with whichever slide ends up selected, so the timer's
                    // next step continues from there.
                    WorkFragment.this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
                        public void onPageScrollStateChanged(int state) {
                        }

                        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
                        public void onPageSelected(int position) {
                            try {
                                WorkFragment.this.page = position;
                            } catch (NullPointerException e2) {
                                e2.printStackTrace();
                            }
                        }
                    });
                    // Any earlier timer is cancelled before a new one is made, so only one
                    // rotation runs. The first step comes after 2 s, then one every 5 s.
                    try {
                        if (WorkFragment.this.timer != null) {
                            WorkFragment.this.timer.cancel();
                        }
                        WorkFragment.this.timer = new Timer();
                        WorkFragment.this.timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 5000);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // On a network or server error, the carousel and the card are hidden and the badge is
            // reset to 0.
            @Override // com.android.volley.Response.ErrorListener
            public void onErrorResponse(VolleyError volleyError) {
                WorkFragment.this.viewPager.setVisibility(View.GONE);
                WorkFragment.this.notificationCard.setVisibility(View.GONE);
                MainActivity.cart_badge.setText("0");
                volleyError.printStackTrace();
            }
        });
        // A fresh request queue is created for each load. Caching is turned off and the queue's
        // cache is cleared, so every load goes to the server.
        this.announceRequestQueue = Volley.newRequestQueue(getActivity());
        this.announceJsonArrayRequest.setShouldCache(false);
        this.announceRequestQueue.getCache().clear();
        this.announceRequestQueue.add(this.announceJsonArrayRequest);
    }

    /**
     * Asks the server how many captchas the user has tried today and how many coins they earned,
     * then updates the remaining-count, coin and right/wrong labels. It relies on the plan and the
     * per-plan settings already being loaded, which is why loadSetting calls it only after
     * success.
     */
    private void loadLimit() {
        try {
            if (new ExtraOperations().haveNetworkConnection(getActivity())) {
                Uri.Builder builder = Uri.parse(Constant.GET_LIMIT_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("username", this.username);
                Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                    @Override // com.android.volley.Response.Listener
                    public void onResponse(String response) {
                        try {
                            // The response must be an object whose result array holds, at index 0,
                            // an object with a success flag of 1. Any other flag shows a toast,
                            // and malformed JSON is only logged.
                            JSONObject jsonObject = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                            if (jsonObject.getString("success").equals("1")) {
                                WorkFragment.this.today_tried = jsonObject.getString("count");
                                WorkFragment.this.today_earn = jsonObject.getString("coins");
                                try {
                                    // Remaining attempts are the limit minus the tries: a free
                                    // limit of 50 with 12 tried shows 38. A limit of 0 leaves the
                                    // label as it was, and a plan that is neither free nor paid
                                    // falls back to the free limit.
                                    if (WorkFragment.this.subscribe.equals("free")) {
                                        if (WorkFragment.this.daily_limit_free > 0) {
                                            StringBuilder countText = new StringBuilder("");
                                            countText.append(String.valueOf(WorkFragment.this.daily_limit_free - Integer.parseInt(WorkFragment.this.today_tried)));
                                            WorkFragment.this.countTv.setText(countText.toString());
                                        }
                                        // getString turns a JSON null into the text null, so that
                                        // value is filtered out before display.
                                        if (!WorkFragment.this.today_earn.equals("null")) {
                                            WorkFragment.this.coinTv.setText(WorkFragment.this.today_earn);
                                        }
                                    } else if (WorkFragment.this.subscribe.equals("paid")) {
                                        if (WorkFragment.this.daily_limit > 0) {
                                            StringBuilder countText = new StringBuilder("");
                                            countText.append(String.valueOf(WorkFragment.this.daily_limit - Integer.parseInt(WorkFragment.this.today_tried)));
                                            WorkFragment.this.countTv.setText(countText.toString());
                                        }
                                        if (!WorkFragment.this.today_earn.equals("null")) {
                                            WorkFragment.this.coinTv.setText(WorkFragment.this.today_earn);
                                        }
                                    } else {
                                        if (WorkFragment.this.daily_limit_free > 0) {
                                            StringBuilder countText = new StringBuilder("");
                                            countText.append(String.valueOf(WorkFragment.this.daily_limit_free - Integer.parseInt(WorkFragment.this.today_tried)));
                                            WorkFragment.this.countTv.setText(countText.toString());
                                        }
                                        if (!WorkFragment.this.today_earn.equals("null")) {
                                            WorkFragment.this.coinTv.setText(WorkFragment.this.today_earn);
                                        }
                                    }
                                    // Shows the reward and penalty for the current plan, for
                                    // example +5 Right and -2 Wrong. Amounts of 0 leave the labels
                                    // unchanged, and any other plan gets neither.
                                    if (WorkFragment.this.subscribe.equals("free")) {
                                        if (WorkFragment.this.valid_captcha_free > 0) {
                                            StringBuilder rightText = new StringBuilder("+");
                                            rightText.append(WorkFragment.this.valid_captcha_free);
                                            rightText.append(" Right");
                                            WorkFragment.this.rightTextView.setText(rightText.toString());
                                        }
                                        if (WorkFragment.this.invalid_captcha_free > 0) {
                                            StringBuilder wrongText = new StringBuilder("-");
                                            wrongText.append(WorkFragment.this.invalid_captcha_free);
                                            wrongText.append(" Wrong");
                                            WorkFragment.this.wrongTextView.setText(wrongText.toString());
                                        }
                                    } else if (WorkFragment.this.subscribe.equals("paid")) {
                                        if (WorkFragment.this.valid_captcha > 0) {
                                            StringBuilder rightText = new StringBuilder("+");
                                            rightText.append(WorkFragment.this.valid_captcha);
                                            rightText.append(" Right");
                                            WorkFragment.this.rightTextView.setText(rightText.toString());
                                        }
                                        if (WorkFragment.this.invalid_captcha > 0) {
                                            StringBuilder wrongText = new StringBuilder("-");
                                            wrongText.append(WorkFragment.this.invalid_captcha);
                                            wrongText.append(" Wrong");
                                            WorkFragment.this.wrongTextView.setText(wrongText.toString());
                                        }
                                    }
                                    // Both labels are revealed here even when neither one was set
                                    // in this call.
                                    WorkFragment.this.rightTextView.setVisibility(View.VISIBLE);
                                    WorkFragment.this.wrongTextView.setVisibility(View.VISIBLE);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(WorkFragment.this.getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e2) {
                            e2.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override // com.android.volley.Response.ErrorListener
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                }) {
                    // The request is a GET with its data in the query string, so the body
                    // parameters are empty.
                    @Override
                    public Map<String, String> getParams() {
                        return new HashMap();
                    }
                };
                // 60-second timeout with Volley's default retry count and backoff multiplier.
                // Caching is off so that limits are never read stale.
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                // Queued on the shared MySingleton queue rather than on a fresh one.
                MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
                return;
            }
            // Reached only when there is no connection, since the online branch returns after
            // queuing.
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user's profile, updates the toolbar wallet and decides the plan. An active account
     * whose expiry date has not passed is paid, any other active account is free, and an inactive
     * account gets the captcha button disabled while keeping its current plan value.
     */
    private void loadProfile() {
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            Uri.Builder builder = Uri.parse(Constant.PROFILE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", this.username);
            Request<String> stringRequest = new StringRequest(Request.Method.POST, builder.toString(), new Response.Listener<String>() {
                @Override // com.android.volley.Response.Listener
                @SuppressLint("SimpleDateFormat")
                public void onResponse(String str) {
                    try {
                        JSONObject jsonObject = new JSONObject(str).getJSONArray("result").getJSONObject(0);
                        if (jsonObject.getString("success").equals("1")) {
                            WorkFragment.this.coin_total = jsonObject.getInt("coin_total");
                            WorkFragment.this.subscribe_date = jsonObject.getString("subscribe_date");
                            WorkFragment.this.expire_date = jsonObject.getString("expire_date");
                            WorkFragment.this.is_active = jsonObject.getString("is_active");
                            // toolwallet is a static view on MainActivity, so that activity must
                            // have created it before this response is handled.
                            MainActivity.toolwallet.setText(String.valueOf(WorkFragment.this.coin_total));
                            // is_active must be the string 1. Any other value reaches the inactive
                            // branch below, which leaves subscribe unchanged.
                            if (WorkFragment.this.is_active.equals("1")) {
                                if (!WorkFragment.this.expire_date.equals("null")) {
                                    // The pattern parses to midnight at the start of the expiry
                                    // day, so during that day the date already counts as past and
                                    // the plan becomes free. A date that does not parse throws
                                    // ParseException, which is logged and leaves the plan
                                    // unchanged.
                                    Date lastDate = new SimpleDateFormat("yyyy-MM-d").parse(WorkFragment.this.expire_date);
                                    Date currentDate = new Date();
                                    if (lastDate.before(currentDate)) {
                                        WorkFragment.this.statusTv.setText("You have not an active captcha work premium subscription. Please subscribe to start captcha work.");
                                        WorkFragment.this.statusTv.setTextColor(Color.parseColor("#ff0000"));
                                        WorkFragment.this.statusTv.setVisibility(View.VISIBLE);
                                        WorkFragment.this.captchaBt.setEnabled(true);
                                        WorkFragment.this.subscribeBt.setVisibility(View.VISIBLE);
                                        WorkFragment.this.subscribe = "free";
                                        return;
                                    }
                                    WorkFragment.this.statusTv.setText("You have an active captcha work premium subscription. You may start captcha work.");
                                    WorkFragment.this.statusTv.setVisibility(View.VISIBLE);
                                    WorkFragment.this.captchaBt.setEnabled(true);
                                    WorkFragment.this.subscribeBt.setVisibility(View.GONE);
                                    WorkFragment.this.subscribe = "paid";
                                    return;
                                }
                                WorkFragment.this.statusTv.setText("You have not an active captcha work premium subscription. Please subscribe to start captcha work.");
                                WorkFragment.this.statusTv.setTextColor(Color.parseColor("#ff0000"));
                                WorkFragment.this.statusTv.setVisibility(View.VISIBLE);
                                WorkFragment.this.captchaBt.setEnabled(true);
                                WorkFragment.this.subscribeBt.setVisibility(View.VISIBLE);
                                WorkFragment.this.subscribe = "free";
                                return;
                            }
                            WorkFragment.this.statusTv.setText("You account is not active. Please contact us.");
                            WorkFragment.this.statusTv.setTextColor(Color.parseColor("#ff0000"));
                            WorkFragment.this.statusTv.setVisibility(View.VISIBLE);
                            WorkFragment.this.captchaBt.setEnabled(false);
                            WorkFragment.this.subscribeBt.setVisibility(View.GONE);
                            return;
                        }
                        Toast.makeText(WorkFragment.this.getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e2) {
                        e2.printStackTrace();
                    } finally {
                        WorkFragment.this.loadSetting();
                    }
                }
            }, new Response.ErrorListener() {
                // Settings are still loaded when the profile request fails, so rewards and limits
                // appear priced for the default free plan.
                @Override // com.android.volley.Response.ErrorListener
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    WorkFragment.this.loadSetting();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    return new HashMap();
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
            return;
        }
        Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the reward amounts, daily limits, referral amounts and ad-watch settings, copies the
     * ad-watch values into Config as strings, then calls loadLimit. Only a success response leads
     * on to loadLimit; errors are logged and the limit labels stay as they were.
     */
    private void loadSetting() {
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            Uri.Builder builder = Uri.parse(Constant.GET_SETTING_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                @Override // com.android.volley.Response.Listener
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                        if (jsonObject.getString("success").equals("1")) {
                            WorkFragment.this.valid_captcha = jsonObject.getInt("valid_captcha");
                            WorkFragment.this.invalid_captcha = jsonObject.getInt("invalid_captcha");
                            WorkFragment.this.daily_limit = jsonObject.getInt("daily_limit");
                            WorkFragment.this.valid_captcha_free = jsonObject.getInt("valid_captcha_free");
                            WorkFragment.this.invalid_captcha_free = jsonObject.getInt("invalid_captcha_free");
                            WorkFragment.this.daily_limit_free = jsonObject.getInt("daily_limit_free");
                            WorkFragment.refer_coin = jsonObject.getInt("refer_coin");
                            WorkFragment.referred_coin = jsonObject.getInt("referred_coin");
                            WorkFragment.this.reward_limit = jsonObject.getInt("reward_limit");
                            WorkFragment.this.reward_coin = jsonObject.getInt("reward_coin");
                            WorkFragment.this.view_limit = jsonObject.getInt("view_limit");
                            WorkFragment.this.view_coin = jsonObject.getInt("view_coin");
                            // Config keeps these as decimal strings, so whatever reads them gets
                            // text, not numbers.
                            Config.WATCH_COUNT = String.valueOf(WorkFragment.this.reward_limit);
                            Config.PAY_REWARD = String.valueOf(WorkFragment.this.reward_coin);
                            Config.VIEW_COUNT = String.valueOf(WorkFragment.this.view_limit);
                            Config.VIEW_REWARD = String.valueOf(WorkFragment.this.view_coin);
                            // Called only after all the fields above are set, so loadLimit sees
                            // the current limits and per-plan amounts.
                            WorkFragment.this.loadLimit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override // com.android.volley.Response.ErrorListener
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    return new HashMap();
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
            return;
        }
        Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the three sponsor tiles and the banner: titles, image names and link targets. An
     * is_show value of 1 shows the sponsor block, and any other value hides it. Unlike the other
     * loaders, it does not check connectivity first and keeps Volley's default retry policy.
     */
    private void loadSponsor() {
        Uri.Builder builder = Uri.parse(Constant.GET_ADS_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, builder.toString(), new Response.Listener<String>() {
            @Override // com.android.volley.Response.Listener
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                    if (jsonObject.getString("success").equals("1")) {
                        WorkFragment.this.txtOneStr = jsonObject.getString("ad_title_one");
                        WorkFragment.this.txtTwoStr = jsonObject.getString("ad_title_two");
                        WorkFragment.this.txtThreeStr = jsonObject.getString("ad_title_three");
                        WorkFragment.this.txtBannerStr = jsonObject.getString("banner_title");
                        WorkFragment.this.imgOneStr = jsonObject.getString("ad_img_one");
                        WorkFragment.this.imgTwoStr = jsonObject.getString("ad_img_two");
                        WorkFragment.this.imgThreeStr = jsonObject.getString("ad_img_three");
                        WorkFragment.this.imgBannerStr = jsonObject.getString("banner_image");
                        WorkFragment.this.urlOneStr = jsonObject.getString("ad_url_one");
                        WorkFragment.this.urlTwoStr = jsonObject.getString("ad_url_two");
                        WorkFragment.this.urlThreeStr = jsonObject.getString("ad_url_three");
                        WorkFragment.this.urlBannerStr = jsonObject.getString("banner_url");
                        if (jsonObject.getInt("is_show") == 1) {
                            WorkFragment.this.adsLyt.setVisibility(View.VISIBLE);
                        } else {
                            WorkFragment.this.adsLyt.setVisibility(View.GONE);
                        }
                        WorkFragment.this.txtOne.setText(WorkFragment.this.txtOneStr);
                        WorkFragment.this.txtTwo.setText(WorkFragment.this.txtTwoStr);
                        WorkFragment.this.txtThree.setText(WorkFragment.this.txtThreeStr);
                        // Images are fetched from FILE_PATH_URL plus admin/. Tiles are decoded at
                        // 120x120 and the banner at 720x580. The ads icon shows while loading and
                        // on error, and images are cached on disk but not in memory.
                        Glide.with(WorkFragment.this.getActivity()).load(Config.FILE_PATH_URL + "admin/" + WorkFragment.this.imgOneStr).apply(new RequestOptions().override(120, 120)).apply(new RequestOptions().placeholder(R.drawable.ic_ads).error(R.drawable.ic_ads)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).apply(RequestOptions.skipMemoryCacheOf(true)).into(WorkFragment.this.imgOne);
                        Glide.with(WorkFragment.this.getActivity()).load(Config.FILE_PATH_URL + "admin/" + WorkFragment.this.imgTwoStr).apply(new RequestOptions().override(120, 120)).apply(new RequestOptions().placeholder(R.drawable.ic_ads).error(R.drawable.ic_ads)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).apply(RequestOptions.skipMemoryCacheOf(true)).into(WorkFragment.this.imgTwo);
                        Glide.with(WorkFragment.this.getActivity()).load(Config.FILE_PATH_URL + "admin/" + WorkFragment.this.imgThreeStr).apply(new RequestOptions().override(120, 120)).apply(new RequestOptions().placeholder(R.drawable.ic_ads).error(R.drawable.ic_ads)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).apply(RequestOptions.skipMemoryCacheOf(true)).into(WorkFragment.this.imgThree);
                        Glide.with(WorkFragment.this.getActivity()).load(Config.FILE_PATH_URL + "admin/" + WorkFragment.this.imgBannerStr).apply(new RequestOptions().override(720, 580)).apply(new RequestOptions().placeholder(R.drawable.ic_ads).error(R.drawable.ic_ads)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).apply(RequestOptions.skipMemoryCacheOf(true)).into(WorkFragment.this.imgBanner);
                        return;
                    }
                    // A success flag other than 1 means there is no sponsor data, so both cards
                    // are hidden. The link fields keep their earlier values.
                    WorkFragment.this.adCv.setVisibility(View.GONE);
                    WorkFragment.this.bannerCv.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    WorkFragment.this.adCv.setVisibility(View.GONE);
                    WorkFragment.this.bannerCv.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override // com.android.volley.Response.ErrorListener
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                WorkFragment.this.adCv.setVisibility(View.GONE);
                WorkFragment.this.bannerCv.setVisibility(View.GONE);
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                return new HashMap();
            }
        };
        MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
    }

    public static void openThreeCustomTab(WorkFragment workFragment, View view) {
        workFragment.openThreeCustomTab(view);
    }

    public static void openUrlTwo(WorkFragment workFragment, View view) {
        workFragment.openUrlTwo(view);
    }

    public static void openDataEntryActivity(WorkFragment workFragment, View view) {
        workFragment.openDataEntryActivity(view);
    }

    /**
     * Reports one answer to the server. The type credit adds coins for a right answer; any other
     * type is sent as given and, on success, treated as a debit. The server replies 0 with a wait
     * time in seconds in msg when today's work is done, or 1 when the coins were applied. Every
     * outcome enables captchaBt again.
     */
    private void openCaptchaWork(final String coins, final String type) {
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            if (type.equals("credit")) {
                Uri.Builder builder = Uri.parse(Constant.ADD_CAPTCHA_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("username", this.username);
                builder.appendQueryParameter("coins", coins);
                builder.appendQueryParameter("type", type);
                builder.appendQueryParameter("subscribe", this.subscribe);
                Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                    @Override // com.android.volley.Response.Listener
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                            String success = jsonObject.getString("success");
                            String msg = jsonObject.getString("msg");
                            if (success.equals("0")) {
                                WorkFragment.this.captchaBt.setEnabled(true);
                                // msg must be a whole number of seconds here; for example, 3600
                                // shows a 01:00:00 countdown.
                                WorkFragment.this.showTimerDialog(Integer.parseInt(msg));
                            } else if (success.equals("1")) {
                                WorkFragment.this.captchaBt.setEnabled(true);
                                // Updates the screen locally instead of reloading: a coin label of
                                // 40 and coins of 5 give 45, a remaining count of 10 becomes 9,
                                // and the toolbar wallet gains the same 5.
                                WorkFragment.this.coinTv.setText(String.valueOf(Integer.parseInt(WorkFragment.this.coinTv.getText().toString().trim()) + Integer.parseInt(coins)));
                                StringBuilder countText = new StringBuilder("");
                                countText.append(String.valueOf(Integer.parseInt(WorkFragment.this.countTv.getText().toString().trim()) - 1));
                                WorkFragment.this.countTv.setText(countText.toString());
                                MainActivity.toolwallet.setText(String.valueOf(Integer.parseInt(MainActivity.toolwallet.getText().toString().trim()) + Integer.parseInt(coins)));
                                Toast.makeText(WorkFragment.this.getActivity(), "" + msg, Toast.LENGTH_SHORT).show();
                                WorkFragment.this.openSuccessDialog();
                            } else {
                                WorkFragment.this.captchaBt.setEnabled(true);
                            }
                        } catch (JSONException unused) {
                            WorkFragment.this.captchaBt.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override // com.android.volley.Response.ErrorListener
                    public void onErrorResponse(VolleyError volleyError) {
                        WorkFragment.this.captchaBt.setEnabled(true);
                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        return new HashMap();
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
                return;
            }
            Uri.Builder builder = Uri.parse(Constant.ADD_CAPTCHA_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", this.username);
            builder.appendQueryParameter("coins", coins);
            builder.appendQueryParameter("subscribe", this.subscribe);
            builder.appendQueryParameter("type", type);
            Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                @Override // com.android.volley.Response.Listener
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                        String success = jsonObject.getString("success");
                        String msg = jsonObject.getString("msg");
                        if (success.equals("0")) {
                            WorkFragment.this.captchaBt.setEnabled(true);
                            WorkFragment.this.showTimerDialog(Integer.parseInt(msg));
                        } else if (success.equals("1")) {
                            WorkFragment.this.captchaBt.setEnabled(true);
                            // On a debit, the coin label and the toolbar wallet go down by the
                            // coins sent, and the remaining count still drops by one; for example,
                            // 40 and 2 give 38.
                            WorkFragment.this.coinTv.setText(String.valueOf(Integer.parseInt(WorkFragment.this.coinTv.getText().toString().trim()) - Integer.parseInt(coins)));
                            StringBuilder countText = new StringBuilder("");
                            countText.append(String.valueOf(Integer.parseInt(WorkFragment.this.countTv.getText().toString().trim()) - 1));
                            WorkFragment.this.countTv.setText(countText.toString());
                            MainActivity.toolwallet.setText(String.valueOf(Integer.parseInt(MainActivity.toolwallet.getText().toString().trim()) - Integer.parseInt(coins)));
                            WorkFragment.this.openFailedDialog();
                        } else {
                            WorkFragment.this.captchaBt.setEnabled(true);
                        }
                    } catch (JSONException unused) {
                        WorkFragment.this.captchaBt.setEnabled(true);
                    }
                }
            }, new Response.ErrorListener() {
                @Override // com.android.volley.Response.ErrorListener
                public void onErrorResponse(VolleyError volleyError) {
                    WorkFragment.this.captchaBt.setEnabled(true);
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    return new HashMap();
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(getActivity()).addToRequestque(stringRequest);
            return;
        }
        // Without a connection nothing is sent, and the button the caller disabled is enabled
        // again.
        this.captchaBt.setEnabled(true);
        Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Pins the Custom Tab intent to the browser package named here before launching it, so
     * launchUrl raises ActivityNotFoundException when that package is not installed.
     */
    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri) {
        customTabsIntent.intent.setPackage("com.android.chrome");

        customTabsIntent.launchUrl(activity, uri);
    }

    /**
     * Shows a non-cancelable dialog after a wrong answer. The only way out is OK, which dismisses
     * it and counts toward the interstitial ad. The wrap-content size is applied after show(), on
     * the window being displayed.
     */
    private void openFailedDialog() {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_dialog);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            TextView textview = (TextView) dialog.findViewById(R.id.dialog_title);
            TextView textview2 = (TextView) dialog.findViewById(R.id.dialog_msg);
            textview.setText("Oops !!!");
            textview2.setText("Better Luck Next Time.");
            dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    dialog.dismiss();
                    WorkFragment.this.displayInterstitialAd();
                }
            });
            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
        } catch (NullPointerException | WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog as openFailedDialog but with the success text, shown after a credited answer. It
     * has no try block, so it needs an attached activity with a live window.
     */
    private void openSuccessDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        TextView textview = (TextView) dialog.findViewById(R.id.dialog_title);
        TextView textview2 = (TextView) dialog.findViewById(R.id.dialog_msg);
        textview.setText("Congratulations !");
        textview2.setText("Coins Successfully Received.");
        dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                dialog.dismiss();
                WorkFragment.this.displayInterstitialAd();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    public static void openCaptchaEntryActivity(WorkFragment workFragment, View view) {
        workFragment.openCaptchaEntryActivity(view);
    }

    public static void openMyWalletActivity(WorkFragment workFragment, View view) {
        workFragment.openMyWalletActivity(view);
    }

    public static void openUrlOne(WorkFragment workFragment, View view) {

        workFragment.openUrlOne(view);
    }

    /**
     * Shows the daily-limit dialog counting down i seconds. contentSpin is pointed at this
     * dialog's message view before setTime draws the first value, and OK cancels the countdown
     * before dismissing, so the countdown stops updating the closed dialog.
     */
    private void showTimerDialog(int i) {
        try {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_timer_dialog);
            dialog.setCancelable(false);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.copyFrom(dialog.getWindow().getAttributes());
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            ((TextView) dialog.findViewById(R.id.dialog_title)).setText("You Have Done Your Task Today.");
            this.contentSpin = (TextView) dialog.findViewById(R.id.dialog_msg);
            // Converts seconds to milliseconds: 90 becomes 90,000, which shows 00:01:30 at once.
            setTime(i * 1000);
            startCountDown();
            dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    WorkFragment.this.stopCountDown();
                    dialog.dismiss();
                }
            });
            dialog.show();
            dialog.getWindow().setAttributes(layoutParams);
        } catch (NullPointerException | WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts calls, and on every third one shows the preloaded interstitial if it is ready.
     * Otherwise it asks Unity Ads to load its interstitial, and loadListener shows the ad once it
     * has loaded.
     */
    public void displayInterstitialAd() {
        if (AdsCount == 2) {
            AdsCount = 0;

            // 检查广告是否准备好
            if (AdsUtils.TopOnInterstitialAd.isAdReady()) {
                // 展示广告
                AdsUtils.TopOnInterstitialAd.show(getActivity());
            } else {
                // 加载广告
                UnityAds.load(getString(R.string.interstitial_id), loadListener);
            }
        } else {
            AdsCount++;
        }
    }

    /**
     * Returns empty creation extras, so ViewModel factories used with this fragment receive no
     * extras from it.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance across configuration changes, so fields such as the plan and the
        // loaded amounts survive while the view is recreated.
        setRetainInstance(true);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Sets up the screen: binds the views and the stored user, starts the announcement,
        // profile and sponsor loads, and wires the click handlers. Each load's response writes to
        // views bound in this method.
        this.view = layoutInflater.inflate(R.layout.fragment_work, viewGroup, false);
        this.announceList = new ArrayList();
        this.queue = Volley.newRequestQueue(getActivity());

        bannerAds();

        // Preloads the interstitial so that displayInterstitialAd can show it without waiting.
        AdsUtils.loadTopOnInterstitial(getActivity());

        this.captchaTv = (CardView) this.view.findViewById(R.id.captcha_work);
        this.dataTv = (CardView) this.view.findViewById(R.id.data_work);
        this.PageLL = (CardView) this.view.findViewById(R.id.page_work);
        this.subLL = (CardView) this.view.findViewById(R.id.sub_request);
        this.session = new SessionManager(getActivity());
        // username from the stored session is sent with the profile, limit and captcha requests.
        HashMap<String, String> userDetail = this.session.getUserDetails();
        this.id = userDetail.get("id");
        this.username = userDetail.get("username");
        this.password = userDetail.get("password");
        this.notificationCard = (CardView) this.view.findViewById(R.id.notification_card);
        this.viewPager = (NonSwipeableViewPager) this.view.findViewById(R.id.my_viewPager);
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            loadAnnouncement();
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        // Each card and sponsor tile gets a WorkClickDispatcher with its own index from 0 to 7.
        captchaTv.setOnClickListener(new WorkClickDispatcher(this, 0));
        dataTv.setOnClickListener(new WorkClickDispatcher(this, 1));
        PageLL.setOnClickListener(new WorkClickDispatcher(this, 2));
        subLL.setOnClickListener(new WorkClickDispatcher(this, 3));
        this.captchaBt = (Button) this.view.findViewById(R.id.btn_captcha);
        this.subscribeBt = (Button) this.view.findViewById(R.id.btn_subscribe);
        this.countTv = (TextView) this.view.findViewById(R.id.count_tv);
        this.coinTv = (TextView) this.view.findViewById(R.id.coin_tv);
        this.statusTv = (TextView) this.view.findViewById(R.id.status_tv);
        this.rightTextView = (TextView) this.view.findViewById(R.id.right_tv);
        this.wrongTextView = (TextView) this.view.findViewById(R.id.wrong_tv);
        this.statusTv.setVisibility(View.GONE);
        this.rightTextView.setVisibility(View.GONE);
        this.wrongTextView.setVisibility(View.GONE);
        this.captchaInput = (EditText) this.view.findViewById(R.id.captcha_input);
        this.captchaImageView = (CaptchaImageView) this.view.findViewById(R.id.captchaImageView);
        this.captchaImageView.setCaptchaType(3);
        // The profile is requested only when online. Offline, the plan stays free and the settings
        // and limits are not loaded either.
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            // The profile answer loads the settings, so they are shown for the plan it sets.
            loadProfile();
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        // The subscribe button only opens MyWalletActivity.
        this.subscribeBt.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Intent intent = new Intent(WorkFragment.this.getActivity(), MyWalletActivity.class);
                WorkFragment.this.startActivity(intent);
            }
        });
        this.captcha_layout = (CaptchaLayout) this.view.findViewById(R.id.captcha_layout);
        // This fragment receives the CaptchaLayout's verified and negative callbacks.
        this.captcha_layout.setOnButtonClickedListener(this);
        // Checks the typed answer against the code drawn by captchaImageView. The button is
        // disabled first, so a second tap cannot send another request before the response. The
        // empty-input and over-limit branches enable it again, and openCaptchaWork does so once
        // its request finishes.
        this.captchaBt.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                WorkFragment.this.captchaBt.setEnabled(false);
                // A remaining count of 0 still passes; only a negative count stops work for the
                // day.
                if (Integer.parseInt(WorkFragment.this.countTv.getText().toString().trim()) >= 0) {
                    if (WorkFragment.this.captchaInput.getText().toString().isEmpty()) {
                        WorkFragment.this.captchaBt.setEnabled(true);
                        Toast.makeText(WorkFragment.this.getActivity(), "Please enter valid captcha code.", Toast.LENGTH_SHORT).show();
                    } else if (WorkFragment.this.captchaInput.getText().toString().equals(WorkFragment.this.captchaImageView.getCaptchaCode())) {
                        // Reached when the input equals getCaptchaCode exactly, a case-sensitive
                        // comparison. The reward sent is the right-answer amount for the current
                        // plan.
                        if (WorkFragment.this.subscribe.equals("free")) {
                            WorkFragment.this.openCaptchaWork(String.valueOf(WorkFragment.this.valid_captcha_free), "credit");
                            // On the free plan, counter climbs by one per right answer, and the
                            // answer after it reaches 15 resets it to 0.
                            if (WorkFragment.this.counter != 15) {
                                WorkFragment.this.counter = WorkFragment.this.counter + 1;
                            } else {
                                WorkFragment.this.counter = 0;
                            }
                        } else if (WorkFragment.this.subscribe.equals("paid")) {
                            WorkFragment.this.openCaptchaWork(String.valueOf(WorkFragment.this.valid_captcha), "credit");

                            if (WorkFragment.this.counter == 15) {
                                WorkFragment.this.counter = WorkFragment.this.counter + 1;
                            } else {
                                WorkFragment.this.counter = 0;
                            }
                        }
                        // A new code is drawn and the input cleared only after a right answer. A
                        // wrong answer clears the input but keeps the same image.
                        WorkFragment.this.captchaImageView.regenerate();
                        WorkFragment.this.captchaInput.setText("");
                    } else {
                        if (WorkFragment.this.subscribe.equals("free")) {
                            WorkFragment.this.openCaptchaWork(String.valueOf(WorkFragment.this.invalid_captcha_free), "debit");
                        } else if (WorkFragment.this.subscribe.equals("paid")) {
                            WorkFragment.this.openCaptchaWork(String.valueOf(WorkFragment.this.invalid_captcha), "debit");
                        }
                        WorkFragment.this.captchaInput.setText("");
                    }
                } else {
                    WorkFragment.this.captchaBt.setEnabled(true);
                    Toast.makeText(WorkFragment.this.getActivity(), "Please try again tomorrow.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.adsLyt = (LinearLayout) this.view.findViewById(R.id.ads_lyt);
        this.bannerCv = (CardView) this.view.findViewById(R.id.banner_cv);
        this.adCv = (CardView) this.view.findViewById(R.id.ad_one_cv);
        this.txtOne = (TextView) this.view.findViewById(R.id.txt1);
        this.txtTwo = (TextView) this.view.findViewById(R.id.txt2);
        this.txtThree = (TextView) this.view.findViewById(R.id.txt3);
        this.imgOne = (ImageView) this.view.findViewById(R.id.img1);
        this.imgTwo = (ImageView) this.view.findViewById(R.id.img2);
        this.imgThree = (ImageView) this.view.findViewById(R.id.img3);
        this.imgBanner = (ImageView) this.view.findViewById(R.id.img_banner);
        this.adsOne = (LinearLayout) this.view.findViewById(R.id.ads_one);
        this.adsTwo = (LinearLayout) this.view.findViewById(R.id.ads_two);
        this.adsThree = (LinearLayout) this.view.findViewById(R.id.ads_three);
        this.adsOne.setOnClickListener(new WorkClickDispatcher(this, 4));
        this.adsTwo.setOnClickListener(new WorkClickDispatcher(this, 5));
        this.adsThree.setOnClickListener(new WorkClickDispatcher(this, 6));
        this.imgBanner.setOnClickListener(new WorkClickDispatcher(this, 7));
        // Sponsor data is requested last, after the tiles and the banner it fills have been bound.
        loadSponsor();
        return this.view;
    }

    /**
     * Stops the announcement timer so that its background thread does not outlive the fragment.
     */
    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        try {
            if (this.timer != null) {
                this.timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.unity3d.ads.IUnityAdsInitializationListener
    public void onInitializationComplete() {
    }

    /**
     * Only a failure is logged; nothing else reacts to initialization.
     */
    @Override // com.unity3d.ads.IUnityAdsInitializationListener
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + unityAdsInitializationError + "] " + message);
    }

    /**
     * Called by CaptchaLayout for a rejected answer. It shows a toast naming the callback, then
     * debits the plan's penalty under the same remaining-count rule as the button.
     */
    @Override // com.jacknkiarie.captchaui.CaptchaLayout.OnButtonClickedListener
    public void onNegativeButtonClicked() {
        Toast.makeText(getActivity(), "onNegativeButtonClicked", Toast.LENGTH_SHORT).show();
        if (Integer.parseInt(this.countTv.getText().toString().trim()) >= 0) {
            if (this.subscribe.equals("free")) {
                openCaptchaWork(String.valueOf(this.invalid_captcha_free), "debit");
            } else if (this.subscribe.equals("paid")) {
                openCaptchaWork(String.valueOf(this.invalid_captcha), "debit");
            }
        } else {
            Toast.makeText(getActivity(), "Please try again tomorrow.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stops the rotation while the screen is paused. onResume builds a new Timer because a
     * cancelled one cannot be scheduled again.
     */
    @Override // androidx.fragment.app.Fragment
    public void onPause() {
        super.onPause();
        try {
            if (this.timer != null) {
                this.timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the rotation only if a timer was created before, which happens once announcements
     * have loaded. It uses the same 2 s delay and 5 s period as loadAnnouncement.
     */
    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        try {
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = new Timer();
                this.timer.scheduleAtFixedRate(new MyTimerTask(), 2000, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling an already cancelled Timer has no further effect, so cancelling in both onPause
     * and onStop causes no error.
     */
    @Override // androidx.fragment.app.Fragment
    public void onStop() {
        super.onStop();
        try {
            if (this.timer != null) {
                this.timer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by CaptchaLayout when its code is verified. It credits the plan's reward and updates
     * counter like the button handler, but does not redraw captchaImageView. A plan other than
     * free or paid sends nothing.
     */
    @Override // com.jacknkiarie.captchaui.CaptchaLayout.OnButtonClickedListener
    public void onVerificationCodeVerified() {
        if (Integer.parseInt(this.countTv.getText().toString().trim()) >= 0) {
            if (this.subscribe.equals("free")) {
                openCaptchaWork(String.valueOf(this.valid_captcha_free), "credit");
                if (this.counter != 15) {
                    this.counter++;
                    return;
                } else {
                    this.counter = 0;
                    return;
                }
            } else if (this.subscribe.equals("paid")) {
                openCaptchaWork(String.valueOf(this.valid_captcha), "credit");
                if (this.counter == 15) {
                    this.counter++;
                    return;
                } else {
                    this.counter = 0;
                    return;
                }
            } else {
                return;
            }
        }
        Toast.makeText(getActivity(), "Please try again tomorrow.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The listener receives each tick and the finish after the fragment's own display update.
     */
    public void setOnTimerListener(TimerListener timerListener) {
        this.mListener = timerListener;
    }

    /**
     * Replaces the countdown with a new one of this length and draws the starting value at once,
     * so the text is correct before startCountDown and the first tick.
     */
    public void setTime(long milliSeconds) {
        this.mMilliSeconds = milliSeconds;
        initCounter();
        calculateTime(milliSeconds);
    }

    /**
     * Does nothing until setTime has built a timer.
     */
    public void startCountDown() {
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.start();
        }
    }

    public void stopCountDown() {
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
        }
    }

    // 中展
    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        // Once the interstitial has loaded, it is shown at once with showListener. getActivity and
        // getString need the fragment to still be attached at that moment.
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            // 中展加载成功之后回调，开始展示广告
            UnityAds.show(
                    getActivity(), // 展示广告所需 activity 对象
                    getString(R.string.interstitial_id), // 广告位 id
                    new UnityAdsShowOptions(), // 广告展示参数对象
                    showListener
            );
        }

        // Load failures are only logged, and no retry is scheduled here.
        @Override
        public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + s + " with error: [" + unityAdsLoadError + "] " + message);
        }
    };

    // 中展
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        // Every show callback only logs; none of them rewards the user or changes any state.
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            // 广告开始展示
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            // 广告被点击
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            // 广告展示完毕
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
        }
    };

}
