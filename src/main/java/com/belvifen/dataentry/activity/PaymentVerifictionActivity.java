/*
 * Lets a user report an offline payment so the server can credit coins. The screen is filled from
 * intent extras, and the user enters a transaction number. onCreate builds views, reads the stored
 * user, copies extras into the fields and asks the server for the profile. That reply sets
 * is_active and the wallet total shown on MainActivity. Submitting disables the button, checks
 * account state and transaction length, then addMoney sends the form as query parameters. The
 * reply either re-enables the button with a message or opens MainActivity on a fresh task.
 */
package com.belvifen.dataentry.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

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

public class PaymentVerifictionActivity extends AppCompatActivity {

    private EditText amountEt, transactionEt, noteEt, validityEt;
    private TextView accountNameTv, accountIdTv, remarkTv;
    private Button submitBt;
    /**
     * Trimmed field text captured at each submit and sent by addMoney.
     */
    private String amountSt, transactionSt, noteSt, validitySt;
    /**
     * Copied from intent extras by initBundle; title is also sent as the payment method.
     */
    private String title, amount, message, validity, subtitle, currency;
    private String id, firstname, lastname, username, email, mnumber, name, token;
    /**
     * Set only by a successful loadProfile reply; is_active gates submission.
     */
    private int tot_coins;
    private String subscribe_date, expire_date, is_active;
    private SessionManager session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_payment_verification);
        // Order matters: views must exist before initBundle writes into them, and initSession must
        // set username before loadProfile sends it.
        initToolbar();
        initView();
        initSession();
        initBundle();
        loadProfile();


        submitBt.setOnClickListener(view -> {

            // Disabled at once so a second tap can't send another payment while this one is
            // checked or in flight; each early return below turns it back on.
            submitBt.setEnabled(false);

            try {
                // getCurrentFocus() can be null when no view has focus; the exception is swallowed
                // so the submit continues.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ignored) {
            }

            amountSt = amountEt.getText().toString().trim();
            transactionSt = transactionEt.getText().toString().trim();
            noteSt = noteEt.getText().toString().trim();
            validitySt = validityEt.getText().toString().trim();

            // Blocked accounts can't add money. Before the profile answer is_active is still null,
            // and the payment is sent.
            if ("0".equals(is_active)) {
                submitBt.setEnabled(true);
                remarkTv.setVisibility(View.VISIBLE);
                remarkTv.setText("You cant't add money. Your account is blocked.");
                remarkTv.setTextColor(Color.parseColor("#ff0000"));
                return;
            } else if (transactionSt.length() <= 10 || transactionSt.length() >= 30) {
                submitBt.setEnabled(true);
                remarkTv.setVisibility(View.VISIBLE);
                remarkTv.setText("Please Enter Valid Transaction Number");
                remarkTv.setTextColor(Color.parseColor("#ff0000"));
                return;
            } else {
                remarkTv.setVisibility(View.GONE);
            }

            // Connectivity is checked here and again inside addMoney.
            if (!new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
                submitBt.setEnabled(true);
                Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
            } else {
                submitBt.setEnabled(false);
                addMoney();
            }
        });
    }

    private void addMoney() {
        if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
            // All form values travel in the query string of a GET request; getParams below returns
            // an empty map.
            Uri.Builder builder = Uri.parse(Constant.ADD_MONEY_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", username);
            builder.appendQueryParameter("transaction_id", transactionSt);
            builder.appendQueryParameter("validity", validitySt);
            // amountSt is the amount field's text as shown, which initBundle fills as amount plus
            // currency, so AMOUNT "100" and CURRENCY "INR" send "100 INR" unless the user edits
            // it.
            builder.appendQueryParameter("amount", amountSt);
            // The method sent is the TITLE extra, null if the intent had none.
            builder.appendQueryParameter("method", title);
            builder.appendQueryParameter("note", noteSt);

            Request<String> stringRequest = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        JSONArray jsonarray = jobj.getJSONArray("result");
                        // Only the first element of "result" is read. An empty or missing array
                        // throws JSONException, and the catch block turns the button back on.
                        JSONObject jsonobject = jsonarray.getJSONObject(0);
                        String success = jsonobject.getString("success");
                        String msg = jsonobject.getString("msg");

                        // success "0": show the server's message and let the user try again.
                        if (success.equals("0")) {
                            submitBt.setEnabled(true);

                            Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_LONG).show();

                        } else if (success.equals("1")) {
                            // success "1": the message is shown and MainActivity starts with
                            // CLEAR_TASK and NEW_TASK, removing this screen and the rest of the
                            // task. Any other value leaves the button disabled and shows nothing.
                            submitBt.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_LONG).show();


                            Intent intent = new Intent(PaymentVerifictionActivity.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        submitBt.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network or server errors are only logged and the button re-enabled, with no
                    // message to the user.
                    volleyError.printStackTrace();
                    submitBt.setEnabled(true);
                }
            }) {
                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };

            // Same 60 000 ms timeout and default retries as the profile call; the request goes to
            // the queue returned by MySingleton.getInstance.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(getApplicationContext()).addToRequestque(stringRequest);
        } else {
            // Reached only if connectivity is lost between the click handler's check and this
            // call.
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    private void initBundle() {
        // Without extras every copied value stays null and the views keep their layout text.
        if (getIntent().getExtras() != null) {
            title = getIntent().getStringExtra("TITLE");
            subtitle = getIntent().getStringExtra("SUBTITLE");
            amount = getIntent().getStringExtra("AMOUNT");
            validity = getIntent().getStringExtra("VALIDITY");
            currency = getIntent().getStringExtra("CURRENCY");
            message = getIntent().getStringExtra("MESSAGE");

            accountNameTv.setText(title);
            accountIdTv.setText(message);
            // Joins amount and currency with a space, e.g. "100" and "INR" become "100 INR"; a
            // missing extra shows as "null".
            amountEt.setText(amount + " " + currency);
            validityEt.setText(validity);
            remarkTv.setText(subtitle);
            // The note defaults to the method title followed by " Offline Paid".
            noteEt.setText(title + " Offline Paid");

        }
    }

    private void initSession() {
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        id = user.get("id");
        firstname = user.get("fname");
        lastname = user.get("lname");
        username = user.get("username");
        token = user.get("password");
        email = user.get("email");
        mnumber = user.get("mobile");

        // A missing name part appears as "null" through string concatenation.
        name = firstname + " " + lastname;
    }

    private void initView() {
        amountEt = (EditText) findViewById(R.id.amountEt);
        transactionEt = (EditText) findViewById(R.id.transactionEt);
        noteEt = (EditText) findViewById(R.id.noteEt);
        validityEt = (EditText) findViewById(R.id.validityEt);
        accountNameTv = (TextView) findViewById(R.id.accountNameTv);
        accountIdTv = (TextView) findViewById(R.id.accountIdTv);
        remarkTv = (TextView) findViewById(R.id.remarkTv);
        submitBt = (Button) findViewById(R.id.submit);

    }

    //Assigning ID's to Toolbar and setting up the Toolbar.
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Add PlayCoins");
        getSupportActionBar().setHomeButtonEnabled(true);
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
     * Sent as POST with the username in the query string; getParams adds no body fields.
     */
    private void loadProfile() {
        if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
            Uri.Builder builder = Uri.parse(Constant.PROFILE_URL).buildUpon();
            builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
            builder.appendQueryParameter("username", username);

            Request<String> stringRequest = new StringRequest(Request.Method.POST, builder.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        JSONArray jsonarray = jobj.getJSONArray("result");
                        JSONObject jsonobject = jsonarray.getJSONObject(0);
                        String success = jsonobject.getString("success");
                        // Only success "1" copies the profile; any other value leaves is_active
                        // unchanged, so the block check at submit does not trigger.
                        if (success.equals("1")) {
                            tot_coins = jsonobject.getInt("coin_total");
                            subscribe_date = jsonobject.getString("subscribe_date");
                            expire_date = jsonobject.getString("expire_date");
                            is_active = jsonobject.getString("is_active");

                            // Updates the wallet count through MainActivity's static toolwallet
                            // view.
                            MainActivity.toolwallet.setText(String.valueOf(tot_coins));

                        } else {
                            Toast.makeText(getApplicationContext(), "Something went wrong", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the profile fields, including
                        // is_active, stay as they were.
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
                    Map<String, String> params = new HashMap<String, String>();
                    return params;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setShouldCache(false);
            MySingleton.getInstance(getApplicationContext()).addToRequestque(stringRequest);
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
