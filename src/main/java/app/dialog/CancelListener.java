/*
 * Forwards a dialog cancel event to the owning ConfirmDialog by calling its onCancelled hook,
 * whichever dialog fired it.
 */
package app.dialog;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final ConfirmDialog dialog;

    public CancelListener(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    public void onCancel(final DialogInterface dialog) {
        this.dialog.onCancelled();
    }
}
