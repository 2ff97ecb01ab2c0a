/*
 * Holds app-wide settings as static fields: fixed ad unit identifiers, payment parameters, feature
 * switches, and four URL and key strings that are filled only when the class is first initialised.
 * Initialisation loads a native library, gets four encoded strings from it and Base64-decodes
 * them, so any code that reads ADMIN_PANEL_URL, FILE_PATH_URL, PAYTM_URL or ACCESS_KEY triggers
 * that native load first.
 */
package com.belvifen.dataentry.common;

import android.util.Base64;

public class Config {

    public static final String AD_APP_ID = "ca-app-pub-3940256099942544~3347511713";
    public static final String AD_BANNER_ID = "ca-app-pub-3940256099942544/6300978111";
    public static final String AD_INTERSTITIAL_ID = "ca-app-pub-3940256099942544/1033173712";
    public static final String AD_REWARDED_ID = "ca-app-pub-3940256099942544/5224354917";

    public static final String CALLBACK_URL = "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp";
    public static final String INDUSTRY_TYPE_ID = "Retail";
    public static final String CHANNEL_ID = "WAP";
    public static final String M_ID = "YOUR_MERCHANT_ID";
    public static final String WEBSITE = "DEFAULT";

    public static final String UPI_ID = "test@paytm";

    public static final boolean ENABLE_ANALYTICS = true;
    public static final boolean IMAGE_CACHE = true;

    public static final boolean REFRESH_IMG_NOTIF = true;
    public static final boolean REFRESH_DATA_NOTIF = true;

    public static final boolean REFER_EARN = true;
    public static final boolean WATCH_EARN = true;

    public static final boolean BANNER_ADS = true;
    public static final boolean INTERSTITIAL_ADS = true;

    public static final int LIMIT_CATEGORY_REQUEST = 100;
    public static final int LIMIT_RECIPE_REQUEST = 100;

    /**
     * These four have no initializer and stay null until the static block assigns them. If the
     * native library fails to load, class initialisation fails and none of Config's members can be
     * used.
     */
    public static String ADMIN_PANEL_URL;
    public static String FILE_PATH_URL;
    public static String PAYTM_URL;
    public static String ACCESS_KEY;

    /**
     * Counts and rewards are non-final strings, so other code may overwrite them at runtime; these
     * are only starting values.
     */
    public static String WATCH_COUNT = "5";
    public static String PAY_REWARD = "75";
    public static String VIEW_COUNT = "5";
    public static String VIEW_REWARD = "75";

    public static String AD_FB_BANNER = "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String AD_FB_INTERSTITIAL = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    public static String AD_REWARD = "VID_HD_9_16_39S_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String AD_NATIVE = "YOUR_FB_NATIVE_PLACEMENT_ID";
    public static int AD_COUNT = 0;
    public static int AD_COUNT_SHOW = 2;

    public static boolean isBanner = true;
    public static boolean isInterstitial = true;
    public static boolean isNative = true;


    // Loads the native 'keys' library and decodes the Base64 values it returns.
    static {
        System.loadLibrary("keys");
        // new String(byte[]) decodes each value with the platform default charset. Malformed
        // Base64 makes Base64.decode throw, which aborts the whole static initialisation.
        ADMIN_PANEL_URL = new String(Base64.decode(getNativeKey1(), Base64.DEFAULT));
        FILE_PATH_URL = new String(Base64.decode(getNativeKey2(), Base64.DEFAULT));
        PAYTM_URL = new String(Base64.decode(getNativeKey3(), Base64.DEFAULT));
        ACCESS_KEY = new String(Base64.decode(getNativeKey5(), Base64.DEFAULT));
    }

    /**
     * Any call to these triggers Config's initialisation first, so the library is already loaded
     * when they run.
     */
    public native static String getNativeKey1();

    public native static String getNativeKey2();

    public native static String getNativeKey3();

    public native static String getNativeKey5();
}
