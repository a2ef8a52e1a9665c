// Stand-in for the Google Mobile Ads SDK's RewardedVideoAdListener (not served); no ad ever calls it.
package com.google.android.gms.ads.reward;

/** Listener for a rewarded ad's events. */
public interface RewardedVideoAdListener {

    void C();

    void i0();

    void j0();

    void g0();

    void n0();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void E();

    void onRewarded(RewardItem reward);
}
