// Stand-in for the Google Mobile Ads SDK's banner view, under the short name the app uses (not served); it never has an ad and shows nothing.
package d.b.b.b.a;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;

/** An empty banner view: it keeps its ad unit, size and last request, and loads nothing. */
public class h extends FrameLayout {

    private String adUnitId;
    private f_2 adSize;
    private AdRequest lastRequest;

    public h(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Null until a size is set. */
    public f_2 getAdSize() {
        return adSize;
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    /** Load: records the request; no ad comes. */
    public void a(AdRequest request) {
        this.lastRequest = request;
    }
}
