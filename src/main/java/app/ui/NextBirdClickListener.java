/*
 * Moves to the next species in BirdCatalog.SPECIES: the current bird's title is located, the
 * following entry becomes the activity's bird, and a fresh PlayActivity replaces this one.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import app.birds.BirdCatalog;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.R;

public class NextBirdClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public NextBirdClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            int index = BirdCatalog.indexOfName(activity.bird.title);
            // Example: if the title is at index 4, SPECIES[5] is opened. Any exception, such as an
            // index past the end of SPECIES, goes to Crashlytics and the current screen stays.
            activity.bird = BirdCatalog.SPECIES[index + 1];
            Intent intent = new Intent(activity, PlayActivity.class);
            intent.putExtra("passaro", activity.bird);
            intent.putExtra("ACTIVITY_CODE", 1);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // finish() after startActivity keeps this screen from staying on the back stack
            // beneath the new one.
            activity.finish();
        } catch (Throwable t) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(t);
        }
    }
}
