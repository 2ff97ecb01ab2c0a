/*
 * Shows the wallet: the coin balance, the add-coins options and, in a fragment, the transactions.
 * onCreate reads the username from the session and adds the transactions fragment on a first
 * start. If a network is present, it starts two independent requests: loadProfile fills the
 * balance, and loadAddCoins fills coinsList and attaches CoinsAdapter. The adapter reads the
 * activity's coinsList directly, and a tap on a row passes all of that option's values to
 * PaymentVerifictionActivity as intent extras. The two replies may arrive in either order, since
 * each touches only its own view.
 */
package com.belvifen.dataentry.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.fragment.ShowTransactionsFragment;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.AdsUtils;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

/**
 * The user's wallet: balance, the add-coins options and the transactions.
 */
public class MyWalletActivity extends AppCompatActivity {

    private TextView balanceTv;
    private RecyclerView coinsRecyclerView;
    /**
     * Each map holds one option under the keys TITLE, SUBTITLE, AMOUNT, VALIDITY, CURRENCY and
     * MESSAGE. The same keys become the extra names on the payment screen.
     */
    private ArrayList<HashMap<String, String>> coinsList;
    private SessionManager session;
    private String username;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initToolbar();
        initSession();

        balanceTv = (TextView) findViewById(R.id.walletBalanceTv);
        coinsRecyclerView = (RecyclerView) findViewById(R.id.coinsRecyclerView);
        coinsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must exist before any reply arrives, because the loadAddCoins handler clears and fills
        // it.
        coinsList = new ArrayList<>();

        // The transactions list lives in its own fragment, hosted in txnContainer.
        if (savedInstanceState == null) {
            // Only on a fresh start: after recreation the fragment manager restores the fragment
            // itself, and adding it again would put a second copy in the container.
            getSupportFragmentManager().beginTransaction().add(R.id.txnContainer, new ShowTransactionsFragment()).commit();
        }

        if (new ExtraOperations().haveNetworkConnection(getApplicationContext())) {
            loadProfile();
            loadAddCoins();
        } else {
            Toast.makeText(getApplicationContext(), "No internet connection", Toast.LENGTH_SHORT).show();
        }

        // Called whether or not the network check passed.
        AdsUtils.loadTopONBanner(this);
    }

    private void initSession() {
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        // Read by the literal key "username" rather than a SessionManager constant; loadProfile
        // sends this value.
        username = user.get("username");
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

    /**
     * Shows the user's coin total from user_profile.
     */
    private void loadProfile() {
        Uri.Builder builder = Uri.parse(Constant.PROFILE_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("username", username);

        // Sent as POST, but the parameters travel in the URL query. getParams below returns an
        // empty map, so the body carries no form fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, builder.toString(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonobject = new JSONObject(response).getJSONArray("result").getJSONObject(0);
                            // The balance view changes only on success "1". On any other value, or
                            // on a parse or network error, it keeps its layout text.
                            if (jsonobject.getString("success").equals("1")) {
                                // coin_total is read as an int and turned back into text, e.g. 250
                                // shows as "250".
                                balanceTv.setText(String.valueOf(jsonobject.getInt("coin_total")));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                }) {
            @Override
            public Map<String, String> getParams() {
                return new HashMap<>();
            }
        };

        // 60-second timeout per attempt, with Volley's default retries and backoff. Caching is
        // off, so the balance is fetched fresh.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestque(stringRequest);
    }

    /**
     * Lists the add-coins options; each row opens PaymentVerifictionActivity with its details.
     */
    private void loadAddCoins() {
        Uri.Builder builder = Uri.parse(Constant.GET_ADD_COINS_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(builder.toString(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray array) {
                        // Cleared so a reload does not list the options twice.
                        coinsList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            HashMap<String, String> option = new HashMap<>();
                            // An object missing a field keeps the keys read before the failure and
                            // is still added, so there is one row per array element.
                            try {
                                JSONObject json = array.getJSONObject(i);
                                option.put("TITLE", json.getString("title"));
                                option.put("SUBTITLE", json.getString("subtitle"));
                                option.put("AMOUNT", json.getString("amount"));
                                option.put("VALIDITY", json.getString("validity"));
                                option.put("CURRENCY", json.getString("currency"));
                                option.put("MESSAGE", json.getString("message"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            coinsList.add(option);
                        }
                        // A new adapter each time. It reads coinsList itself, so the list object
                        // must stay the same one, only cleared and refilled.
                        coinsRecyclerView.setAdapter(new CoinsAdapter());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Failures are only logged; the options list stays empty and no message
                        // shows.
                        error.printStackTrace();
                    }
                });

        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        jsonArrayRequest.setShouldCache(false);
        MySingleton.getInstance(getApplicationContext()).addToRequestque(jsonArrayRequest);
    }

    private class CoinsAdapter extends RecyclerView.Adapter<CoinsAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_option_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            HashMap<String, String> option = coinsList.get(position);
            holder.titleTv.setText(option.get("TITLE"));
            holder.subtitleTv.setText(option.get("SUBTITLE"));
            // Amount and currency are joined with a space, e.g. AMOUNT "100" and CURRENCY "USD"
            // show "100 USD".
            holder.amountTv.setText(option.get("AMOUNT") + " " + option.get("CURRENCY"));
            // Set again on every bind, so a recycled row always sends the option it shows now.
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(MyWalletActivity.this, PaymentVerifictionActivity.class);
                // Every entry is copied under its own key, so the payment screen finds the values
                // under the same uppercase names. VALIDITY and MESSAGE are sent too, though the
                // row does not show them.
                for (Map.Entry<String, String> extra : option.entrySet()) {
                    intent.putExtra(extra.getKey(), extra.getValue());
                }
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            // The count follows coinsList, which is already filled when the adapter is set.
            return coinsList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView titleTv, subtitleTv, amountTv;

            ViewHolder(View itemView) {
                super(itemView);
                titleTv = itemView.findViewById(R.id.option_title);
                subtitleTv = itemView.findViewById(R.id.option_subtitle);
                amountTv = itemView.findViewById(R.id.option_amount);
            }
        }
    }
}
