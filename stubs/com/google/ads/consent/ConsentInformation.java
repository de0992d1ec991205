// Stand-in for the unserved Google consent SDK (com.google.ads.consent): only what the app calls.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    /** The status the consent form last reported; UNKNOWN until a form is shown. Tests may reset it. */
    public static ConsentStatus status = ConsentStatus.UNKNOWN;
    /** Whether requests come from inside the consent region; tests may clear it. */
    public static boolean inConsentRegion = true;

    private static final ConsentInformation instance = new ConsentInformation();

    public static ConsentInformation getInstance(Context context) {
        return instance;
    }

    /** Answers at once with the status the form last reported. */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // publisherIds are ignored and nothing is fetched, where the SDK requests the status over
        // the network.
        listener.onConsentInfoUpdated(status);
    }

    /** Whether the request comes from inside the consent region. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return inConsentRegion;
    }
}
