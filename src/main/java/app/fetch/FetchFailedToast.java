/*
 * Shows a short "Failed to Fetch Data" toast on the callback's activity; UserFeedFetcher posts it
 * when the response body is empty.
 */
package app.fetch;

import android.widget.Toast;

public class FetchFailedToast implements Runnable {
    public final ExtractionCallback loader;
    @Override
    public void run() {
        try {
            Toast.makeText(loader.activity, "Failed to Fetch Data", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {}
    }
    public FetchFailedToast(ExtractionCallback callback) {
        this.loader = callback;
    }
}
