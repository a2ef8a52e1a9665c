// Stand-in for the Google Mobile Ads SDK's InterstitialAd (not served); it never has an ad.
package com.google.android.gms.ads;

import android.content.Context;

/** An interstitial that never loads: isLoaded() is always false and show() shows nothing. */
public class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The listener is never called. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Does nothing, no ad comes. */
    public void loadAd(AdRequest request) {}

    public boolean isLoaded() {
        return false;
    }

    /** Does nothing. */
    public void show() {}
}
