package com.belvifen.dataentry.activity;

import F8.m_2;

import J3.r_2;

import S3.h_2;

import U4.d_2;

import X2.g_2;
import X2.l_2;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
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

import b3.i_2;
import b3.k_2;

import com.facebook.B_2;
import com.facebook.E_2;
import com.facebook.F_2;
import com.facebook.G_2;
import com.facebook.M_2;
import com.facebook.Q_2;
import com.facebook.login.C_2;
import com.facebook.login.widget.LoginButton;
import com.facebook.o_2;
import com.facebook.s_2;
import com.facebook.u_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Pattern;

import n4.f_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p1.e_2;
import p1.n_2;
import p1.p_2;
import p1.q_2;
import p1.t_2;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener, k_2{
    private static final String TAG = "SignInActivity";

    private static final int REQ_CODE = 9001;

    private GoogleApiClient googleApiClient;
    private SignInButton btnSignInGoogle;
    private EditText nameEt, usernameEt, emailEt, passEt, et_phnone_botom, et_coupon_social, codeEt;
    private TextView img_remove_coupon_social,promo_applied_text_social,registerBt, link_signup, txt_apply_social;
    private CardView card_submit_number, cv_apply_coupon_social;
    private String strName, strUsername, strEmail, strPass, strReferralCode, strPhone, strFName, strLName, strMobile, strCountryCode;
    private p1.o_2 requestQueue;
    private SessionManager session;
    private ProgressDialog progressDialog;
    private LinearLayout bottom_sheet_number;
    private String google_id, google_username,facebook_id, facebook_username, profile_pic, android_id, imei, localIp, wifiIp, mobileIp, user_id;
    private CoordinatorLayout rootLayout;
    private ImageView btnFB, btnGoogle;
    private LoginButton btnSignInFB;

    private o_2 callbackManager;
    private CountryCodePicker ccp;
    private h_2 mBottomSheetDialog;
    private BottomSheetBehavior mBehavior;

    private void initListeners() {
        btnGoogle.setOnClickListener(this);
    }

    private void initObjects() {
        session = new SessionManager(getApplicationContext());
        requestQueue = com.bumptech.glide.c_2.m(getApplicationContext());
    }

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
        B_2.k(getApplicationContext());
        setContentView(R.layout.activity_signup);
        callbackManager = new com.facebook.internal.h_2();

        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        wifiIp = getWifiIp();
        mobileIp = getNetworkInterfaceIpAddress();
        localIp = getDeviceIpAddress();


        initViews();
        initObjects();
        initListeners();

        link_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        registerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                regularRegister();



            }
        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile: the default sign-in options plus the email scope.
        GoogleSignInOptions defaultOptions = GoogleSignInOptions.C;
        new HashSet<>();
        new HashMap<>();
        N2.e_2.j(defaultOptions);
        HashSet scopes = new HashSet(defaultOptions.t);
        HashMap extensions = GoogleSignInOptions.a0(defaultOptions.A);
        scopes.add(GoogleSignInOptions.D);
        if (scopes.contains(GoogleSignInOptions.G)) {
            Scope scope = GoogleSignInOptions.F;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        if (defaultOptions.v && (defaultOptions.u == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.E);
        }
        ArrayList scopeList = new ArrayList(scopes);
        GoogleSignInOptions gso = new GoogleSignInOptions(3, scopeList, defaultOptions.u, defaultOptions.v,
                defaultOptions.w, defaultOptions.x, defaultOptions.y, defaultOptions.z, extensions, defaultOptions.B);

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso, managed by this activity.
        Context applicationContext = getApplicationContext();
        i_2 apiClientBuilder = new i_2(applicationContext);
        c3.i_2 activityWrapper = new c3.i_2(this);
        apiClientBuilder.i = 0;
        apiClientBuilder.j = this;
        apiClientBuilder.h = activityWrapper;
        apiClientBuilder.b(U2.b_2.a, gso);
        googleApiClient = apiClientBuilder.e();


        // facebook
        btnSignInFB = (LoginButton) findViewById(R.id.btnSignInFB);
        btnFB = (ImageView) findViewById(R.id.btnFB);

        btnFB.setOnClickListener(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         if (v.getId()==R.id.btnFB){
                                             ExtraOperations conn = new ExtraOperations();
                                             boolean connected = conn.haveNetworkConnection(getApplicationContext());
                                             if (connected) {
                                                 btnSignInFB.performClick();
                                             }else{
                                                 Toast.makeText(getApplicationContext(), "Please check your connection", Toast.LENGTH_LONG).show();
                                             }

                                         }


                                     }
                                 }
        );


        btnSignInFB.setReadPermissions(Arrays.asList("email", "public_profile"));

        btnSignInFB.i(callbackManager, new s_2<com.facebook.login.E_2>() {
            @Override
            public void onSuccess(com.facebook.login.E_2 result) {
                com.facebook.a_2 accessToken = result.a;
                useLoginInformation(accessToken);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(u_2 error) {
                Toast.makeText(getApplicationContext(), "error to Login Facebook", Toast.LENGTH_SHORT).show();
            }
        });

        // facebook end


        // dynamiclink

        d_2 dynamicLinks;
        synchronized (d_2.class) {
            dynamicLinks = d_2.a(x4.g_2.d());
        }
        Intent intent = getIntent();
        String dataString = intent.getDataString();
        z4.a_2 connector = dynamicLinks.b;
        U4.h_2 linkCall = new U4.h_2(connector, dataString);
        r_2 linkTask = dynamicLinks.a.c(1, linkCall);

        // link data already carried by the intent replaces the lookup task
        Parcelable.Creator<U4.a_2> creator = U4.a_2.CREATOR;
        byte[] linkBytes = intent.getByteArrayExtra("com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        T4.a_2 pendingLinkData = null;
        U4.a_2 linkData = (U4.a_2) (linkBytes == null ? null : m_2.j(linkBytes, creator));
        if (linkData != null) {
            pendingLinkData = new T4.a_2(linkData);
        }
        if (pendingLinkData != null) {
            linkTask = m_2.l(pendingLinkData);
        }

        J3.f_2<T4.a_2> successListener = new J3.f_2<T4.a_2>() {
            @Override
            public void onSuccess(T4.a_2 pendingDynamicLinkData) {
                // Get deep link from result (may be null if no link is found)
                Uri deepLink = null;
                if (pendingDynamicLinkData != null) {
                    U4.a_2 rawLink = pendingDynamicLinkData.a;
                    if (rawLink != null) {
                        String link = rawLink.t;
                        if (link != null) {
                            deepLink = Uri.parse(link);
                        }
                    }
                    Log.e(TAG, " my referlink " +deepLink.toString());

                    String referlink= deepLink.toString();
                    try{
                        String bookmark = referlink.substring(referlink.lastIndexOf("=")+ 1);
                        strReferralCode = bookmark;
                        codeEt.setText(strReferralCode);
                        Log.e(TAG, " substring " +bookmark);
                    }
                    catch (Exception e){
                        Log.e(TAG, " error " +e.toString());
                    }

                }



            }
        };
        J3.p_2 executor = J3.k_2.a;
        J3.n_2 successEntry = new J3.n_2(executor, successListener);
        linkTask.b.h(successEntry);
        J3.q_2.j(this).k(successEntry);
        linkTask.p();

        J3.e_2 failureListener = new J3.e_2() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "getDynamicLink:onFailure", e);

            }
        };
        J3.n_2 failureEntry = new J3.n_2(executor, failureListener);
        linkTask.b.h(failureEntry);
        J3.q_2.j(this).k(failureEntry);
        linkTask.p();

        mBehavior = BottomSheetBehavior.x(bottom_sheet_number);

    }



    @Override
    public void onStart() {
        super.onStart();
        disconnectFromFacebook();
    }

    // logout facebook
    public void disconnectFromFacebook() {
        Date accessTokenDate = com.facebook.a_2.D;

        if (f_2.l() == null) {
            return;
        }

        new M_2(f_2.l(), new E_2() {
            @Override
            public void onCompleted(Q_2 response) {
                C_2.a().c();
            }
        }).d();
    }

    private void regularRegister() {
        strName = EditTextUtils.getTrimmedText(nameEt);
        strUsername = EditTextUtils.getTrimmedText(usernameEt);
        strEmail = EditTextUtils.getTrimmedText(emailEt);
        strPass = EditTextUtils.getTrimmedText(passEt);

        if (!strName.isEmpty() && !strUsername.isEmpty() && !strEmail.isEmpty() && !strPass.isEmpty()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(strEmail).matches()) {
                Toast.makeText(getApplicationContext(), "Please enter valid email.", Toast.LENGTH_LONG).show();
            } else if (!Pattern.matches("^[a-zA-Z0-9._-]{3,}$", strUsername)){
                Toast.makeText(getApplicationContext(), "Please enter valid username.", Toast.LENGTH_LONG).show();
            } else if (strPass.length() < 8 || strPass.length() > 20) {
                Toast.makeText(getApplicationContext(), "Please enter valid password.", Toast.LENGTH_LONG).show();
            } else{
                String name = strName;
                String[] Array_name = name.split(" ");

                try{
                    strFName = Array_name[0];
                }
                catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }

                try{
                    strLName = Array_name[1];
                }
                catch (ArrayIndexOutOfBoundsException e){
                    e.printStackTrace();
                }

                showBottomSheetDialog(strFName,strLName,strUsername,strEmail,strPass);


            }
        } else {
            Toast.makeText(getApplicationContext(), "Please fill all the fields.", Toast.LENGTH_LONG).show();
        }
    }

    private void setProfileToView(String strPassword, String name, String username, String email) {

        try{
            strUsername = email.split("@")[0];
        }
        catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        try{
            String[] Array_name = username.split(" ");
            strFName = Array_name[0];
            strLName = Array_name[1];
        }
        catch (ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }

        showBottomSheetDialog(strFName, strLName, strUsername, email, strPassword);

    }

    private void showBottomSheetDialog(final String strFName, final String strLName, final String strUsername, final String strEmail,final String strPassword){

        if (mBehavior.L == BottomSheetBehavior.STATE_EXPANDED) {
            mBehavior.E(BottomSheetBehavior.STATE_COLLAPSED);
        }

        View view  = getLayoutInflater().inflate(R.layout.bottom_sheet_details, null);


        et_phnone_botom = (EditText) view.findViewById(R.id.et_phnone_botom);
        et_coupon_social  = (EditText) view.findViewById(R.id.et_coupon_social);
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
                cv_apply_coupon_social.setVisibility(View.VISIBLE);
                img_remove_coupon_social.setVisibility(View.GONE);
                et_coupon_social.setText("");
                strReferralCode = "";


            }
        });

        txt_apply_social.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyPromoCode();

            }
        });

        view.findViewById(R.id.text_cross).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        card_submit_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_submit_number.setEnabled(false);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }



                strMobile = et_phnone_botom.getText().toString().trim();
                strCountryCode = ccp.getSelectedCountryCode().toString().trim();

                strPass = strPassword;
                strReferralCode =et_coupon_social.getText().toString().trim();
                strPhone = strCountryCode + strMobile;


                if (!strCountryCode.isEmpty() && !strMobile.isEmpty()) {

                    ExtraOperations conn = new ExtraOperations();

                    boolean connected = conn.haveNetworkConnection(SignUpActivity.this);

                    if (connected) {
                        try {
                            mBottomSheetDialog.dismiss();
                        } catch (NullPointerException e){
                            e.printStackTrace();
                        }


                        Uri.Builder builder = Uri.parse(Constant.VERIFY_REGISTER_URL).buildUpon();
                        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                        builder.appendQueryParameter("username", strUsername);
                        builder.appendQueryParameter("email", strEmail);
                        builder.appendQueryParameter("phone_no",strMobile);
                        builder.appendQueryParameter("device_id",android_id);


                        String url = builder.toString();

                        //sending data to server
                        n_2 getRequest = new q1.k_2(1, url,

                                new q_2<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {

                                            JSONObject response_obj = new JSONObject(response);
                                            JSONArray jsonArray = response_obj.getJSONArray("result");
                                            JSONObject jsonObject = jsonArray.getJSONObject(0);

                                            String success = jsonObject.getString("success");
                                            String msg = jsonObject.getString("msg");



                                            if (success.equals("0")) {
                                                card_submit_number.setEnabled(true);
                                                disconnectFromFacebook();



                                                p4.k_2 snackbar = p4.k_2
                                                        .f(rootLayout,  ""+msg, 0);
                                                View view = snackbar.i;
                                                androidx.coordinatorlayout.widget.c_2 params=(androidx.coordinatorlayout.widget.c_2)view.getLayoutParams();
                                                params.c= Gravity.TOP;
                                                view.setLayoutParams(params);

                                                snackbar.g();
                                            }
                                            else {
                                                if (success.equals("1")) {
                                                    card_submit_number.setEnabled(true);


                                                    submitData();

                                                }
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            card_submit_number.setEnabled(true);

                                        }

                                    }
                                },

                                new p_2() {
                                    @Override
                                    public void onErrorResponse(t_2 error) {
                                        error.printStackTrace();
                                        card_submit_number.setEnabled(true);

                                    }
                                }) {
                            @Override
                            public Map<String, String> getParams() {

                                Map<String, String> params = new HashMap<>();

                                return params;
                            }
                        };

                        int socketTimeout = 60000; // 60 seconds
                        e_2 policy = new e_2(socketTimeout);
                        getRequest.setRetryPolicy(policy);
                        getRequest.setShouldCache(false);
                        MySingleton.getInstance(getApplicationContext()).addToRequestque(getRequest);



                    } else {
                        card_submit_number.setEnabled(true);

                        p4.k_2 snackbar = p4.k_2
                                .f(rootLayout, "No internet connection", 0);
                        View view = snackbar.i;
                        androidx.coordinatorlayout.widget.c_2 params=(androidx.coordinatorlayout.widget.c_2)view.getLayoutParams();
                        params.c= Gravity.TOP;
                        view.setLayoutParams(params);

                        snackbar.g();

                    }


                } else {
                    card_submit_number.setEnabled(true);
                    p4.k_2 snackbar = p4.k_2
                            .f(rootLayout, "Mobile Number should be of 8 to 13 Digits", 0);
                    View view = snackbar.i;
                    androidx.coordinatorlayout.widget.c_2 params=(androidx.coordinatorlayout.widget.c_2)view.getLayoutParams();
                    params.c= Gravity.TOP;
                    view.setLayoutParams(params);

                    snackbar.g();

                }

            }
        });
        h_2 dialog = new h_2(this, 0);
        // apply the theme's edge-to-edge setting to the dialog
        dialog.E = dialog.getContext().getTheme().obtainStyledAttributes(new int[]{M3.c_2.enableEdgeToEdge})
                .getBoolean(0, false);
        mBottomSheetDialog = dialog;

        mBottomSheetDialog.setContentView(view);
        mBottomSheetDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        try{
            mBottomSheetDialog.show();
        } catch (WindowManager.BadTokenException e){
            e.printStackTrace();
        }

        mBottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mBottomSheetDialog = null;
            }
        });


    }

    private void useLoginInformation(final com.facebook.a_2 accessToken) {
        G_2 graphCallback = new G_2() {
            @Override
            public void onCompleted(JSONObject object, Q_2 response) {
                try {

                    facebook_id = accessToken.A_3;
                    facebook_username = accessToken.A_3;

                    try{
                        if (!object.getString("email").equals("null")){
                            strEmail = object.getString("email");
                        }else{
                            strEmail = facebook_username + "@demo.com";
                        }

                    } catch (JSONException e){
                        e.printStackTrace();
                        strEmail = facebook_username + "@demo.com";
                    } catch (NullPointerException e){
                        e.printStackTrace();
                        strEmail = facebook_username + "@demo.com";
                    }

                    try{
                        if (!object.getString("name").equals("null")){
                            strName = object.getString("name");
                        }else{
                            strName = "Guest User";
                        }

                    } catch (JSONException e){
                        e.printStackTrace();
                        strName = "Guest User";
                    } catch (NullPointerException e){
                        e.printStackTrace();
                        strName = "Guest User";
                    }

                    setProfileToView(facebook_id, facebook_username, strName, strEmail);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        String requestName = M_2.j;
        M_2 request = F_2.v(accessToken, graphCallback);
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.d = parameters;
        request.d();
    }


    private void verifyPromoCode() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
        strReferralCode  = EditTextUtils.getTrimmedText(et_coupon_social);

        if(!strReferralCode.isEmpty()) {

            ExtraOperations conn = new ExtraOperations();

            boolean connected = conn.haveNetworkConnection(this);

            if (connected) {

                Toast.makeText(this,""+strReferralCode, Toast.LENGTH_SHORT).show();



                Uri.Builder builder = Uri.parse(Constant.VERIFY_REFER_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("refer", strReferralCode);




                String url = builder.toString();

                //sending data to server
                n_2 getRequest = new q1.k_2(1, url,

                        new q_2<String>() {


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

                                        p4.k_2 snackbar = p4.k_2
                                                .f(rootLayout, ""+ msg, 0);
                                        View view = snackbar.i;
                                        androidx.coordinatorlayout.widget.c_2 params=(androidx.coordinatorlayout.widget.c_2)view.getLayoutParams();
                                        params.c= Gravity.TOP;
                                        view.setLayoutParams(params);

                                        snackbar.g();
                                    }
                                    else {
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

                                            p4.k_2 snackbar = p4.k_2
                                                    .f(rootLayout, "" + msg, 0);
                                            View view = snackbar.i;
                                            androidx.coordinatorlayout.widget.c_2 params = (androidx.coordinatorlayout.widget.c_2) view.getLayoutParams();
                                            params.c = Gravity.TOP;
                                            view.setLayoutParams(params);

                                            snackbar.g();
                                        }
                                    }

                                } catch (JSONException e) {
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

                        new p_2() {
                            @Override
                            public void onErrorResponse(t_2 error) {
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

                int socketTimeout = 60000; // 60 seconds
                e_2 policy = new e_2(socketTimeout);
                getRequest.setRetryPolicy(policy);
                getRequest.setShouldCache(false);
                MySingleton.getInstance(getApplicationContext()).addToRequestque(getRequest);



            } else {

                p4.k_2 snackbar = p4.k_2
                        .f(rootLayout, "No internet connection", 0);
                View view = snackbar.i;
                androidx.coordinatorlayout.widget.c_2 params=(androidx.coordinatorlayout.widget.c_2)view.getLayoutParams();
                params.c= Gravity.TOP;
                view.setLayoutParams(params);

                snackbar.g();
            }

        }else {
            p4.k_2 snackbar = p4.k_2
                    .f(rootLayout, "Please enter valid promo code.", 0);
            View view = snackbar.i;
            androidx.coordinatorlayout.widget.c_2 params=(androidx.coordinatorlayout.widget.c_2)view.getLayoutParams();
            params.c= Gravity.TOP;
            view.setLayoutParams(params);

            snackbar.g();
        }

    }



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
        return null;
    }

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
            if (mWifi.isConnected()) {
                actualConnectedToNetwork = getWifiIp();
            }
        }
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

        ((com.facebook.internal.h_2) callbackManager).a(requestCode, resultCode, data);

        if (requestCode == REQ_CODE) {
            W2.c_2 result = g_2.l(data);
            handleResult(result);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btnGoogle){
            ExtraOperations conn = new ExtraOperations();
            boolean connected = conn.haveNetworkConnection(getApplicationContext());
            if (connected) {
                try {
                    if (googleApiClient != null && googleApiClient.k()) {
                        googleApiClient.d().b(new b3.o_2<Status>() {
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
                    Log.d("DISCONNECT ERROR", e.toString());
                }
            }else{
                Toast.makeText(getApplicationContext(), "Please check your connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onConnectionFailed(a3.b_2 connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    public void signIn() {
        Intent signInIntent = l_2.a(googleApiClient.i(), ((X2.h_2) googleApiClient.h()).Y);
        startActivityForResult(signInIntent, REQ_CODE);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            googleApiClient.n(this);
            googleApiClient.disconnect();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
    }


    public void handleResult(W2.c_2 result) {
        try {
            if (result.s.Z()) {
                GoogleSignInAccount account = result.t;

                google_id = account.t;
                google_username = account.v;
                strName = account.w;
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


                updateUI(true, strFName, strLName, strUsername, strEmail, google_id);
            } else {
                updateUI(false, strFName, strLName, strUsername, strEmail, google_id);
            }
        } catch (Exception e){
            e.printStackTrace();

        }
    }

    public void updateUI(boolean isLogin, String fname, String lname, String username, String email, String id) {
        if (isLogin) {
            showBottomSheetDialog(fname, lname, username, email, id);
        }
    }

    public void submitData() {

        ExtraOperations conn = new ExtraOperations();

        boolean connected = conn.haveNetworkConnection(SignUpActivity.this);

        if (connected) {

            if (strReferralCode.length() >= 2) {
                Uri.Builder builder = Uri.parse(Constant.REGISTER_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("first_name", strFName);
                builder.appendQueryParameter("last_name", strLName);
                builder.appendQueryParameter("username", strUsername);
                builder.appendQueryParameter("password", strPass);
                builder.appendQueryParameter("email", strEmail);
                builder.appendQueryParameter("country_code",strCountryCode);
                builder.appendQueryParameter("phone_no",strMobile);
                builder.appendQueryParameter("device_id",android_id);
                builder.appendQueryParameter("imei_no",imei);
                builder.appendQueryParameter("ip_addr",localIp);
                builder.appendQueryParameter("referer", strReferralCode);


                String url = builder.toString();
                //sending data to server
                n_2 getRequest = new q1.k_2(0, url,
                        new q_2<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {

                                    JSONObject response_obj = new JSONObject(response);
                                    JSONArray jsonArray = response_obj.getJSONArray("result");
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);

                                    String success = jsonObject.getString("success");
                                    String msg = jsonObject.getString("msg");

                                    if (success.equals("0")) {

                                        onBackPressed();


                                        Toast.makeText(SignUpActivity.this, ""+msg, Toast.LENGTH_LONG).show();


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

                        new p_2() {
                            @Override
                            public void onErrorResponse(t_2 error) {
                                error.printStackTrace();
                            }
                        }) {
                    @Override
                    public Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();

                        return params;
                    }

                };

                int socketTimeout = 60000; // 60 seconds
                e_2 policy = new e_2(socketTimeout);
                getRequest.setRetryPolicy(policy);
                getRequest.setShouldCache(false);

                MySingleton.getInstance(getApplicationContext()).addToRequestque(getRequest);

            } else {


                Uri.Builder builder = Uri.parse(Constant.REGISTER_URL).buildUpon();
                builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
                builder.appendQueryParameter("first_name", strFName);
                builder.appendQueryParameter("last_name", strLName);
                builder.appendQueryParameter("username", strUsername);
                builder.appendQueryParameter("password", strPass);
                builder.appendQueryParameter("email", strEmail);
                builder.appendQueryParameter("country_code",strCountryCode);
                builder.appendQueryParameter("phone_no",strMobile);
                builder.appendQueryParameter("device_id",android_id);
                builder.appendQueryParameter("imei_no",imei);
                builder.appendQueryParameter("ip_addr",localIp);



                String url = builder.toString();
                //sending data to server
                n_2 getRequest = new q1.k_2(0, url,
                        new q_2<String>() {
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

                        new p_2() {
                            @Override
                            public void onErrorResponse(t_2 error) {
                                error.printStackTrace();
                            }
                        }) {
                    @Override
                    public Map<String, String> getParams() {

                        Map<String, String> params = new HashMap<>();

                        return params;
                    }

                };

                int socketTimeout = 60000; // 60 seconds
                e_2 policy = new e_2(socketTimeout);
                getRequest.setRetryPolicy(policy);
                getRequest.setShouldCache(false);

                MySingleton.getInstance(getApplicationContext()).addToRequestque(getRequest);




            }

        }else {
            Toast.makeText(SignUpActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
        }


    }

}
