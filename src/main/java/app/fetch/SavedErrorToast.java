/*
 * Shows a short unexpected-error toast on the callback's activity; SavedMediaFetcher posts it to
 * the UI thread when reading the saved-media response throws.
 */
package app.fetch;

import android.widget.Toast;

public class SavedErrorToast implements Runnable {
    public final ExtractionCallback loader;
    @Override
    public void run() {
        try {
            Toast.makeText(loader.activity, "Unexpected error, Make sure you have internet connection and try again!!", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public SavedErrorToast(ExtractionCallback callback) {
        this.loader = callback;
    }
}
