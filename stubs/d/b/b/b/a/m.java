// Stand-in for the Google Mobile Ads SDK's interstitial ad, under the short name the app uses (not served); it never has an ad.
package d.b.b.b.a;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/** An interstitial that never loads: a() is always false and f() shows nothing. */
public class m {

    private String adUnitId;
    private c_2 listener;

    public m(Context context) {}

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the ad listener; it is never called. */
    public void c(c_2 listener) {
        this.listener = listener;
    }

    /** Load: does nothing, no ad comes. */
    public void b(AdRequest request) {}

    /** Is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Show: does nothing. */
    public void f() {}
}
