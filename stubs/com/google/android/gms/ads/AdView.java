// Stand-in for the Google Mobile Ads SDK's AdView (not served); it never has an ad and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner view: it keeps its ad unit, size and last request, and loads nothing. */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdRequest lastRequest;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Null until a size is set. */
    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** Records the request; no ad comes. */
    public void loadAd(AdRequest request) {
        this.lastRequest = request;
    }
}
