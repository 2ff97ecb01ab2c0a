/*
 * Signs a user in by one of three routes and, when the server accepts, saves the profile in the
 * session and opens MainActivity. The typed username and password go to Constant.LOGIN_URL. The
 * Facebook route fetches the user's id, name and email from the Graph API, and the Google route
 * reads them from the sign-in account; each then sends a username and social_id to the same URL.
 * All three parse the reply the same way and share the str* fields, which are overwritten before
 * createLoginSession runs. Results from both sign-in screens return through onActivityResult,
 * which feeds the Facebook CallbackManager and the Google handler.
 */
package com.belvifen.dataentry.activity;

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
import com.google.android.material.snackbar.Snackbar;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the Google icon, and OnConnectionFailedListener because
 * onCreate passes this activity to enableAutoManage as the listener for connection failures.
 */
public class SignInActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {
    private EditText user_name, user_pass;
    private TextView loginBt, link_forget, link_signup;
    private CoordinatorLayout rootLayout;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    // facebook
    private CallbackManager callbackManager;
    /**
     * The SDK's own login button; the fb_icon image forwards its clicks here through performClick,
     * so the callback registered in onCreate handles Facebook login whichever one was tapped.
     */
    private LoginButton btnSignInFB;
    private ImageView btnFB, btnGoogle;

    /**
     * Both hold the Facebook user id taken from the access token; neither ever holds a display
     * name.
     */
    private String facebook_id, facebook_username;
    /**
     * Working fields shared by all three routes; a successful server reply overwrites them with
     * the server's values just before createLoginSession, so their contents reflect whichever
     * route ran last.
     */
    private String strFName, strLName, strUsername, strPass, strEmail, strMobile, strCode, strId;

    // google
    private SignInButton btnSignInGoogle;
    private GoogleApiClient googleApiClient;
    /**
     * Request code for the Google sign-in screen; onActivityResult compares it to pick that result
     * out from the Facebook ones.
     */
    private static final int REQ_CODE = 9001;
    private static final String TAG = "SignInActivity";
    /**
     * google_username is set to the account email, not to a name.
     */
    private String google_id, google_username;
    /**
     * strName is written both by the Facebook Graph callback and by handleResult.
     */
    private String strProfile, strName;

    /**
     * Created in initObjects and written by every route once the server reports success.
     */
    private SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before registerCallback below uses it; onActivityResult also forwards every
        // result to it.
        callbackManager = CallbackManager.Factory.create();
        // Initializes the Facebook SDK before setContentView inflates the layout that holds the
        // Facebook LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_signin);

        user_name = (EditText) findViewById(R.id.user_name);
        user_pass = (EditText) findViewById(R.id.user_pass);

        // initViews has to run before initListeners, which attaches this activity as the click
        // listener of the Google icon that initViews looks up.
        initViews();
        initObjects();
        initListeners();

        loginBt = (TextView) findViewById(R.id.signin_bt);
        loginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All checks and the network request for the username and password route happen
                // inside regularLogin.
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
        GoogleSignInOptions gsco = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified above.
        googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gsco)
                .build();

        btnSignInFB = (LoginButton) findViewById(R.id.btn_signin_facebook);
        btnFB = (ImageView) findViewById(R.id.fb_icon);
        btnFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.fb_icon) {
                    // Facebook login starts only when haveNetworkConnection returns true;
                    // otherwise a toast is shown and nothing else happens.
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
        // onSuccess hands the token to useLoginInformation, which continues the Facebook route;
        // cancel and error only show a toast and leave the user on this screen.
        btnSignInFB.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken token = loginResult.getAccessToken();
                useLoginInformation(token);
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "cancel to Login Facebook", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException error) {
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
        // This queue is created here, but every request in this class is added through MySingleton
        // instead.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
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
            // Hiding the keyboard is best effort: if no view has focus, getCurrentFocus returns
            // null, the exception is swallowed and the login still proceeds.
            InputMethodManager inputManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {

        }

        strUsername = InputTextReader.read(user_name);
        strPass = InputTextReader.read(user_pass);

        // Both fields must be non-empty; otherwise no request is sent and a toast asks for them.
        if (!strUsername.isEmpty() && !strPass.isEmpty()) {
            Uri.Builder builder = Uri.parse(Constant.LOGIN_URL).buildUpon();
            // access_key and username travel in the query string; because the method is POST,
            // Volley sends the map from getParams as a form-encoded body.
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);

            // The password goes in the request body, not in the address
            StringRequest request = new StringRequest(Request.Method.POST, builder.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The reply is expected as {"result":[{...}]} and only the first
                                // element is read. A "success" of "0" shows the server's msg, "1"
                                // logs in, and any other value does nothing at all.
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray data = jsonObject.getJSONArray("result");
                                JSONObject json = data.getJSONObject(0);
                                String success = json.getString("success");
                                String msg = json.getString("msg");

                                if (success.equals("0")) {
                                    Snackbar.make(rootLayout, "" + msg, Snackbar.LENGTH_LONG).show();
                                } else if (success.equals("1")) {
                                    Snackbar.make(rootLayout, "" + msg, Snackbar.LENGTH_LONG).show();

                                    // A missing key here throws JSONException after the success
                                    // snackbar has already appeared, so the user also sees
                                    // "Something went wrong" and no session is written.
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
                                    // CLEAR_TASK combined with NEW_TASK makes MainActivity the
                                    // only activity in the task, so back cannot return to sign-in;
                                    // finish() also ends this activity.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Snackbar.make(rootLayout, "Something went wrong", Snackbar.LENGTH_LONG).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP failures show the VolleyError text in a toast; the
                            // form keeps its contents so the user can try again.
                            Toast.makeText(SignInActivity.this, "" + error, Toast.LENGTH_LONG).show();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {

                    HashMap<String, String> param = new HashMap<>();
                    // Read when Volley builds the body, from the strPass field set at the top of
                    // regularLogin.
                    param.put("password", strPass);

                    return param;
                }
            };
            // One-minute initial timeout per attempt, with Volley's default retry count and
            // backoff multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // With caching off, a repeated attempt always reaches the server and never reuses an
            // earlier reply.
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
            // For "Ann Lee Smith" the first name is "Ann" and the last name "Lee", since only the
            // first two words count. A one-word name sets strFName, then index 1 throws and is
            // caught, leaving strLName at its earlier value. Neither name is sent to the server,
            // and a successful reply overwrites both.
            strFName = name.split(" ")[0];
            strLName = name.split(" ")[1];
        } catch (ArrayIndexOutOfBoundsException | NullPointerException x) {
            x.printStackTrace();
        }

        try {
            // strUsername may still hold a value from an earlier attempt if the email split failed
            // above.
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
        // Same endpoint as the password route, but identified by social_id instead of a password;
        // with GET the empty getParams map adds nothing, so every value travels in the query
        // string.
        Uri.Builder builder = Uri.parse(Constant.LOGIN_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("username", username);
        builder.appendQueryParameter("social_id", facebook_id);

        StringRequest request = new StringRequest(Request.Method.GET, builder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray data = jsonObject.getJSONArray("result");
                            JSONObject json = data.getJSONObject(0);
                            String success = json.getString("success");
                            String msg = json.getString("msg");
                            // Same reply handling as regularLogin: "0" shows msg, "1" logs in, any
                            // other value is ignored.
                            if (success.equals("0")) {
                                Snackbar.make(rootLayout, "" + msg, Snackbar.LENGTH_LONG).show();
                            } else if (success.equals("1")) {
                                Snackbar.make(rootLayout, "" + msg, Snackbar.LENGTH_LONG).show();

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
                            Snackbar.make(rootLayout, "Something went wrong", Snackbar.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures show the VolleyError text in a snackbar on rootLayout, whereas
                        // the password route uses a toast.
                        Snackbar.make(rootLayout, "" + error, Snackbar.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {

                HashMap<String, String> param = new HashMap<>();

                return param;
            }
        };
        // Same one-minute timeout and no-cache settings as the other two requests.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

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
        // The Google account id is sent as social_id, the same parameter the Facebook route uses
        // for its id.
        builder.appendQueryParameter("social_id", id);

        StringRequest request = new StringRequest(Request.Method.GET, builder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray data = jsonObject.getJSONArray("result");
                            JSONObject json = data.getJSONObject(0);
                            String success = json.getString("success");
                            String msg = json.getString("msg");
                            // Same reply handling as the other two routes: "0" shows msg, "1" logs
                            // in, any other value is ignored.
                            if (success.equals("0")) {
                                Snackbar.make(rootLayout, "" + msg, Snackbar.LENGTH_LONG).show();
                            } else if (success.equals("1")) {
                                Snackbar.make(rootLayout, "" + msg, Snackbar.LENGTH_LONG).show();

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
                            Snackbar.make(rootLayout, "Something went wrong", Snackbar.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Besides the snackbar, the error's stack trace is printed to the log.
                        error.printStackTrace();
                        Snackbar.make(rootLayout, "" + error, Snackbar.LENGTH_LONG).show();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> param = new HashMap<>();

                return param;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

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
    private void useLoginInformation(AccessToken accessToken) {
        // Both fields get the token's user id; the Graph callback below assigns the same values
        // again when it runs.
        facebook_id = accessToken.getUserId();
        facebook_username = accessToken.getUserId();

        /**
         Creating the GraphRequest to fetch user details
         1st Param - AccessToken
         2nd Param - Callback (which will be invoked once the request completes)
         **/
        GraphRequest.GraphJSONObjectCallback callback = new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    facebook_id = accessToken.getUserId();

                    facebook_username = accessToken.getUserId();

                    try {
                        String email = object.getString("email");
                        if (!email.equals("null")) {
                            strEmail = object.getString("email");
                        } else {
                            strEmail = facebook_username + "@demo.com";
                        }
                    } catch (JSONException | NullPointerException x) {
                        x.printStackTrace();
                        strEmail = facebook_username + "@demo.com";
                    }

                    try {
                        // A null or missing name becomes "Guest User", which setProfileToView
                        // splits into first name "Guest" and last name "User".
                        String name = object.getString("name");
                        if (!name.equals("null")) {
                            strName = object.getString("name");
                        } else {
                            strName = "Guest User";
                        }
                    } catch (JSONException | NullPointerException x) {
                        x.printStackTrace();
                        strName = "Guest User";
                    }
                    // The second argument is the user id again, and setProfileToView never reads
                    // it.
                    setProfileToView(facebook_id, facebook_username, strName, strEmail);

                } catch (Exception ex) {
                    // Any other exception is only logged, so the user sees nothing and stays on
                    // this screen.
                    ex.printStackTrace();
                }
            }
        };

        // newMeRequest asks about the token's own user; the fields parameter limits the reply to
        // id, name and email, the three keys the callback reads.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, callback);

        // We set parameters to the GraphRequest using a Bundle.
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email");
        request.setParameters(parameters);
        // Initiate the GraphRequest
        request.executeAsync();
    }

    /**
     * This function logs out of facebook
     * when an access token is present.
     */
    public void disconnectFromFacebook() {
        // Without a current access token there is nothing to revoke.
        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }

        // Deletes the app's granted permissions through the Graph API and clears the local login
        // in LoginManager only after the server has answered.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                LoginManager.getInstance().logOut();
            }
        }).executeAsync();
    }

    /**
     * This function takes the users' details
     * (id, email, name) from the google sign in
     * result and signs the user in on the server.
     *
     * @param result - the result after
     *               successful authentication
     */
    public void handleResult(GoogleSignInResult result) {
        try {
            if (result.isSuccess()) {
                // Signed in successfully
                GoogleSignInAccount acct = result.getSignInAccount();
                google_id = acct.getId();
                google_username = acct.getEmail();
                strName = acct.getDisplayName();
                strEmail = acct.getEmail();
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

                // Passing true is what sends the sign-in request, through updateUI to
                // signUpGoogle.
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
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleResult(result);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.google_icon) {
            if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
                try {
                    // When the client is already connected, the remembered default account is
                    // cleared first and sign-in starts only in the callback, after that finishes
                    // and the client is disconnected.
                    if (null != googleApiClient && googleApiClient.isConnected()) {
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
                } catch (Exception e) {
                    // Errors here are only logged; the user gets no message.
                    Log.d("DISCONNECT ERROR", e.toString());
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please check your connection", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Reached through enableAutoManage when the client cannot connect; it only logs.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the client from the automatic lifecycle handling set up in onCreate and
        // disconnects it.
        googleApiClient.stopAutoManage(this);
        googleApiClient.disconnect();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so any Facebook login left from earlier is
        // ended before the user picks a route.
        disconnectFromFacebook();
    }

    @SuppressWarnings("deprecation")
    public void signIn() {
        // The chosen account comes back through onActivityResult tagged with REQ_CODE.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, REQ_CODE);
    }

    public void signOut() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {

            @Override
            public void onResult(Status status) {
                // Calls updateUI with false once sign-out finishes, so nothing is sent to the
                // server.
                updateUI(false, strUsername, google_id);
            }
        });
    }

    public void updateUI(boolean isSignedIn, String username, String google_id) {
        // Only a true flag does anything: it forwards the derived username and Google id to
        // signUpGoogle.
        if (isSignedIn) {
            signUpGoogle(username, google_id);
        }
    }
}
