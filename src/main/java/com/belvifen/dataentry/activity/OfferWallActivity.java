/*
 * Shows a screen that fetches a list of offers from the server and loads one native ad into a
 * container. onCreate sets up the toolbar and reads the stored user. It then starts the ad load,
 * wires the RecyclerView and starts the offer request, and the two loads run independently. The
 * offer request runs on a queue this activity owns and stops in onDestroy. Its JSON array is
 * turned into Offers rows for OffersAdapter while the spinner and list swap visibility. The ad
 * loader calls showNativeAd once an ad arrives, which renders it into a single reused ad view.
 */
package com.belvifen.dataentry.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.adapter.OffersAdapter;
import com.belvifen.dataentry.common.Config;
import com.belvifen.dataentry.common.Constant;
import com.belvifen.dataentry.model.Offers;
import com.belvifen.dataentry.session.SessionManager;
import com.belvifen.dataentry.utility.TopOnNativeRender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

public class OfferWallActivity extends AppCompatActivity {
    private SessionManager session;
    private String id, username, password;
    private RecyclerView recyclerView4;
    private ProgressBar progressBar4;
    /**
     * Created anew by each load_customOffer call; onDestroy stops the one created last.
     */
    private RequestQueue offersRequestQueue;
    private JsonArrayRequest offersArrayRequest;
    /**
     * Typed as Object although only Offers are added here; it is cleared and refilled on each
     * parse so rows never pile up.
     */
    private ArrayList<Object> offersList;
    private OffersAdapter offersAdapter;

    //AnyThink Ads Variable
    private ATNative atNatives;
    private NativeAd mNativeAd;
    /**
     * Pixel size computed in loadTopOnNative and reused by showNativeAd for the layout params, so
     * showNativeAd depends on loadTopOnNative having set them first.
     */
    private int adViewWidth, adViewHeight;
    RelativeLayout adContainer;
    /**
     * One ad view kept across loads and retries; it is created once and emptied before each
     * render.
     */
    private ATNativeAdView anyThinkNativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_offer_wall);
        initToolbar();
        initSession();
        // The ad request starts before the list views are looked up; it only needs the ad
        // container, which it finds itself.
        loadTopOnNative();

        recyclerView4 = (RecyclerView) findViewById(R.id.recycler_view4);
        progressBar4 = (ProgressBar) findViewById(R.id.progressBar4);
        offersList = new ArrayList<>();
        // Offers stack in a single column.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView4.setLayoutManager(mLayoutManager);
        recyclerView4.setItemAnimator(new DefaultItemAnimator());
        // Must follow the two findViewById calls above, since it changes the visibility of both
        // views at once.
        load_customOffer();


    }


    private void initSession() {
        session = new SessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        id = user.get("id");
        username = user.get("username");
        password = user.get("password");
    }

    //Assigning ID's to Toolbar and setting up the Toolbar.
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Offer Wall");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
    }

    private void load_customOffer() {
        // Spinner shows and list hides while the request is in flight.
        recyclerView4.setVisibility(View.GONE);
        progressBar4.setVisibility(View.VISIBLE);
        Uri.Builder builder = Uri.parse(Constant.GET_OFFERS_URL).buildUpon();
        builder.appendQueryParameter("access_key", Config.ACCESS_KEY);
        offersArrayRequest = new JsonArrayRequest(builder.toString(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressBar4.setVisibility(View.GONE);
                JSON_PARSE_DATA_AFTER_WEBCALL_customOffer(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure both views are hidden, leaving the offer area blank; no retry is
                // made.
                error.printStackTrace();
                recyclerView4.setVisibility(View.GONE);
                progressBar4.setVisibility(View.GONE);

            }
        });
        // A fresh queue is made for each call rather than reusing one.
        offersRequestQueue = Volley.newRequestQueue(this);
        // 60 000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        offersArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        offersArrayRequest.setShouldCache(false);
        // Caching is off for this request and the queue's cache is emptied, so each visit reads
        // the offers from the network.
        offersRequestQueue.getCache().clear();
        offersRequestQueue.add(offersArrayRequest);

    }

    /**
     * Stops the offer list's own queue, whose worker threads would otherwise outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (offersRequestQueue != null) {
            offersRequestQueue.stop();
        }
    }

    private void JSON_PARSE_DATA_AFTER_WEBCALL_customOffer(JSONArray array) {
        // Clearing first keeps a repeated load from duplicating rows.
        offersList.clear();
        // Each array element yields exactly one row, whether or not all its fields parse: three
        // objects give three rows.
        for (int i = 0; i < array.length(); i++) {
            Offers offers = new Offers();
            JSONObject json = null;
            // Fields are read in order; if one is missing, getString throws, the fields after it
            // stay unset, and the partly filled Offers is still added below.
            try {
                json = array.getJSONObject(i);
                offers.setMrkt_id(json.getString("mrkt_id"));
                offers.setMrkt_type(json.getString("mrkt_type"));
                offers.setTitle(json.getString("title"));
                offers.setSubtitle(json.getString("subtitle"));
                offers.setMrkt_desc(json.getString("mrkt_desc"));
                offers.setIcon(json.getString("icon"));
                offers.setUrl(json.getString("url"));
                offers.setDownload_coin(json.getString("download_coin"));
                offers.setReg_coin(json.getString("reg_coin"));
                offers.setIs_reg(json.getString("is_reg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            offersList.add(offers);
        }

        // An empty array hides both views, so the area is blank rather than showing an empty list.
        if (!offersList.isEmpty()) {
            // A new adapter is built on every parse instead of updating the old one.
            offersAdapter = new OffersAdapter(OfferWallActivity.this, offersList);
            recyclerView4.setAdapter(offersAdapter);
            offersAdapter.notifyDataSetChanged();
            recyclerView4.setVisibility(View.VISIBLE);
            progressBar4.setVisibility(View.GONE);

        } else {
            recyclerView4.setVisibility(View.GONE);
            progressBar4.setVisibility(View.GONE);
        }

    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 2.0, 10 dp gives 10 × 2 + 0.5 = 20.5,
     * truncated to 20 px.
     */
    public int dip2px(float dpValue, Activity context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void loadTopOnNative() {
        adContainer = (RelativeLayout) findViewById(R.id.native_ad_container);

        // Each call builds a new loader. On load failure this method runs again, so every failure
        // creates another loader and makes another request. On success showNativeAd reads the ad
        // from atNatives, which then holds the latest loader.
        atNatives = new ATNative(this, getResources().getString(R.string.topon_offer_native_id), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                showNativeAd();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                loadTopOnNative();
            }
        });
        // The ad view survives repeated calls, so retries render into the same view.
        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(this);

        }


        if (atNatives != null) {
            //Set the size of the requested advertisement
            adViewWidth = getResources().getDisplayMetrics().widthPixels - (dip2px(10, this) * 2);
            adViewHeight = dip2px(250, this) - (dip2px(10, this) * 2);
            //Set upload parameters
            Map<String, Object> localMap = new HashMap<>();
            // These local extras pass the target size to the ad request, so they must be set
            // before makeAdRequest.
            localMap.put("key_width", adViewWidth); //The width of the ad view.
            localMap.put("key_height", adViewHeight); //The height of the ad view.

            atNatives.setLocalExtra(localMap);
            atNatives.makeAdRequest();
        }

    }

    public void showNativeAd() {

        // Called from onNativeAdLoaded; does nothing when there is no loader or no ad ready.
        if (atNatives != null) {
            NativeAd nativeAd = atNatives.getNativeAd();

            if (nativeAd != null) {

                if (anyThinkNativeAdView != null) {
                    // Clears the previous ad's views so ads don't stack inside the reused view.
                    anyThinkNativeAdView.removeAllViews();
                    // The view is added to the container only when detached; later ads render in
                    // place. After the close button removes it, its parent is null again, so the
                    // next ad re-adds it.
                    if (anyThinkNativeAdView.getParent() == null) {
                        adContainer.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(adViewWidth, adViewHeight));
                    }
                }

                mNativeAd = nativeAd;

                // Every event callback is empty; impressions, clicks and video progress are not
                // acted on here.
                mNativeAd.setNativeEventListener(new ATNativeEventListener() {

                    @Override
                    public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {

                    }

                    @Override
                    public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {

                    }


                    @Override
                    public void onAdVideoStart(ATNativeAdView view) {

                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView view) {

                    }


                    @Override
                    public void onAdVideoProgress(ATNativeAdView view, int progress) {

                    }
                });

                mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {

                        // Closing only detaches the ad view from its parent; no new ad is
                        // requested.
                        if (view.getParent() != null) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                    }
                });

                // Render the loaded ad into the ad view and bind its clickable views.
                TopOnNativeRender topOnNativeRender = new TopOnNativeRender(this);
                // The same renderer instance fills the ad view and then supplies the click views
                // passed to prepare.
                nativeAd.renderAdView(anyThinkNativeAdView, topOnNativeRender);
                nativeAd.prepare(anyThinkNativeAdView, topOnNativeRender.getClickView(), null);
            }
        }

    }
}
