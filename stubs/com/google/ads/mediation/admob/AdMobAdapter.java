// Stand-in for the unserved Google Mobile Ads SDK: only what the app calls.
package com.google.ads.mediation.admob;

/**
 * Has no members here, unlike the SDK's adapter.
 */
public class AdMobAdapter {
}
