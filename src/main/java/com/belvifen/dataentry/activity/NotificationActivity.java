/*
 * Fetches the announcement list from the server and shows each title and description in a list.
 * onCreate sets up the list and loads only if a network is present; otherwise it shows a toast and
 * the list stays empty. loadAnnouncements sends a GET with the access key and turns each array
 * object into a NotificationPojo in notificationList. Once all objects are read, it sets a new
 * NotificationAdapter over that list.
 */
package com.belvifen.dataentry.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.adapter.NotificationAdapter;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.model.NotificationPojo;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the announcements (opened from the toolbar badge, the Me tab and the announcement slider).
 */
public class NotificationActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Filled only in the reply handler; the adapter is given this same list.
     */
    private ArrayList<NotificationPojo> notificationList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        initToolbar();
        recyclerView = findViewById(R.id.rv_notifications);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (new ExtraOperations().haveNetworkConnection(this)) {
            loadAnnouncements();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }

    //Assigning ID's to Toolbar and setting up the Toolbar.
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes the screen; returning true tells the framework the up press was handled.
        finish();
        return true;
    }

    private void loadAnnouncements() {
        Uri.Builder builder = Uri.parse(Constant.ANNOUNCEMENT_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);

        JsonArrayRequest request = new JsonArrayRequest(builder.toString(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                // Cleared so a repeated load replaces the announcements instead of adding them
                // twice.
                notificationList.clear();
                for (int i = 0; i < array.length(); i++) {
                    NotificationPojo notificationPojo = new NotificationPojo();
                    // An object lacking title or description still gives an item, with whatever
                    // was set before the failure, so the row count matches the array length.
                    try {
                        JSONObject json = array.getJSONObject(i);
                        notificationPojo.setTitle(json.getString("title"));
                        notificationPojo.setDescription(json.getString("description"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    notificationList.add(notificationPojo);
                }
                // Set after the loop, so every row appears at once. An empty array sets an adapter
                // with no rows and shows no other message.
                recyclerView.setAdapter(new NotificationAdapter(notificationList));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the list keeps what it showed, which is blank on the
                // first load.
                error.printStackTrace();
            }
        });
        // 60-second timeout per attempt, with Volley's default retries and backoff. Caching is
        // off, so new announcements are always fetched.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestque(request);
    }
}
