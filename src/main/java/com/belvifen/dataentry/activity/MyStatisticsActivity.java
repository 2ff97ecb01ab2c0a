/*
 * Loads the signed-in user's per-date statistics and shows them in a list, or an empty-state text
 * when there are none. onCreate sets up the list and reads the username, then loads only if a
 * network is present; without one, neither view changes from the layout. loadStatistics fetches a
 * JSON array with the access key and username and turns each object into a StatisticsPojo. Both
 * the reply path and the error path call showStatistics, which sets a fresh adapter and switches
 * which view is visible.
 */
package com.belvifen.dataentry.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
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
import com.belvifen.dataentry.adapter.MyStatisticsAdapter;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.model.StatisticsPojo;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's work statistics, one row per date; an empty answer shows the empty-state text.
 */
public class MyStatisticsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private TextView noStatsTv;
    /**
     * Shared by the request handlers and showStatistics; the adapter is given this same list.
     */
    private ArrayList<StatisticsPojo> statisticsList = new ArrayList<>();
    private String username;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_statistics);
        initToolbar();
        recyclerView = findViewById(R.id.rv_statistics);
        noStatsTv = findViewById(R.id.tv_no_statistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        username = new SessionManager(this).getUserDetails().get(SessionManager.KEY_USERNAME);

        // Without a network only a toast appears, and both the list and the empty text keep their
        // layout visibility.
        if (new ExtraOperations().haveNetworkConnection(this)) {
            loadStatistics();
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
        finish();
        return true;
    }

    private void loadStatistics() {
        Uri.Builder builder = Uri.parse(Constant.MY_STATISTICS_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("username", username);

        // On error the empty-state text shows, as the transaction list does.
        JsonArrayRequest request = new JsonArrayRequest(builder.toString(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                // Cleared first so a second load replaces the rows instead of appending to them.
                statisticsList.clear();
                for (int i = 0; i < array.length(); i++) {
                    StatisticsPojo statisticsPojo = new StatisticsPojo();
                    // A failing field leaves the rest of that object unset, yet the partly filled
                    // item is still added, so the row count equals the array length.
                    try {
                        JSONObject json = array.getJSONObject(i);
                        statisticsPojo.setDate(json.getString("date"));
                        // getInt also accepts a numeric string, e.g. "12" gives 12; a non-numeric
                        // value throws and stops filling this item.
                        statisticsPojo.setTotal_count(json.getInt("total_count"));
                        statisticsPojo.setTotal_debit(json.getInt("total_debit"));
                        statisticsPojo.setTotal_credit(json.getInt("total_credit"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    statisticsList.add(statisticsPojo);
                }
                showStatistics();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // The list is still empty, or holds an earlier load, so the empty text shows only
                // when nothing was loaded before.
                showStatistics();
            }
        });
        // 60-second timeout per attempt, with Volley's default retries and backoff. Caching is
        // off, so fresh numbers are fetched each time.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestque(request);
    }

    private void showStatistics() {
        recyclerView.setAdapter(new MyStatisticsAdapter(statisticsList, this));
        // For example, an array of three objects gives three rows and hides the text, while []
        // shows the text and hides the list.
        noStatsTv.setVisibility(statisticsList.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(statisticsList.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
