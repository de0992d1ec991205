// Stand-in for the unserved Google Mobile Ads SDK: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.TextView;

/** A plain view showing where the banner goes; it keeps the last request it was given. */
public class AdView extends TextView {
    private AdRequest adRequest;

    public AdView(Context context) {
        super(context);
        setText("Ad placeholder");
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Fetches nothing, where the SDK's view loads and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /** The last request given to loadAd, or null. */
    public AdRequest getAdRequest() {
        return adRequest;
    }
}
