/*
 * On show, sets the negative button text of the shown dialog, which must be an AlertDialog, to a
 * fixed color.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

public class NegativeColorListener implements DialogInterface.OnShowListener {
    public NegativeColorListener(final ConfirmDialog dialog) {
    }

    public void onShow(final DialogInterface dialog) {
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0095ff"));
    }
}
