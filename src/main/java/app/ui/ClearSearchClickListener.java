/*
 * Empties both search fields, then shows the search layout; when the remote field is visible it
 * also shows a long Snackbar, and otherwise it makes the local field focusable.
 */
package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.galteno.cantosdepassarosdobrasiloffline.MainActivity;
import app.util.AppUtils;

public class ClearSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ClearSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.localSearch.setText("");
        activity.remoteSearch.setText("");

        if (activity.remoteSearch.getVisibility() == View.VISIBLE) {
            try {
                // The text comes from AppUtils.getString by key; any failure while building or
                // showing the Snackbar is recorded to Crashlytics rather than thrown.
                Snackbar.make(activity.findViewById(android.R.id.content), AppUtils.getString(activity, "lista_nao_baixada"), Snackbar.LENGTH_LONG).show();
            } catch (Throwable t) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(t);
            }
        } else {
            activity.localSearch.setFocusable(true);
        }

        // Runs on both branches and undoes HideOverlayClickListener, which sets this layout to
        // GONE.
        activity.searchLayout.setVisibility(View.VISIBLE);
    }
}
