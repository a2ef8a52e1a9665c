// Stand-in for the Google Mobile Ads SDK's RewardItem (not served); no reward is ever given, so none is made.
package com.google.android.gms.ads.reward;

/** A reward; it has no members the app calls. */
public class RewardItem {
}
