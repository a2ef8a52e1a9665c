// Stand-in for the Google Mobile Ads SDK's rewarded ad implementation, under the short name the app uses (not served); it has no remote ad, so it never loads, shows or rewards.
package d.b.b.b.e.a;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** A rewarded ad whose remote delegate is always null. */
public class th implements RewardedVideoAd {

    /** Lock guarding a and c. */
    public final Object b = new Object();
    /** The remote ad: null, there is none. */
    public fh a;
    /** Holds the app's listener. */
    public final oh c = new oh();
}
