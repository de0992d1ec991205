// Stand-in for the unserved Google consent SDK (com.google.ads.consent): only what the app calls.
package com.google.ads.consent;

import android.content.Context;
import java.net.URL;

public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /** Loads the form: reports it loaded. */
    public void load() {
        listener.onConsentFormLoaded();
    }

    /** Shows the form: it opens and closes with NON_PERSONALIZED, which becomes the last status. */
    public void show() {
        // Unlike the SDK's form, nothing is shown or waited on, so no user choice is possible
        // here.
        listener.onConsentFormOpened();
        ConsentInformation.status = ConsentStatus.NON_PERSONALIZED;
        listener.onConsentFormClosed(ConsentStatus.NON_PERSONALIZED, false);
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalized ads. */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        /** Offers non-personalized ads. */
        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
