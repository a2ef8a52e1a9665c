// Stand-in for the Google Mobile Ads SDK's AdListener (not served); no ad ever calls it.
package com.google.android.gms.ads;

/** Listener for an interstitial's events; every method does nothing unless overridden. */
public abstract class AdListener {

    public void B() {}

    public void c() {}

    public void onAdFailedToLoad(int errorCode) {}
}
