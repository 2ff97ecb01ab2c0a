/*
 * Runs a captcha-typing screen that sends a coin credit for a correctly typed code and a coin
 * debit for a wrong one to a remote service. On start it requests the user profile, which picks
 * the free or paid plan and sets up the status text and buttons. That response then starts the
 * settings request (per-plan rewards, penalties and daily limits), and a successful settings
 * response starts the request for today's count and coins, so the three run in that fixed chain.
 * Each submit disables the button until the service answers, then adjusts the count, today's coins
 * and the shared wallet label locally. When the service refuses an entry, a dialog counts down the
 * seconds it returns, using a CountDownTimer and the formatting helpers below.
 */
package com.belvifen.dataentry.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.AdsUtils;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;
import com.belvifen.dataentry.views.CaptchaImageView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;

/**
 * Also serves as the ad SDK's initialization listener: a completed initialization does nothing,
 * and a failed one is only logged.
 */
public class CaptchaEntryActivity extends AppCompatActivity implements IUnityAdsInitializationListener {

    /**
     * Source of the stored user details read in onCreate.
     */
    private SessionManager session;
    /**
     * Filled from the session map; only username is sent with the requests below.
     */
    private String id, username, password;
    /**
     * Raw strings from the limit response; the literal text "null" in today_earn means no coins
     * recorded, and the coin label is then left as it was.
     */
    private String today_tried, today_earn;
    /**
     * Wallet total from the profile response, shown in MainActivity's shared toolwallet label.
     */
    private int coin_total;
    /**
     * Rewards for a right entry; the paid value is used when subscribe is "paid" and the _free
     * value when it is "free".
     */
    private int valid_captcha, valid_captcha_free;
    /**
     * Coins removed for a wrong entry, picked by plan the same way as the rewards.
     */
    private int invalid_captcha, invalid_captcha_free;
    /**
     * Daily entry caps per plan; loadLimit subtracts today's count from the chosen one to get the
     * remaining count.
     */
    private int daily_limit, daily_limit_free;
    /**
     * Static, so other screens can read these after loadSetting fills them.
     */
    public static int refer_coin;
    public static int referred_coin;
    /**
     * Copied as strings into Config by loadSetting.
     */
    public int reward_limit;
    public int reward_coin;
    public int view_limit;
    public int view_coin;
    /**
     * expire_date is parsed and compared with the current time to choose the plan; the literal
     * "null" means there is no subscription.
     */
    private String subscribe_date, expire_date;
    /**
     * Only "1" lets the account work; any other value disables the submit button.
     */
    private String is_active;
    /**
     * Starts as "free", so the free values apply until the profile response marks the plan paid,
     * and also when the profile fails or the account is inactive.
     */
    private String subscribe = "free";

    private Button captchaBt;
    EditText captchaInput;
    CaptchaImageView captchaImageView;

    private TextView statusTv, rightTextView, wrongTextView;
    private TextView countTv, coinTv;
    private Button subscribeBt;

    /**
     * Optional; when set, it is told each tick and the finish of the countdown.
     */
    private TimerListener mListener;

    /**
     * When non-empty, these are joined to the hh:mm:ss text with a single space.
     */
    private CharSequence mPrefixText, mSuffixText;
    /**
     * Time parts last computed by calculateTime and rendered by displayText.
     */
    private long mHours = 0;
    private long mMinutes = 0;
    private long mSeconds = 0;
    private long mMilliSeconds = 0;
    /**
     * Rebuilt by each setTime call; startCountDown and stopCountDown do nothing while it is null.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Message view of the latest timer dialog; null until showTimerDialog runs, and displayText
     * catches the resulting NullPointerException.
     */
    private TextView contentSpin;

    String TAG = "MainActivity";

    private Boolean testMode = true;

    /**
     * Gets the remaining milliseconds on each tick, then one call when the count reaches zero.
     */
    public interface TimerListener {
        void onTick(long time);

        void onFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_captcha_entry);

        initToolbar();

        // Reads id, username and password from the stored session.
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        id = user.get("id");
        username = user.get("username");
        password = user.get("password");

        captchaBt = findViewById(R.id.id_captcha_bt);
        subscribeBt = findViewById(R.id.id_subscribe_bt);
        countTv = findViewById(R.id.id_count_tv);
        coinTv = findViewById(R.id.id_coin_tv);
        statusTv = findViewById(R.id.id_status_tv);
        rightTextView = findViewById(R.id.id_right_tv);
        wrongTextView = findViewById(R.id.id_wrong_tv);
        // Hidden until the server answers: the profile response shows the status, and the limit
        // response shows the right and wrong labels.
        statusTv.setVisibility(View.GONE);
        rightTextView.setVisibility(View.GONE);
        wrongTextView.setVisibility(View.GONE);

        captchaInput = findViewById(R.id.id_captcha_input);
        captchaImageView = findViewById(R.id.captchaImageView);
        captchaImageView.setCaptchaType(3);

        ExtraOperations od = new ExtraOperations();
        if (od.haveNetworkConnection(getApplicationContext())) {
            // The profile answer loads the settings, so they are shown for the plan it sets.
            loadProfile();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        // Sends the user to the wallet screen to buy a subscription.
        subscribeBt.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), MyWalletActivity.class);
            startActivity(intent);
        });

        captchaBt.setOnClickListener(view -> {

            // Disabled first so repeated taps cannot queue duplicate entries while one request is
            // in flight; the empty-input and limit branches re-enable it here, and openCaptchaWork
            // re-enables it when the service answers or the request fails.
            captchaBt.setEnabled(false);
            // The remaining count is the countTv text, which loadLimit sets and each accepted
            // entry lowers by one. A count of 0 still passes; only a negative count stops entry.
            if (Integer.parseInt(countTv.getText().toString().trim()) >= 0) {
                if (captchaInput.getText().toString().isEmpty()) {
                    captchaBt.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Please enter valid captcha code.", Toast.LENGTH_SHORT).show();
                } else if (captchaInput.getText().toString().equals(captchaImageView.getCaptchaCode())) {
                    // The amount depends on the plan: for example, with valid_captcha_free 2 a
                    // free user sends "2" as a credit.
                    if (subscribe.equals("free")) {
                        openCaptchaWork(String.valueOf(valid_captcha_free), "credit");
                    } else if (subscribe.equals("paid")) {
                        openCaptchaWork(String.valueOf(valid_captcha), "credit");
                    }
                    // A new code is drawn only after a right entry; after a wrong one the same
                    // image stays and only the input is cleared.
                    captchaImageView.regenerate();
                    captchaInput.setText("");
                } else {
                    if (subscribe.equals("free")) {
                        openCaptchaWork(String.valueOf(invalid_captcha_free), "debit");
                    } else if (subscribe.equals("paid")) {
                        openCaptchaWork(String.valueOf(invalid_captcha), "debit");
                    }
                    captchaInput.setText("");
                }
            } else {
                captchaBt.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Please try again tomorrow.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets "Captcha Entry" as the title and makes the toolbar's up arrow act like the back button.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Captcha Entry");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Asks for the user's profile with a POST. All values go in the query string, because
     * getParams returns an empty map.
     */
    private void loadProfile() {
        ExtraOperations od = new ExtraOperations();
        if (od.haveNetworkConnection(this)) {
            Uri.Builder builder = Uri.parse(Constant.PROFILE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", username);
            Request<String> stringRequest = new StringRequest(Request.Method.POST, builder.toString(), new Response.Listener<String>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray result = jsonObject.getJSONArray("result");
                        // The service wraps its answer in a "result" array, and only its first
                        // object is read.
                        JSONObject jb1 = result.getJSONObject(0);
                        String success = jb1.getString("success");

                        if (success.equals("1")) {

                            coin_total = jb1.getInt("coin_total");
                            subscribe_date = jb1.getString("subscribe_date");
                            expire_date = jb1.getString("expire_date");
                            is_active = jb1.getString("is_active");

                            // Writes into MainActivity's static label, so the wallet there shows
                            // the fresh total.
                            MainActivity.toolwallet.setText(String.valueOf(coin_total));

                            // Plan choice: the account is active, has an expiry date and that date
                            // is not before now gives "paid"; an active account that lacks any of
                            // these gives "free". An inactive account disables submitting and
                            // leaves subscribe as it was.
                            if (is_active.equals("1")) {
                                if (!expire_date.equals("null")) {
                                    // The single d still parses one- or two-digit days, and
                                    // unparsable text raises ParseException, which is caught
                                    // below.
                                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-d");
                                    Date e_date = formatter.parse(expire_date);
                                    Date d_date = new Date();
                                    // The parsed expiry has a time of midnight at the start of
                                    // that day, so during the expiry day itself it is already
                                    // before now and the plan becomes free.
                                    if (e_date.before(d_date)) {
                                        statusTv.setText("You have not an active captcha work premium subscription. Please subscribe to start captcha work.");
                                        statusTv.setTextColor(Color.parseColor("#ff0000"));
                                        statusTv.setVisibility(View.VISIBLE);
                                        captchaBt.setEnabled(true);
                                        subscribeBt.setVisibility(View.VISIBLE);
                                        subscribe = "free";
                                    } else {
                                        statusTv.setText("You have an active captcha work premium subscription. You may start captcha work.");
                                        statusTv.setVisibility(View.VISIBLE);
                                        captchaBt.setEnabled(true);
                                        subscribeBt.setVisibility(View.GONE);
                                        subscribe = "paid";
                                    }
                                } else {
                                    statusTv.setText("You have not an active captcha work premium subscription. Please subscribe to start captcha work.");
                                    statusTv.setTextColor(Color.parseColor("#ff0000"));
                                    statusTv.setVisibility(View.VISIBLE);
                                    captchaBt.setEnabled(true);
                                    subscribeBt.setVisibility(View.VISIBLE);
                                    subscribe = "free";
                                }
                            } else {
                                statusTv.setText("You account is not active. Please contact us.");
                                statusTv.setTextColor(Color.parseColor("#ff0000"));
                                statusTv.setVisibility(View.VISIBLE);
                                captchaBt.setEnabled(false);
                                subscribeBt.setVisibility(View.GONE);
                            }
                        } else {
                            Toast.makeText(CaptchaEntryActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Runs after both success and parse failure, and the error listener does the
                    // same, so settings always load after the profile attempt; a failed profile
                    // leaves the plan as "free".
                    loadSetting();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    loadSetting();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    return new HashMap<>();
                }
            };
            // Waits up to 60 seconds, with Volley's default retry count and backoff. Caching is
            // turned off so each call reaches the server, and the request goes onto the shared
            // queue from MySingleton.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(this).addToRequestque(stringRequest);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the coin and limit settings with a GET; the chain stops here if the answer is not
     * success "1" or the request fails.
     */
    private void loadSetting() {
        ExtraOperations od = new ExtraOperations();
        if (od.haveNetworkConnection(this)) {
            Uri.Builder builder = Uri.parse(Constant.GET_SETTING_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray result = jsonObject.getJSONArray("result");
                        JSONObject jb1 = result.getJSONObject(0);
                        String success = jb1.getString("success");

                        if (success.equals("1")) {
                            valid_captcha = jb1.getInt("valid_captcha");
                            invalid_captcha = jb1.getInt("invalid_captcha");
                            daily_limit = jb1.getInt("daily_limit");
                            valid_captcha_free = jb1.getInt("valid_captcha_free");
                            invalid_captcha_free = jb1.getInt("invalid_captcha_free");
                            daily_limit_free = jb1.getInt("daily_limit_free");
                            // Static fields, so they remain readable after this screen closes.
                            refer_coin = jb1.getInt("refer_coin");
                            referred_coin = jb1.getInt("referred_coin");

                            reward_limit = jb1.getInt("reward_limit");
                            reward_coin = jb1.getInt("reward_coin");
                            view_limit = jb1.getInt("view_limit");
                            view_coin = jb1.getInt("view_coin");

                            // Copied into Config as strings for code that reads them from there.
                            Config.WATCH_COUNT = String.valueOf(reward_limit);
                            Config.PAY_REWARD = String.valueOf(reward_coin);
                            Config.VIEW_COUNT = String.valueOf(view_limit);
                            Config.VIEW_REWARD = String.valueOf(view_coin);

                            // Called only after the limits above are stored, because loadLimit
                            // subtracts today's count from them.
                            loadLimit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    return new HashMap<>();
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(this).addToRequestque(stringRequest);
        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches how many entries the user made today and the coins earned, then shows the remaining
     * count and the per-entry amounts.
     */
    private void loadLimit() {
        try {
            ExtraOperations od = new ExtraOperations();
            if (od.haveNetworkConnection(this)) {
                Uri.Builder builder = Uri.parse(Constant.GET_LIMIT_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("username", username);
                Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray result = jsonObject.getJSONArray("result");
                            JSONObject jb1 = result.getJSONObject(0);
                            String success = jb1.getString("success");

                            if (success.equals("1")) {
                                // Both are kept as text: count is parsed when it is used, and
                                // coins is shown as is.
                                today_tried = jb1.getString("count");
                                today_earn = jb1.getString("coins");

                                try {
                                    if (subscribe.equals("free")) {
                                        // Remaining is the limit minus today's count: a limit of
                                        // 50 with count "12" shows "38". A limit of 0 or less
                                        // leaves countTv unchanged.
                                        if (daily_limit_free > 0)
                                            countTv.setText(String.valueOf(daily_limit_free - Integer.parseInt(today_tried)));
                                        if (!today_earn.equals("null"))
                                            coinTv.setText(today_earn);
                                    } else if (subscribe.equals("paid")) {
                                        if (daily_limit > 0)
                                            countTv.setText(String.valueOf(daily_limit - Integer.parseInt(today_tried)));
                                        if (!today_earn.equals("null"))
                                            coinTv.setText(today_earn);
                                    } else {
                                        if (daily_limit_free > 0)
                                            countTv.setText(String.valueOf(daily_limit_free - Integer.parseInt(today_tried)));
                                        if (!today_earn.equals("null"))
                                            coinTv.setText(today_earn);
                                    }
                                    // The labels show the plan's amounts, for example
                                    // valid_captcha 5 gives "+5 Right". An amount of 0 leaves the
                                    // label's earlier text, yet both labels become visible anyway.
                                    if (subscribe.equals("free")) {
                                        if (valid_captcha_free > 0)
                                            rightTextView.setText("+" + valid_captcha_free + " Right");
                                        if (invalid_captcha_free > 0) {
                                            wrongTextView.setText("-" + invalid_captcha_free + " Wrong");
                                        }
                                    } else if (subscribe.equals("paid")) {
                                        if (valid_captcha > 0)
                                            rightTextView.setText("+" + valid_captcha + " Right");
                                        if (invalid_captcha > 0) {
                                            wrongTextView.setText("-" + invalid_captcha + " Wrong");
                                        }
                                    }
                                    rightTextView.setVisibility(View.VISIBLE);
                                    wrongTextView.setVisibility(View.VISIBLE);
                                } catch (NullPointerException e1) {
                                    e1.printStackTrace();
                                }
                            } else {
                                Toast.makeText(CaptchaEntryActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        return new HashMap<>();
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                MySingleton.getInstance(this).addToRequestque(stringRequest);
            } else {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Reports one entry: scoin is the amount as text, and type is "credit" for a right entry or
     * "debit" for a wrong one. Both branches call the same endpoint with the same parameters.
     * Success "0" means the entry was refused and msg holds the seconds to wait. Success "1"
     * updates the counters on screen; any other value or an error only re-enables the button.
     */
    private void openCaptchaWork(String scoin, String type) {

        ExtraOperations od = new ExtraOperations();
        if (od.haveNetworkConnection(this)) {
            if (type.equals("credit")) {
                Uri.Builder builder = Uri.parse(Constant.ADD_CAPTCHA_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("username", username);
                builder.appendQueryParameter("coins", scoin);
                builder.appendQueryParameter("type", type);
                builder.appendQueryParameter("subscribe", subscribe);
                Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray result = jsonObject.getJSONArray("result");
                            JSONObject jb1 = result.getJSONObject(0);
                            String success = jb1.getString("success");
                            String msg = jb1.getString("msg");

                            if (success.equals("0")) {
                                captchaBt.setEnabled(true);
                                // msg is parsed as whole seconds for the countdown dialog.
                                showTimerDialog(Integer.parseInt(msg));
                            } else if (success.equals("1")) {
                                captchaBt.setEnabled(true);
                                // The counters are updated locally instead of reloaded: coins "20"
                                // plus scoin "2" gives "22", a count of "38" gives "37", and the
                                // wallet rises by the same amount.
                                coinTv.setText(String.valueOf(Integer.parseInt(coinTv.getText().toString().trim()) + Integer.parseInt(scoin)));
                                countTv.setText(String.valueOf(Integer.parseInt(countTv.getText().toString().trim()) - 1));
                                MainActivity.toolwallet.setText(String.valueOf(Integer.parseInt(MainActivity.toolwallet.getText().toString().trim()) + Integer.parseInt(scoin)));
                                // Only a credit shows the server's message as a toast.
                                Toast.makeText(CaptchaEntryActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                                openSuccessDialog();

                            } else {
                                captchaBt.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            captchaBt.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        captchaBt.setEnabled(true);
                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        return new HashMap<>();
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                MySingleton.getInstance(this).addToRequestque(stringRequest);
            } else {
                // Same request as the credit branch; parameter order in a query string does not
                // change what the server reads.
                Uri.Builder builder = Uri.parse(Constant.ADD_CAPTCHA_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("username", username);
                builder.appendQueryParameter("coins", scoin);
                builder.appendQueryParameter("subscribe", subscribe);
                builder.appendQueryParameter("type", type);
                Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray result = jsonObject.getJSONArray("result");
                            JSONObject jb1 = result.getJSONObject(0);
                            String success = jb1.getString("success");
                            String msg = jb1.getString("msg");

                            if (success.equals("0")) {
                                captchaBt.setEnabled(true);
                                showTimerDialog(Integer.parseInt(msg));
                            } else if (success.equals("1")) {
                                captchaBt.setEnabled(true);
                                // A debit lowers the coins: "20" minus scoin "1" gives "19". The
                                // count still falls by one, because a wrong entry also uses up an
                                // attempt.
                                coinTv.setText(String.valueOf(Integer.valueOf(coinTv.getText().toString().trim()) - Integer.parseInt(scoin)));
                                countTv.setText(String.valueOf(Integer.parseInt(countTv.getText().toString().trim()) - 1));
                                MainActivity.toolwallet.setText(String.valueOf(Integer.valueOf(MainActivity.toolwallet.getText().toString().trim()) - Integer.parseInt(scoin)));
                                openFailedDialog();

                            } else {
                                captchaBt.setEnabled(true);
                            }
                        } catch (JSONException e) {
                            captchaBt.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        captchaBt.setEnabled(true);
                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        return new HashMap<>();
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                MySingleton.getInstance(this).addToRequestque(stringRequest);
            }
        } else {
            // With no network, nothing is sent, so the button is re-enabled here.
            captchaBt.setEnabled(true);
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the result dialog for a wrong entry. It cannot be cancelled, so its button is the only
     * way out, and that button also starts an interstitial through AdsUtils.
     */
    private void openFailedDialog() {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);

        dialog.setCancelable(false);

        // Copies the window's current attributes and sets both sizes to wrap content; they are
        // applied only after show() below.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.id_alert_title_tv);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.id_alert_message_tv);

        dialogTitle.setText("Oops !!!");
        dialogMessage.setText("Better Luck Next Time.");

        final View alertButton = dialog.findViewById(R.id.id_alert_bt);

        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                AdsUtils.loadTopInterstitial(CaptchaEntryActivity.this);
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Same dialog as openFailedDialog, with a success title and message.
     */
    private void openSuccessDialog() {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);

        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.id_alert_title_tv);
        TextView dialogMessage = (TextView) dialog.findViewById(R.id.id_alert_message_tv);

        dialogTitle.setText("Congratulations !");
        dialogMessage.setText("Coins Successfully Received.");

        final View alertButton = dialog.findViewById(R.id.id_alert_bt);

        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                AdsUtils.loadTopInterstitial(CaptchaEntryActivity.this);
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * time is in seconds. The message view is stored in contentSpin before setTime, because
     * setTime draws the first text into it.
     */
    private void showTimerDialog(int time) {
        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.spin_timer_dialog);

        dialog.setCancelable(false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.id_alert_title_tv);
        contentSpin = (TextView) dialog.findViewById(R.id.id_alert_message_tv);

        dialogTitle.setText("You Have Done Your Task Today.");

        // The multiplication is done in int before the result is widened, so it fits only up to
        // 2,147,483 seconds. For example, 90 becomes 90000 ms and first shows "00:01:30".
        long spinMillis = time * 1000;
        // setTime must come first: it creates the timer that startCountDown starts, and
        // startCountDown does nothing while the timer is null.
        setTime(spinMillis);
        startCountDown();

        final View alertButton = dialog.findViewById(R.id.id_alert_bt);

        alertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancels the timer before dismissing, so no further ticks write to the closed
                // dialog's view.
                stopCountDown();
                dialog.dismiss();
                AdsUtils.loadTopInterstitial(CaptchaEntryActivity.this);
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds and drops the remainder. For
     * example, 3,725,000 ms is 3725 s, giving 62 minutes and 5 seconds, then 1 hour and 2 minutes,
     * shown as "01:02:05". Hours are not wrapped at 24.
     */
    private void calculateTime(long millis) {

        long seconds = millis / 1000;
        long minutes = seconds / 60;
        seconds = seconds % 60;

        mSeconds = seconds;

        long hours = minutes / 60;
        mMinutes = minutes % 60;

        mHours = hours;
        displayText();

    }

    /**
     * Builds "[prefix ]hh:mm:ss[ suffix]" and writes it to the current timer dialog.
     */
    private void displayText() {

        final StringBuffer text = new StringBuffer();

        if (!TextUtils.isEmpty(mPrefixText)) {
            text.append(mPrefixText).append(" ");
        }
        text.append(getTwoDigitNumber(mHours)).append(":").
                append(getTwoDigitNumber(mMinutes)).append(":").
                append(getTwoDigitNumber(mSeconds));
        if (!TextUtils.isEmpty(mSuffixText)) {
            text.append(" ").append(mSuffixText);
        }

        try {
            contentSpin.setText("" + text);
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Pads only 0 to 9 with a leading zero. Larger values come back unchanged, such as "125" for
     * hours, and so do negative ones.
     */
    private String getTwoDigitNumber(long number) {
        if (number >= 0 && number < 10) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    public void setOnTimerListener(TimerListener listener) {
        mListener = listener;
    }

    /**
     * Stores the duration, builds a new timer for it and draws the starting time at once. The
     * timer is not started until startCountDown.
     */
    public void setTime(long milliseconds) {
        mMilliSeconds = milliseconds;
        initCounter();
        calculateTime(mMilliSeconds);
    }

    public void startCountDown() {

        if (mCountDownTimer != null) mCountDownTimer.start();

    }

    public void stopCountDown() {

        if (mCountDownTimer != null) mCountDownTimer.cancel();

    }

    /**
     * Ticks about once per second. Each tick redraws the remaining time, and the finish forces
     * "00:00:00" before telling the listener.
     */
    private void initCounter() {

        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                calculateTime(millisUntilFinished);
                if (mListener != null) mListener.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {

                calculateTime(0);
                if (mListener != null) mListener.onFinish();

            }
        };
    }

    /**
     * Shows the ad as soon as it loads, using showListener; the show listener is read only when
     * this callback runs, so it is initialized by then.
     */
    private final IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
        @Override
        public void onUnityAdsAdLoaded(String placementId) {
            UnityAds.show(CaptchaEntryActivity.this, getString(R.string.unity_interstitial_video), new UnityAdsShowOptions(), showListener);
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
        }
    };

    /**
     * Only logs each stage of showing the ad.
     */
    private final IUnityAdsShowListener showListener = new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
            Log.e("UnityAdsExample", "Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
            Log.v("UnityAdsExample", "onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
            Log.v("UnityAdsExample", "onUnityAdsShowComplete: " + placementId);
        }
    };

    /**
     * Starts loading the interstitial; loadListener shows it once it has loaded.
     */
    public void displayInterstitialAd() {
        UnityAds.load(getString(R.string.unity_interstitial_video), loadListener);
    }

    @Override
    public void onInitializationComplete() {

    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
        Log.e("UnityAdsExample", "Unity Ads initialization failed with error: [" + error + "] " + message);
    }
}
