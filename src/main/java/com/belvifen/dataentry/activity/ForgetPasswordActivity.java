/*
 * Asks the server to mail a password for an entered email address. The submit click trims the
 * email and rejects an empty value or a missing network. It then disables the button and calls
 * forgetPassword, which sends a GET with the access key and email as query parameters on the
 * shared Volley queue. Both the reply handler and the error handler re-enable the button. A reply
 * whose first result has success "1" closes the screen after its message toast; any other value
 * leaves the screen open to try again.
 */
package com.belvifen.dataentry.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets a user who forgot the password ask the server for it by email (opened from the sign-in screen's "link_forget").
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    private EditText emailEt;
    private Button submitBt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initToolbar();

        emailEt = (EditText) findViewById(R.id.emailEt);
        submitBt = (Button) findViewById(R.id.submit);
        submitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = InputTextReader.read(emailEt);
                if (email.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter your email.", Toast.LENGTH_LONG).show();
                } else if (!new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                } else {
                    // Turned off so further taps cannot send a second request while one is
                    // pending; both callbacks turn it back on.
                    submitBt.setEnabled(false);
                    forgetPassword(email);
                }
            }
        });
    }

    //Assigning ID's to Toolbar and setting up the Toolbar.
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Asks the server to send the password of the account with this email; shows the server's
     * message and closes the screen on success.
     */
    private void forgetPassword(String email) {
        Uri.Builder builder = Uri.parse(Constant.FORGET_PASSWORD_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("email", email);

        StringRequest request = new StringRequest(Request.Method.GET, builder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Re-enabled before parsing, so even a reply that fails to parse leaves
                        // the button usable.
                        submitBt.setEnabled(true);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray data = jsonObject.getJSONArray("result");
                            JSONObject json = data.getJSONObject(0);
                            String success = json.getString("success");
                            String msg = json.getString("msg");

                            Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_LONG).show();
                            // Compared as a string, so only the exact text "1" closes the screen.
                            // For example, "1" finishes, while "0" or "true" only shows msg and
                            // keeps the screen.
                            if (success.equals("1")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            // A malformed reply is only logged and shows no toast; the button is
                            // already on again, so the user can resend.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        submitBt.setEnabled(true);
                        // Shows the error object's own text, since a failed request brings no
                        // server msg.
                        Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
                    }
                });
        // 60-second timeout per attempt, with Volley's default retries and backoff. Caching is
        // off, so each request reaches the server.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestque(request);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes the screen; returning true tells the framework the up press was handled.
        finish();
        return true;
    }
}
