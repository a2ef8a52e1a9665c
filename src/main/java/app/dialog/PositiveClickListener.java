/*
 * Passes the framework's click callback on to ConfirmDialog.onPositive, with the dialog and button
 * id unchanged.
 */
package app.dialog;

import android.content.DialogInterface;

public class PositiveClickListener implements DialogInterface.OnClickListener {
    public final ConfirmDialog dialog;

    public PositiveClickListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        this.dialog.onPositive(dialog, which);
    }
}
