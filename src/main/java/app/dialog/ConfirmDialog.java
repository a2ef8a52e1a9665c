/*
 * Base for yes/no dialogs: show builds an AlertDialog whose two buttons and cancel event pass
 * through small listener objects to the three abstract hooks, so a subclass only supplies the
 * reactions.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.galteno.cantosdepassarosdobrasiloffline.R;

import app.util.AppUtils;

public abstract class ConfirmDialog {
    public AlertDialog dialog;

    public void show(String title, String msg, Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title)
                .setMessage(msg);
        builder.setPositiveButton(AppUtils.getString(activity, "ok"), new PositiveClickListener(this));
        builder.setNegativeButton(AppUtils.getString(activity, "cancelar"), new NegativeClickListener(this));

        AlertDialog dialog = builder.create();
        // The button colors are set in the show callback because the dialog's buttons cannot be
        // fetched until it has been shown.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface shownDialog) {
                AlertDialog alert = (AlertDialog) shownDialog;
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#0095ff"));
                alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#0095ff"));
            }
        });
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

        this.dialog = dialog;
        // Back presses and touches outside do not close it, so the user normally ends it through
        // one of the buttons.
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setOnCancelListener(new CancelListener(this));
        // Showing a dialog for a finishing activity can fail, so in that case the dialog is built
        // and stored but not displayed.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    // Métodos que serão implementados
    public abstract void onPositive(DialogInterface dialog, int which);

    public abstract void onNegative(DialogInterface dialog, int which);

    public abstract void onCancelled();
}
