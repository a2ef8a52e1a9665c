/*
 * Passes the framework's click callback on to ConfirmDialog.onNegative, with the dialog and button
 * id unchanged.
 */
package app.dialog;

import android.content.DialogInterface;

public class NegativeClickListener implements DialogInterface.OnClickListener {
    public final ConfirmDialog dialog;

    public NegativeClickListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        this.dialog.onNegative(dialog, which);
    }
}
