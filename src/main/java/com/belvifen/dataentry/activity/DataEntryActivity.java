/*
 * Runs a data entry screen that shows a work image and a text editor, and sends the trimmed editor
 * text to the server under the user's plan. Startup chains requests. The profile answer sets
 * subscribe to "free" or "paid". The settings answer then fills the limits and prices and asks for
 * today's count, and the work request loads the image and any saved text. The save answer opens
 * either a success dialog or a countdown dialog, and closing either one recreates the activity so
 * every load runs again. Fields shared by these callbacks carry the plan, the limits and the
 * counts.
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

/**
 * Besides the work flow, the class holds a countdown formatter (the timer fields and methods
 * below) whose only output is the message view of the timer dialog.
 */
public class DataEntryActivity extends AppCompatActivity {

    /**
     * content stays null until showTimerDialog assigns the dialog's message view; displayText
     * catches the resulting NullPointerException if a time is formatted before that.
     */
    private TextView noteTv,content;
    private EditText dataEt;
    private TouchImageView docIv;
    private LinearLayout placeholderLL;
    private CardView notificationCard;
    private Button saveBt;
    private SessionManager session;
    /**
     * data_entry is shared: loadDataEntry fills it with text saved on the server, and the save
     * button overwrites it with the trimmed editor text just before addDataEntry sends it.
     * expire_date and is_active hold raw profile strings, where a missing value can arrive as the
     * text "null".
     */
    private String id,username,password,data_entry_id,image_location,expire_date,noteSt,is_active,subscribe_date,data_entry;
    private TextView countTv,coinTv;
    /**
     * The limits and prices come from loadSetting and stay 0 until its answer arrives; with a 0
     * limit, loadLimit leaves the counter text unchanged.
     */
    private int coin_total,data_entry_price_paid,data_entry_limit_paid,data_entry_price_free,data_entry_limit_free;
    /**
     * subscribe starts as "free" and is only ever set to "free" or "paid", by the profile answer;
     * today_tried and today_earn stay null until loadLimit succeeds.
     */
    private String today_tried,today_earn,subscribe="free";
    private LinearLayout adView;
    public int reward_coin,reward_limit,view_coin,view_limit;

    /**
     * Optional observer for the countdown; it receives the same tick and finish events that
     * already update the dialog text.
     */
    public interface TimerListener {
        void onFinish();
        void onTick(long millisUntilFinished);
    }

    private TimerListener mListener;
    private CountDownTimer mCountDownTimer;

    /**
     * Hours, minutes and seconds are split out of the remaining time by calculateTime and read by
     * displayText; mMilliSeconds is the start length for the next CountDownTimer.
     */
    private long mHours = 0;
    private long mMinutes = 0 ;
    private long mSeconds = 0 ;
    private long mMilliSeconds = 0 ;
    /**
     * Optional text around the HH:MM:SS value; each is added with a separating space only when it
     * is not empty.
     */
    private CharSequence mSuffixText ;
    private CharSequence mPrefixText ;

    public TextView getCoinTv() {
        return coinTv;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_entry);
        initToolbar();
        noteTv=findViewById(R.id.noteTv);
        dataEt=findViewById(R.id.dataEt);
        docIv=findViewById(R.id.docIv);
        saveBt=findViewById(R.id.saveBt);
        placeholderLL=findViewById(R.id.placeholderLL);
        notificationCard=findViewById(R.id.notificationCard);

        // The id read from the session goes into the work and save requests, and the username into
        // every request except the settings request.
        session=new SessionManager(getApplicationContext());
        HashMap<String,String> user= session.getUserDetails();
        id=user.get("id");
        username=user.get("username");
        password=user.get("password");

        countTv=findViewById(R.id.countTv);
        coinTv=findViewById(R.id.coinTv);

        ExtraOperations extraOperations=new ExtraOperations();
        if(extraOperations.haveNetworkConnection(getApplicationContext())){
            // The profile answer loads the settings and the work, so they follow the plan it sets.
            loadProfile();
        }else {
            Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
        }


        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before the check, so 15 to 3500 characters, both inclusive,
                // must remain; for example, 14 letters padded with spaces are rejected.
                data_entry=dataEt.getText().toString().trim();
                if(data_entry.length()>=15 && data_entry.length()<=3500){
                    // Both plan values lead to the same request, and the plan itself travels in
                    // the subscribe parameter; since subscribe only holds "free" or "paid", any
                    // text in range is sent.
                    if(subscribe.equals("free")){
                        addDataEntry();
                    }else if(subscribe.equals("paid")){
                        addDataEntry();
                    }
                }else{
                    Toast.makeText(DataEntryActivity.this,"Please complete work before save.",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // This runs inside onCreate, before any profile answer is delivered, so subscribe still
        // holds "free" and the card is shown; the profile answer hides it later for a paid plan.
        if(subscribe.equals("free")){
            notificationCard.setVisibility(View.VISIBLE);
        }else if(subscribe.equals("paid")){
            notificationCard.setVisibility(View.GONE);
        }

        notificationCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(DataEntryActivity.this,MyWalletActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Installs the toolbar as the action bar; its up arrow runs the same back handling as the
     * system back button.
     */
    private void initToolbar() {
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Data Entry");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataEntryActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Fetches the current work item for this user and plan. It must run after the profile answer
     * so that subscribe is final, which loadProfile ensures by calling it from both of its
     * callbacks. The answer's "result" array holds one entry with a success code. "0" means there
     * is no work, so the placeholder shows and save is disabled. "1" and "2" carry an id and an
     * image path, and "1" also carries previously saved text.
     */
    private void loadDataEntry() {
        ExtraOperations extraOperations=new ExtraOperations();
        if(extraOperations.haveNetworkConnection(DataEntryActivity.this)){
            Uri.Builder builder= Uri.parse(Constant.GET_DATA_ENTRY_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("user_id",id);
            builder.appendQueryParameter("username",username);
            builder.appendQueryParameter("subscribe",subscribe);
            final String url=builder.toString();
            Request<String> stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jobj=new JSONObject(response);
                        JSONArray jsonArray=jobj.getJSONArray("result");
                        JSONObject jo=jsonArray.getJSONObject(0);
                        String success=jo.getString("success");
                        if(success.equals("0")){
                            placeholderLL.setVisibility(View.VISIBLE);
                            docIv.setVisibility(View.GONE);
                            saveBt.setEnabled(false);
                        }else if(success.equals("1")){
                            data_entry_id=jo.getString("id");
                            image_location=jo.getString("image_location");
                            data_entry=jo.getString("data_entry");
                            // The id can arrive empty or as the text "null"; either case counts as
                            // no work and disables save, so the button cannot start a request
                            // without an id.
                            if(!data_entry_id.isEmpty() && !data_entry_id.equals("null")){
                                placeholderLL.setVisibility(View.GONE);
                                docIv.setVisibility(View.VISIBLE);
                                saveBt.setEnabled(true);
                            }else{
                                placeholderLL.setVisibility(View.VISIBLE);
                                docIv.setVisibility(View.GONE);
                                saveBt.setEnabled(false);
                            }
                            // The image is requested from the admin folder even when the id check
                            // above failed.
                            com.bumptech.glide.Glide.with(getApplicationContext()).load(Config.FILE_PATH_URL+"admin/"+image_location).into(docIv);
                            // Restoring text saved earlier lets the user continue it; this also
                            // set the data_entry field, which the save button later replaces with
                            // the editor text.
                            if(!data_entry.isEmpty() && !data_entry.equals("null")){
                                dataEt.setText(data_entry);
                            }
                        }else if(success.equals("2")){
                            data_entry_id=jo.getString("id");
                            image_location=jo.getString("image_location");
                            if(!data_entry_id.isEmpty() && !data_entry_id.equals("null")){
                                placeholderLL.setVisibility(View.GONE);
                                docIv.setVisibility(View.VISIBLE);
                                saveBt.setEnabled(true);
                            }else{
                                placeholderLL.setVisibility(View.VISIBLE);
                                docIv.setVisibility(View.GONE);
                                saveBt.setEnabled(false);
                            }
                            com.bumptech.glide.Glide.with(getApplicationContext()).load(Config.FILE_PATH_URL+"admin/"+image_location).into(docIv);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }){
                // All data rides in the query string, so the body parameter map is empty; the same
                // holds for the other requests in this class.
                @Override
                public Map<String, String> getParams(){
                    Map<String,String> params=new HashMap<>();
                    return params;
                }
            };
            // Sets a 60 second timeout with Volley's default retry count and backoff; caching is
            // off so each call reaches the server.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            // The shared queue runs the request in the background and delivers the answer later on
            // the main thread, which is why the views are updated inside the listener.
            MySingleton.getInstance(DataEntryActivity.this).addToRequestque(stringRequest);
        }else {
            Toast.makeText(this,"No internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the observer for countdown events; each tick reads the field, so it may be set before
     * or after a timer starts.
     */
    public void setOnTimerListener(TimerListener listener) {
        mListener = listener;
    }
    /**
     * Builds a new CountDownTimer for mMilliSeconds with a 1000 ms tick; the timer is created only
     * here and started by startCountDown.
     */
    private void initCounter() {

        mCountDownTimer = new CountDownTimer(mMilliSeconds, 1000) {

            public void onTick(long millisUntilFinished) {

                calculateTime(millisUntilFinished);

                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            public void onFinish() {
                // Forces the final text to 00:00:00, since the last tick can still show a second
                // or more left.
                calculateTime(0);

                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
    }

    /**
     * Sets the length, rebuilds the timer and shows the starting text at once, so the dialog shows
     * a full value before the first tick. Call it before startCountDown, which does nothing while
     * no timer exists.
     */
    public void setTime(long milliSeconds) {
        mMilliSeconds = milliSeconds;
        initCounter();
        calculateTime(milliSeconds);
    }

    /**
     * Splits milliseconds into parts and refreshes the text. For example, 3725000 ms gives 3725 s
     * and 62 min, so seconds are 5, hours 1 and minutes 2, shown as 01:02:05. Hours are not capped
     * at 24, and the part below a second is dropped.
     */
    private void calculateTime(long milliSeconds) {

        long totalSeconds = milliSeconds / 1000;
        long totalMinutes = totalSeconds / 60;

        mSeconds = totalSeconds % 60;
        mHours = totalMinutes / 60;
        mMinutes = totalMinutes % 60;

        displayText();
    }

    /**
     * Builds "[prefix ]HH:MM:SS[ suffix]" and writes it to content; with no prefix or suffix set,
     * only the time appears.
     */
    private void displayText() {
        StringBuffer timeText = new StringBuffer();

        if ( !TextUtils.isEmpty( mPrefixText )) {
            timeText.append( mPrefixText);
            timeText.append(" ");
        }

        timeText.append( getTwoDigitNumber( mHours ));
        timeText.append( ":" );
        timeText.append( getTwoDigitNumber( mMinutes ));
        timeText.append( ":" );
        timeText.append( getTwoDigitNumber( mSeconds ));

        if ( !TextUtils.isEmpty( mSuffixText )) {

            timeText.append( " " );
            timeText.append( mSuffixText);
        }
        // content is null until the timer dialog exists, and the catch keeps such a call from
        // crashing the activity.
        try{
            content.setText(""+timeText);
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    /**
     * Pads 0 to 9 with a leading zero, while 10 and up and any negative value come back unpadded;
     * for example, 7 gives "07" and 125 gives "125".
     */
    private String getTwoDigitNumber(long number) {

        if( number >= 0 && number < 10) {

            return "0"+number;
        }
        else {
            return String.valueOf(number);
        }
    }

    /**
     * Does nothing until setTime has built a timer.
     */
    public void startCountDown() {

        if(mCountDownTimer != null) {

            mCountDownTimer.start();
        }
    }

    /**
     * Cancels the running timer so it stops writing to the message view; it does nothing when no
     * timer exists.
     */
    public void stopCountDown() {

        if(mCountDownTimer != null) {

            mCountDownTimer.cancel();
        }
    }

    /**
     * Sends the trimmed text for the current work id and plan. Save is disabled first so repeat
     * taps cannot send a second request while one is pending, and every outcome below, including
     * network and parse failures, enables it again. The answer's msg field means two things. With
     * success "0" it is a number of seconds for the countdown dialog. With "1" it is a message
     * shown as a toast before the success dialog.
     */
    private  void addDataEntry(){
        saveBt.setEnabled(false);
        ExtraOperations extraOperations=new ExtraOperations();
        if(extraOperations.haveNetworkConnection(DataEntryActivity.this)){
            Uri.Builder builder= Uri.parse(Constant.ADD_DATA_ENTRY_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username",username);
            builder.appendQueryParameter("user_id",id);
            builder.appendQueryParameter("data_entry_id",data_entry_id);
            builder.appendQueryParameter("data_entry",data_entry);
            builder.appendQueryParameter("subscribe",subscribe);
            final String url=builder.toString();
            Request<String> stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jobj=new JSONObject(response);
                        JSONArray jsonArray=jobj.getJSONArray("result");
                        JSONObject jo=jsonArray.getJSONObject(0);
                        String success=jo.getString("success"),msg= jo.getString("msg");
                        if(success.equals("0")){
                            saveBt.setEnabled(true);
                            showTimerDialog(Integer.parseInt(msg));
                        }else if(success.equals("1")){
                            saveBt.setEnabled(true);
                            Toast.makeText(DataEntryActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                            openSuccessDialog();
                        }else {
                            // Any other code only re-enables save, with no message.
                            saveBt.setEnabled(true);
                        }

                    } catch (JSONException e) {
                        saveBt.setEnabled(true);
                        Toast.makeText(DataEntryActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    saveBt.setEnabled(true);
                    Toast.makeText(DataEntryActivity.this, ""+error, Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                public Map<String, String> getParams(){
                    Map<String,String> params=new HashMap<>();
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(DataEntryActivity.this).addToRequestque(stringRequest);
        }else {
            saveBt.setEnabled(true);
            Toast.makeText(DataEntryActivity.this,"No internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the user's coins and plan, then starts the settings and work loads; the request is a
     * POST with all data in the query string. The plan becomes "paid" only when is_active is "1",
     * expire_date is not the text "null", and that date is not before now. Any other answered case
     * leaves or sets "free". The format yyyy-MM-d accepts a day of one or two digits.
     */
    private void loadProfile() {
        ExtraOperations extraOperations=new ExtraOperations();
        if(extraOperations.haveNetworkConnection(this)){
            Uri.Builder builder= Uri.parse(Constant.PROFILE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username",username);
            final String url=builder.toString();
            Request<String> stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jobj=new JSONObject(response);
                        JSONArray jsonArray=jobj.getJSONArray("result");
                        JSONObject jo=jsonArray.getJSONObject(0);
                        String success=jo.getString("success");
                        if(success.equals("1")){
                            coin_total=jo.getInt("coin_total");
                            subscribe_date=jo.getString("subscribe_date");
                            expire_date=jo.getString("expire_date");
                            is_active=jo.getString("is_active");
                            // The coin total is written into MainActivity's static toolbar view,
                            // so that view must exist when this answer arrives.
                            MainActivity.toolwallet.setText(String.valueOf(coin_total));
                            if(is_active.equals("1")){
                                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-d");
                                Date expireDate=null;
                                if(!expire_date.equals("null")){
                                    expireDate=format.parse(expire_date);
                                    Date currenttine=new Date();
                                    // An expire date parses to midnight of that day, which is
                                    // already before the current time on that same day, so the
                                    // plan counts as free on its last date.
                                    if(expireDate.before(currenttine)){
                                        subscribe="free";
                                    }else{
                                        subscribe="paid";
                                        notificationCard.setVisibility(View.GONE);
                                    }
                                }else {
                                    subscribe="free";
                                }
                            }
                        }else {
                            Toast.makeText(DataEntryActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // These calls sit outside the try, so the settings and work loads still run
                    // after a malformed answer, a date parse failure or a code other than "1",
                    // using whatever plan subscribe holds at that moment.
                    loadSetting();
                    loadDataEntry();
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // A failed profile request still loads settings and work, under the plan
                    // subscribe already holds, which is "free" in a fresh activity.
                    loadSetting();
                    loadDataEntry();
                }
            }){
                @Override
                public Map<String, String> getParams(){
                    Map<String,String> params=new HashMap<>();
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(this).addToRequestque(stringRequest);
        }else {
            Toast.makeText(this,"No internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads today's submission count and earned coins and shows how many entries are left. It is
     * started only from the settings answer, because the remaining count needs the daily limit.
     * For example, a free limit of 10 and a count of "3" shows 7. The outer catch only covers null
     * values met while building the request.
     */
    private void loadLimit() {
        try{
            ExtraOperations extraOperations=new ExtraOperations();
            if(extraOperations.haveNetworkConnection(DataEntryActivity.this)){
                Uri.Builder builder= Uri.parse(Constant.GET_LIMIT_DATA_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("username",username);
                final String url=builder.toString();
                Request<String> stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jobj=new JSONObject(response);
                            JSONArray jsonArray=jobj.getJSONArray("result");
                            JSONObject jo=jsonArray.getJSONObject(0);
                            String success=jo.getString("success");
                            if(success.equals("1")){
                                today_tried=jo.getString("count");
                                today_earn=jo.getString("coins");
                                try{
                                    if(subscribe.equals("free")){
                                        // With a limit of 0 the counter keeps its current text.
                                        if(data_entry_limit_free>0){
                                            countTv.setText(String.valueOf(data_entry_limit_free-Integer.parseInt(today_tried)));
                                        }
                                        // The coins value can be the text "null", in which case
                                        // the previous text stays.
                                        if(!today_earn.equals("null")){
                                            coinTv.setText(today_earn);
                                        }
                                    }else if(subscribe.equals("paid")){
                                        if(data_entry_limit_paid>0){
                                            countTv.setText(String.valueOf(data_entry_limit_paid-Integer.parseInt(today_tried)));
                                        }
                                        if(!today_earn.equals("null")){
                                            coinTv.setText(today_earn);
                                        }
                                    }else{
                                        // subscribe only holds "free" or "paid", so this branch
                                        // repeats the free rules as a fallback.
                                        if(data_entry_limit_free>0){
                                            countTv.setText(String.valueOf(data_entry_limit_free-Integer.parseInt(today_tried)));
                                        }
                                        if(!today_earn.equals("null")){
                                            coinTv.setText(today_earn);
                                        }
                                    }
                                }catch (NullPointerException e){
                                    e.printStackTrace();
                                }
                            }else {
                                Toast.makeText(DataEntryActivity.this, "Something went wrong", Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }){
                    @Override
                    public Map<String, String> getParams(){
                        Map<String,String> params=new HashMap<>();
                        return params;
                    }
                };
                stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                stringRequest.setShouldCache(false);
                MySingleton.getInstance(this).addToRequestque(stringRequest);
            }else {
                Toast.makeText(DataEntryActivity.this,"No internet connection",Toast.LENGTH_SHORT).show();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }

    }

    /**
     * Loads the per-plan daily limits and coin prices, writes the rules note for the current plan,
     * then asks for today's count. It needs the final plan, so it runs from loadProfile's
     * callbacks. When this answer fails or its code is not "1", loadLimit never runs and
     * today_tried stays null.
     */
    private void loadSetting() {
        ExtraOperations extraOperations=new ExtraOperations();
        if(extraOperations.haveNetworkConnection(DataEntryActivity.this)){
            Uri.Builder builder= Uri.parse(Constant.GET_SETTING_DATA_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            final String url=builder.toString();
            Request<String> stringRequest=new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jobj=new JSONObject(response);
                        JSONArray jsonArray=jobj.getJSONArray("result");
                        JSONObject jo=jsonArray.getJSONObject(0);
                        String success=jo.getString("success");
                        if(success.equals("1")){
                            data_entry_price_paid=jo.getInt("data_entry_price_paid");
                            data_entry_limit_paid=jo.getInt("data_entry_limit_paid");
                            data_entry_price_free=jo.getInt("data_entry_price_free");
                            data_entry_limit_free=jo.getInt("data_entry_limit_free");
                            try{
                                // Clears the note's background, then builds the same rules list
                                // with the chosen plan's limit and price; for example, a paid
                                // limit of 20 and a price of 2 read "20 data entry per day" and "2
                                // coin per paragraph".
                                noteTv.setBackgroundColor(Color.TRANSPARENT);
                                if(subscribe.equals("free")){
                                    noteSt="• You will get "+data_entry_limit_free+" data entry per day\n" +
                                            "• You will earn "+data_entry_price_free+" coin per paragraph\n" +
                                            "• Don't correct spelling/grammer\n" +
                                            "• We will pay for right data's only\n" +
                                            "• For wrong data we will not pay\n" +
                                            "• You can work anytime\n" +
                                            "• You will get result in 24 hours";
                                    noteTv.setText(noteSt);
                                }else if(subscribe.equals("paid")){
                                    noteSt="• You will get "+data_entry_limit_paid+" data entry per day\n" +
                                            "• You will earn "+data_entry_price_paid+" coin per paragraph\n" +
                                            "• Don't correct spelling/grammer\n" +
                                            "• We will pay for right data's only\n" +
                                            "• For wrong data we will not pay\n" +
                                            "• You can work anytime\n" +
                                            "• You will get result in 24 hours";
                                    noteTv.setText(noteSt);
                                }else{
                                    noteSt="• You will get "+data_entry_limit_free+" data entry per day\n" +
                                            "• You will earn "+data_entry_price_free+" coin per paragraph\n" +
                                            "• Don't correct spelling/grammer\n" +
                                            "• We will pay for right data's only\n" +
                                            "• For wrong data we will not pay\n" +
                                            "• You can work anytime\n" +
                                            "• You will get result in 24 hours";
                                    noteTv.setText(noteSt);
                                }
                                // Called only after the limits are stored, so the remaining count
                                // in loadLimit uses the values just received.
                                loadLimit();
                            }catch (NullPointerException e){
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }){
                @Override
                public Map<String, String> getParams(){
                    Map<String,String> params=new HashMap<>();
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(DataEntryActivity.this).addToRequestque(stringRequest);
        }else {
            Toast.makeText(DataEntryActivity.this,"No internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a confirmation that cannot be cancelled after a successful save, so only the okay
     * button closes it. The count left subtracts one more than today_tried, because that count was
     * fetched before this save; for example, a limit of 10 and a count of "3" shows 6.
     */
    private void openSuccessDialog() {
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_layout);
        dialog.setCancelable(false);
        // The copied attributes keep the dialog window's other settings while width and height
        // become wrap content; they are applied after show().
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width= WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        TextView heading=dialog.findViewById(R.id.alertTitleTv);
        TextView msg=dialog.findViewById(R.id.messageTv);
        heading.setText("Congratulations !");
        int dailyLimit=subscribe.equals("paid")?data_entry_limit_paid:data_entry_limit_free;
        try{
            msg.setText("Work Successfully Submitted. It will take 24 hours to review your work.Today Data Entry Work Left: "+(dailyLimit-(Integer.parseInt(today_tried)+1)));
        }catch (NumberFormatException e){
            // Today's count is unknown while the limit answer is out or after it failed.
            msg.setText("Work Successfully Submitted. It will take 24 hours to review your work.");
        }
        View okayBt=dialog.findViewById(R.id.okayBt);
        okayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataEt.setText("");
                dialog.dismiss();
                // Recreating the activity runs onCreate again, so the profile, settings, limit and
                // next work item are all fetched anew.
                recreate();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Shows a countdown that cannot be cancelled, for the number of seconds the save answer gave.
     * The dialog's message view becomes content so that calculateTime writes there. setTime must
     * come before startCountDown so that a timer exists to start. For example, 90 becomes 90000 ms
     * and first reads 00:01:30.
     */
    private void showTimerDialog(int timer){
        final Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.data_entry_timer_dialog);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width= WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
        TextView heading=dialog.findViewById(R.id.alertTitleTv);
        heading.setText("You Have Done Your Today Work.");
        content=dialog.findViewById(R.id.messageTv);
        setTime(timer*1000);
        startCountDown();
        View okayBt=dialog.findViewById(R.id.okayBt);
        okayBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dataEt.setText("");
                // The timer is cancelled before the dialog is dismissed so no further ticks write
                // to the closed dialog's view; recreate then reloads the screen.
                stopCountDown();
                dialog.dismiss();
                recreate();
            }
        });
        dialog.show();
        dialog.getWindow().setAttributes(lp);
    }

}
