/*
 * Shows a short toast asking the user to check their internet connection. The loaders post it with
 * runOnUiThread, and any exception from creating or showing it is only printed.
 */
package app.fetch;

import android.widget.Toast;

public class ConnectionErrorToast implements Runnable {

    /**
     * Supplies the activity the toast is attached to.
     */
    public final ExtractionCallback listener;

    public ConnectionErrorToast(ExtractionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            Toast.makeText(listener.activity, "Unexpected error, Make sure you have " +
                    "internet connection and try again!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A failure to show the message is logged and otherwise ignored.
            e.printStackTrace();
        }
    }
}
