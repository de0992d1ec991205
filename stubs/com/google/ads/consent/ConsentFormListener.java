// Stand-in for the unserved Google consent SDK (com.google.ads.consent): only what the app calls.
package com.google.ads.consent;

public interface ConsentFormListener {
    /** The form has loaded. */
    void onConsentFormLoaded();

    /** The form is open. */
    void onConsentFormOpened();

    void onConsentFormClosed(ConsentStatus status, Boolean userPrefersAdFree);

    void onConsentFormError(String errorDescription);
}
