package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.galteno.cantosdepassarosdobrasiloffline.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's static helpers: resources looked up by name, snackbars, analytics events and the
 * list rows' entry animation.
 */
public class AppUtils {

    // String resource by name.
    public static String getString(Context context, String name) {
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    // Drawable resource id by name; 0 when there is none.
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    // Raw resource id by name; 0 when there is none.
    public static int getRawId(Context context, String name) {
        return context.getResources().getIdentifier(name, "raw", context.getPackageName());
    }

    public static void showSnackbar(View view, String text) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }

    public static void logEvent(String event, Context context) {
        FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle());
    }

    public static void logActivityEvent(String name, Activity activity) {
        logEvent(name, activity);
    }

    // Fades a list row in as it is bound.
    public static void animateRow(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in));
    }
}
