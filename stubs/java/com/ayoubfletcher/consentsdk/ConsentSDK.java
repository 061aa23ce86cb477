package com.ayoubfletcher.consentsdk;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for the ConsentSDK library (GDPR consent for AdMob), which the registry does not serve.
 * No consent service is asked: checkConsent logs the check under the custom tag and answers that
 * the user is outside the EEA.
 */
public class ConsentSDK {
    public interface ConsentCallback {
        void onResult(boolean isRequestLocationInEeaOrUnknown);
    }

    private final Builder settings;

    private ConsentSDK(Builder settings) {
        this.settings = settings;
    }

    public void checkConsent(ConsentCallback callback) {
        Log.d(settings.logTag, "Consent checked for " + settings.publisherId + ", privacy policy " + settings.privacyPolicy);
        callback.onResult(false);
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest();
    }

    /**
     * Always false here. The library looks up the user's location.
     */
    public static boolean isUserLocationWithinEea(Context context) {
        return false;
    }

    public static class Builder {
        private String logTag = "ConsentSDK";
        private String privacyPolicy;
        private String publisherId;

        public Builder(Context context) {
        }

        public Builder addCustomLogTag(String logTag) {
            this.logTag = logTag;
            return this;
        }

        public Builder addPrivacyPolicy(String privacyPolicy) {
            this.privacyPolicy = privacyPolicy;
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK(this);
        }
    }
}
