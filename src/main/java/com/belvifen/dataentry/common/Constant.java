/*
 * Collects the server endpoint addresses the app calls. Each one is built once, at class
 * initialisation, by passing a new StringBuilder, the decoded admin panel base from Config and a
 * fixed path segment to UrlBuilder.join. Because every endpoint field reads
 * Config.ADMIN_PANEL_URL, the first real use of Constant forces Config to initialise and load its
 * native library, and a failure there leaves Constant unusable too. Three helpers build file
 * addresses from Config.FILE_PATH_URL at call time instead. The file ends with paging limits and
 * an event enum.
 */
package com.belvifen.dataentry.common;

import util.UrlBuilder;

import com.belvifen.dataentry.activity.InputTextReader;

public class Constant {

    /**
     * This is a compile-time constant, so javac inlines it into the classes that read it. Reading
     * it alone therefore does not initialise Constant or Config.
     */
    public static final String LOG_TAG = "RECIPE_LOG";

    /**
     * These run in textual order during class initialisation and capture the base value at that
     * moment. Changing Config.ADMIN_PANEL_URL later does not alter these final strings. The
     * endpoints differ only in the path segment passed as the last argument.
     */
    public static final String REGISTER_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "user_register/?");
    public static final String LOGIN_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "user_login/?");
    public static final String VERIFY_REFER_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "verify_refer/?");
    public static final String VERIFY_MOBILE_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "verify_mobile/?");
    public static final String VERIFY_REGISTER_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "verify_register/?");
    public static final String PROFILE_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "user_profile/?");
    public static final String PROFILE_UPDATE_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "update_user_profile/?");
    public static final String PHOTO_UPDATE_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "update_user_photo/?");
    public static final String FORGET_PASSWORD_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "forgot_password/?");
    public static final String ABOUT_US_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_about_us/?");
    public static final String CONTACT_US_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_contact_us/?");
    public static final String HOW_IT_WORKS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_how_it_works/?");
    public static final String INSTRUCTION_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_instruction/?");
    public static final String PRIVACY_POLICY_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_privacy_policy/?");
    public static final String TERMS_CONDITION_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_terms_conditions/?");
    public static final String GET_FEEDBACK = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_feedback/?");
    public static final String MY_SUMMARY_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_my_summary/?");
    public static final String MY_STATISTICS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_my_statistics/?");
    public static final String MY_TRANSACTIONS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_my_transactions/?");
    public static final String TOP_PLAYERS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_top_users");
    public static final String REFERRAL_SUMMARY_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_my_referrals_summary/?");
    public static final String REFERRAL_LIST_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_my_referralsList/?");
    public static final String TOP_LEADERS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_top_referrals/?");
    public static final String REWARDED_SUMMARY_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_my_rewards_summary/?");
    public static final String REWARDED_LIST_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_my_rewardsList/?");
    public static final String TOP_REWARDS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_top_rewards/?");
    public static final String VIEW_SUMMARY_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_my_views_summary/?");
    public static final String VIEW_LIST_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_my_views_list/?");
    public static final String TOP_VIEW_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_top_views/?");
    public static final String GET_LIMIT_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_limit/?");
    public static final String GET_SETTING_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_setting/?");
    public static final String GET_SETTING_DATA_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_setting_data/?");
    public static final String GET_LIMIT_DATA_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_limit_data/?");
    public static final String GET_SETTING_TYPING_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_setting_typing/?");
    public static final String GET_LIMIT_TYPING_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_limit_typing/?");
    public static final String GET_DATA_TYPING_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_data_typing/?");
    public static final String GET_DATA_ENTRY_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_data_entry/?");
    public static final String ADD_DATA_TYPING_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "add_data_typing/?");
    public static final String ADD_DATA_ENTRY_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "add_data_entry/?");
    public static final String ADD_CAPTCHA_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "add_captcha_work/?");
    public static final String ADD_TRANSACTION_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "add_transaction/?");
    public static final String ADD_REWARD_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "add_reward/?");
    public static final String ADD_MONEY_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "add_money/?");
    public static final String GET_ADD_COINS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_add_coins/?");
    public static final String GET_REDEEM_COINS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_redeem_coins/?");
    public static final String GET_REWARDS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_rewards/?");
    public static final String GET_VIEW_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_views/?");
    public static final String ADD_VIEW_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "add_views/?");
    public static final String UPDATE_APP_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_app_update/?");
    public static final String ANNOUNCEMENT_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_announcement/?");
    public static final String GET_OFFERS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_offers/?");
    public static final String GET_OFFER_CHECK_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_offer_check/?");
    public static final String GET_OFFER_ADD_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_offer_add/?");
    public static final String GET_OFFER_UPLOAD_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_offer_upload/?");
    public static final String GET_ADS_URL = UrlBuilder.join(new StringBuilder(), Config.ADMIN_PANEL_URL, "get_ads/?");

    //img path setting
    public static String IMG_PATH_RECIPE = "upload/";
    /**
     * Unlike IMG_PATH_RECIPE, these two have no trailing slash, so the category and banner helpers
     * pass a separate "/" segment between the folder and the file name. They are non-final and
     * read on each call, so reassigning them changes every later result.
     */
    public static String IMG_PATH_CATEGORY = "upload";
    public static String IMG_PATH_BANNER = "upload";

    /**
     * The only segments given to UrlBuilder.join are FILE_PATH_URL and the caller's path. No
     * folder name is added here, so the path must already include any folder it needs.
     */
    public static String getURLimgRecipe(String path) {
        return UrlBuilder.join(new StringBuilder(), Config.FILE_PATH_URL, path);
    }

    /**
     * The builder is pre-seeded with FILE_PATH_URL and then given the segments "upload", "/" and
     * the file name. For path "a.png", the pieces in order are the base, "upload", "/" and
     * "a.png". A null path is not checked here.
     */
    public static String getURLimgCategory(String path) {
        return InputTextReader.join(new StringBuilder().append(Config.FILE_PATH_URL), IMG_PATH_CATEGORY, "/", path);
    }

    /**
     * This builds the address the same way as the category helper but uses IMG_PATH_BANNER, so the
     * two results differ only if one of those fields is reassigned.
     */
    public static String getURLimgBanner(String path) {
        return InputTextReader.join(new StringBuilder().append(Config.FILE_PATH_URL), IMG_PATH_BANNER, "/", path);
    }

    /**
     * These are separate from Config's fields with the same names and values, so editing one copy
     * does not change the other. As compile-time constants, they are inlined wherever they are
     * read.
     */
    public static final int LIMIT_CATEGORY_REQUEST = 100;
    public static final int LIMIT_RECIPE_REQUEST = 100;
    public static final int LIMIT_LOADMORE = 30;

    /**
     * These are plain marker values with no fields or behaviour. Code that switches on them relies
     * only on these four names.
     */
    public enum Event {
        FAVORITES,
        THEME,
        NOTIFICATION,
        REFRESH
    }
}
