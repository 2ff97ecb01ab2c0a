/*
 * Builds the Earn tab's view: a card that opens OfferWallActivity, a text showing the signed-in
 * username as the referral code, a share button, and a list of referred users. The username comes
 * from SessionManager in onCreateView and is stored in a field, where both the share text and the
 * referral request use it. That is why it is read before either listener or the request is set up.
 * When a network connection is present, one GET fetches the referrals, and each reply replaces the
 * list's contents and its adapter; otherwise a toast is shown. Failed requests are only logged.
 */
package com.belvifen.dataentry.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.activity.OfferWallActivity;
import com.belvifen.dataentry.adapter.ReferralAdapter;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.model.ReferralPojo;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.ExtraOperations;
import com.belvifen.dataentry.utility.MySingleton;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Earn tab: the offer wall, the user's referral code and referrals.
 */
public class EarnFragment extends Fragment {

    /**
     * Kept so onCreateView can wire it up and then return it. Each call inflates a new one.
     */
    private View view;
    private CardView offerWall;
    private TextView referCode;
    private Button shareCode;
    private RecyclerView recyclerView;
    /**
     * Created anew in each onCreateView and cleared at the start of every reply, so rows never
     * pile up across replies.
     */
    private ArrayList<ReferralPojo> referralPojoList;
    private SessionManager session;
    /**
     * Read once per view creation. If the session map has no "username" entry, this is null and
     * the code text stays empty.
     */
    private String username;

    public EarnFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_earn, container, false);

        offerWall = view.findViewById(R.id.offer_wall);
        referCode = view.findViewById(R.id.refer_code);
        shareCode = view.findViewById(R.id.share_code);
        recyclerView = view.findViewById(R.id.referral_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        referralPojoList = new ArrayList<>();

        // The referral code is the username.
        session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        username = user.get("username");
        referCode.setText(username);

        // Opens the offer wall as a new activity over the one holding this fragment.
        offerWall.setOnClickListener(v -> startActivity(new Intent(getActivity(), OfferWallActivity.class)));

        // Shares the same text as MeFragment's share card, ending with the referral code.
        shareCode.setOnClickListener(v -> {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.inviteYourFriends));
            // The username is appended directly after app_share_text, so any space or line break
            // before it must come from that string. With username "sam01", the text ends in
            // "sam01". createChooser asks which app to use every time rather than using a default.
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_share_text) + username);
            startActivity(Intent.createChooser(sharingIntent, "Share using"));
        });

        // Checked once per view creation. Without a connection, no request is made and the list
        // stays empty until the view is created again.
        if (new ExtraOperations().haveNetworkConnection(getActivity())) {
            loadReferrals();
        } else {
            Toast.makeText(getActivity(), "No internet connection", Toast.LENGTH_SHORT).show();
        }
        return view;
    }

    /**
     * The users this user referred, newest first as the server sends them.
     */
    private void loadReferrals() {
        Uri.Builder builder = Uri.parse(Constant.REFERRAL_LIST_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        // The username tells the server whose referrals to send. appendQueryParameter encodes it,
        // so "a b" goes out as "a%20b".
        builder.appendQueryParameter("username", username);

        JsonArrayRequest request = new JsonArrayRequest(builder.toString(),
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        referralPojoList.clear();
                        for (int i = 0; i < response.length(); i++) {
                            ReferralPojo pojo = new ReferralPojo();
                            try {
                                JSONObject json = response.getJSONObject(i);
                                pojo.setRefer_date(json.getString("refer_date"));
                                pojo.setFname(json.getString("first_name"));
                                pojo.setLname(json.getString("last_name"));
                                // A missing key throws here, but the row is still added with the
                                // fields set before it. A reply lacking "refer_status" therefore
                                // gives rows with a date and names but a null status.
                                pojo.setRefer_status(json.getString("refer_status"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            referralPojoList.add(pojo);
                        }
                        // A fresh adapter over the same list is attached on each reply. Volley
                        // delivers this on the main thread.
                        recyclerView.setAdapter(new ReferralAdapter(referralPojoList, getActivity()));
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });
        // Each attempt has a 60000 ms timeout, with Volley's default retries and backoff. Caching
        // is off, so each visit asks the server again.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setShouldCache(false);
        MySingleton.getInstance(getActivity()).addToRequestque(request);
    }
}
