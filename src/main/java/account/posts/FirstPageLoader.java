/*
 * Reacts to the result of fetching the first page of an account's posts by switching which of the
 * fragment's layouts is visible. A non-empty list gets a new MediaGridAdapter on the recycler, and
 * paging state is stored from its first file in hasMorePages and nextCursor, the fields
 * NextPageLoader later updates. An empty or null list, an exception or a failed fetch shows the
 * no-items layout. Every view change is posted through App.currentActivity.runOnUiThread, so it
 * runs on the main thread whichever thread calls back.
 */
package account.posts;

import android.util.Log;
import android.view.View;

import com.tallatia.save_photo_video_stories.Adapters.MediaGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.List;

import app.fetch.ExtractionCallback;

public class FirstPageLoader extends ExtractionCallback {
    public final AccountPostsFragment fragment;

    public FirstPageLoader(AccountPostsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onExtractionSuccess(List<InstagramFile> files) {
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null list and an empty list both take the else branch, so they look the
                    // same to the user.
                    if(files!=null&&files.size()>0) {
                        fragment.postsRecycler.setVisibility(View.VISIBLE);
                        fragment.selectDownloadLayout.setVisibility(View.VISIBLE);
                        fragment.noItemsLayout.setVisibility(View.GONE);
                        fragment.mustLoginLayout.setVisibility(View.GONE);
                        fragment.progressLayout.setVisibility(View.GONE);
                        fragment.noConnectionLayout.setVisibility(View.GONE);
                        // A new adapter replaces any earlier one, so the grid holds only this
                        // page's files.
                        fragment.adapter = new MediaGridAdapter(App.currentActivity, files, false);
                        fragment.postsRecycler.setAdapter(fragment.adapter);
                        // Paging state comes from the first file only: its isMultiple flag says
                        // whether more pages exist, and its shortcode becomes the cursor.
                        fragment.hasMorePages = files.get(0).isMultiple;
                        fragment.nextCursor = files.get(0).shortcode;
                    }else {

                        // Clearing the cursor and the flag stops the fragment from assuming
                        // another page exists.
                        fragment.hasMorePages = false;
                        fragment.nextCursor = "";
                        fragment.postsRecycler.setVisibility(View.GONE);
                        fragment.selectDownloadLayout.setVisibility(View.GONE);
                        fragment.noItemsLayout.setVisibility(View.VISIBLE);
                        fragment.mustLoginLayout.setVisibility(View.GONE);
                        fragment.progressLayout.setVisibility(View.GONE);
                        fragment.noConnectionLayout.setVisibility(View.GONE);
                    }
                }catch (Exception e){


                    // Unlike the empty case, hasMorePages and nextCursor keep whatever values they
                    // had before the exception.
                    e.printStackTrace();
                    fragment.postsRecycler.setVisibility(View.GONE);
                    fragment.selectDownloadLayout.setVisibility(View.GONE);
                    fragment.noItemsLayout.setVisibility(View.VISIBLE);
                    fragment.mustLoginLayout.setVisibility(View.GONE);
                    fragment.progressLayout.setVisibility(View.GONE);
                    fragment.noConnectionLayout.setVisibility(View.GONE);

                }

            }
        });

    }

    @Override
    public void onExtractionFail(String errorMessage) {
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failure shows the same no-items state as an empty result and leaves the paging
                // fields untouched.
                Log.e("txt", "onExtractionFail " + errorMessage);

                fragment.postsRecycler.setVisibility(View.GONE);
                fragment.selectDownloadLayout.setVisibility(View.GONE);
                fragment.noItemsLayout.setVisibility(View.VISIBLE);
                fragment.mustLoginLayout.setVisibility(View.GONE);
                fragment.progressLayout.setVisibility(View.GONE);
                fragment.noConnectionLayout.setVisibility(View.GONE);

            }
        });
    }
}
