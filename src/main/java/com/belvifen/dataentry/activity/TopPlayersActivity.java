/*
 * Shows a vertical list of usernames with coin counts fetched from the server. onCreate sets up
 * the toolbar and a RecyclerView, then sends one GET, but only if a network connection is present.
 * The reply must be a JSON array of objects with "username" and "coins". Each reply rebuilds
 * topPlayersList and attaches a fresh TopPlayersAdapter over it, and failures are only logged,
 * leaving the list empty.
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
import com.belvifen.dataentry.adapter.TopPlayersAdapter;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.model.TopPlayersPojo;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The top players list.
 */
public class TopPlayersActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Typed as Object but filled only with TopPlayersPojo here. It is created with the activity
     * and reused, being cleared at the start of each reply.
     */
    private ArrayList<Object> topPlayersList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_players);
        initToolbar();
        recyclerView = findViewById(R.id.rv_top_players);
        // The layout manager is set before any adapter exists, since the adapter is attached only
        // once the reply arrives.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        if (new ExtraOperations().haveNetworkConnection(this)) {
            loadTopPlayers();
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

    private void loadTopPlayers() {
        // TOP_PLAYERS_URL has no trailing "/?"; the builder adds the "?" itself.
        Uri.Builder builder = Uri.parse(Constant.TOP_PLAYERS_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);

        JsonArrayRequest request = new JsonArrayRequest(builder.toString(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray array) {
                // Clearing first keeps a repeated reply from doubling the rows.
                topPlayersList.clear();
                for (int i = 0; i < array.length(); i++) {
                    TopPlayersPojo topPlayersPojo = new TopPlayersPojo();
                    try {
                        JSONObject json = array.getJSONObject(i);
                        topPlayersPojo.setUsername(json.getString("username"));
                        // getInt also reads a numeric string such as "120" as 120. A missing or
                        // non-numeric value throws, yet the row is still added below. For example,
                        // {"username":"x"} gives a row with username "x" and coins 0.
                        topPlayersPojo.setCoins(json.getInt("coins"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    topPlayersList.add(topPlayersPojo);
                }
                // Volley runs this listener on the main thread, so the adapter can be attached
                // here directly. An empty array attaches an adapter with no rows.
                recyclerView.setAdapter(new TopPlayersAdapter(TopPlayersActivity.this, topPlayersList));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });
        // Each attempt has a 60000 ms timeout, with Volley's default retries and backoff. Caching
        // is off, so each open shows fresh standings.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        MySingleton.getInstance(this).addToRequestque(request);
    }
}
