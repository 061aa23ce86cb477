/*
 * Shared constants: backend URL, intent extra keys, ads type names and the Prefs keys of the ads
 * settings. BASE_URL, DEFAULT_ADS_TYPE and YOUTUBE_API_KEY are not final, so tests and the running
 * app can reassign them, and Injector compares against BASE_URL on every call.
 */
package com.daltavia.animehoodiedesign.utils;

public class Constant {

    /*
     * Backend base URL: the backend stand-in on this machine, or -Dbackend.url=...
     * */
    public static String BASE_URL = System.getProperty("backend.url", "http://localhost:8765/");

    /*
     * Intent extras for CategoryActivity
     * */
    public static final String STR_CATEGORY_ID = "category_id";
    public static final String STR_CATEGORY_NAME = "category_name";

    /*
     * Ads type: AdMob by default, or -Dads.type=StartApp
     * */
    public static final String ADS_OPTION_ADMOB = "AdMob";
    public static final String ADS_OPTION_STARTAPP = "StartApp";
    /**
     * The system property is read once, when the class loads; a later change to it is not seen,
     * though code can still assign the field.
     */
    public static String DEFAULT_ADS_TYPE = System.getProperty("ads.type", ADS_OPTION_ADMOB);

    /*
     * Prefs keys of the ads settings
     * */
    public static final String AppID = "app_id";
    public static final String Banner = "banner";
    public static final String Interstitial = "interstitial";
    public static final String Splash = "splash";
    public static final String Reward = "reward";
    public static final String AD_SHOW = "ad_show";
    public static final String PUBLISHER_EMAIL = "publisher_email";
    public static final String YOUTUBE_ID = "youtube_id";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String PRIVACY_POLICY_URL = "privacy_policy_url";
    public static final String ADMOB_PUBLISHER_ID = "admob_publisher_id";

    /**
     * Replaced at run time with the ads answer's youtubeID, as MainActivityTest checks.
     */
    public static String YOUTUBE_API_KEY = "";
    public static final String DEFAULT_PRIVACY_POLICY_URL = "";
}
