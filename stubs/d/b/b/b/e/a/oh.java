// Stand-in for the Google Mobile Ads SDK's rewarded ad listener wrapper, under the short name the app uses (not served); it only holds the listener.
package d.b.b.b.e.a;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/** Holds the app's rewarded ad listener. */
public class oh {

    public RewardedVideoAdListener m;
}
