/*
 * Click handler whose only action is PlayActivity.applyWallpaper, the same call
 * ShowListClickListener makes; it does not touch playback.
 */
package app.ui;

import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class PlayButtonClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public PlayButtonClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applyWallpaper();
    }
}
