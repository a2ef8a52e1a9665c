// Stand-in for the Google Mobile Ads SDK's ad size, under the short name the app uses (not served).
package d.b.b.b.a;

/** A banner size in dp. */
public final class f_2 {

    /** A standard 320x50 banner. */
    public static final f_2 g = new f_2(320, 50);
    /** The size used when no size can be computed. */
    public static final f_2 o = new f_2(320, 50);

    private final int width;
    private final int height;
    /** Set by the app on the sizes it computes. */
    public boolean d_4;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
