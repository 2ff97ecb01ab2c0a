/*
 * Loads and shows AnyThink banner and interstitial ads for an activity. A banner is sized to the
 * screen width, added to the buttomContainer layout and made visible or gone by its load result.
 * The interstitial lives in the shared static TopOnInterstitialAd: loadTopOnInterstitial or
 * loadTopInterstitial creates it and starts a load, showTopOnInterstitial shows it when ready or
 * else asks for another load, and each close triggers a reload so the next ad is being fetched.
 * loadTopInterstitial also throttles creation with the counter kept in Config.
 */
package com.belvifen.dataentry.utility;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.belvifen.dataentry.R;
import com.belvifen.dataentry.common.Config;

public class AdsUtils {
    private static final String TAG = "AdsUtils";

    /**
     * Shared by all methods here; it is null until loadTopOnInterstitial or the counted branch of
     * loadTopInterstitial runs, so showTopOnInterstitial needs one of them first.
     */
    public static ATInterstitial TopOnInterstitialAd;


    public static void loadTopONBanner(Activity activity) {
        final ATBannerView mBannerView = new ATBannerView(activity);
        mBannerView.setPlacementId(activity.getString(R.string.admob_fb_banner_ad_key));
        int screenWidthPx = activity.getResources().getDisplayMetrics().widthPixels;

        // The height keeps the 320:50 banner ratio, since 320 / 50 = 6.4; a 1080 px wide screen
        // gives 1080 / 6.4 = 168 px.
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(
                screenWidthPx,
                (int) (screenWidthPx / 6.4f)));
        ((LinearLayout) activity.findViewById(R.id.buttomContainer)).addView(mBannerView);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                mBannerView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // GONE removes the failed banner's space from the bottom container instead of
                // leaving a blank strip.
                mBannerView.setVisibility(View.GONE);
            }


            @Override
            public void onBannerClicked(ATAdInfo entity) {
            }

            @Override
            public void onBannerShow(ATAdInfo entity) {
            }

            @Override
            public void onBannerClose(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo entity) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
            }
        });

        mBannerView.loadAd();

    }

    public static void loadTopOnInterstitial(Activity activity) {

        // Each call replaces the shared interstitial with a new one for the admob_fb_unit_ad_key
        // placement, dropping any earlier instance and its listener.
        TopOnInterstitialAd = new ATInterstitial(activity, activity.getString(R.string.admob_fb_unit_ad_key));
        TopOnInterstitialAd.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {

            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {

                // Reloading on close starts fetching the next ad for showTopOnInterstitial.
                TopOnInterstitialAd.load();
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });
        TopOnInterstitialAd.load();
    }


    public static void showTopOnInterstitial(Activity activity) {
        // When no ad is ready this call shows nothing and only requests a load, so a later call
        // may find one ready.
        if (TopOnInterstitialAd.isAdReady()) {
            TopOnInterstitialAd.show(activity);
        } else {
            TopOnInterstitialAd.load();
        }

    }


    public static void loadTopInterstitial(Context activity) {
        // The counter only moves while interstitials are enabled; with AD_COUNT starting at 0 and
        // AD_COUNT_SHOW at 3, calls 3, 6 and 9 reset it and reach the ad code, while the others
        // return at once.
        if (Config.isInterstitial) {
            Config.AD_COUNT++;
            if (Config.AD_COUNT == Config.AD_COUNT_SHOW) {
                Config.AD_COUNT = 0;

                TopOnInterstitialAd = new ATInterstitial(activity, activity.getString(R.string.admob_fb_unit_ad_key));
                TopOnInterstitialAd.setAdListener(new ATInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded() {

                    }

                    @Override
                    public void onInterstitialAdLoadFail(AdError adError) {
                        // Load failures are only logged with the full error text; no retry is made
                        // here.
                        Log.e(TAG, "c:" + adError.getFullErrorInfo());
                    }

                    @Override
                    public void onInterstitialAdClicked(ATAdInfo entity) {

                    }

                    @Override
                    public void onInterstitialAdShow(ATAdInfo entity) {

                    }

                    @Override
                    public void onInterstitialAdClose(ATAdInfo entity) {
                        TopOnInterstitialAd.load();
                    }

                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo entity) {

                    }

                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo entity) {

                    }

                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                        Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                    }
                });
                TopOnInterstitialAd.load();
                // The ready check runs right after the load is requested, and the Context must be
                // an Activity for the cast in show.
                if (TopOnInterstitialAd.isAdReady())
                    TopOnInterstitialAd.show((Activity) activity);
            }
        }
    }
}
