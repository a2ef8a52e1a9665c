// Stand-in for the Google Mobile Ads SDK's AppOpenAd (not served); it never has an ad: every load fails.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/** An ad shown when the app comes to the foreground. No instance is ever made. */
public abstract class AppOpenAd {

    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    /** Reports failure to the callback at once; onAppOpenAdLoaded is never called. */
    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        if (callback != null) {
            callback.onAppOpenAdFailedToLoad(new LoadAdError("No ad: the ads SDK is a stand-in."));
        }
    }

    public abstract void show(Activity activity, FullScreenContentCallback callback);

    /** Told whether a load gave an ad. */
    public abstract static class AppOpenAdLoadCallback {

        public void onAppOpenAdLoaded(AppOpenAd ad) {}

        public void onAppOpenAdFailedToLoad(LoadAdError error) {}
    }
}
