// Stand-in for the Google Mobile Ads SDK's LoadAdError (not served); every ad load ends with one.
package com.google.android.gms.ads;

/** Why an ad did not load. */
public final class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }
}
