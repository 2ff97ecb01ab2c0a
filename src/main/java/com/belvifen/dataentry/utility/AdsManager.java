/*
 * Places a Unity Ads 320 by 50 banner at the bottom of an activity: showBanner builds the view for
 * the unity_ads_id placement, attaches a listener whose callbacks all do nothing, adds it to the
 * buttomContainer layout and then starts the load.
 */
package com.belvifen.dataentry.utility;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.belvifen.dataentry.R;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class AdsManager {

    private Context context;

    private static ATNative atNatives;
    private static int adViewWidth, adViewHeight;
    static RelativeLayout adContainer;
    public static NativeAd mNativeAd;
    private static ATNativeAdView anyThinkNativeAdView;
    private static Boolean testMode = false;


    public AdsManager(Context ctx) {
        context = ctx;
    }

    public static void showBanner(final Activity activity) {
        // The placement id comes from string resources, and the fixed 320 by 50 size is requested
        // whatever the screen width.
        BannerView bv = new BannerView(activity, activity.getString(R.string.unity_ads_id), new UnityBannerSize(320, 50));
        bv.setListener(new BannerView.IListener() {
            public void onBannerLoaded(BannerView bannerAdView) {

            }

            public void onBannerClick(BannerView bannerAdView) {

            }

            public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {

            }

            public void onBannerLeftApplication(BannerView bannerView) {
            }
        });
        ((LinearLayout) activity.findViewById(R.id.buttomContainer)).addView(bv);
        // Loading starts only after the view is in the container, and a failed load reaches only
        // the empty onBannerFailedToLoad callback.
        bv.load();
    }
}
