// Stand-in for the Google Mobile Ads SDK's log helpers, under the short name the app uses (not served); they write to android.util.Log.
package d.b.b.b.a.z;

import android.util.Log;

import java.util.List;

/** Static log helpers. */
public final class a {

    private static final String TAG = "Ads";

    private a() {}

    /** Logs an error. */
    public static void E2(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }

    /** Logs a warning. */
    public static void r2(String message, Throwable throwable) {
        Log.w(TAG, message, throwable);
    }

    /** Logs a name, a number and a list. */
    public static void f3(String name, int number, List list) {
        Log.d(TAG, name + " " + number + " " + list);
    }
}
