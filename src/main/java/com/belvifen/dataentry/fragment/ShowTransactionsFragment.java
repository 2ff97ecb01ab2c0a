/*
 * Fetches the signed-in user's transaction list from a remote endpoint and shows it in a scrolling
 * list, with a shimmer placeholder while loading and an empty-state layout when nothing usable
 * comes back. onCreateView inflates the layout, binds the views in initView, reads the stored user
 * fields in initPreference, then starts loadMyTransactions if a network is available; onResume
 * repeats the preference read and the load. loadMyTransactions queues a Volley request whose
 * success callback hands the JSON array to the parsing method, which rebuilds the shared
 * transactionPojoList and picks which of the three views is visible. The views must be bound
 * before any load runs, because the load and both callbacks change their visibility.
 */
package com.belvifen.dataentry.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.adapter.TransactionAdapter;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.model.TransactionPojo;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonArrayRequest;

public class ShowTransactionsFragment extends Fragment {

    private LinearLayout noTxnsLayout;
    private View view;
    private ShimmerFrameLayout mShimmerViewContainer;
    private RecyclerView recyclerView;
    /**
     * Created in onCreateView, then cleared and refilled on each successful response; the adapter
     * is built over this same list object.
     */
    private ArrayList<TransactionPojo> transactionPojoList;
    private RecyclerView.Adapter adapter;
    private RequestQueue requestQueue;
    private SessionManager session;
    private JsonArrayRequest jsonArrayRequest;

    /**
     * Filled by initPreference from the session map; of these, only username is sent with the
     * request.
     */
    private String id, firstname, lastname, username, password, email, mnumber;

   /* Constructor */
    public ShowTransactionsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance and its fields across configuration changes such as
        // rotation, while the view is still rebuilt through onCreateView.
        setRetainInstance(true);
    }

    /**
     *   Related with VIEW
     */

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_show_transaction, container, false);

        // Initiating all the Views and other Instances Methods
        initView();

        // Initiating the Preferences Manager
        initPreference();

        // Created before any load can start, so the parsing method always has a list to clear and
        // fill.
        transactionPojoList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Validating Internet Connection
        ExtraOperations ext = new ExtraOperations();

        // The load only starts when a connection is found; otherwise a short toast is shown and
        // the views keep their layout defaults.
        if (ext.haveNetworkConnection(getActivity()))
        { loadMyTransactions(); } else { Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show(); }

        return view;

    }

    @Override
    public void onPause() {

        // Stops the shimmer animation while the fragment is not in the foreground.
        mShimmerViewContainer.stopShimmer();
        super.onPause();

    }

    @Override
    public void onResume() {

        // Each return to the foreground re-reads the session and fetches a fresh list; on first
        // display this runs right after onCreateView, so two requests are queued. The shimmer is
        // restarted only when a network is present.
        initPreference();
        loadMyTransactions();
        super.onResume();
        ExtraOperations ext = new ExtraOperations();
        if (ext.haveNetworkConnection(getActivity())) {
            mShimmerViewContainer.startShimmer();
        }

    }

    private void initView() {

        mShimmerViewContainer = view.findViewById(R.id.shimmer_view_container);
        noTxnsLayout = view.findViewById(R.id.layout_no_txn);
        recyclerView = view.findViewById(R.id.myRecyclerView);

    }

    private void initPreference() {

        // Get Session Manager Method
        session = new SessionManager(getActivity());
        // Each field is read by its key from the session map; a key not in the map leaves that
        // field null.
        HashMap<String, String> user = session.getUserDetails();
        id = user.get("id");
        firstname = user.get("fname");
        lastname = user.get("lname");
        username = user.get("username");
        password = user.get("password");
        email = user.get("email");
        mnumber = user.get("mobile");

    }


    /**
     *   Network request methods
     */

    private void loadMyTransactions() {

        // Shows the shimmer and hides both the list and the empty state until one of the callbacks
        // settles the final state.
        mShimmerViewContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noTxnsLayout.setVisibility(View.GONE);

        // Builds the GET URL from the base constant plus access_key and username query parameters,
        // each encoded by Uri.Builder; for username "ravi" the URL ends in "&username=ravi".
        Uri.Builder builder = Uri.parse(Constant.MY_TRANSACTIONS_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        builder.appendQueryParameter("username", username);

        jsonArrayRequest = new JsonArrayRequest(builder.toString(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        JSON_PARSE_DATA_AFTER_WEBCALL_MY_TRANSACTIONS(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Any Volley error, such as a timeout, a failed connection, an error
                        // status or a body that is not a JSON array, ends in the same screen as an
                        // empty result: shimmer stopped and empty-state layout shown.
                        error.printStackTrace();
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        noTxnsLayout.setVisibility(View.VISIBLE);

                    }
                });

        // A new request queue is created on every load.
        requestQueue = Volley.newRequestQueue(getActivity());
        // Each attempt may wait up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Caching is off for this request and the queue's cache is emptied, so the list always
        // comes from a fresh network response.
        jsonArrayRequest.setShouldCache(false);
        requestQueue.getCache().clear();
        requestQueue.add(jsonArrayRequest);

    }

    private void JSON_PARSE_DATA_AFTER_WEBCALL_MY_TRANSACTIONS(JSONArray array) {

        // Clearing first makes repeated loads replace the list rather than append to it.
        transactionPojoList.clear();

        for (int i = 0; i < array.length(); i++) {

            TransactionPojo transactionPojo = new TransactionPojo();
            JSONObject json;

            // A missing key or non-object entry skips the item, so no partly filled item is added.
            try {

                json = array.getJSONObject(i);

                // Every field is read with getString, so numeric JSON values arrive as their text
                // form.
                transactionPojo.setId(json.getString("id"));
                transactionPojo.setUsername(json.getString("username"));
                transactionPojo.setOrder_id(json.getString("order_id"));
                transactionPojo.setPayment_id(json.getString("payment_id"));
                transactionPojo.setAmount(json.getString("amount"));
                transactionPojo.setRemark(json.getString("remark"));
                transactionPojo.setType(json.getString("type"));
                transactionPojo.setDate(json.getString("date"));
                transactionPojo.setWallet(json.getString("wallet"));
                transactionPojo.setCoins(json.getString("coins"));
                transactionPojo.setValidity(json.getString("validity"));
                transactionPojo.setStatus(json.getString("status"));
                transactionPojo.setAccount_holder_name(json.getString("account_holder_name"));
                transactionPojo.setAccount_holder_id(json.getString("account_holder_id"));

            } catch (JSONException e) {
                e.printStackTrace();
                continue;
            }

            transactionPojoList.add(transactionPojo);

        }

        // An empty array leads to the else branch, which hides the list view and shows the
        // empty-state layout.
        if (!transactionPojoList.isEmpty()) {

            // A fresh adapter over the refilled list replaces any adapter set by an earlier load.
            adapter = new TransactionAdapter(transactionPojoList, getActivity());
            adapter.notifyDataSetChanged();
            recyclerView.setAdapter(adapter);

            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            noTxnsLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {

            mShimmerViewContainer.stopShimmer();
            mShimmerViewContainer.setVisibility(View.GONE);
            noTxnsLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

}
