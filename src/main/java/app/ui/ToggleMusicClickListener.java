/*
 * Flips the activity's musicOn flag and updates the music label, the music bar and the library
 * icon to match.
 */
package app.ui;

import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.R;

public class ToggleMusicClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public ToggleMusicClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean turnOn = !activity.musicOn;
        // INVISIBLE rather than GONE keeps the space of the label and bar, so the layout does not
        // shift when music is turned off.
        activity.musicLabel.setVisibility(turnOn ? View.VISIBLE : View.INVISIBLE);
        activity.musicBar.setVisibility(turnOn ? View.VISIBLE : View.INVISIBLE);
        activity.audioLibraryImage.setImageResource(turnOn ? R.mipmap.baseline_library_music_black_36on : R.mipmap.baseline_library_music_black_36);
        // The flag is written last, but the views above use the local turnOn, so the order of
        // those updates does not matter.
        activity.musicOn = turnOn;
    }
}
