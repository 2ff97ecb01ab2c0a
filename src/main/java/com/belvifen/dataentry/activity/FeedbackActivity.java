/*
 * Sends the signed-in user's feedback text to the server and shows the server's reply as a toast.
 * onCreate reads the username once from the session. The submit click reads the field into
 * strFeedback and checks that it is not empty and that a network is present, then calls
 * sendFeedback. sendFeedback builds a GET URL from the feedback address, with the access key,
 * username and text as query parameters, and queues it on the shared Volley queue. The reply
 * handler shows only the msg of the first object in the result array.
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
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user send feedback to the server.
 */
public class FeedbackActivity extends AppCompatActivity {

    private EditText feedbackEt;
    private Button submitBt;
    private String username, strFeedback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initToolbar();

        feedbackEt = findViewById(R.id.et_feedback);
        submitBt = findViewById(R.id.bt_submit);
        // Read once per screen, so a session change made while this screen is open is not seen
        // here.
        username = new SessionManager(this).getUserDetails().get(SessionManager.KEY_USERNAME);

        submitBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field because sendFeedback reads it instead of taking a parameter.
                // Trimming means text made only of spaces counts as empty.
                strFeedback = InputTextReader.read(feedbackEt);
                if (strFeedback.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please write your feedback", Toast.LENGTH_LONG).show();
                } else if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
                    sendFeedback();
                } else {
                    Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //Assigning ID's to Toolbar and setting up the Toolbar.
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just run, so the action bar exists and the up arrow can be
        // turned on. A press on it lands in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void sendFeedback() {
        Uri.Builder builder = Uri.parse(Constant.GET_FEEDBACK).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("username", username);
        // appendQueryParameter encodes the value, so spaces, & and = in the feedback stay inside
        // this one parameter.
        builder.appendQueryParameter("feedback", strFeedback);

        StringRequest request = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("result");
                    JSONObject json = jsonArray.getJSONObject(0);
                    // A reply that is not JSON, or that lacks result, its first element or msg,
                    // throws JSONException. That is only logged, so no toast shows.
                    Toast.makeText(getApplicationContext(), "" + json.getString("msg"), Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures are only logged, and the user sees no message.
                error.printStackTrace();
            }
        });
        // Each attempt may wait 60 seconds, with Volley's default retry count and backoff. Caching
        // is off, so each submit reaches the server.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestque(request);
    }
}
