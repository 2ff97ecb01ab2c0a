/*
 * Runs the sign-up screen: it gathers a name, username, email and password from the form, from
 * Google Sign-In or from a Facebook login, and sends each of these paths to showBottomSheetDialog,
 * which asks for a phone number and an optional referral code. Tapping submit in that sheet first
 * posts the username, email, phone and device id for a verification check. Only a success value of
 * "1" from that check leads to submitData, which posts the full registration and moves on to
 * SignInActivity. The three paths share state through the str* fields, which the sheet and
 * submitData read after asynchronous callbacks have filled them, so those fields must be set
 * before the sheet opens. onCreate also copies a referral code from a Firebase Dynamic Link into
 * codeEt, and onStart clears any earlier Facebook session. Every server reply is read as a JSON
 * object whose "result" array holds an object with string "success" and "msg" values.
 */
package com.belvifen.dataentry.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.hbb20.CountryCodePicker;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the click listener for btnGoogle, through onClick(View), and as the
 * connection-failure listener that enableAutoManage needs when the GoogleApiClient is built in
 * onCreate.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener{
    private static final String TAG = "SignInActivity";

    /**
     * Request code for the Google sign-in intent. onActivityResult sends only results with this
     * code to handleResult, while Facebook results reach callbackManager whatever their code.
     */
    private static final int REQ_CODE = 9001;

    /**
     * Built and auto-managed in onCreate, cleared and reconnected in onClick before each Google
     * sign-in, and stopped and disconnected in onPause.
     */
    private GoogleApiClient googleApiClient;
    private SignInButton btnSignInGoogle;
    /**
     * et_phnone_botom and et_coupon_social belong to the bottom sheet and are bound again each
     * time showBottomSheetDialog inflates a new sheet, so they always point at the latest sheet;
     * the other three come from the activity layout.
     */
    private EditText nameEt, usernameEt, emailEt, passEt, et_phnone_botom, et_coupon_social, codeEt;
    private TextView img_remove_coupon_social,promo_applied_text_social,registerBt, link_signup, txt_apply_social;
    private CardView card_submit_number, cv_apply_coupon_social;
    /**
     * Shared sign-up state. Each entry path fills strFName, strLName, strUsername and strEmail;
     * the sheet's submit handler fills strMobile, strCountryCode, strPhone and strReferralCode and
     * sets strPass; submitData reads all of them when it builds its request.
     */
    private String strName, strUsername, strEmail, strPass, strReferralCode, strPhone, strFName, strLName, strMobile, strCountryCode;
    private RequestQueue requestQueue;
    private SessionManager session;
    private ProgressDialog progressDialog;
    private LinearLayout bottom_sheet_number;
    /**
     * android_id is sent as device_id in both the verification and the registration request, and
     * localIp is sent as ip_addr in the registration; google_id and facebook_id are stored when
     * those logins succeed.
     */
    private String google_id, google_username,facebook_id, facebook_username, profile_pic, android_id, imei, localIp, wifiIp, mobileIp, user_id;
    private CoordinatorLayout rootLayout;
    private ImageView btnFB, btnGoogle;
    private LoginButton btnSignInFB;

    private CallbackManager callbackManager;
    private CountryCodePicker ccp;
    /**
     * mBottomSheetDialog holds the sheet that is currently shown and is set back to null by its
     * dismiss listener; mBehavior controls the separate bottom_sheet_number panel in the activity
     * layout.
     */
    private BottomSheetDialog mBottomSheetDialog;
    private BottomSheetBehavior mBehavior;

    /**
     * Only btnGoogle is routed to the activity's own onClick(View); the other buttons get their
     * own anonymous listeners in onCreate and showBottomSheetDialog.
     */
    private void initListeners() {
        btnGoogle.setOnClickListener(this);
    }

    private void initObjects() {
        // Both objects are bound to the application context rather than to the activity.
        session = new SessionManager(getApplicationContext());
        requestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated activity_signup
     * layout; bottom_sheet_number has to be bound here before BottomSheetBehavior.from uses it at
     * the end of onCreate.
     */
    private void initViews() {
        nameEt = (EditText) findViewById(R.id.nameEt);
        usernameEt = (EditText) findViewById(R.id.usernameEt);
        emailEt = (EditText) findViewById(R.id.emailEt);
        passEt = (EditText) findViewById(R.id.passEt);
        codeEt = (EditText) findViewById(R.id.codeEt);

        registerBt = (TextView) findViewById(R.id.registerBt);
        link_signup = (TextView) findViewById(R.id.link_signup);

        rootLayout = (CoordinatorLayout) findViewById(R.id.rootLayout);
        btnSignInGoogle = (SignInButton) findViewById(R.id.btnSignInGoogle);
        btnGoogle = (ImageView) findViewById(R.id.btnGoogle);

        bottom_sheet_number = (LinearLayout) findViewById(R.id.bottom_sheet_number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the Facebook LoginButton in the layout is inflated after
        // the SDK is initialized.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_signup);
        // Created before registerCallback below and before any result can reach onActivityResult,
        // which forwards every result to this manager.
        callbackManager = CallbackManager.Factory.create();

        // Read once per activity instance and later sent to the server as device_id.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The three addresses are computed once, at creation, so localIp keeps the address from
        // that moment even if the network changes while the screen is open.
        wifiIp = getWifiIp();
        mobileIp = getNetworkInterfaceIpAddress();
        localIp = getDeviceIpAddress();


        // Order matters: initListeners uses btnGoogle, which initViews binds.
        initViews();
        initObjects();
        initListeners();

        link_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in link leaves this screen through normal back navigation.
                onBackPressed();
            }
        });

        registerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validates the form and, if every check passes, opens the phone and referral
                // sheet.
                regularRegister();



            }
        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile: the default sign-in options plus the email scope.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso, managed by this activity.
        googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();


        // facebook
        btnSignInFB = (LoginButton) findViewById(R.id.btnSignInFB);
        // btnFB is the visible Facebook entry point; btnSignInFB is the LoginButton that owns the
        // login flow and its callback.
        btnFB = (ImageView) findViewById(R.id.btnFB);

        btnFB.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         if (v.getId()==R.id.btnFB){
                                             ExtraOperations conn = new ExtraOperations();
                                             boolean connected = conn.haveNetworkConnection(getApplicationContext());
                                             if (connected) {
                                                 // Forwards the tap to the LoginButton, which starts
                                                 // the Facebook login with the read permissions set
                                                 // below; the result comes back through
                                                 // onActivityResult to callbackManager and then to
                                                 // the callback registered below.
                                                 btnSignInFB.performClick();
                                             }else{
                                                 Toast.makeText(getApplicationContext(), "Please check your connection", Toast.LENGTH_LONG).show();
                                             }

                                         }


                                     }
                                 }
        );


        // Asking for email and public_profile lets the Graph request in useLoginInformation read
        // the user's name and email.
        btnSignInFB.setReadPermissions(Arrays.asList("email", "public_profile"));

        btnSignInFB.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                AccessToken accessToken = result.getAccessToken();
                // Passes the token on to fetch the profile; the bottom sheet opens only after that
                // Graph request completes.
                useLoginInformation(accessToken);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException error) {
                Toast.makeText(getApplicationContext(), "error to Login Facebook", Toast.LENGTH_SHORT).show();
            }
        });

        // facebook end


        // dynamiclink

        FirebaseDynamicLinks dynamicLinks = FirebaseDynamicLinks.getInstance();
        // Checks the intent that launched this activity for a pending dynamic link.
        Intent intent = getIntent();
        Task<PendingDynamicLinkData> linkTask = dynamicLinks.getDynamicLink(intent);

        OnSuccessListener<PendingDynamicLinkData> successListener = new OnSuccessListener<PendingDynamicLinkData>() {
            @Override
            public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                // Get deep link from result (may be null if no link is found)
                Uri deepLink = null;
                // Both the data object and its link can be null when the app was opened without a
                // dynamic link; in that case codeEt is left as it is.
                if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                    deepLink = pendingDynamicLinkData.getLink();
                    Log.e(TAG, " my referlink " +deepLink.toString());

                    String referlink= deepLink.toString();
                    try{
                        // Takes everything after the last "=", so a link ending in "?code=AB12"
                        // yields "AB12"; with no "=", lastIndexOf returns -1 and the whole link
                        // becomes the code.
                        String referralCode = referlink.substring(referlink.lastIndexOf("=")+ 1);
                        strReferralCode = referralCode;
                        codeEt.setText(strReferralCode);
                        Log.e(TAG, " substring " +referralCode);
                    }
                    catch (Exception e){
                        Log.e(TAG, " error " +e.toString());
                    }

                }



            }
        };
        // Passing the activity scopes the listener to it, so the callback is dropped once the
        // activity stops rather than touching views after that point.
        linkTask.addOnSuccessListener(this, successListener);

        OnFailureListener failureListener = new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "getDynamicLink:onFailure", e);

            }
        };
        linkTask.addOnFailureListener(this, failureListener);

        // Needs bottom_sheet_number from initViews; showBottomSheetDialog later collapses this
        // panel before it opens its own sheet.
        mBehavior = BottomSheetBehavior.from(bottom_sheet_number);

    }



    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, so any Facebook session left from an earlier
        // attempt is revoked before the user logs in again.
        disconnectFromFacebook();
    }

    // logout facebook
    public void disconnectFromFacebook() {
        // Without a current token there is no session to revoke, so nothing is sent.
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }

        // The DELETE on /me/permissions revokes the app's permissions on the server; the local
        // logOut runs in the callback only after the request completes, and it runs whether that
        // request succeeded or failed.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }

    /**
     * Validates the four form fields in a fixed order and reports only the first failure, then
     * splits the full name into first and last name and opens the sheet with the form password.
     */
    private void regularRegister() {
        strName = InputTextReader.read(nameEt);
        strUsername = InputTextReader.read(usernameEt);
        strEmail = InputTextReader.read(emailEt);
        strPass = InputTextReader.read(passEt);

        // Any empty field stops here with one combined message, before the format checks run.
        if (!strName.isEmpty() && !strUsername.isEmpty() && !strEmail.isEmpty() && !strPass.isEmpty()) {
            // Uses the platform's email pattern; for example, "jo@x" without a dot in the domain
            // part does not match.
            if (!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
                Toast.makeText(getApplicationContext(), "Please enter valid email.", Toast.LENGTH_LONG).show();
            } else if (!Pattern.matches("^[a-zA-Z0-9._-]{3,}$", strUsername)){
                Toast.makeText(getApplicationContext(), "Please enter valid username.", Toast.LENGTH_LONG).show();
            } else if (strPass.length() < 8 || strPass.length() > 20) {
                Toast.makeText(getApplicationContext(), "Please enter valid password.", Toast.LENGTH_LONG).show();
            } else{
                String name = strName;
                // Splitting on single spaces: "Ann Lee Smith" gives first name "Ann" and last name
                // "Lee", and the third word is not used.
                String[] Array_name = name.split(" ");

                try{
                    // A name made only of spaces splits into an empty array, so this catch fires
                    // and strFName keeps whatever value it held before.
                    strFName = Array_name[0];
                }
                catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }

                try{
                    // A one-word name such as "Ann" has no second element, so the catch below sets
                    // the last name to "".
                    strLName = Array_name[1];
                }
                catch (ArrayIndexOutOfBoundsException e){
                    strLName = "";
                    e.printStackTrace();
                }

                // The form password goes to the sheet, which copies it into strPass for
                // submitData.
                showBottomSheetDialog(strFName,strLName,strUsername,strEmail,strPass);


            }
        } else {
            Toast.makeText(getApplicationContext(), "Please fill all the fields.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used by the Facebook path: it takes the username from the part of the email before "@" and
     * first and last name from the first two space-separated words, then opens the sheet with
     * strPassword as the password.
     */
    private void setProfileToView(String strPassword, String fbUsername, String fullName, String email) {

        try{
            strUsername = email.split("@")[0];
        }
        catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        try{
            String[] Array_name = fullName.split(" ");
            strFName = Array_name[0];
            // For a one-word name strFName is set, then index 1 throws, so strLName keeps its
            // previous value; regularRegister instead resets it to "".
            strLName = Array_name[1];
        }
        catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        showBottomSheetDialog(strFName, strLName, strUsername, email, strPassword);

    }

    /**
     * The parameters shadow the fields of the same names: the verification URL below uses the
     * parameters, while submitData reads the fields. Each caller passes values equal to the
     * fields, so both agree.
     */
    private void showBottomSheetDialog(final String strFName, final String strLName, final String strUsername, final String strEmail,final String strPassword){

        // Collapses the inline panel so it does not stay expanded under the dialog.
        if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // A fresh view is inflated on every call, so the sheet-view fields are rebound to it
        // below; passing a null parent is allowed because the dialog supplies the parent in
        // setContentView.
        View view  = getLayoutInflater().inflate(R.layout.bottom_sheet_details, null);


        et_phnone_botom = (EditText) view.findViewById(R.id.et_phnone_botom);
        et_coupon_social  = (EditText) view.findViewById(R.id.et_coupon_social);
        // Pre-fills the sheet's code box from codeEt, which may already hold a code taken from a
        // dynamic link.
        et_coupon_social.setText(InputTextReader.read(codeEt));
        cv_apply_coupon_social = (CardView) view.findViewById(R.id.cv_apply_coupon_social);
        img_remove_coupon_social  = (TextView) view.findViewById(R.id.img_remove_coupon_social);
        promo_applied_text_social = (TextView) view.findViewById(R.id.promo_applied_text_social);
        txt_apply_social = (TextView) view.findViewById(R.id.txt_apply_social);
        ccp = (CountryCodePicker) view.findViewById(R.id.ccp);


        card_submit_number = (CardView) view.findViewById(R.id.card_submit_number);

        // set on click listeners

        img_remove_coupon_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing an applied code shows the apply button again and clears both the box
                // and strReferralCode.
                cv_apply_coupon_social.setVisibility(View.VISIBLE);
                img_remove_coupon_social.setVisibility(View.GONE);
                et_coupon_social.setText("");
                strReferralCode = "";


            }
        });

        txt_apply_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the code in the sheet with the server; the outcome only changes the apply
                // and remove controls.
                verifyPromoCode();

            }
        });

        view.findViewById(R.id.text_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing fires the listener set below, which clears mBottomSheetDialog.
                mBottomSheetDialog.dismiss();
            }
        });

        card_submit_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps cannot send duplicate requests; the offline path, the
                // missing-number path, a reply of "0" or "1", a JSON error and a network error
                // each enable it again.
                card_submit_number.setEnabled(false);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // getCurrentFocus can return null when no view has focus; the empty catch then
                    // skips hiding the keyboard and the submit continues.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }



                strMobile = et_phnone_botom.getText().toString().trim();
                // The picker gives the code as digits, so "44" plus "12345678" becomes strPhone
                // "4412345678"; only strMobile and strCountryCode are sent in the requests.
                strCountryCode = ccp.getSelectedCountryCode().toString().trim();

                // strPass takes the password passed to this sheet, which is the form password, the
                // Facebook user id or the Google id depending on the path, and submitData sends it
                // in the request body.
                strPass = strPassword;
                // The referral code is read from the box at submit time, whether or not it was
                // checked with the apply button.
                strReferralCode =et_coupon_social.getText().toString().trim();
                strPhone = strCountryCode + strMobile;


                // Only emptiness is tested; any non-empty mobile number with a selected country
                // code moves on.
                if (!strCountryCode.isEmpty() && !strMobile.isEmpty()) {

                    ExtraOperations conn = new ExtraOperations();

                    boolean connected = conn.haveNetworkConnection(SignUpActivity.this);

                    if (connected) {
                        try {
                            // The sheet closes before the request is sent; the catch covers a
                            // dialog reference that its dismiss listener has already set to null.
                            mBottomSheetDialog.dismiss();
                        } catch (NullPointerException e){
                            e.printStackTrace();
                        }


                        // All verification data goes in the query string; the request body map
                        // below stays empty.
                        Uri.Builder builder = Uri.parse(Constant.VERIFY_REGISTER_URL).buildUpon();
                        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                        builder.appendQueryParameter("username", strUsername);
                        builder.appendQueryParameter("email", strEmail);
                        builder.appendQueryParameter("phone_no",strMobile);
                        builder.appendQueryParameter("device_id",android_id);


                        String url = builder.toString();

                        //sending data to server
                        StringRequest getRequest = new StringRequest(Request.Method.POST, url,

                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {

                                            JSONObject response_obj = new JSONObject(response);
                                            // The reply must hold a "result" array whose first
                                            // object has string fields "success" and "msg"; any
                                            // other shape throws JSONException and reaches the
                                            // catch below.
                                            JSONArray jsonArray = response_obj.getJSONArray("result");
                                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                                            String success = jsonObject.getString("success");
                                            String msg = jsonObject.getString("msg");



                                            // "0" means the server rejected the details: the
                                            // button is enabled again, any Facebook session is
                                            // revoked so the next Facebook attempt starts fresh,
                                            // and the server's message is shown at the top.
                                            if (success.equals("0")) {
                                                card_submit_number.setEnabled(true);
                                                disconnectFromFacebook();



                                                Snackbar snackbar = Snackbar
                                                        .make(rootLayout,  ""+msg, Snackbar.LENGTH_LONG);
                                                View view = snackbar.getView();
                                                // The cast holds because the snackbar is made on
                                                // rootLayout, a CoordinatorLayout, so its view
                                                // carries CoordinatorLayout.LayoutParams; setting
                                                // TOP gravity moves the bar to the top of the
                                                // screen.
                                                CoordinatorLayout.LayoutParams params=(CoordinatorLayout.LayoutParams)view.getLayoutParams();
                                                params.gravity= Gravity.TOP;
                                                view.setLayoutParams(params);

                                                snackbar.show();
                                            }
                                            else {
                                                // Only "1" goes on to registration; any other
                                                // success value leaves the button disabled and shows
                                                // nothing.
                                                if (success.equals("1")) {
                                                    card_submit_number.setEnabled(true);


                                                    submitData();

                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // A reply that cannot be parsed only enables the
                                            // button again, with no message to the user.
                                            card_submit_number.setEnabled(true);

                                        }

                                    }
                                },

                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        error.printStackTrace();
                                        // Network or server errors likewise enable the button
                                        // again without a message.
                                        card_submit_number.setEnabled(true);

                                    }
                                }) {
                            @Override
                            public Map<String, String> getParams() {

                                // Empty body: the verification data already travels in the URL.
                                Map<String, String> params = new HashMap<>();

                                return params;
                            }
                        };

                        // Allows each attempt up to 60000 ms and keeps Volley's default retry
                        // count and backoff multiplier.
                        int socketTimeout = 60000; // 60 seconds
                        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        getRequest.setRetryPolicy(policy);
                        // Caching is off, so each submit reaches the server.
                        getRequest.setShouldCache(false);
                        // Sent through the MySingleton queue, not the requestQueue field created
                        // in initObjects.
                        MySingleton.getInstance(getApplicationContext()).addToRequestque(getRequest);



                    } else {
                        // With no connection the sheet stays open and the button is enabled again.
                        card_submit_number.setEnabled(true);

                        Snackbar snackbar = Snackbar
                                .make(rootLayout, "No internet connection", Snackbar.LENGTH_LONG);
                        View view = snackbar.getView();
                        CoordinatorLayout.LayoutParams params=(CoordinatorLayout.LayoutParams)view.getLayoutParams();
                        params.gravity= Gravity.TOP;
                        view.setLayoutParams(params);

                        snackbar.show();

                    }


                } else {
                    // Reached when either the country code or the mobile number is empty.
                    card_submit_number.setEnabled(true);
                    Snackbar snackbar = Snackbar
                            .make(rootLayout, "Mobile Number should be of 8 to 13 Digits", Snackbar.LENGTH_LONG);
                    View view = snackbar.getView();
                    CoordinatorLayout.LayoutParams params=(CoordinatorLayout.LayoutParams)view.getLayoutParams();
                    params.gravity= Gravity.TOP;
                    view.setLayoutParams(params);

                    snackbar.show();

                }

            }
        });
        // Theme id 0 makes the dialog use its default bottom sheet theme.
        BottomSheetDialog dialog = new BottomSheetDialog(this, 0);
        mBottomSheetDialog = dialog;

        mBottomSheetDialog.setContentView(view);
        // Lets the sheet's window draw under a translucent status bar.
        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        // show can throw BadTokenException when the activity window is gone, for example when an
        // asynchronous login callback arrives after the activity has finished; the error is only
        // logged.
        try{
            mBottomSheetDialog.show();
        } catch (WindowManager.BadTokenException e){
            e.printStackTrace();
        }

        // Set after show; any dismissal, whether by the cross, by submit or by the user, clears
        // the reference so a later call builds a new dialog.
        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });


    }

    /**
     * Fetches id, name and email for the logged-in Facebook user, fills strEmail and strName with
     * fallbacks, then hands off to setProfileToView, which opens the sheet.
     */
    private void useLoginInformation(final AccessToken accessToken) {
        GraphRequest.GraphJSONObjectCallback graphCallback = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {

                    // Both fields take the Facebook user id, which also serves as the password
                    // argument below.
                    facebook_id = accessToken.getUserId();
                    facebook_username = accessToken.getUserId();

                    try{
                        // org.json returns the text "null" for a JSON null, so that case is
                        // handled here as well as an absent key.
                        if (!object.getString("email").equals("null")){
                            strEmail = object.getString("email");
                        }else{
                            // Without an email a placeholder address is built from the user id, so
                            // the sheet and registration still receive a non-empty email.
                            strEmail = facebook_username + "@demo.com";
                        }

                    } catch (JSONException e){
                        e.printStackTrace();
                        // An absent "email" key throws JSONException and a null object throws
                        // NullPointerException; both fall back to the same placeholder address.
                        strEmail = facebook_username + "@demo.com";
                    } catch (NullPointerException e){
                        e.printStackTrace();
                        strEmail = facebook_username + "@demo.com";
                    }

                    try{
                        if (!object.getString("name").equals("null")){
                            strName = object.getString("name");
                        }else{
                            // Without a name the full name becomes "Guest User", which
                            // setProfileToView splits into "Guest" and "User".
                            strName = "Guest User";
                        }

                    } catch (JSONException e){
                        e.printStackTrace();
                        strName = "Guest User";
                    } catch (NullPointerException e){
                        e.printStackTrace();
                        strName = "Guest User";
                    }

                    // facebook_id fills the strPassword parameter, so a Facebook sign-up registers
                    // with the user id as its password.
                    setProfileToView(facebook_id, facebook_username, strName, strEmail);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // A Graph "me" request limited to the id, name and email fields; these fields depend on
        // the read permissions set in onCreate.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, graphCallback);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // Runs asynchronously; the callback above fills the fields and opens the sheet when it
        // completes.
        request.executeAsync();
    }


    /**
     * Checks the code in the sheet's box with the server and switches the apply and remove
     * controls to match the reply.
     */
    private void verifyPromoCode() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // An empty catch skips hiding the keyboard when no view has focus.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
        // Reads from the sheet's field, which showBottomSheetDialog binds, so this only works
        // while a sheet has been inflated.
        strReferralCode  = InputTextReader.read(et_coupon_social);

        if(!strReferralCode.isEmpty()) {

            ExtraOperations conn = new ExtraOperations();

            boolean connected = conn.haveNetworkConnection(this);

            if (connected) {

                // Echoes the code being checked before the request goes out.
                Toast.makeText(this,""+strReferralCode, Toast.LENGTH_SHORT).show();



                // The code travels as the "refer" query parameter; the body below stays empty.
                Uri.Builder builder = Uri.parse(Constant.VERIFY_REFER_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("refer", strReferralCode);




                String url = builder.toString();

                //sending data to server
                StringRequest getRequest = new StringRequest(Request.Method.POST, url,

                        new Response.Listener<String>() {


                            @Override
                            public void onResponse(String response) {
                                try {

                                    JSONObject response_obj = new JSONObject(response);
                                    JSONArray jsonArray = response_obj.getJSONArray("result");
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                    String success = jsonObject.getString("success");
                                    String msg = jsonObject.getString("msg");




                                    // "0" rejects the code: the apply button shows again, the
                                    // remove control hides, the box and strReferralCode are
                                    // cleared, and the server message appears at the top.
                                    if (success.equals("0")) {
                                        try {
                                            // Each visibility change has its own
                                            // NullPointerException catch so the remaining steps
                                            // still run if one view reference is null.
                                            cv_apply_coupon_social.setVisibility(View.VISIBLE);
                                        } catch (NullPointerException e){
                                            e.printStackTrace();
                                        }

                                        try{
                                            img_remove_coupon_social.setVisibility(View.GONE);
                                        } catch (NullPointerException e){
                                            e.printStackTrace();
                                        }

                                        et_coupon_social.setText("");
                                        strReferralCode = "";

                                        Snackbar snackbar = Snackbar
                                                .make(rootLayout, ""+ msg, Snackbar.LENGTH_LONG);
                                        View view = snackbar.getView();
                                        CoordinatorLayout.LayoutParams params=(CoordinatorLayout.LayoutParams)view.getLayoutParams();
                                        params.gravity= Gravity.TOP;
                                        view.setLayoutParams(params);

                                        snackbar.show();
                                    }
                                    else {
                                        // "1" accepts the code: the apply button hides and the
                                        // remove control shows; strReferralCode keeps the code,
                                        // and the submit handler reads the box again anyway.
                                        if (success.equals("1")) {
                                            try {
                                                cv_apply_coupon_social.setVisibility(View.GONE);
                                            } catch (NullPointerException e){
                                                e.printStackTrace();
                                            }

                                            try {
                                                img_remove_coupon_social.setVisibility(View.VISIBLE);
                                            }catch (NullPointerException e){
                                                e.printStackTrace();
                                            }

                                            Snackbar snackbar = Snackbar
                                                    .make(rootLayout, "" + msg, Snackbar.LENGTH_LONG);
                                            View view = snackbar.getView();
                                            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                                            params.gravity = Gravity.TOP;
                                            view.setLayoutParams(params);

                                            snackbar.show();
                                        }
                                    }

                                } catch (JSONException e) {
                                    // An unparseable reply resets the controls and clears the code
                                    // like a rejection, but shows no message.
                                    e.printStackTrace();
                                    try {
                                        cv_apply_coupon_social.setVisibility(View.VISIBLE);
                                    } catch (NullPointerException e1){
                                        e1.printStackTrace();
                                    }

                                    try{
                                        img_remove_coupon_social.setVisibility(View.GONE);
                                    } catch (NullPointerException e1){
                                        e1.printStackTrace();
                                    }

                                    et_coupon_social.setText("");
                                    strReferralCode = "";

                                }

                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network error resets the controls and clears the code in the
                                // same way, also without a message.
                                error.printStackTrace();

                                try {
                                    cv_apply_coupon_social.setVisibility(View.VISIBLE);
                                } catch (NullPointerException e1){
                                    e1.printStackTrace();
                                }

                                try{
                                    img_remove_coupon_social.setVisibility(View.GONE);
                                } catch (NullPointerException e1){
                                    e1.printStackTrace();
                                }

                                et_coupon_social.setText("");
                                strReferralCode = "";


                            }
                        }) {
                    @Override
                    public Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();

                        return params;
                    }
                };

                // Same 60000 ms timeout, retry and no-cache settings as the verification request.
                int socketTimeout = 60000; // 60 seconds
                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                getRequest.setRetryPolicy(policy);
                getRequest.setShouldCache(false);
                MySingleton.getInstance(getApplicationContext()).addToRequestque(getRequest);



            } else {

                // With no connection the code stays in the box, so the user can apply it again
                // later.
                Snackbar snackbar = Snackbar
                        .make(rootLayout, "No internet connection", Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                CoordinatorLayout.LayoutParams params=(CoordinatorLayout.LayoutParams)view.getLayoutParams();
                params.gravity= Gravity.TOP;
                view.setLayoutParams(params);

                snackbar.show();
            }

        }else {
            // An empty box gets a prompt and no request is sent.
            Snackbar snackbar = Snackbar
                    .make(rootLayout, "Please enter valid promo code.", Snackbar.LENGTH_LONG);
            View view = snackbar.getView();
            CoordinatorLayout.LayoutParams params=(CoordinatorLayout.LayoutParams)view.getLayoutParams();
            params.gravity= Gravity.TOP;
            view.setLayoutParams(params);

            snackbar.show();
        }

    }



    /**
     * Walks every network interface and returns the first address that is IPv4, not loopback and
     * has non-empty text; returns null when none is found or when listing the interfaces throws.
     */
    public String getNetworkInterfaceIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() // loopbackAddress for 127.0.0.1, for viewing localhost on device itself
                            && inetAddress instanceof Inet4Address) {
                        String ipAddress = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ipAddress)) {
                            return ipAddress;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", "getLocalIpAddress", ex);
        }
        // Callers treat null as "no address"; getDeviceIpAddress then falls back to the loopback
        // text.
        return null;
    }

    /**
     * Returns the Wi-Fi address in dotted form when Wi-Fi is enabled, or null when the manager is
     * unavailable or Wi-Fi is off.
     */
    private String getWifiIp() {
        final WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMan != null && wifiMan.isWifiEnabled()) {
            final int ip = wifiMan.getConnectionInfo().getIpAddress();
            return  (ip & 0xFF) + "." +
                    ((ip >> 8) & 0xFF) + "." +
                    ((ip >> 16) & 0xFF) + "." +
                    (ip >> 24 & 0xFF);
        } else {
            return null;
        }
    }

    private String getDeviceIpAddress() {
        String actualConnectedToNetwork = null;
        ConnectivityManager connManager =(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if( connManager!= null) {
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (mWifi != null && mWifi.isConnected()) {
                actualConnectedToNetwork = getWifiIp();
            }
        }
        // TextUtils.isEmpty treats both null and "" as empty, which covers getWifiIp returning
        // null.
        if(TextUtils.isEmpty(actualConnectedToNetwork)){
            actualConnectedToNetwork = getNetworkInterfaceIpAddress();
        }
        if(TextUtils.isEmpty(actualConnectedToNetwork)){
            actualConnectedToNetwork = "127.0.0.1";
        }
        return actualConnectedToNetwork;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwarded first and for every request code, so a Facebook login started by the
        // LoginButton can finish and reach its registered callback.
        callbackManager.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE) {
            // The result is extracted from the returned intent whether or not the user completed
            // sign-in; handleResult checks isSuccess.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleResult(result);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Only btnGoogle is registered with this listener, through initListeners.
        if (v.getId()==R.id.btnGoogle){
            ExtraOperations conn = new ExtraOperations();
            boolean connected = conn.haveNetworkConnection(getApplicationContext());
            if (connected) {
                try {
                    if (googleApiClient != null && googleApiClient.isConnected()) {
                        // While connected, the default account is cleared first so the account
                        // chooser appears again instead of reusing the last account; the client is
                        // then disconnected and sign-in starts from the callback.
                        googleApiClient.clearDefaultAccountAndReconnect().setResultCallback(new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                googleApiClient.disconnect();
                                signIn();
                            }
                        });
                    } else {
                        signIn();
                    }
                } catch (Exception e){
                    // Any exception while preparing sign-in is only logged and no sign-in starts.
                    Log.d("DISCONNECT ERROR", e.toString());
                }
            }else{
                Toast.makeText(getApplicationContext(), "Please check your connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Launches the Google sign-in screen; its result returns to onActivityResult with REQ_CODE.
     */
    public void signIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, REQ_CODE);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Releases the auto-managed client when the screen pauses; the catch covers a null
            // client.
            googleApiClient.stopAutoManage(this);
            googleApiClient.disconnect();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    /**
     * On success it takes the id, email and display name from the account, derives a username and
     * first and last names with fallbacks, and opens the sheet through updateUI with the Google id
     * as the password argument.
     */
    public void handleResult(GoogleSignInResult result) {
        try {
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();

                google_id = account.getId();
                google_username = account.getEmail();
                strName = account.getDisplayName();
                strEmail = google_username;

                try {
                    // check is google email avaiable or not
                    if (strEmail != null) {
                        strUsername = strEmail.split("@")[0];
                    } else {
                        strUsername = google_id;
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    strUsername = google_id;
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    strUsername = google_id;
                    e.printStackTrace();
                }

                try {
                    // check whether the google account has a name
                    if (strName!= null) {
                        String[] Array_name = strName.split(" ");

                        strFName = Array_name[0];
                        // A one-word display name such as "Ann" throws on index 1, and the catch
                        // replaces both names with "Guest" and "User"; "Ann Lee" gives "Ann" and
                        // "Lee".
                        strLName = Array_name[1];
                    } else {
                        strFName = "Guest";
                        strLName = "User";
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    strFName = "Guest";
                    strLName = "User";
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    strFName = "Guest";
                    strLName = "User";
                    e.printStackTrace();
                }


                // google_id fills the password argument, which the sheet copies into strPass.
                updateUI(true, strFName, strLName, strUsername, strEmail, google_id);
            } else {
                // A failed or cancelled sign-in passes false, and updateUI then does nothing.
                updateUI(false, strFName, strLName, strUsername, strEmail, google_id);
            }
        } catch (Exception e){
            e.printStackTrace();

        }
    }

    /**
     * Opens the sheet only for a successful login; the id fills the sheet's password parameter.
     */
    public void updateUI(boolean isLogin, String fname, String lname, String username, String email, String id) {
        if (isLogin) {
            showBottomSheetDialog(fname, lname, username, email, id);
        }
    }

    /**
     * Posts the full registration when haveNetworkConnection returns true: every field except the
     * password goes in the query string, the password goes in the POST body, and a success of "1"
     * replaces the task with SignInActivity.
     */
    public void submitData() {

        ExtraOperations conn = new ExtraOperations();

        boolean connected = conn.haveNetworkConnection(SignUpActivity.this);

        if (connected) {

            // A code of two or more characters is sent as "referer"; a shorter one such as "A", or
            // an empty box, uses the else branch, which leaves the parameter out.
            if (strReferralCode.length() >= 2) {
                Uri.Builder builder = Uri.parse(Constant.REGISTER_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("first_name", strFName);
                builder.appendQueryParameter("last_name", strLName);
                builder.appendQueryParameter("username", strUsername);
                builder.appendQueryParameter("email", strEmail);
                builder.appendQueryParameter("country_code",strCountryCode);
                builder.appendQueryParameter("phone_no",strMobile);
                builder.appendQueryParameter("device_id",android_id);
                builder.appendQueryParameter("imei_no",imei);
                builder.appendQueryParameter("ip_addr",localIp);
                builder.appendQueryParameter("referer", strReferralCode);


                String url = builder.toString();
                //sending data to server; the password goes in the request body
                StringRequest getRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {

                                    JSONObject response_obj = new JSONObject(response);
                                    JSONArray jsonArray = response_obj.getJSONArray("result");
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                    String success = jsonObject.getString("success");
                                    String msg = jsonObject.getString("msg");

                                    // "0" means registration was refused: the screen goes back and
                                    // the server message is shown.
                                    if (success.equals("0")) {

                                        onBackPressed();


                                        Toast.makeText(SignUpActivity.this, ""+msg, Toast.LENGTH_LONG).show();


                                    } else {
                                        if (success.equals("1")) {

                                            Toast.makeText(SignUpActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                                            // CLEAR_TASK together with NEW_TASK clears the current
                                            // task, so SignInActivity starts as its only activity
                                            // and back does not return to sign-up.
                                            Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();

                                        }
                                    }

                                } catch (JSONException e) {
                                    // An unparseable reply is only logged and the user stays on
                                    // this screen.
                                    e.printStackTrace();

                                }

                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                // Network and server errors are shown as the error's text.
                                Toast.makeText(SignUpActivity.this, ""+error, Toast.LENGTH_LONG).show();
                            }
                        }) {
                    @Override
                    public Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();
                        // The password is sent in the form body; Volley encodes this map as the
                        // POST body because the request is a POST.
                        params.put("password", strPass);

                        return params;
                    }

                };

                int socketTimeout = 60000; // 60 seconds
                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                getRequest.setRetryPolicy(policy);
                getRequest.setShouldCache(false);

                MySingleton.getInstance(getApplicationContext()).addToRequestque(getRequest);

            } else {


                // Same request as above but without the "referer" parameter; a refusal here uses a
                // short toast instead of a long one.
                Uri.Builder builder = Uri.parse(Constant.REGISTER_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("first_name", strFName);
                builder.appendQueryParameter("last_name", strLName);
                builder.appendQueryParameter("username", strUsername);
                builder.appendQueryParameter("email", strEmail);
                builder.appendQueryParameter("country_code",strCountryCode);
                builder.appendQueryParameter("phone_no",strMobile);
                builder.appendQueryParameter("device_id",android_id);
                builder.appendQueryParameter("imei_no",imei);
                builder.appendQueryParameter("ip_addr",localIp);



                String url = builder.toString();
                //sending data to server; the password goes in the request body
                StringRequest getRequest = new StringRequest(Request.Method.POST, url,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {

                                    JSONObject response_obj = new JSONObject(response);
                                    JSONArray jsonArray = response_obj.getJSONArray("result");
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                    String success = jsonObject.getString("success");
                                    String msg = jsonObject.getString("msg");

                                    if (success.equals("0")) {

                                        try {
                                            // The catch guards onBackPressed against a
                                            // NullPointerException so the message below still
                                            // shows.
                                            onBackPressed();
                                        }
                                        catch (NullPointerException e){
                                            e.printStackTrace();
                                        }

                                        Toast.makeText(SignUpActivity.this, ""+msg, Toast.LENGTH_SHORT).show();


                                    } else {
                                        if (success.equals("1")) {

                                            Toast.makeText(SignUpActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(getApplicationContext(), SignInActivity.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();

                                        }
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();

                                }

                            }
                        },

                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                error.printStackTrace();
                                Toast.makeText(SignUpActivity.this, ""+error, Toast.LENGTH_LONG).show();
                            }
                        }) {
                    @Override
                    public Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();
                        params.put("password", strPass);

                        return params;
                    }

                };

                int socketTimeout = 60000; // 60 seconds
                DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                getRequest.setRetryPolicy(policy);
                getRequest.setShouldCache(false);

                MySingleton.getInstance(getApplicationContext()).addToRequestque(getRequest);




            }

        }else {
            // Without a connection nothing is sent; this runs after a successful verification, so
            // the user can submit again from a new sheet.
            Toast.makeText(SignUpActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }


    }

}
