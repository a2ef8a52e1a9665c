/*
 * Starts MenuItensPlayActivity for a result under request code 2150, the same as
 * OpenMenuButtonClickListener; the reply arrives in PlayActivity.onActivityResult.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.galteno.cantosdepassarosdobrasiloffline.MenuItensPlayActivity;
import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class OpenMenuClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public OpenMenuClickListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MenuItensPlayActivity.class);
        // Shares code 2150 with OpenWriteSettingsListener, so both results arrive with the same
        // request code.
        activity.startActivityForResult(intent, 2150);
    }
}
