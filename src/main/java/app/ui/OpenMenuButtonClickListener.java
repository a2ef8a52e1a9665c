/*
 * Opens MenuItensPlayActivity for a result with request code 2150, which reaches
 * PlayActivity.onActivityResult; it does the same as OpenMenuClickListener.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.MenuItensPlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class OpenMenuButtonClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public OpenMenuButtonClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent itemMenuIntent = new Intent(activity, MenuItensPlayActivity.class);
        // OpenWriteSettingsListener uses 2150 too, so the request code alone does not tell the two
        // results apart.
        activity.startActivityForResult(itemMenuIntent, 2150);
    }
}
