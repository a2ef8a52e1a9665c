// Stand-in for the Google Mobile Ads SDK's internal main-thread handler holder, under the short name the app uses (not served).
package d.b.b.b.e.a;

import android.os.Handler;
import android.os.Looper;

/** Holds a Handler on the main Looper. */
public final class rk {

    public static final Handler b = new Handler(Looper.getMainLooper());

    private rk() {}
}
