/*
 * Shows a page image fetched from the server, lets the signed-in user type its text, and submits
 * that text for coin rewards under a free or paid plan. onCreate reads the user from
 * SessionManager and calls loadProfile. When the profile reply or error arrives, it fixes the plan
 * in subscribe and starts loadSetting and loadDataEntry. loadSetting stores the per-plan price and
 * limit, then chains loadLimit, which needs those limits to show the work left today. Saving calls
 * addDataEntry, which opens either a countdown dialog (the timer fields) or a success dialog, and
 * both dialogs recreate the activity to rerun the load chain.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;
import com.belvifen.dataentry.views.TouchImageView;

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

public class PageTypingActivity extends AppCompatActivity {
    private SessionManager session;
    private LinearLayout placeholderLL, adView;
    private CardView notificationCard;
    private TouchImageView docIv;
    private EditText dataEt;
    private Button saveBt;
    private TextView noteTv, countTv, coinTv, content;
    /**
     * subscribe starts as "free" and is changed only by the profile reply. data_entry_id comes
     * from loadDataEntry and is sent back by addDataEntry. today_tried is a string from loadLimit
     * that later code parses as an integer.
     */
    private String id, username, password, data_entry_id, data_entry, image_location, today_earn, today_tried, subscribe_date, expire_date, is_active, subscribe = "free", noteSt;
    /**
     * All stay 0 until loadSetting succeeds, and loadLimit treats a limit of 0 as unknown and
     * leaves the count text as it is.
     */
    private int coin_total, page_typing_price_paid, page_typing_limit_paid, page_typing_price_free, page_typing_limit_free;
    public int view_limit, view_coin, reward_limit, reward_coin;
    /**
     * Parts of the remaining countdown, rewritten by calculateTime on each tick. mMilliSeconds is
     * the total the timer is built from.
     */
    private long mHours = 0;
    private long mMinutes = 0;
    private long mSeconds = 0;
    private long mMilliSeconds = 0;
    private CharSequence mPrefixText, mSuffixText;

    /**
     * Optional, may be null; initCounter checks it before forwarding each tick and the finish.
     */
    private TimerListener mListener;
    private CountDownTimer mCountDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_typing);

        initToolbar();

        noteTv = findViewById(R.id.page_typing_note_tv);

        dataEt = findViewById(R.id.page_typing_data_et);
        docIv = findViewById(R.id.page_typing_iv);
        saveBt = findViewById(R.id.page_typing_save_bt);

        placeholderLL = findViewById(R.id.page_typing_placeholder_ll);
        notificationCard = findViewById(R.id.page_typing_notification_card);

        session = new SessionManager(getApplicationContext());

        // Only id and username are read by later requests; both are sent as query parameters to
        // identify the user.
        HashMap<String, String> nav = session.getUserDetails();
        id = nav.get("id");
        username = nav.get("username");
        password = nav.get("password");

        countTv = findViewById(R.id.wallet_page_typing_today_tv);
       coinTv = findViewById(R.id.wallet_coin_tv);

        // Skips the whole load chain when offline, so the note, counts and image stay at their
        // layout defaults.
        ExtraOperations extraOperations = new ExtraOperations();
        if (extraOperations.haveNetworkConnection(getApplicationContext())) {
            // The profile answer loads the settings and the work, so they follow the plan it sets.
            loadProfile();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored in the field, not a local, because addDataEntry reads data_entry when it
                // builds its URL.
                data_entry = dataEt.getText().toString().trim();
                // Accepts 15 to 3500 characters after trimming. For example, 14 characters are
                // rejected with a toast and 15 are sent.
                if (data_entry.length() >= 15 && data_entry.length() <= 3500) {

                    // Both plans submit the same way; the plan reaches the server only through the
                    // subscribe parameter that addDataEntry adds.
                    if (subscribe.equals("free")) {
                        addDataEntry();
                    } else if (subscribe.equals("paid")) {
                        addDataEntry();
                    }

                } else {
                    Toast.makeText(PageTypingActivity.this, "Please complete work before save.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This runs before the asynchronous profile reply, so subscribe is still "free" and the
        // card is shown. The profile handler hides it if the plan turns out to be paid.
        if (subscribe.equals("free")) {
            notificationCard.setVisibility(View.VISIBLE);
        } else if (subscribe.equals("paid")) {
            notificationCard.setVisibility(View.GONE);
        }

        notificationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PageTypingActivity.this, MyWalletActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Exposes today's coin text view to callers outside this class.
     */
    public TextView getCoinTv() {
        return coinTv;
    }

    /**
     * Fetches the page the user should type next, together with any text already saved for it, and
     * sets the image, placeholder and save button to match.
     */
    private void loadDataEntry() {

        ExtraOperations extraOperations = new ExtraOperations();
        if (extraOperations.haveNetworkConnection(this)) {


            final Uri.Builder builder = Uri.parse(Constant.GET_DATA_TYPING_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("user_id", id);
            builder.appendQueryParameter("username", username);
            // The plan must already be settled, which is why loadProfile calls this only after its
            // reply or error.
            builder.appendQueryParameter("subscribe", subscribe);
            String myUrl = builder.toString();

            Request<String> stringRequest = new StringRequest(Request.Method.GET, myUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Only the first element of the result array is read.
                        JSONObject jo = jsonArray.getJSONObject(0);

                        String success = jo.getString("success");
                        // "0" means no page is available, so the placeholder shows and saving is
                        // blocked.
                        if (success.equals("0")) {
                            placeholderLL.setVisibility(View.VISIBLE);
                            docIv.setVisibility(View.GONE);
                            saveBt.setEnabled(false);

                        } else if (success.equals("1")) {
                            data_entry_id = jo.getString("id");
                            image_location = jo.getString("image_location");
                            data_entry = jo.getString("data_entry");

                            // org.json returns the text "null" for a JSON null from getString, so
                            // both an empty id and that word mean there is no usable page.
                            if (data_entry_id.isEmpty() || data_entry_id.equals("null")) {
                                placeholderLL.setVisibility(View.VISIBLE);
                                docIv.setVisibility(View.GONE);
                                saveBt.setEnabled(false);
                            } else {
                                placeholderLL.setVisibility(View.GONE);
                                docIv.setVisibility(View.VISIBLE);
                                saveBt.setEnabled(true);
                            }

                            Glide.with(getApplicationContext()).load(Config.FILE_PATH_URL + "admin/" + image_location).into(docIv);

                            // Restores saved text only when present, so an empty or null value
                            // leaves what the user has typed.
                            if (!data_entry.isEmpty() && !data_entry.equals("null")) {
                                dataEt.setText(data_entry);
                            }

                        } else if (success.equals("2")) {

                            data_entry_id = jo.getString("id");
                            image_location = jo.getString("image_location");

                            if (data_entry_id.isEmpty() || data_entry_id.equals("null")) {
                                placeholderLL.setVisibility(View.VISIBLE);
                                docIv.setVisibility(View.GONE);
                                saveBt.setEnabled(false);
                            } else {
                                placeholderLL.setVisibility(View.GONE);
                                docIv.setVisibility(View.VISIBLE);
                                saveBt.setEnabled(true);
                            }

                            Glide.with(getApplicationContext()).load(Config.FILE_PATH_URL + "admin/" + image_location).into(docIv);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                }
            }) {
                // Empty body; every value this request needs is already in the query string.
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    return map;
                }
            };

            // Waits up to 60 seconds per try with Volley's default retry count. With caching off,
            // each call reaches the network.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(this).addToRequestque(stringRequest);

        } else {
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the user's coin total and subscription fields, then works out whether the paid plan is
     * in force.
     */
    private void loadProfile() {

        ExtraOperations extraOperations = new ExtraOperations();
        if (extraOperations.haveNetworkConnection(this)) {


            final Uri.Builder builder = Uri.parse(Constant.PROFILE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", username);
            String myUrl = builder.toString();

            // A POST with an empty body; the key and username travel in the query string.
            Request<String> stringRequest = new StringRequest(Request.Method.POST, myUrl, new Response.Listener<String>() {
                @Override
                @SuppressLint("SimpleDateFormat")
                public void onResponse(String s) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        JSONObject jo = jsonArray.getJSONObject(0);

                        String success = jo.getString("success");
                        if (success.equals("1")) {
                            // getInt throws if the value is missing or not numeric. The catch
                            // below then skips the plan check, but the settings and work still
                            // load.
                            coin_total = jo.getInt("coin_total");
                            subscribe_date = jo.getString("subscribe_date");
                            expire_date = jo.getString("expire_date");
                            is_active = jo.getString("is_active");

                            // Writes the total into the wallet text view held statically by
                            // MainActivity.
                            MainActivity.toolwallet.setText(String.valueOf(coin_total));

                            // For any is_active other than "1", subscribe keeps its current value,
                            // which is "free" on a fresh activity.
                            if (is_active.equals("1")) {

                                if (!expire_date.equals("null")) {
                                    // The single d parses one- or two-digit days. With no time
                                    // given, the parsed date is local midnight at the start of
                                    // that day.
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
                                    Date expire = sdf.parse(expire_date);
                                    Date date = new Date();
                                    // Because expiry is midnight, any moment on the expiry day
                                    // itself is after it, so the plan drops to free from the start
                                    // of that day.
                                    if (expire.before(date)) {
                                        subscribe = "free";
                                    } else {
                                        subscribe = "paid";
                                        notificationCard.setVisibility(View.GONE);
                                    }
                                } else {
                                    subscribe = "free";
                                }
                            }

                        } else {
                            Toast.makeText(PageTypingActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Kept after both catch blocks so that a bad or failed profile reply still
                    // loads the settings and the page, using whatever plan is set by then.
                    loadSetting();
                    loadDataEntry();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    // On a network error the plan stays at its current value, "free" on first
                    // load.
                    loadSetting();
                    loadDataEntry();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    return map;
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
     * Submits the typed text for the current page and shows the result dialog that matches the
     * server's reply.
     */
    private void addDataEntry() {

        // Disabled so a second tap cannot send a duplicate while the request is pending. The
        // reply, error and offline branches turn it back on.
        saveBt.setEnabled(false);
        ExtraOperations extraOperations = new ExtraOperations();
        if (extraOperations.haveNetworkConnection(this)) {


            final Uri.Builder builder = Uri.parse(Constant.ADD_DATA_TYPING_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", username);
            builder.appendQueryParameter("user_id", id);
            builder.appendQueryParameter("data_entry_id", data_entry_id);
            // Up to 3500 characters go in the query string, where Uri.Builder percent-encodes
            // them.
            builder.appendQueryParameter("data_entry", data_entry);
            builder.appendQueryParameter("subscribe", subscribe);
            String myUrl = builder.toString();

            Request<String> stringRequest = new StringRequest(Request.Method.GET, myUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        JSONObject jo = jsonArray.getJSONObject(0);

                        String success = jo.getString("success");
                        String msg = jo.getString("msg");

                        // "0" means today's quota is used up, and msg then holds the number of
                        // seconds to wait, which is fed to the countdown dialog.
                        if (success.equals("0")) {
                            saveBt.setEnabled(true);
                            showTimerDialog(Integer.parseInt(msg));
                        } else if (success.equals("1")) {
                            saveBt.setEnabled(true);
                            // Prefixing with an empty string turns msg into a CharSequence for
                            // makeText.
                            Toast.makeText(PageTypingActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                            openSuccessDialog();
                        } else {
                            // Any other code only re-enables saving, without a message.
                            saveBt.setEnabled(true);
                        }

                    } catch (JSONException e) {
                        saveBt.setEnabled(true);
                        Toast.makeText(PageTypingActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    saveBt.setEnabled(true);
                    Toast.makeText(PageTypingActivity.this, "" + volleyError, Toast.LENGTH_LONG).show();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    return map;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(this).addToRequestque(stringRequest);

        } else {
            saveBt.setEnabled(true);
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows how many pages are left today and the coins earned so far. It is called from
     * loadSetting, so the per-plan limits are already loaded.
     */
    private void loadLimit() {
        try {

            ExtraOperations extraOperations = new ExtraOperations();
            if (extraOperations.haveNetworkConnection(this)) {


                final Uri.Builder builder = Uri.parse(Constant.GET_LIMIT_TYPING_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("username", username);
                String myUrl = builder.toString();

                Request<String> stringRequest = new StringRequest(Request.Method.GET, myUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {

                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            JSONObject jo = jsonArray.getJSONObject(0);

                            String success = jo.getString("success");
                            if (success.equals("1")) {
                                // Both values are kept as strings. count is parsed here and again
                                // in openSuccessDialog.
                                today_tried = jo.getString("count");
                                today_earn = jo.getString("coins");

                                try {
                                    if (subscribe.equals("free")) {
                                        // Left = limit minus pages tried today. For example, a
                                        // limit of 10 with count 3 shows 7.
                                        if (page_typing_limit_free > 0) {
                                            countTv.setText(String.valueOf(page_typing_limit_free - Integer.parseInt(today_tried)));
                                        }
                                        // A JSON null arrives as the text "null" and is not shown.
                                        if (!today_earn.equals("null")) {
                                            coinTv.setText(today_earn);
                                        }
                                    } else if (subscribe.equals("paid")) {
                                        if (page_typing_limit_paid > 0) {
                                            countTv.setText(String.valueOf(page_typing_limit_paid - Integer.parseInt(today_tried)));
                                        }
                                        if (!today_earn.equals("null")) {
                                            coinTv.setText(today_earn);
                                        }

                                    } else {
                                        if (page_typing_limit_free > 0) {
                                            countTv.setText(String.valueOf(page_typing_limit_free - Integer.parseInt(today_tried)));
                                        }
                                        if (!today_earn.equals("null")) {
                                            coinTv.setText(today_earn);
                                        }
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(PageTypingActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                    }
                }) {
                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> map = new HashMap<>();
                        return map;
                    }
                };

                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                MySingleton.getInstance(this).addToRequestque(stringRequest);

            } else {
                Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the prices and daily limits for both plans and writes the plan's rules into the note.
     * It needs no user parameters.
     */
    private void loadSetting() {

        ExtraOperations extraOperations = new ExtraOperations();
        if (extraOperations.haveNetworkConnection(this)) {

            final Uri.Builder builder = Uri.parse(Constant.GET_SETTING_TYPING_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            String myUrl = builder.toString();

            Request<String> stringRequest = new StringRequest(Request.Method.GET, myUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        JSONObject jo = jsonArray.getJSONObject(0);

                        String success = jo.getString("success");
                        if (success.equals("1")) {
                            // Any missing or non-numeric field throws before the note is written,
                            // and loadLimit is then never reached.
                            page_typing_price_paid = jo.getInt("page_typing_price_paid");
                            page_typing_limit_paid = jo.getInt("page_typing_limit_paid");
                            page_typing_price_free = jo.getInt("page_typing_price_free");
                            page_typing_limit_free = jo.getInt("page_typing_limit_free");

                            try {
                                noteTv.setBackgroundColor(Color.TRANSPARENT);
                                // Picks the numbers for the plan chosen by loadProfile. For
                                // example, a free limit of 5 at price 2 reads "5 Page Typing per
                                // day" and "2 coin per paragraph".
                                if (subscribe.equals("free")) {
                                    noteSt = "• You will get " + page_typing_limit_free + " Page Typing per day" + "\n"
                                            + "• You will earn " + page_typing_price_free + " coin per paragraph" + "\n"
                                            + "• Don't correct spelling/grammer" + "\n"
                                            + "• We will pay for right typing's only" + "\n"
                                            + "• For wrong typing we will not pay" + "\n"
                                            + "• You can work anytime" + "\n"
                                            + "• You will get result in 24 hours";
                                    noteTv.setText(noteSt);

                                } else if (subscribe.equals("paid")) {
                                    noteSt = "• You will get " + page_typing_limit_paid + " Page Typing per day" + "\n"
                                            + "• You will earn " + page_typing_price_paid + " coin per paragraph" + "\n"
                                            + "• Don't correct spelling/grammer" + "\n"
                                            + "• We will pay for right typing's only" + "\n"
                                            + "• For wrong typing we will not pay" + "\n"
                                            + "• You can work anytime" + "\n"
                                            + "• You will get result in 24 hours";
                                    noteTv.setText(noteSt);
                                } else {
                                    noteSt = "• You will get " + page_typing_limit_free + " Page Typing per day" + "\n"
                                            + "• You will earn " + page_typing_price_free + " coin per paragraph" + "\n"
                                            + "• Don't correct spelling/grammer" + "\n"
                                            + "• We will pay for right typing's only" + "\n"
                                            + "• For wrong typing we will not pay" + "\n"
                                            + "• You can work anytime" + "\n"
                                            + "• You will get result in 24 hours";
                                    noteTv.setText(noteSt);
                                }

                                // Chained here so loadLimit runs only after a successful settings
                                // reply has filled the limits.
                                loadLimit();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<>();
                    return map;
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
     * Confirms a successful submit and shows how many entries are left today. Its OK button clears
     * the text and recreates the activity.
     */
    private void openSuccessDialog() {
        final Dialog dialog = new Dialog(PageTypingActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_account_alert);
        // Not cancelable, so only the OK button can close it.
        dialog.setCancelable(false);

        // The wrap-content size is applied to the window after show at the end.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView titleTv = (TextView) dialog.findViewById(R.id.view_limit_message_header_tv);
        TextView msgTv = (TextView) dialog.findViewById(R.id.view_limit_message_tv);

        // Uses the same plan choice as the note and counts.
        int limit = subscribe.equals("paid") ? page_typing_limit_paid : page_typing_limit_free;

        titleTv.setText("Congratulations !");
        try {
            // Subtracts one more for the entry just submitted. For example, a limit of 10 with
            // today_tried "3" leaves 6.
            msgTv.setText("Work Successfully Submitted. It will take 24 hours to review your work." + "Today Data Entry Work Left: " + (limit - (Integer.parseInt(today_tried) + 1)));
        } catch (NumberFormatException e) {
            // Today's count is unknown while the limit answer is out or after it failed.
            msgTv.setText("Work Successfully Submitted. It will take 24 hours to review your work.");
        }

        (dialog.findViewById(R.id.view_limit_ok_bt)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recreating reruns onCreate and the whole load chain, which fetches the next page
                // and refreshes the counts.
                dataEt.setText("");
                dialog.dismiss();
                recreate();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Tells the user today's quota is done and counts down the wait the server sent, in seconds.
     */
    private void showTimerDialog(int seconds) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_timer);
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        TextView tvTitle = dialog.findViewById(R.id.view_limit_message_header_tv);
        tvTitle.setText("You Have Done Your Today Work.");

        // Kept in the field because displayText writes each tick into this view. Until it is set,
        // displayText's null guard absorbs the write.
        content = dialog.findViewById(R.id.view_limit_message_tv);
        // Converts seconds to milliseconds, builds the timer and shows the start value. For
        // example, 3725 seconds shows 01:02:05. The timer must exist before startCountDown, which
        // otherwise does nothing.
        setTime(seconds * 1000);
        startCountDown();

        View btOk = dialog.findViewById(R.id.view_limit_ok_bt);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataEt.setText("");
                // Cancelled before recreate so that ticks stop writing to this dialog's view.
                stopCountDown();
                dialog.dismiss();
                recreate();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Sets the toolbar as the action bar, and its up arrow behaves like the back button.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.page_typing_toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Page Typing");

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
     * Splits milliseconds by integer division. For example, 3725000 gives sec 3725, min 62, so the
     * time is 1 hour, 2 minutes and 5 seconds. Leftover milliseconds are dropped, so 999 ms shows
     * 00:00:00.
     */
    private void calculateTime(long ms) {
        long sec = ms / 1000;
        long min = sec / 60;
        mSeconds = sec % 60;
        mHours = min / 60;
        mMinutes = min % 60;

        displayText();
    }

    /**
     * Formats HH:MM:SS, with the prefix and suffix each separated by a space only when they are
     * non-empty. Hours are not capped, so 100 hours prints as "100".
     */
    private void displayText() {
        StringBuffer buf = new StringBuffer();

        if (!TextUtils.isEmpty(mPrefixText)) {
            buf.append(mPrefixText);
            buf.append(" ");
        }

        buf.append(getTwoDigitNumber(mHours));
        buf.append(":");
        buf.append(getTwoDigitNumber(mMinutes));
        buf.append(":");
        buf.append(getTwoDigitNumber(mSeconds));


        if (!TextUtils.isEmpty(mSuffixText)) {
            buf.append(" ");
            buf.append(mSuffixText);
        }
        try {
            // Guards against content being null when no timer dialog has been opened.
            content.setText("" + buf);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pads only 0 through 9. Values of 10 and up, and negative values such as -5, are returned as
     * plain text.
     */
    private String getTwoDigitNumber(long num) {
        if (num >= 0 && num < 10) {
            return "0" + num;
        }
        return String.valueOf(num);
    }

    /**
     * Ticks about once a second. The remaining time each tick receives is shown and then forwarded
     * to the listener.
     */
    private void initCounter() {
        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {
            @Override
            public void onTick(long milliSecond) {
                calculateTime(milliSecond);
                if (mListener != null) {
                    mListener.onTick(milliSecond);
                }
            }

            @Override
            public void onFinish() {
                // Forces a 00:00:00 display, since the last tick can fire with some time still
                // left.
                calculateTime(0);
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    public void setOnTimerListener(TimerListener listener) {
        mListener = listener;
    }

    /**
     * Builds a new timer for this length and shows the starting time at once, before the first
     * tick arrives.
     */
    public void setTime(long milliSeconds) {
        mMilliSeconds = milliSeconds;

        initCounter();
        calculateTime(milliSeconds);
    }

    public void startCountDown() {

        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
    }

    public void stopCountDown() {

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Callback pair for code outside the class; it receives the same remaining milliseconds and
     * the finish that drive the dialog text.
     */
    public interface TimerListener {
        public void onTick(long milliSecond);

        public void onFinish();
    }
}
