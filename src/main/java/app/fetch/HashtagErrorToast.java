/*
 * Shows the connection-error toast for a failed hashtag request. HashtagPostsLoader posts it to
 * the UI thread, and any exception from showing it is only printed.
 */
package app.fetch;

import android.widget.Toast;

public class HashtagErrorToast implements Runnable {

    /**
     * Its activity is the context passed to Toast.makeText.
     */
    public final ExtractionCallback listener;

    public HashtagErrorToast(ExtractionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        try {
            Toast.makeText(listener.activity, "Unexpected error, Make sure you have " +
                    "internet connection and try again!!", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
