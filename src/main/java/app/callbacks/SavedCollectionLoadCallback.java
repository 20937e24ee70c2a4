/*
 * Handles the result of the saved collection's first page load and switches the screen between its
 * grid, empty, progress and connection layouts. On a non-empty result it builds a new
 * FileGridAdapter, attaches it and seeds hasMorePages and endCursor for later paging. An empty or
 * null result, a failure and any exception in the success path each end on the no-items view.
 */
package app.callbacks;

import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.SavedCollectionActivity;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import app.fetch.ExtractionCallback;
import android.util.Log;

import java.util.List;

public class SavedCollectionLoadCallback extends ExtractionCallback {
    public final SavedCollectionActivity activity;

    public SavedCollectionLoadCallback(SavedCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExtractionSuccess(List<InstagramFile> result) {
        // Views may only be changed on the UI thread, so all of this work is posted through
        // runOnUiThread on App.currentActivity, which also serves as the adapter's context.
        App.currentActivity.runOnUiThread(() -> {
            try {
                // Null and empty lists take the same path; an empty list, for example, shows
                // noItemsLayout and resets paging to hasMorePages false with an empty endCursor.
                if (result != null && result.size()>0) {
                    activity.recyclerView.setVisibility(View.VISIBLE);
                    activity.selectDownloadLayout.setVisibility(View.VISIBLE);
                    activity.noItemsLayout.setVisibility(View.GONE);
                    // mustLoginLayout is hidden only in this branch; the empty and failure paths
                    // leave it as it was.
                    activity.mustLoginLayout.setVisibility(View.GONE);
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.noConnectionLayout.setVisibility(View.GONE);
                    // Each successful first load replaces the adapter rather than adding to it, so
                    // any earlier selection is dropped along with the old list.
                    activity.adapter = new FileGridAdapter(App.currentActivity, result, false);
                    activity.recyclerView.setAdapter(activity.adapter);
                    // Paging info is read only from the first item: isMultiple says whether more
                    // pages exist, and shortcode is kept as endCursor for the next request.
                    activity.hasMorePages = result.get(0).isMultiple;
                    activity.endCursor = result.get(0).shortcode;

                } else {
                    activity.hasMorePages = false;
                    activity.endCursor = "";
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.noItemsLayout.setVisibility(View.VISIBLE);
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.noConnectionLayout.setVisibility(View.GONE);
                    activity.selectDownloadLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // If anything in the success branch throws, the screen falls back to the no-items
                // view; unlike the empty branch, hasMorePages and endCursor are not reset here.
                e.printStackTrace();
                activity.recyclerView.setVisibility(View.GONE);
                activity.noItemsLayout.setVisibility(View.VISIBLE);
                activity.progressLayout.setVisibility(View.GONE);
                activity.noConnectionLayout.setVisibility(View.GONE);
                activity.selectDownloadLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onExtractionFail(String error) {
        App.currentActivity.runOnUiThread(() -> {
            Log.i("txt", "onExtractionFail " + error);
            // A failed load shows the same no-items view as an empty result, with
            // noConnectionLayout kept hidden; the error string is only logged.
            activity.recyclerView.setVisibility(View.GONE);
            activity.noItemsLayout.setVisibility(View.VISIBLE);
            activity.progressLayout.setVisibility(View.GONE);
            activity.noConnectionLayout.setVisibility(View.GONE);
            activity.selectDownloadLayout.setVisibility(View.GONE);
        });
    }
}
