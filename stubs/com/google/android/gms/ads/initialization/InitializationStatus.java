// Stand-in for the Google Mobile Ads SDK's InitializationStatus (not served); there is nothing to report.
package com.google.android.gms.ads.initialization;

/** Passed to the listener when initialization completes; it holds nothing. */
public class InitializationStatus {
}
