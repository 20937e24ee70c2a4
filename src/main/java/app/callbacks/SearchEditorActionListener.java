/*
 * Handles the keyboard's search action on SearchActivity's query field. Non-empty text becomes
 * searchQuery, then either runs a search or reloads the pager fragments, and the clear button is
 * shown. Empty text only hides the clear button. It always returns false, so the editor's default
 * action handling still runs.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import account.posts.AccountsFragment;
import account.posts.TagsFragment;

import app.media.ScreenUtils;

import com.tallatia.save_photo_video_stories.Activities.SearchActivity;
import com.tallatia.save_photo_video_stories.app.App;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Any other editor action, such as Done or Next, is ignored.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // A text made only of spaces is not empty here, so it still triggers a search.
            if (!v.getText().toString().equalsIgnoreCase("")) {
                activity.searchQuery = v.getText().toString();
                // Depending on the connection, it either runs the activity's search or reloads the
                // two pager fragments in place.
                if (ScreenUtils.isNetworkConnected(App.currentActivity)) {
                    activity.search();
                }else {
                    try {
                        // The fragments are looked up at pager positions 0 and 1. A wrong type or
                        // a missing fragment is caught and printed, so the clear button is still
                        // shown afterwards.
                        activity.accountsFragment = (AccountsFragment) activity.pagerAdapter.getItem(0);
                        activity.tagsFragment = (TagsFragment) activity.pagerAdapter.getItem(1);
                        activity.accountsFragment.reloadAccounts();
                        activity.tagsFragment.reloadTags();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                activity.clearImage.setVisibility(View.VISIBLE);

            } else {
                activity.clearImage.setVisibility(View.GONE);
            }


        }
        return false;
    }

}
