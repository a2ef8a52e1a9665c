/*
 * Hides the search layout with GONE, so it takes no layout space; ClearSearchClickListener makes
 * it visible again.
 */
package app.ui;

import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.MainActivity;

public class HideOverlayClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HideOverlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchLayout.setVisibility(View.GONE);
    }
}
