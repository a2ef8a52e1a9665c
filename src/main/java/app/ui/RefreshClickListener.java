/*
 * Click handler whose only action is PlayActivity.openMoreApps, the same call RetryClickListener
 * makes.
 */
package app.ui;

import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class RefreshClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public RefreshClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMoreApps();
    }
}
