/*
 * Builds the Home tab's two leaderboards, each a vertical RecyclerView with its own list. When a
 * network connection is present, onCreateView sends two independent GETs, one for top referrers
 * and one for top rewards. They share no state, so either reply may arrive first and fills only
 * its own list and view. Each reply clears its list, adds one pojo per array element in the order
 * received, and attaches a new adapter. Without a connection only a toast is shown, and request
 * failures are only logged.
 */
package com.belvifen.dataentry.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.adapter.LeaderboardReferAdapter;
import com.belvifen.dataentry.adapter.LeaderboardRewardAdapter;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.model.LeaderboardReferPojo;
import com.belvifen.dataentry.model.LeaderboardRewardPojo;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Home tab: the two leaderboards, top referrers and top rewards.
 */
public class HomeFragment extends Fragment {

    /**
     * The inflated layout, kept so the view lookups and the return value share it.
     */
    private View view;
    /**
     * referRecyclerView pairs with referPojoList and loadTopReferrers, and rewardRecyclerView with
     * rewardPojoList and loadTopRewards.
     */
    private RecyclerView referRecyclerView, rewardRecyclerView;
    private ArrayList<LeaderboardReferPojo> referPojoList;
    private ArrayList<LeaderboardRewardPojo> rewardPojoList;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        referRecyclerView = view.findViewById(R.id.top_referrers);
        rewardRecyclerView = view.findViewById(R.id.top_rewards);
        // Both get a layout manager before any adapter, since a RecyclerView lays out nothing
        // without one.
        referRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rewardRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The lists are made anew each time the view is created, so a recreated view starts empty
        // even when the fragment object is the same.
        referPojoList = new ArrayList<>();
        rewardPojoList = new ArrayList<>();

        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            // Both requests are queued back to back without waiting, and their replies come in no
            // fixed order.
            loadTopReferrers();
            loadTopRewards();
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * Top referrers, already sorted by the server: the adapter ranks rows by position.
     */
    private void loadTopReferrers() {
        Uri.Builder builder = Uri.parse(Constant.TOP_LEADERS_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);

        JsonArrayRequest request = new JsonArrayRequest(builder.toString(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Cleared first so a second reply replaces the board rather than extending
                        // it.
                        referPojoList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            LeaderboardReferPojo pojo = new LeaderboardReferPojo();
                            try {
                                JSONObject json = response.getJSONObject(i);
                                pojo.setFirst_name(json.getString("first_name"));
                                pojo.setLast_name(json.getString("last_name"));
                                // Coins are kept as text. A missing key throws, but the row is
                                // still added, so an element lacking "coins" gives a row with both
                                // names and a null coin value.
                                pojo.setCoins(json.getString("coins"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            referPojoList.add(pojo);
                        }
                        // A new adapter over the filled list replaces any earlier one. This runs
                        // on the main thread, where Volley delivers responses.
                        referRecyclerView.setAdapter(new LeaderboardReferAdapter(referPojoList, getActivity()));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });
        // Each attempt has a 60000 ms timeout, with Volley's default retries and backoff. Caching
        // is off, so the board is fetched fresh each time the view is created.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        MySingleton.getInstance(getActivity()).addToRequestque(request);
    }

    /**
     * Top rewards, already sorted by the server: the adapter ranks rows by position.
     */
    private void loadTopRewards() {
        Uri.Builder builder = Uri.parse(Constant.TOP_REWARDS_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);

        JsonArrayRequest request = new JsonArrayRequest(builder.toString(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Follows the same steps as the referrers board: clear, add one pojo per
                        // element, then attach.
                        rewardPojoList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            LeaderboardRewardPojo pojo = new LeaderboardRewardPojo();
                            try {
                                JSONObject json = response.getJSONObject(i);
                                pojo.setFirst_name(json.getString("first_name"));
                                pojo.setLast_name(json.getString("last_name"));
                                // Reward points stay as the text that was sent. An element missing
                                // "reward_points" still yields a row with its names set.
                                pojo.setReward_points(json.getString("reward_points"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            rewardPojoList.add(pojo);
                        }
                        // Only rewardRecyclerView is touched here, so this reply cannot change the
                        // referrers board.
                        rewardRecyclerView.setAdapter(new LeaderboardRewardAdapter(rewardPojoList, getActivity()));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });
        // Uses the same 60-second timeout and no-cache setting as the referrer request, and the
        // two are retried independently.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        MySingleton.getInstance(getActivity()).addToRequestque(request);
    }
}
