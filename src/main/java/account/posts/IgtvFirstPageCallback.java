/*
 * Receives the first page of results for AccountIgtvFragment and, on the UI thread, either shows
 * them in a new FileGridAdapter with the selection bar or switches to the no-items state. The
 * first item of a page carries the paging data: its isMultiple becomes the fragment's hasMore flag
 * and its shortcode becomes the next cursor. An empty list, an exception or a failure all end in
 * the no-items layout.
 */
package account.posts;

import android.view.View;

import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import app.fetch.ExtractionCallback;
import android.util.Log;

import java.util.List;

public class IgtvFirstPageCallback extends ExtractionCallback {
    public final AccountIgtvFragment fragment;

    public IgtvFirstPageCallback(AccountIgtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExtractionSuccess(final List<InstagramFile> list) {
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (list != null&& list.size()>0) {
                        fragment. recyclerView.setVisibility(View.VISIBLE);
                        fragment.  selectDownloadLayout.setVisibility(View.VISIBLE);
                        fragment.  noItemsLayout.setVisibility(View.GONE);
                        fragment.  mustLoginLayout.setVisibility(View.GONE);
                        fragment.progressLayout.setVisibility(View.GONE);
                        fragment.  noConnectionLayout.setVisibility(View.GONE);
                        // A new adapter replaces any earlier one, so this resets the grid.
                        fragment.  postsAdapter = new FileGridAdapter(App.currentActivity, list, false);
                        fragment.  recyclerView.setAdapter(fragment.  postsAdapter);
                        // Paging state is read from the first element only. For example, if the
                        // first item has isMultiple true and shortcode X, the fragment is left
                        // with hasMore true and cursor X.
                        fragment.  hasMore = list.get(0).isMultiple;
                        fragment.    nextCursor = list.get(0).shortcode;
                    } else {
                        // An empty result resets paging to no more pages and an empty cursor.
                        fragment.  hasMore = false;
                        fragment.   nextCursor = "";
                        fragment.  recyclerView.setVisibility(View.GONE);
                        fragment.  selectDownloadLayout.setVisibility(View.GONE);
                        fragment.  noItemsLayout.setVisibility(View.VISIBLE);
                        fragment.   mustLoginLayout.setVisibility(View.GONE);
                        fragment. progressLayout.setVisibility(View.GONE);
                        fragment.   noConnectionLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.  recyclerView.setVisibility(View.GONE);
                    fragment.  selectDownloadLayout.setVisibility(View.GONE);
                    fragment.  noItemsLayout.setVisibility(View.VISIBLE);
                    fragment.   mustLoginLayout.setVisibility(View.GONE);
                    fragment. progressLayout.setVisibility(View.GONE);
                    fragment.   noConnectionLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onExtractionFail(final String errorMsg) {
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("txt", "onExtractionFail " + errorMsg);
                fragment.  recyclerView.setVisibility(View.GONE);
                fragment.  selectDownloadLayout.setVisibility(View.GONE);
                fragment.  noItemsLayout.setVisibility(View.VISIBLE);
                fragment.   mustLoginLayout.setVisibility(View.GONE);
                fragment. progressLayout.setVisibility(View.GONE);
                fragment.   noConnectionLayout.setVisibility(View.GONE);
            }
        });
    }
}
