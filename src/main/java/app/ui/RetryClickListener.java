/*
 * Click handler whose only action is PlayActivity.openMoreApps, the same call RefreshClickListener
 * makes.
 */
package app.ui;

import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class RetryClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public RetryClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMoreApps();
    }
}
