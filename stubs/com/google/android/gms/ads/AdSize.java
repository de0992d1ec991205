// Stand-in for the unserved Google Mobile Ads SDK: only what the app calls.
package com.google.android.gms.ads;

public class AdSize {
    /** The 320x50 banner. */
    public static final AdSize BANNER = new AdSize();

    /**
     * Holds no width or height, unlike the SDK's sizes.
     */
    private AdSize() {
    }
}
