// Stand-in for the Google Mobile Ads SDK's AdSize (not served).
package com.google.android.gms.ads;

/** A banner size in dp. */
public final class AdSize {

    /** A standard 320x50 banner. */
    public static final AdSize BANNER = new AdSize(320, 50);
    /** The size used when no size can be computed. */
    public static final AdSize o = new AdSize(320, 50);

    private final int width;
    private final int height;
    /** Set by the app on the sizes it computes. */
    public boolean d_4;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
