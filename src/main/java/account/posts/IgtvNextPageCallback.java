/*
 * Appends a further page to AccountIgtvFragment's adapter on the UI thread. It removes the loading
 * placeholder and clears isLoading on both success and failure so that paging can continue. Paging
 * state comes from the first item of the new page.
 */
package account.posts;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import app.fetch.ExtractionCallback;
import android.util.Log;

import java.util.List;

public class IgtvNextPageCallback extends ExtractionCallback {
    public final AccountIgtvFragment fragment;

    public IgtvNextPageCallback(AccountIgtvFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExtractionSuccess(final List<InstagramFile> list) {
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    fragment.isLoading = false;
                    fragment.postsAdapter.removeLoadingItem();
                    fragment.postsAdapter.addFiles(list);
                    // If the list is empty, get(0) throws into the catch, so hasMore and
                    // nextCursor keep their previous values.
                    fragment.hasMore = list.get(0).isMultiple;
                    fragment.nextCursor = list.get(0).shortcode;
                } catch (Exception e) {
                    e.printStackTrace();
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
                // A failure leaves hasMore and nextCursor unchanged.
                fragment.isLoading = false;
                fragment.postsAdapter.removeLoadingItem();
            }
        });
    }
}
