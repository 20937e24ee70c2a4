/*
 * Handles later pages of a tag search on the tags screen. On the UI thread it clears the loading
 * flag and the adapter's loading row. On success it then appends the new files and updates the
 * paging state from the first file.
 */
package app.callbacks;

import com.tallatia.save_photo_video_stories.Activities.TagsActivity;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import app.fetch.ExtractionCallback;
import android.util.Log;

import java.util.List;

public class TagsUpdateCallback extends ExtractionCallback {
    public final TagsActivity activity;

    public TagsUpdateCallback(TagsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onExtractionSuccess(List<InstagramFile> files) {

        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // isLoading is reset first, so it is false even when a later line throws.
                    activity.isLoading = false;
                    activity.adapter.removeLoadingItem();
                    activity.adapter.addFiles(files);
                    // An empty list ends paging, then throws; the catch swallows it and leaves
                    // endCursor at its old value.
                    activity.hasMorePages = !files.isEmpty() && files.get(0).isMultiple;
                    activity.endCursor = files.get(0).shortcode;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onExtractionFail(String errorMessage) {
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("txt", "onExtractionFail " + errorMessage);
                activity.isLoading = false;
                // A failure leaves the paging state alone, so hasMorePages and endCursor keep
                // their earlier values.
                activity.adapter.removeLoadingItem();
            }
        });

    }


}
