// Stand-in for the unserved Google Mobile Ads SDK: only what the app calls.
package com.google.android.gms.ads.initialization;

/**
 * Empty here; the SDK's status reports each adapter's state.
 */
public class InitializationStatus {
}
