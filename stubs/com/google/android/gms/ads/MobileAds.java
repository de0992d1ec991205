// Stand-in for the unserved Google Mobile Ads SDK: only what the app calls.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration(null);

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Reports the initialisation complete at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // The context is ignored, and the status holds no adapter states, unlike the SDK's.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
