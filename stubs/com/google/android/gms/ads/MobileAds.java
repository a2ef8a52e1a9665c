// Stand-in for the Google Mobile Ads SDK's MobileAds (not served); it starts nothing and never has an ad.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Entry point of the ads SDK: initialization completes at once, with nothing to start. */
public final class MobileAds {

    private static RequestConfiguration requestConfiguration;

    private MobileAds() {}

    /** Calls the listener back at once. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            listener.onInitializationComplete(new InitializationStatus());
        }
    }

    /** Keeps the configuration; no request is ever sent. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
