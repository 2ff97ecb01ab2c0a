/*
 * Shows the signed-in user's profile screen: name and username from the stored session, activity
 * totals fetched from a summary endpoint, and cards that open other screens, share an invite or
 * sign out. onCreateView inflates the layout, binds views, wires clicks, reads the session and
 * starts the summary request. onResume repeats the session read and the request, so returning from
 * another screen refreshes both. Scrolling hides or shows the host activity's bottom navigation
 * through its static reference. Sign-out tries Google, then Facebook, then the plain session, and
 * each path ends in the session's logout.
 */
package com.belvifen.dataentry.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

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
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.activity.AboutUsActivity;
import com.belvifen.dataentry.activity.ContactUsActivity;
import com.belvifen.dataentry.activity.FeedbackActivity;
import com.belvifen.dataentry.activity.InstructionsActivity;
import com.belvifen.dataentry.activity.MainActivity;
import com.belvifen.dataentry.activity.MyProfileActivity;
import com.belvifen.dataentry.activity.MyStatisticsActivity;
import com.belvifen.dataentry.activity.MyWalletActivity;
import com.belvifen.dataentry.activity.NotificationActivity;
import com.belvifen.dataentry.activity.PrivacyPolicyActivity;
import com.belvifen.dataentry.activity.TermsConditionsActivity;
import com.belvifen.dataentry.activity.TopPlayersActivity;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Profile Screen Fragment class.
 * Class for display current logged user
 * information.
 */
public class MeFragment extends Fragment implements View.OnClickListener {

    /**
     * Records whether the bottom navigation is currently moved off screen; animateNavigation
     * compares each request against it, so repeated scroll events in one direction start no new
     * animation.
     */
    private boolean isNavigationHide = false;
    //Facebook callback manager
    private CallbackManager callbackManager;
    //Google api client
    private GoogleApiClient googleApiClient;
    //views
    private TextView myname, myusername, myBalance, myTried, myLoss, myAmountWon;
    private TextView appVersion;
    private CardView myProfile, myWallet, myStatistics, topPlayers, importantUpdates, privacyPolicy, termsCard, instructionCard,
            aboutUs, shareApp, logOut, feedbackCard, customerSupport;
    private View view;
    //Session manager object
    private SessionManager session;
    //Strings to store user info
    private String id, firstname, lastname, username, password, email, mnumber, name;
    private String total_captcha_tried, total_amount_won, total_amount_loss;
    private LinearLayout matchesPlayedLayout, totalKillsLayout, amountWonLayout;

    /**
     * Function to animate view
     */
    private void animateNavigation(final boolean hide) {
        // Returns when the requested state equals the current one, e.g. hide=true while already
        // hidden, so only a change of scroll direction animates.
        if (isNavigationHide && hide || !isNavigationHide && !hide) {
            return;
        }
        isNavigationHide = hide;
        // Moving down by twice the bar's height puts it fully below the screen edge, e.g. a 56px
        // bar moves to 112px; 0 puts it back in place.
        int moveY = hide ? MainActivity.navigation.getHeight() * 2 : 0;
        MainActivity.navigation.animate().translationY(moveY).setStartDelay(100).setDuration(300).start();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty creation extras, so a view model factory used by this fragment receives
        // none of the defaults the base class would add.
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * Override method for fragment lifecycle
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as the session
        // and fetched totals survive, while the view is still rebuilt through onCreateView.
        setRetainInstance(true);
    }

    /**
     * Override method to resume fragment
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-reading the session here shows profile edits made on other screens. On first display
        // both onCreateView and onResume run these two calls, so two summary requests are sent.
        initSession();
        loadSummery();
    }

    /**
     * Override method to return fragment view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callbackManager = CallbackManager.Factory.create();

        // The inflated view is kept in a field because initView finds children through it;
        // initView must run before initListener and initSession, which both use the bound views.
        view = inflater.inflate(R.layout.fragment_me, container, false);
        initView();
        initListener();
        initSession();
        loadSummery();

        //Current app version
        try {
            // Any exception here is printed and the label keeps its layout text.
            appVersion.setText("App Version : v1.0.12");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //bottom navigation hide and show handling
        NestedScrollView scrollView = view.findViewById(R.id.nestedScrollView);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A smaller scrollY means the user scrolled up, which shows the bar; a larger one
                // hides it; an unchanged value does nothing.
                if (scrollY < oldScrollY) {
                    animateNavigation(false);
                }
                if (scrollY > oldScrollY) {
                    animateNavigation(true);
                }
            }
        });
        return view;
    }

    //Initialise listeners
    private void initListener() {
        // Every view is routed to this fragment's onClick, which chooses the action by view ID.
        matchesPlayedLayout.setOnClickListener(this);
        totalKillsLayout.setOnClickListener(this);
        amountWonLayout.setOnClickListener(this);
        myProfile.setOnClickListener(this);
        myWallet.setOnClickListener(this);
        myStatistics.setOnClickListener(this);
        topPlayers.setOnClickListener(this);
        importantUpdates.setOnClickListener(this);
        privacyPolicy.setOnClickListener(this);
        termsCard.setOnClickListener(this);
        instructionCard.setOnClickListener(this);
        shareApp.setOnClickListener(this);
        logOut.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        customerSupport.setOnClickListener(this);
        feedbackCard.setOnClickListener(this);
    }

    /**
     * initialise session manager
     */
    private void initSession() {
        // Reads the stored user fields; initSession must run before loadSummery and the share
        // action, since both use username.
        session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        id = user.get("id");
        firstname = user.get("fname");
        lastname = user.get("lname");
        username = user.get("username");
        password = user.get("password");
        email = user.get("email");
        mnumber = user.get("mobile");
        // Compares against the literal text "null", the form a missing last name has in the stored
        // details; then only the first name is shown.
        if (!lastname.equals("null")) {
            name = firstname + " " + lastname;
            myname.setText(name);
        } else {
            myname.setText(firstname);
        }
        myusername.setText(username);
    }

    /**
     * Initialise views
     */
    private void initView() {
        myname = view.findViewById(R.id.mename);
        myusername = view.findViewById(R.id.myusername);
        myBalance = view.findViewById(R.id.mywallet_balance);
        myTried = view.findViewById(R.id.mycaptcha_tried);
        myLoss = view.findViewById(R.id.mycaptcha_loss);
        myAmountWon = view.findViewById(R.id.mycaptcha_solved);

        myProfile = view.findViewById(R.id.my_profile);
        myWallet = view.findViewById(R.id.my_wallet);
        myStatistics = view.findViewById(R.id.my_statistics);
        topPlayers = view.findViewById(R.id.top_players);
        importantUpdates = view.findViewById(R.id.important_updates);
        privacyPolicy = view.findViewById(R.id.privacy_policy);
        termsCard = view.findViewById(R.id.terms_and_conditions);
        instructionCard = view.findViewById(R.id.instructions);
        aboutUs = view.findViewById(R.id.about_us);
        shareApp = view.findViewById(R.id.share_app);
        feedbackCard = view.findViewById(R.id.feedback);
        logOut = view.findViewById(R.id.log_out);
        appVersion = view.findViewById(R.id.appVersion);

        customerSupport = view.findViewById(R.id.customerSupport);

        matchesPlayedLayout = view.findViewById(R.id.matchesPlayedLayout);
        totalKillsLayout = view.findViewById(R.id.totalKillsLayout);
        amountWonLayout = view.findViewById(R.id.amountWonLayout);
    }

    /**
     * click event of each cardview
     */
    @Override
    public void onClick(View v) {
        // Each branch except share and log-out starts a screen with a plain intent carrying no
        // extras.
        if (v.getId() == R.id.my_profile) {
            //Go to MyProfileActivity
            Intent intent = new Intent(getActivity(), MyProfileActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.my_wallet) {
            //Go to MyWalletActivity
            Intent intent = new Intent(getActivity(), MyWalletActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.my_statistics) {
            //Go to MyStatisticsActivity
            Intent intent = new Intent(getActivity(), MyStatisticsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.top_players) {
            //Go to TopPlayersActivity
            Intent intent = new Intent(getActivity(), TopPlayersActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.important_updates) {
            //Go to NotificationActivity
            Intent intent = new Intent(getActivity(), NotificationActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.privacy_policy) {
            //Go to PrivacyPolicyActivity
            Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.terms_and_conditions) {
            //Go to TermsConditionsActivity
            Intent intent = new Intent(getActivity(), TermsConditionsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.instructions) {
            //Go to InstructionsActivity
            Intent intent = new Intent(getActivity(), InstructionsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.about_us) {
            //Go to AboutUsActivity
            Intent intent = new Intent(getActivity(), AboutUsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.feedback) {
            //Go to FeedbackActivity
            Intent intent = new Intent(getActivity(), FeedbackActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.share_app) {
            //share application on other apps
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            // The invite text is the resource string followed directly by the username, with no
            // separator added.
            String invertedInfo = getString(R.string.app_share_text) + username;
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.inviteYourFriends));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, invertedInfo);
            // The chooser makes the user pick a target app on each share.
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        } else if (v.getId() == R.id.customerSupport) {
            //Go to ContactUsActivity
            Intent intent = new Intent(getActivity(), ContactUsActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.log_out) {
            //check for social mode user is signing from
            if (googleApiClient != null && googleApiClient.isConnected()) {
                signOutGoogle();
            } else {
                AccessToken facebookToken = AccessToken.getCurrentAccessToken();
                if (facebookToken != null) {
                    signOutFacebook();
                } else {
                    session.logoutUser();
                }
            }
        }
    }

    /**
     * Function to get summary of each user's statics
     * Data loaded from server
     */
    private void loadSummery() {
        ExtraOperations operations = new ExtraOperations();
        // Without a connection only a toast is shown and the labels keep their previous values.
        if (operations.haveNetworkConnection(getActivity())) {
            String url = Constant.MY_SUMMARY_URL;
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // The access key and username travel as URL query parameters although the method is
            // POST; getParams returns an empty map, so the body carries nothing.
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", username);

            StringRequest summaryRequest = new StringRequest(Request.Method.POST, builder.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        JSONArray jsonArray = object.getJSONArray("result");
                        // Only the first element of the "result" array is read.
                        JSONObject summary = jsonArray.getJSONObject(0);

                        String success = summary.getString("success");
                        // Only the text "1" counts as success; any other value leaves the three
                        // labels unchanged.
                        if (success.equals("1")) {
                            total_captcha_tried = summary.getString("total_count");
                            total_amount_loss = summary.getString("total_debit");
                            total_amount_won = summary.getString("total_credit");

                            // A missing field, the text "null" or an empty string is shown as 0,
                            // e.g. total_count "" displays "0".
                            if (total_captcha_tried != null && !total_captcha_tried.equals("null") && !total_captcha_tried.equals("")) {
                                myTried.setText(total_captcha_tried);
                            } else {
                                myTried.setText("0");
                            }

                            if (total_amount_loss != null && !total_amount_loss.equals("null") && !total_amount_loss.equals("")) {
                                myLoss.setText(total_amount_loss);
                            } else {
                                myLoss.setText("0");
                            }

                            if (total_amount_won != null && !total_amount_won.equals("null") && !total_amount_won.equals("")) {
                                myAmountWon.setText(total_amount_won);
                            } else {
                                myAmountWon.setText("0");
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON, a missing key or an empty result array lands here; the
                        // trace is printed and the labels stay as they were.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors are only printed; nothing on screen changes.
                    error.printStackTrace();
                }
            }) {

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return params;
                }

            };
            // Allows 60000 ms for the first attempt, with Volley's default retry count and backoff
            // multiplier.
            summaryRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is off so every visit asks the server for current totals rather than a
            // stored response.
            summaryRequest.setShouldCache(false);
            // Queued on the app-wide request queue; Volley delivers the listener on the main
            // thread, so the setText calls above run there.
            MySingleton.getInstance(getActivity()).addToRequestque(summaryRequest);
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    public void signOutFacebook() {
        // Sends DELETE to /me/permissions for the current token; the callback does not inspect the
        // response, so local Facebook logout and session logout run whether or not the call
        // succeeded.
        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                LoginManager.getInstance().logOut();
                session.logoutUser();
            }
        });

        request.executeAsync();
    }

    /**
     * Signout from google account
     */
    public void signOutGoogle() {
        // The session is cleared in the result callback without checking the returned status, so
        // sign-out proceeds locally even if Google reports a failure.
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        session.logoutUser();
                    }
                });
    }
}
