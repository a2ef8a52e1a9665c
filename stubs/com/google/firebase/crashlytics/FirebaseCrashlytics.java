// Stand-in for Firebase Crashlytics' FirebaseCrashlytics (not served); it logs what it is given instead of reporting it.
package com.google.firebase.crashlytics;

import android.util.Log;

/** Records non-fatal exceptions by logging them. */
public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "Recorded exception", throwable);
    }
}
