/*
 * Shows the signed-in user's profile from the saved session and sends edits to the server.
 * onCreate copies id, username, password and country code into fields and fills the four editable
 * boxes; the username is shown read-only. The save click reads the boxes into the str fields and
 * requires all four to be non-empty and a network to be present, then calls updateProfile.
 * updateProfile sends a GET with the access key, the session's username and code, and the new
 * values. A success reply rewrites the whole session through createLoginSession, keeping id,
 * username, password and code from the session and taking the rest from the boxes.
 */
package com.belvifen.dataentry.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows and updates the signed-in user's profile.
 */
public class MyProfileActivity extends AppCompatActivity {

    private EditText firstNameEt, lastNameEt, emailEt, mobileEt;
    private TextView usernameTv;
    private Button saveBt;
    private SessionManager session;
    /**
     * Held from onCreate so the success handler can rebuild the session with the parts this screen
     * does not edit.
     */
    private String id, username, password, code;
    /**
     * Fields rather than locals because the reply handler reads them. If the user taps save again
     * before the first reply, that first reply writes the newer values.
     */
    private String strFName, strLName, strEmail, strMobile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        initToolbar();

        firstNameEt = findViewById(R.id.et_first_name);
        lastNameEt = findViewById(R.id.et_last_name);
        usernameTv = findViewById(R.id.tv_username);
        emailEt = findViewById(R.id.et_email);
        mobileEt = findViewById(R.id.et_mobile);
        saveBt = findViewById(R.id.bt_save);

        session = new SessionManager(this);
        // The map is read once; session changes made elsewhere are not seen until the screen is
        // created again.
        HashMap<String, String> user = session.getUserDetails();
        id = user.get(SessionManager.KEY_ID);
        username = user.get(SessionManager.KEY_USERNAME);
        password = user.get(SessionManager.KEY_PASSWORD);
        code = user.get(SessionManager.KEY_CODE);
        firstNameEt.setText(user.get(SessionManager.KEY_FNAME));
        // A last name saved as the text "null" means none, as on the Me tab.
        if (!"null".equals(user.get(SessionManager.KEY_LNAME))) {
            lastNameEt.setText(user.get(SessionManager.KEY_LNAME));
        }
        // Shown in a TextView, not a box, so it cannot be edited here and is sent unchanged in
        // every update.
        usernameTv.setText(username);
        emailEt.setText(user.get(SessionManager.KEY_EMAIL));
        mobileEt.setText(user.get(SessionManager.KEY_MOBILE));

        saveBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strFName = InputTextReader.read(firstNameEt);
                strLName = InputTextReader.read(lastNameEt);
                strEmail = InputTextReader.read(emailEt);
                strMobile = InputTextReader.read(mobileEt);

                // Every box is trimmed first, so one holding only spaces fails this check. The
                // last name is required even though a stored "null" leaves its box empty at the
                // start.
                if (strFName.isEmpty() || strLName.isEmpty() || strEmail.isEmpty() || strMobile.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please fill all the fields.", Toast.LENGTH_LONG).show();
                } else if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
                    updateProfile();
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
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void updateProfile() {
        Uri.Builder builder = Uri.parse(Constant.PROFILE_UPDATE_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("username", username);
        builder.appendQueryParameter("first_name", strFName);
        builder.appendQueryParameter("last_name", strLName);
        builder.appendQueryParameter("email", strEmail);
        // The country code has no box on this screen; the value read from the session is sent back
        // as it is.
        builder.appendQueryParameter("country_code", code);
        builder.appendQueryParameter("phone_no", strMobile);

        StringRequest request = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("result");
                    JSONObject json = jsonArray.getJSONObject(0);
                    String success = json.getString("success");
                    String msg = json.getString("msg");

                    // Only a success answer changes the session, so the Me tab shows the new name.
                    if (success.equals("1")) {
                        // Built from the same trimmed values that were sent, so the session
                        // matches what the server accepted.
                        session.createLoginSession(id, strFName, strLName, username, password, strEmail, code, strMobile);
                    }
                    // msg is shown whatever success holds, so a refusal reaches the user only
                    // through the server's text.
                    Toast.makeText(getApplicationContext(), "" + msg, Toast.LENGTH_LONG).show();
                } catch (JSONException e) {
                    // A reply that is not the expected JSON is only logged; no toast appears and
                    // the session is not changed.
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
        // 60-second timeout per attempt, with Volley's default retries and backoff, and no
        // caching.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestque(request);
    }
}
