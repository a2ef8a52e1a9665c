// Stand-in for the Google Mobile Ads SDK's FullScreenContentCallback (not served); no full-screen ad is ever shown, so it is never called.
package com.google.android.gms.ads;

/** Callback for a full-screen ad's events; it has no members the app calls. */
public abstract class FullScreenContentCallback {
}
