// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd (not served); it never has an ad.
package com.google.android.gms.ads.reward;

/** A rewarded ad; the app reaches it only through d.b.b.b.e.a.th. */
public interface RewardedVideoAd {
}
