// Stand-in for the unserved Google consent SDK (com.google.ads.consent): only what the app calls.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
