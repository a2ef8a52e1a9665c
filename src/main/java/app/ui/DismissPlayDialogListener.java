/*
 * Dismisses the dialog on any button tap; unlike cancel(), dismiss() does not fire a cancel
 * listener, and the activity argument is ignored.
 */
package app.ui;

import android.content.DialogInterface;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class DismissPlayDialogListener implements DialogInterface.OnClickListener {
    public DismissPlayDialogListener(PlayActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
