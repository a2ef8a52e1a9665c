// Stand-in for the Google Mobile Ads SDK's internal factory, under the short name the app uses (not served); the rewarded ads it makes never have an ad.
package d.b.b.b.e.a;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/** Makes rewarded ads. */
public final class cn2 {

    private static final cn2 INSTANCE = new cn2();

    private cn2() {}

    /** The one factory. */
    public static cn2 f() {
        return INSTANCE;
    }

    /** A new rewarded ad with no remote ad. */
    public RewardedVideoAd b(Context context) {
        return new th();
    }
}
