/*
 * Runnable that, when run, shows a dialog telling the user a permission was denied, using the
 * given message. Cancel dismisses the dialog, and Settings opens the system details page for this
 * app's package so the permission can be granted there. The dialog is built on the start activity,
 * but the settings screen is launched from the host activity, whose onActivityResult gets request
 * code 11.
 */
package app.callbacks;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.nexa.saverforinsta.R;

public class PermissionDeniedDialog implements Runnable {

    public final StartServiceActivity startActivity;
    public final String message;
    public final Activity hostActivity;

    public PermissionDeniedDialog(StartServiceActivity startActivity, String message, Activity hostActivity) {
        this.startActivity = startActivity;
        this.message = message;
        this.hostActivity = hostActivity;
    }

    @Override
    public void run() {
        // Each run builds a new dialog, so running this twice shows two dialogs.
        new AlertDialog.Builder(startActivity)
                .setTitle(startActivity.getResources().getString(R.string.permission_is_denied))
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A package: URI built from the host's package name makes the settings
                        // page open on this app, not on the general app list.
                        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", hostActivity.getPackageName(), null));
                        hostActivity.startActivityForResult(intent, 11);
                    }
                })
                .setIcon(R.drawable.ic_round)
                .show();
    }
}
