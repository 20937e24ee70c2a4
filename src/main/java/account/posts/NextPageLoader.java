/*
 * Reacts to the result of fetching a further page of posts on the UI thread. It clears the
 * fragment's isLoading flag and removes the adapter's last row, the loading placeholder. On
 * success it then appends the new files and updates hasMorePages and nextCursor from the first new
 * file. A failure only removes the placeholder and resets the flag. It relies on FirstPageLoader
 * having set fragment.adapter.
 */
package account.posts;

import android.util.Log;

import com.tallatia.save_photo_video_stories.Adapters.MediaGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.List;

import app.fetch.ExtractionCallback;

public class NextPageLoader extends ExtractionCallback {
    public final AccountPostsFragment fragment;

    public NextPageLoader(AccountPostsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onExtractionSuccess(List<InstagramFile> files) {
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The flag is cleared first, so it stays cleared even if a later step throws.
                    fragment.isLoading = false;
                    // Drop the loading placeholder row
                    fragment.adapter.files.remove(fragment.adapter.files.size() - 1);
                    // The size after removal equals the removed row's old index: with 11 rows,
                    // index 10 is removed and position 10 is reported.
                    fragment.adapter.notifyItemRemoved(fragment.adapter.files.size());

                    MediaGridAdapter adapter = fragment.adapter;
                    List<InstagramFile> newItems = files;
                    // New files are appended only if rows remain after the placeholder is gone.
                    // lastIndex is the first inserted position: with 10 rows and 5 new files, rows
                    // 10 to 14 are reported.
                    if (adapter.files.size() > 0) {
                        int lastIndex = adapter.files.size();
                        adapter.files.addAll(newItems);
                        adapter.notifyItemRangeInserted(lastIndex, newItems.size());
                    }

                    // Paging state is read from the first file of the page; an empty list ends
                    // paging, then throws and the catch leaves the old cursor in place.
                    fragment.hasMorePages = !files.isEmpty() && files.get(0).isMultiple;
                    fragment.nextCursor = files.get(0).shortcode;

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
                Log.e("txt", "onExtractionFail " + errorMessage);
                fragment.isLoading = false;
                // This also assumes the placeholder is the last row.
                fragment.adapter.files.remove(fragment.adapter.files.size() - 1);
                fragment.adapter.notifyItemRemoved(fragment.adapter.files.size());

            }
        });

    }
}
