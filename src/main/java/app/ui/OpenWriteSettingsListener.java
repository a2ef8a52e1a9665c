/*
 * Dialog button handler that opens the system screen where the user can allow this app to modify
 * system settings.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.galteno.cantosdepassarosdobrasiloffline.PlayActivity;

public class OpenWriteSettingsListener implements DialogInterface.OnClickListener {
    public final PlayActivity activity;

    public OpenWriteSettingsListener(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The "package:" URI with this app's package name opens that screen for this app rather
        // than the general list; the result returns under request code 2150.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 2150);
    }
}
