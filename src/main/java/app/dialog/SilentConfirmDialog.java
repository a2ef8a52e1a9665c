/*
 * ConfirmDialog whose three hooks do nothing, so callers can subclass it inline and override only
 * the reactions they need.
 */
package app.dialog;

import android.content.DialogInterface;

public class SilentConfirmDialog extends ConfirmDialog {
    @Override
    public void onPositive(DialogInterface dialog, int which) {
    }

    @Override
    public void onNegative(DialogInterface dialog, int which) {
    }

    @Override
    public void onCancelled() {
    }
}
