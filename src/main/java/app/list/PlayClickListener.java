/*
 * Opens the player for the bird whose image was tapped, using the position captured at bind time;
 * any error is recorded in Crashlytics instead of crashing.
 */
package app.list;

import android.view.View;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class PlayClickListener implements View.OnClickListener {
    public final BirdAdapter adapter;
    public final int position;

    public PlayClickListener(final BirdAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        try {
            adapter.openBird(adapter.birds.get(position));
        } catch (Throwable t) {
            FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
