/*
 * Runs the app's main screen: a toolbar with the wallet balance and a notification badge, and a
 * bottom navigation bar that switches among four fragments in one container by showing one and
 * hiding the rest. On create and again on each resume it reloads the stored username, reads the
 * badge count from shared preferences and posts a profile request. The response sets the toolbar
 * balance, and when it reports the account as inactive, the user is signed out through one of
 * three paths. The static badge, wallet and navigation fields are assigned by each new instance in
 * initToolbar and onCreate. On Android 13 and later it also asks for the notification permission,
 * and every activity result is passed on to all fragments the manager holds.
 */
package com.belvifen.dataentry.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.fragment.EarnFragment;
import com.belvifen.dataentry.fragment.HomeFragment;
import com.belvifen.dataentry.fragment.MeFragment;
import com.belvifen.dataentry.fragment.WorkFragment;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Holds a single permission. Index 0 is used both for the grant check and in the log messages.
     */
    public static String[] notification_permissions_33 = {Manifest.permission.POST_NOTIFICATIONS};
    /**
     * Assigned in initToolbar and rewritten by getCounter with the stored counter value.
     */
    public static TextView cart_badge;
    public static BottomNavigationView navigation;
    /**
     * Receives coin_total as text after a profile response whose success field is "1".
     */
    public static TextView toolwallet;
    static String TAG = MainActivity.class.getSimpleName();
    /**
     * Set only by the grant check or by the launcher callback. onCreate reads it before either has
     * run in that instance, so the request method is called on every creation on Android 13 and
     * above, and that method skips the prompt when the permission is already granted.
     */
    boolean isNotificationPermitted = false;
    /**
     * True for 1500 ms after a first back press; a second press within that window finishes the
     * activity.
     */
    public boolean doubleBackToExitPressedOnce = false;
    public SharedPreferences preferences;
    /**
     * Name of the preferences file; the notification counter is kept in it under the key
     * "counter".
     */
    public String prefName = "Sky_Captcha";
    /**
     * In-memory copy of the stored counter: saveCounter sets it to 0 and getCounter reloads it.
     */
    public int count = 0;
    private Toolbar toolbar;
    private LinearLayout toolbalance;
    private FrameLayout newNotiIcon;

    /**
     * The letter in each field name matches the tag the fragment is added under: A earn, B home, C
     * work, D me.
     */
    private EarnFragment fragmentA;
    private HomeFragment fragmentB;
    private WorkFragment fragmentC;
    private MeFragment fragmentD;

    private CallbackManager callbackManager;
    private FirebaseAuth mAuth;
    private GoogleApiClient googleApiClient;
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Filled by initSession from the session's user details. strUsername becomes the username
     * query parameter of the profile request.
     */
    private String strUsername;
    private String strPassword;
    private int coin_total;
    private String subscribe_date;
    private String expire_date;
    private String is_active;

    private SessionManager session;

    /**
     * Rebuilds the session manager and re-reads the stored credentials. onResume calls it before
     * loadProfile so the request uses the current username. A key missing from the returned
     * HashMap gives null.
     */
    private void initSession() {
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        strUsername = user.get("username");
        strPassword = user.get("password");
    }

    /**
     * Must run before getCounter, which writes to cart_badge. The balance area opens
     * MyWalletActivity. The notification frame first resets the stored counter, then opens
     * NotificationActivity with the extra show=notification.
     */
    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbalance = toolbar.findViewById(R.id.toolbalance);
        toolwallet = toolbar.findViewById(R.id.toolwallet);
        newNotiIcon = toolbar.findViewById(R.id.notiframe);
        cart_badge = toolbar.findViewById(R.id.textview_cart_badge);

        toolbalance.setOnClickListener(view -> {
            Intent intent = new Intent(getApplicationContext(), MyWalletActivity.class);
            startActivity(intent);
        });

        newNotiIcon.setOnClickListener(view -> {
            // Resetting before leaving means the badge reads 0 when this activity comes back,
            // because onResume calls getCounter.
            saveCounter();
            Intent intent = new Intent(getApplicationContext(), NotificationActivity.class);
            intent.putExtra("show", "notification");
            startActivity(intent);
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        callbackManager = CallbackManager.Factory.create();

        initToolbar();
        // Runs after initToolbar and before loadProfile, which reads strUsername.
        initSession();

        // The four fragments are only constructed on a fresh start. After a restore the fragment
        // manager already holds those it had added, under their tags, and the others are new.
        if (savedInstanceState == null) {
            fragmentA = new EarnFragment();
            fragmentB = new HomeFragment();
            fragmentC = new WorkFragment();
            fragmentD = new MeFragment();
        } else {
            FragmentManager manager = getSupportFragmentManager();
            // The tag is looked up twice: once for the null test and once for the cast to the
            // concrete fragment type.
            fragmentA = manager.findFragmentByTag("A") != null ? (EarnFragment) manager.findFragmentByTag("A") : new EarnFragment();
            fragmentB = manager.findFragmentByTag("B") != null ? (HomeFragment) manager.findFragmentByTag("B") : new HomeFragment();
            fragmentC = manager.findFragmentByTag("C") != null ? (WorkFragment) manager.findFragmentByTag("C") : new WorkFragment();
            fragmentD = manager.findFragmentByTag("D") != null ? (MeFragment) manager.findFragmentByTag("D") : new MeFragment();
        }

        navigation = findViewById(R.id.bottom_navigation);
        // Maps menu ids to fragments: home to B, earn to A, work to C, me to D. Returning true
        // marks the item as selected; an unknown id returns false and leaves the selection
        // unchanged.
        navigation.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.nav_home:
                                displayFragmentB();
                                return true;
                            case R.id.nav_earn:
                                displayFragmentA();
                                return true;
                            case R.id.nav_work:
                                displayFragmentC();
                                return true;
                            case R.id.nav_me:
                                displayFragmentD();
                                return true;
                        }
                        return false;
                    }
                });
        // Initial tab setup. When nothing has been added yet, C and B are both placed in the
        // container under the tags "C" and "B", C hidden behind the home tab, and the second menu
        // item (home) is checked to match.
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // On a restore where B is already present, A, C and D are hidden if added and B is
            // shown, so the home tab is visible whichever tab was open before.
            if (fragmentA.isAdded()) {
                fragmentTransaction.hide(fragmentA);
            }
            if (fragmentB.isAdded()) {
                fragmentTransaction.hide(fragmentC);
                fragmentTransaction.show(fragmentB);
            } else {
                fragmentTransaction.add(R.id.container, fragmentC, "C");
                fragmentTransaction.hide(fragmentC);
                fragmentTransaction.add(R.id.container, fragmentB, "B");
            }
            // isAdded reflects state before this transaction commits. On a fresh start, C queued
            // at the add above still reports false here and is not hidden a second time.
            if (fragmentC.isAdded()) {
                fragmentTransaction.hide(fragmentC);
            }
            if (fragmentD.isAdded()) {
                fragmentTransaction.hide(fragmentD);
            }
            fragmentTransaction.commit();
            navigation.getMenu().getItem(1).setChecked(true);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Both calls run again in onResume, which follows onCreate. On a fresh start the counter
        // is read twice and the profile is requested twice.
        getCounter();
        loadProfile();

        // POST_NOTIFICATIONS is a runtime permission only from API 33, hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !isNotificationPermitted) {
            requestPermissionNotification();
        }
    }

    /**
     * Launches the system prompt only when the permission is not yet granted. The answer arrives
     * later through the launcher callback, so in that case the flag is still unchanged when this
     * method returns.
     */
    public void requestPermissionNotification() {

        if (!(ContextCompat.checkSelfPermission(this, MainActivity.notification_permissions_33[0])
                == PackageManager.PERMISSION_GRANTED)) {

            request_permission_launcher_notification.launch(notification_permissions_33[0]);

        } else {
            Log.d(TAG, notification_permissions_33[0] + " Granted");
            isNotificationPermitted = true;
        }
    }

    private void handleNotificationPermissionResult(Boolean isGranted) {
        if (isGranted) {
            Log.d(TAG, notification_permissions_33[0] + " Granted");
            isNotificationPermitted = true;

        } else {
            Log.d(TAG, notification_permissions_33[0] + " Not Granted");
            isNotificationPermitted = false;
        }
    }

    /**
     * Registered as a field initializer, before the activity starts, as the activity result API
     * requires. The lambda routes the boolean through the static helper back to this instance's
     * handler.
     */
    private final ActivityResultLauncher<String> request_permission_launcher_notification =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    isGranted -> onNotificationPermissionResult(MainActivity.this, isGranted));

    public static void onNotificationPermissionResult(MainActivity activity,
                                                      Boolean isGranted) {
        activity.handleNotificationPermissionResult(isGranted);
    }

    /**
     * The Setting button opens this app's system details page, addressed by a package URI built
     * from getPackageName(). Exit only closes the dialog.
     */
    private void sendToSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Alert for Permission")
                .setMessage("Go to Setting for Permission")
                .setPositiveButton("Setting", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Intent setting_intent = new Intent();
                        setting_intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        setting_intent.setData(uri);

                        startActivity(setting_intent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCounter();
        initSession();
        loadProfile();
    }

    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            finish();
        } else {
            doubleBackToExitPressedOnce = true;
            Toast.makeText(MainActivity.this, "" + getString(R.string.press_back_twice), Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 1500);
        }
    }

    /**
     * Shows A, adding it under tag "A" on first use, and hides whichever of B, C and D are already
     * added. If a NullPointerException is thrown before commit, the transaction is dropped and
     * only the stack trace is printed.
     */
    public void displayFragmentA() {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentA.isAdded()) {
                fragmentTransaction.show(fragmentA);
            } else {
                fragmentTransaction.add(R.id.container, fragmentA, "A");
            }
            if (fragmentB.isAdded()) {
                fragmentTransaction.hide(fragmentB);
            }
            if (fragmentC.isAdded()) {
                fragmentTransaction.hide(fragmentC);
            }
            if (fragmentD.isAdded()) {
                fragmentTransaction.hide(fragmentD);
            }
            fragmentTransaction.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern with B as the visible fragment. B is normally already added by onCreate, so
     * this usually takes the show branch.
     */
    public void displayFragmentB() {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentA.isAdded()) {
                fragmentTransaction.hide(fragmentA);
            }
            if (fragmentB.isAdded()) {
                fragmentTransaction.show(fragmentB);
            } else {
                fragmentTransaction.add(R.id.container, fragmentB, "B");
            }
            if (fragmentC.isAdded()) {
                fragmentTransaction.hide(fragmentC);
            }
            if (fragmentD.isAdded()) {
                fragmentTransaction.hide(fragmentD);
            }
            fragmentTransaction.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern with C visible. On a fresh start C was added hidden in onCreate, so the first
     * visit shows it rather than adding it again.
     */
    public void displayFragmentC() {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentA.isAdded()) {
                fragmentTransaction.hide(fragmentA);
            }
            if (fragmentB.isAdded()) {
                fragmentTransaction.hide(fragmentB);
            }
            if (fragmentC.isAdded()) {
                fragmentTransaction.show(fragmentC);
            } else {
                fragmentTransaction.add(R.id.container, fragmentC, "C");
            }
            if (fragmentD.isAdded()) {
                fragmentTransaction.hide(fragmentD);
            }
            fragmentTransaction.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern with D visible. D is added under tag "D" only on its first visit.
     */
    public void displayFragmentD() {
        try {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (fragmentA.isAdded()) {
                fragmentTransaction.hide(fragmentA);
            }
            if (fragmentB.isAdded()) {
                fragmentTransaction.hide(fragmentB);
            }
            if (fragmentC.isAdded()) {
                fragmentTransaction.hide(fragmentC);
            }
            if (fragmentD.isAdded()) {
                fragmentTransaction.show(fragmentD);
            } else {
                fragmentTransaction.add(R.id.container, fragmentD, "D");
            }
            fragmentTransaction.commit();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores 0 with apply, which writes to disk asynchronously. The badge text itself changes only
     * on the next getCounter.
     */
    public void saveCounter() {

        count = 0;
        preferences = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("counter", count);
        editor.apply();
    }

    /**
     * Defaults to 0 when nothing has been stored. cart_badge must already be set by initToolbar.
     */
    public void getCounter() {
        preferences = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        count = preferences.getInt("counter", 0);
        cart_badge.setText("" + count);
    }

    /**
     * Without a network connection only a toast is shown. Otherwise a POST is queued on the shared
     * request queue, and the result is handled asynchronously in the listeners below.
     */
    private void loadProfile() {

        if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {

            Uri.Builder builder = Uri.parse(Constant.PROFILE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", strUsername);

            // The POST is sent with the access key and username in the query string. getParams
            // returns an empty map, so the body carries nothing.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, builder.toString(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // Expects an object whose "result" array holds at least one
                                // element. An empty array, a missing key or malformed text throws
                                // JSONException, which is printed, and the toolbar keeps its old
                                // value. Example:
                                // {"result":[{"success":"1","coin_total":120,...,"is_active":"0"}]}
                                // sets the balance to 120 and then signs the user out.
                                JSONObject jSONObject = new JSONObject(response);
                                JSONArray jSONArray = jSONObject.getJSONArray("result");
                                jSONObject = jSONArray.getJSONObject(0);
                                // getString turns numbers into text, so both 1 and "1" pass this
                                // check.
                                if (jSONObject.getString("success").equals("1")) {
                                    coin_total = jSONObject.getInt("coin_total");
                                    subscribe_date = jSONObject.getString("subscribe_date");
                                    expire_date = jSONObject.getString("expire_date");
                                    is_active = jSONObject.getString("is_active");

                                    toolwallet.setText(String.valueOf(coin_total));

                                    // Any value other than "1", for example "0", counts as
                                    // inactive and triggers sign-out.
                                    if (!is_active.equals("1")) {
                                        // Sign-out path order: Google when its client exists and
                                        // is connected, then Facebook when a token is present, else
                                        // a plain session logout. Exactly one of the three runs.
                                        if (googleApiClient != null && googleApiClient.isConnected()) {
                                            signOutGoogle();
                                        } else if (AccessToken.getCurrentAccessToken() != null) {
                                            signOutFacebook();
                                        } else {
                                            session.logoutUser();
                                        }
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
                            // Network and HTTP errors are only printed; the balance keeps its
                            // previous text.
                            error.printStackTrace();
                        }
                    }) {
                @Override
                public Map<String, String> getParams() {
                    return new HashMap<>();
                }
            };

            // Sets a 60-second initial timeout, with Volley's default retry count and backoff
            // multiplier.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Turns off Volley's response cache, so each call goes to the network instead of
            // returning a stored profile.
            stringRequest.setShouldCache(false);

            // Adding request to request queue
            MySingleton.getInstance(getApplicationContext()).addToRequestque(stringRequest);

        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a Graph API DELETE on /me/permissions using the current token. Only in the completion
     * callback does it log out of the Facebook SDK and clear the session, so the local logout
     * waits for the reply. The callback does not inspect the response.
     */
    public void signOutFacebook() {

        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse object) {
                        LoginManager.getInstance().logOut();
                        session.logoutUser();
                    }
                });
        request.executeAsync();
    }

    /**
     * Signs out through the GoogleApiClient. When that result arrives, it signs out of Firebase,
     * the Google sign-in client and the Facebook LoginManager, then clears the session. The status
     * is not checked, so these steps run whatever the outcome.
     */
    public void signOutGoogle() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {

                        mAuth.signOut();

                        // Sign the stored Google sign-in client out as well
                        mGoogleSignInClient.signOut();

                        LoginManager.getInstance().logOut();
                        session.logoutUser();
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
