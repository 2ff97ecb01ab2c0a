package com.belvifen.dataentry.activity;

import X2.g_2;
import X2.l_2;

import android.accounts.Account;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import b3.i_2;
import b3.k_2;

import com.facebook.B_2;
import com.facebook.E_2;
import com.facebook.F_2;
import com.facebook.G_2;
import com.facebook.M_2;
import com.facebook.Q_2;
import com.facebook.internal.h_2;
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
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import n4.f_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p1.e_2;
import p1.n_2;
import p1.p_2;
import p1.q_2;
import p1.t_2;

public class SignInActivity extends AppCompatActivity implements View.OnClickListener, k_2 {
    private EditText user_name, user_pass;
    private TextView loginBt, link_forget, link_signup;
    private CoordinatorLayout rootLayout;
    private ProgressDialog progressDialog;
    private p1.o_2 requestQueue;

    // facebook
    private o_2 callbackManager;
    private LoginButton btnSignInFB;
    private ImageView btnFB, btnGoogle;

    private String facebook_id, facebook_username;
    private String strFName, strLName, strUsername, strPass, strEmail, strMobile, strCode, strId;

    // google
    private SignInButton btnSignInGoogle;
    private GoogleApiClient googleApiClient;
    private static final int REQ_CODE = 9001;
    private static final String TAG = "SignInActivity";
    private String google_id, google_username;
    private String strProfile, strName;

    private SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackManager = new h_2();
        B_2.k(getApplicationContext());
        setContentView(R.layout.activity_signin);

        user_name = (EditText) findViewById(R.id.user_name);
        user_pass = (EditText) findViewById(R.id.user_pass);

        initViews();
        initObjects();
        initListeners();

        loginBt = (TextView) findViewById(R.id.signin_bt);
        loginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                regularLogin();
            }
        });

        link_forget = (TextView) findViewById(R.id.link_forget);
        link_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignInActivity.this, ForgetPasswordActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        link_signup = (TextView) findViewById(R.id.link_signup);
        link_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SignInActivity.this, SignUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // Build the sign-in options from the default ones with one extra scope.
        GoogleSignInOptions gso = GoogleSignInOptions.C;
        new HashSet<>();
        new HashMap<>();
        N2.e_2.j(gso);
        HashSet scopes = new HashSet<>(gso.t);
        boolean extraScopeFlag = gso.v;
        String firstText = gso.y;
        Account account = gso.u;
        String secondText = gso.z;
        HashMap extensions = GoogleSignInOptions.a0(gso.A);
        String thirdText = gso.B;
        scopes.add(GoogleSignInOptions.D);
        if (scopes.contains(GoogleSignInOptions.G)) {
            Scope scope = GoogleSignInOptions.F;
            if (scopes.contains(scope)) {
                scopes.remove(scope);
            }
        }
        if (extraScopeFlag && (account == null || !scopes.isEmpty())) {
            scopes.add(GoogleSignInOptions.E);
        }

        GoogleSignInOptions gsco = new GoogleSignInOptions(3, new ArrayList<>(scopes), account, extraScopeFlag,
                gso.w, gso.x, firstText, secondText, extensions, thirdText);

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified above.
        i_2 googleapiclient_builder = new i_2(getApplicationContext());

        c3.i_2 gai = new c3.i_2(this);
        googleapiclient_builder.i = 0;
        googleapiclient_builder.j = this;
        googleapiclient_builder.h = gai;
        googleapiclient_builder.b(U2.b_2.a, gsco);
        googleApiClient = googleapiclient_builder.e();

        btnSignInFB = (LoginButton) findViewById(R.id.btn_signin_facebook);
        btnFB = (ImageView) findViewById(R.id.fb_icon);
        btnFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fb_icon) {
                    if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
                        btnSignInFB.performClick();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your connection", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // callback registration
        btnSignInFB.setReadPermissions(Arrays.asList("email", "public_profile"));
        btnSignInFB.i(callbackManager, new s_2<com.facebook.login.E_2>() {
            @Override
            public void onSuccess(com.facebook.login.E_2 loginResult) {
                com.facebook.a_2 token = loginResult.a;
                useLoginInformation(token);
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "cancel to Login Facebook", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(u_2 error) {
                Toast.makeText(getApplicationContext(), "error to Login Facebook", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * This function initializes the objects
     * such as context or session manager
     */
    private void initObjects() {
        session = new SessionManager(getApplicationContext());
        requestQueue = com.bumptech.glide.c_2.m(getApplicationContext());
    }

    /**
     * This function initializes the Views
     * used in activity
     */
    private void initViews() {
        rootLayout = (CoordinatorLayout) findViewById(R.id.signUp_rootLayout);
        btnSignInGoogle = (SignInButton) findViewById(R.id.btn_signin_google);
        btnGoogle = (ImageView) findViewById(R.id.google_icon);
    }

    /**
     * This function initializes
     * listeners on views or buttons
     */
    private void initListeners() {
        btnGoogle.setOnClickListener(this);
    }

    /**
     * This function checks whether the username
     * and password supplied is valid or not
     */
    private void regularLogin() {
        try {
            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {

        }

        strUsername = InputTextReader.read(user_name);
        strPass = InputTextReader.read(user_pass);

        if (!strUsername.isEmpty() && !strPass.isEmpty()) {
            Uri.Builder builder = Uri.parse(Constant.LOGIN_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);
            builder.appendQueryParameter("password", strPass);

            n_2 request = new q1.k_2(0, builder.toString(),
                    new q_2<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray data = jsonObject.getJSONArray("result");
                                JSONObject json = data.getJSONObject(0);
                                String success = json.getString("success");
                                String msg = json.getString("msg");

                                if (success.equals("0")) {
                                    p4.k_2.f(rootLayout, "" + msg, 0).g();
                                } else if (success.equals("1")) {
                                    p4.k_2.f(rootLayout, "" + msg, 0).g();

                                    strId = json.getString("id");
                                    strFName = json.getString("first_name");
                                    strLName = json.getString("last_name");
                                    strUsername = json.getString("username");
                                    strEmail = json.getString("email");
                                    strCode = json.getString("country_code");
                                    strMobile = json.getString("phone_no");

                                    // Creating user login session
                                    session.createLoginSession(strId, strFName, strLName, strUsername, strPass, strEmail, strCode, strMobile);

                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new p_2() {
                        @Override
                        public void onErrorResponse(t_2 error) {
                            Toast.makeText(SignInActivity.this, "" + error, Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {

                    HashMap<String, String> param = new HashMap<>();

                    return param;
                }
            };
            request.setRetryPolicy(new e_2(60000));

            request.setShouldCache(false);
            MySingleton.getInstance(getApplicationContext()).addToRequestque(request);

        } else {
            Toast.makeText(SignInActivity.this, "Please enter your username and password.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * This method is for FB login: it derives the username
     * and the first and last name from the profile and then
     * signs in with the facebook id
     */
    private void setProfileToView(String id, String fbname, String name, String email) {
        try {
            strUsername = email.split("@")[0];
        } catch (ArrayIndexOutOfBoundsException | NullPointerException x) {
            x.printStackTrace();
        }

        try {
            strFName = name.split(" ")[0];
            strLName = name.split(" ")[1];
        } catch (ArrayIndexOutOfBoundsException | NullPointerException x) {
            x.printStackTrace();
        }

        try {
            signUpFacebook(strUsername, id);
        } catch (ArrayIndexOutOfBoundsException | NullPointerException x) {
            x.printStackTrace();
        }
    }

    /***
     * This function signs the user in on the server
     * with the facebook account
     *
     * @param username - username
     * @param facebook_id - the unique facebook id binds w/ users
     */
    private void signUpFacebook(String username, String facebook_id) {
        Uri.Builder builder = Uri.parse(Constant.LOGIN_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("username", username);
        builder.appendQueryParameter("social_id", facebook_id);

        n_2 request = new q1.k_2(0, builder.toString(),
                new q_2<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray data = jsonObject.getJSONArray("result");
                            JSONObject json = data.getJSONObject(0);
                            String success = json.getString("success");
                            String msg = json.getString("msg");
                            if (success.equals("0")) {
                                p4.k_2.f(rootLayout, "" + msg, 0).g();
                            } else if (success.equals("1")) {
                                p4.k_2.f(rootLayout, "" + msg, 0).g();

                                strId = json.getString("id");
                                strFName = json.getString("first_name");
                                strLName = json.getString("last_name");
                                strUsername = json.getString("username");
                                strEmail = json.getString("email");
                                strCode = json.getString("country_code");
                                strMobile = json.getString("phone_no");

                                // Creating user login session
                                session.createLoginSession(strId, strFName, strLName, strUsername, facebook_id, strEmail, strCode, strMobile);

                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new p_2() {
                    @Override
                    public void onErrorResponse(t_2 error) {
                        p4.k_2.f(rootLayout, "" + error, 0).g();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> param = new HashMap<>();

                return param;
            }
        };
        request.setRetryPolicy(new e_2(60000));

        request.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestque(request);
    }

    /**
     * This function signs the user in on the server
     * with the google account
     *
     * @param username -    username
     * @param id -          unique id to bind w/ user's account
     */
    private void signUpGoogle(String username, String id) {
        Uri.Builder builder = Uri.parse(Constant.LOGIN_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("username", username);
        builder.appendQueryParameter("social_id", id);

        n_2 request = new q1.k_2(0, builder.toString(),
                new q_2<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray data = jsonObject.getJSONArray("result");
                            JSONObject json = data.getJSONObject(0);
                            String success = json.getString("success");
                            String msg = json.getString("msg");
                            if (success.equals("0")) {
                                p4.k_2.f(rootLayout, "" + msg, 0).g();
                            } else if (success.equals("1")) {
                                p4.k_2.f(rootLayout, "" + msg, 0).g();

                                strId = json.getString("id");
                                strFName = json.getString("first_name");
                                strLName = json.getString("last_name");
                                strUsername = json.getString("username");
                                strEmail = json.getString("email");
                                strCode = json.getString("country_code");
                                strMobile = json.getString("phone_no");

                                // Creating user login session
                                session.createLoginSession(strId, strFName, strLName, strUsername, id, strEmail, strCode, strMobile);

                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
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
                HashMap<String, String> param = new HashMap<>();

                return param;
            }
        };
        request.setRetryPolicy(new e_2(60000));

        request.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestque(request);
    }

    /**
     * This function requests the id, name and email
     * of the facebook user for the given token and
     * signs in with them
     *
     * @param accessToken - the object of
     *                    facebook token
     */
    private void useLoginInformation(com.facebook.a_2 accessToken) {
        facebook_id = accessToken.A_3;
        facebook_username = accessToken.A_3;

        /**
         Creating the GraphRequest to fetch user details
         1st Param - AccessToken
         2nd Param - Callback (which will be invoked once the request completes)
         **/
        G_2 callback = new G_2() {
            @Override
            public void onCompleted(JSONObject object, Q_2 response) {
                try {
                    facebook_id = accessToken.A_3;

                    facebook_username = accessToken.A_3;

                    try {
                        String str = object.getString("email");
                        if (!str.equals("null")) {
                            strEmail = object.getString("email");
                        } else {
                            strEmail = facebook_username + "@demo.com";
                        }
                    } catch (JSONException | NullPointerException x) {
                        x.printStackTrace();
                        strEmail = facebook_username + "@demo.com";
                    }

                    try {
                        String str = object.getString("name");
                        if (!str.equals("null")) {
                            strName = object.getString("name");
                        } else {
                            strName = "Guest User";
                        }
                    } catch (JSONException | NullPointerException x) {
                        x.printStackTrace();
                        strName = "Guest User";
                    }
                    setProfileToView(facebook_id, facebook_username, strName, strEmail);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        String requestValue = M_2.j;
        M_2 request = F_2.v(accessToken, callback);

        // We set parameters to the GraphRequest using a Bundle.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.d = parameters;
        // Initiate the GraphRequest
        request.d();
    }

    /**
     * This function logs out of facebook
     * when an access token is present.
     */
    public void disconnectFromFacebook() {
        Date date = com.facebook.a_2.D;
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

    /**
     * This function takes the users' details
     * (id, email, name) from the google sign in
     * result and signs the user in on the server.
     *
     * @param result - the result after
     *               successful authentication
     */
    public void handleResult(W2.c_2 result) {
        try {
            if (result.s.Z()) {
                // Signed in successfully
                GoogleSignInAccount acct = result.t;
                google_id = acct.t;
                google_username = acct.v;
                strName = acct.w;
                strEmail = acct.v;
                try {
                    if (strEmail != null) {
                        strUsername = strEmail.split("@")[0];
                    } else {
                        strUsername = google_id;
                    }
                } catch (ArrayIndexOutOfBoundsException | NullPointerException x) {
                    x.printStackTrace();
                    strUsername = google_id;
                }

                updateUI(true, strUsername, google_id);
            } else {
                // Not signed in
                updateUI(false, strUsername, google_id);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // callback
        ((h_2) callbackManager).a(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE) {
            W2.c_2 result = g_2.l(data);
            handleResult(result);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.google_icon) {
            if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
                try {
                    if (null != googleApiClient && googleApiClient.k()) {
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
                } catch (Exception e) {
                    Log.d("DISCONNECT ERROR", e.toString());
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please check your connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onConnectionFailed(a3.b_2 connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onPause() {
        super.onPause();
        googleApiClient.n(this);
        googleApiClient.disconnect();
    }

    @Override
    public void onStart() {
        super.onStart();
        disconnectFromFacebook();
    }

    @SuppressWarnings("deprecation")
    public void signIn() {
        GoogleApiClient googleApiClient = this.googleApiClient;
        Intent signInIntent = l_2.a(googleApiClient.i(), ((X2.h_2) googleApiClient.h()).Y);
        startActivityForResult(signInIntent, REQ_CODE);
    }

    public void signOut() {
        GoogleApiClient googleApiClient = this.googleApiClient;
        l_2.b(googleApiClient, googleApiClient.i(), false).b(new b3.o_2<Status>() {

            @Override
            public void onResult(Status status) {
                updateUI(false, strUsername, google_id);
            }
        });
    }

    public void updateUI(boolean isSignedIn, String username, String google_id) {
        if (isSignedIn) {
            signUpGoogle(username, google_id);
        }
    }
}
