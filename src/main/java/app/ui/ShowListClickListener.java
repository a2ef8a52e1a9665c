/*
 * Click handler that forwards each tap to PlayActivity.applyWallpaper and holds the activity for
 * that call.
 */
package app.ui;

import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class ShowListClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public ShowListClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Sets the wallpaper, the same as PlayButtonClickListener.
        activity.applyWallpaper();
    }
}
