/*
 * Cancels the dialog when a button is tapped, firing any cancel listener on it; the PlayActivity
 * argument is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class CancelPlayDialogListener implements DialogInterface.OnClickListener {
    public CancelPlayDialogListener(PlayActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
