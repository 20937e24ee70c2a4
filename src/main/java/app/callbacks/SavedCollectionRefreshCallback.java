/*
 * Completes a request for the next page of the saved collection by adding its files to the
 * existing adapter. Both outcomes clear isLoading and remove the adapter's loading item on the UI
 * thread. On success, hasMorePages and endCursor are also updated from the first returned item.
 */
package app.callbacks;

import com.tallatia.save_photo_video_stories.Activities.SavedCollectionActivity;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import app.fetch.ExtractionCallback;
import android.util.Log;

import java.util.List;

public class SavedCollectionRefreshCallback extends ExtractionCallback {
    public final SavedCollectionActivity activity;

    public SavedCollectionRefreshCallback(SavedCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExtractionSuccess(List<InstagramFile> result) {
        App.currentActivity.runOnUiThread(() -> {
            try {
                // isLoading is cleared before the adapter calls, so it ends false even if a later
                // step throws into the catch.
                activity.isLoading = false;
                activity.adapter.removeLoadingItem();
                // This relies on the adapter set by the first load; if it is null, the exception
                // is caught and printed.
                activity.adapter.addFiles(result);
                // An empty result ends paging; get(0) then throws and the catch keeps the old
                // cursor, while the files were already added.
                activity.hasMorePages = !result.isEmpty() && result.get(0).isMultiple;
                activity.endCursor = result.get(0).shortcode;

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onExtractionFail(String error) {
        App.currentActivity.runOnUiThread(() -> {
            // On failure, no files are added and the paging fields keep their previous values.
            Log.i("txt", "onExtractionFail " + error);
            activity.isLoading = false;
            activity.adapter.removeLoadingItem();
        });
    }
}
