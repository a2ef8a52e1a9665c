/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener set on it;
 * the activity argument is not kept.
 */
package app.ui;

import android.content.DialogInterface;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(PlayActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
