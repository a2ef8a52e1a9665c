/*
 * Subclass of SilentConfirmDialog whose positive action dismisses the dialog without firing a
 * cancel listener; the MainActivity argument is unused.
 */
package app.ui;

import android.content.DialogInterface;

import app.dialog.SilentConfirmDialog;

import com.galteno.cantosdepassarosdobrasiloffline.MainActivity;

public class DismissMainDialogListener extends SilentConfirmDialog {
    public DismissMainDialogListener(MainActivity activity) {
    }

    @Override
    public void onPositive(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
