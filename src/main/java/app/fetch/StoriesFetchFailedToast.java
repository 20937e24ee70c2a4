/*
 * Shows a short "Failed to Fetch Data" toast. OwnStoriesLoader posts it to the UI thread when the
 * server returns an empty body.
 */
package app.fetch;

import android.widget.Toast;

public class StoriesFetchFailedToast implements Runnable {

    public final ExtractionCallback listener;

    public StoriesFetchFailedToast(ExtractionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try{
            // Any exception from showing the toast is swallowed silently, without even being
            // logged.
            Toast.makeText(listener.activity, "Failed to Fetch Data", Toast.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {

        }
    }
}
