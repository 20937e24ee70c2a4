/*
 * Receives the first page of a tag search and updates the tags screen on the UI thread of
 * App.currentActivity. A non-empty result builds a new FileGridAdapter for the list and takes the
 * paging state from the first file. An empty or null result, a failure, or an exception while
 * showing results each leave the no-items layout visible with the list, progress, connection and
 * download-bar views hidden.
 */
package app.callbacks;

import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.TagsActivity;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import app.fetch.ExtractionCallback;
import android.util.Log;

import java.util.List;

public class TagsSearchCallback extends ExtractionCallback {

    public final TagsActivity activity;

    public TagsSearchCallback(TagsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onExtractionSuccess(List<InstagramFile> files) {

        // View changes are posted through App.currentActivity.runOnUiThread, so they run on the
        // main thread whichever thread makes the callback.
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (files != null && files.size() > 0) {
                        activity.recyclerView.setVisibility(View.VISIBLE);
                        activity.selectDownloadLayout.setVisibility(View.VISIBLE);
                        activity.noItemsLayout.setVisibility(View.GONE);
                        activity.mustLoginLayout.setVisibility(View.GONE);
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.noConnectionLayout.setVisibility(View.GONE);

                        // A new adapter replaces any earlier one, so a new search shows only its
                        // own files and drops pages loaded before it.
                        activity.adapter = new FileGridAdapter(App.currentActivity, files, true);
                        activity.recyclerView.setAdapter(activity.adapter);

                        // The first file's isMultiple and shortcode serve as the has-more flag and
                        // the next-page cursor.
                        activity.hasMorePages = files.get(0).isMultiple;
                        activity.endCursor = files.get(0).shortcode;

                    } else {
                        // An empty result resets paging to no more pages with an empty cursor.
                        activity.hasMorePages = false;
                        activity.endCursor = "";
                        activity.noItemsLayout.setVisibility(View.VISIBLE);
                        activity.recyclerView.setVisibility(View.GONE);
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.noConnectionLayout.setVisibility(View.GONE);
                        activity.selectDownloadLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    activity.noItemsLayout.setVisibility(View.VISIBLE);
                    activity.progressLayout.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.noConnectionLayout.setVisibility(View.GONE);
                    activity.selectDownloadLayout.setVisibility(View.GONE);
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

                // A failure shows the same no-items state as an empty result, and the error text
                // goes only to the log.
                activity.noItemsLayout.setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
                activity.progressLayout.setVisibility(View.GONE);
                activity.noConnectionLayout.setVisibility(View.GONE);
                activity.selectDownloadLayout.setVisibility(View.GONE);

            }
        });


    }


}
