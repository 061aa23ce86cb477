/*
 * Holds the ads settings that Gson reads from the backend's ads answer; every field is text,
 * including adShow, and any field missing from the JSON stays null. Only getters are shown, so the
 * values come from the converter.
 */
package com.daltavia.animehoodiedesign.model;

public class Ads {
    private String appId;
    private String banner;
    private String interstitial;
    private String splash;
    private String reward;
    /**
     * Text such as "3"; MainActivityTest expects it stored in Prefs as the int 3.
     */
    private String adShow;
    private String publisherEmail;
    private String youtubeID;
    private String privacyPolicy;
    private String privacyPolicyUrl;
    private String admobPublisherId;

    public String getAppId() {
        return appId;
    }

    public String getBanner() {
        return banner;
    }

    public String getInterstitial() {
        return interstitial;
    }

    public String getSplash() {
        return splash;
    }

    public String getReward() {
        return reward;
    }

    public String getAdShow() {
        return adShow;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getYoutubeID() {
        return youtubeID;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getAdmobPublisherId() {
        return admobPublisherId;
    }
}
