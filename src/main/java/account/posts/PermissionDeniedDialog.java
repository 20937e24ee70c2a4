/*
 * Shows a dialog saying a permission was denied, with the given message, and offers a way to the
 * app's system settings page. It is a Runnable so callers can post it to the UI thread, as
 * HomeFragment does through runOnUiThread. Cancel only dismisses the dialog. Settings opens the
 * application details screen for this package with request code 11, which the activity receives in
 * its result callback.
 */
package account.posts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.nexa.saverforinsta.R;

public class PermissionDeniedDialog implements Runnable {
    public final Activity activity;
    public final String message;

    public PermissionDeniedDialog(HomeFragment homeFragment, Activity activity, String str) {
        this.activity = activity;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        new AlertDialog.Builder(this.activity).setTitle(this.activity.getResources().getString(R.string.permission_is_denied)).setMessage(this.message).setCancelable(true).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).setPositiveButton(R.string.settings, new DialogInterface.OnClickListener() {
            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialogInterface, int i) {
                // The package URI scopes the settings screen to this app rather than to the
                // general settings list.
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", PermissionDeniedDialog.this.activity.getPackageName(), null));
                PermissionDeniedDialog.this.activity.startActivityForResult(intent, 11);
            }
        }).setIcon(R.drawable.ic_round).show();
    }
}
