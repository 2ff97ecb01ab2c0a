/*
 * Loads one server page of text per screen. A subclass fixes the title resource and the URL in its
 * no-argument constructor. onCreate sets the toolbar title and, if a network connection is
 * present, sends one GET. The reply is read as an object whose "result" array's first element
 * carries a "success" flag and an HTML "description", and only a "1" flag fills the text view.
 * Errors and bad JSON are just logged, so the page stays blank.
 */
package com.belvifen.dataentry.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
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
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text pages (about us, contact us, privacy policy, terms, instructions): each names its title
 * and URL; this loads the URL and shows the "description" it answers, HTML as formatted text.
 */
public abstract class TextPageActivity extends AppCompatActivity {

    /**
     * Final and set in the constructor, so both are ready before onCreate runs. Subclasses supply
     * them because Android creates the activity through its no-argument constructor.
     */
    private final int titleId;
    private final String url;
    private TextView pageText;

    protected TextPageActivity(int titleId, String url) {
        this.titleId = titleId;
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_page);
        initToolbar();
        // Looked up before loadPage is called, since the response listener writes to this view.
        pageText = findViewById(R.id.tv_page_text);

        // The connection is checked once. With none, a toast is shown and no request is made
        // later.
        if (new ExtraOperations().haveNetworkConnection(this)) {
            loadPage();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    //Assigning ID's to Toolbar and setting up the Toolbar.
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(titleId);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private void loadPage() {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // appendQueryParameter encodes the value and adds "?" or "&" as needed, so the URL works
        // whether or not it already has a query.
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);

        StringRequest request = new StringRequest(Request.Method.GET, builder.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    JSONArray jsonArray = object.getJSONArray("result");
                    // Only the first element is used. An empty array makes getJSONObject(0) throw
                    // a JSONException, which lands in the catch below just as a missing key does.
                    JSONObject page = jsonArray.getJSONObject(0);
                    // A missing "success" key also throws and is caught below. Any value other
                    // than "1" leaves the text empty with no message.
                    if (page.getString("success").equals("1")) {
                        pageText.setText(Html.fromHtml(page.getString("description")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // Each attempt may wait 60000 ms (60 seconds) before Volley treats it as timed out, with
        // Volley's default retry count and backoff.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // With caching off, every visit fetches the current text instead of a stored copy.
        request.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestque(request);
    }
}
