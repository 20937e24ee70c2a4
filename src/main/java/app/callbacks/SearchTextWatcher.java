/*
 * Keeps SearchActivity in step with the query field as the user types. Each non-empty change is
 * stored as searchQuery and shows the clear icon. Empty text only hides the icon, so searchQuery
 * keeps its last non-empty value. No search is started here.
 */
package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.SearchActivity;

public class SearchTextWatcher implements TextWatcher {

    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().equalsIgnoreCase("")) {
            activity.searchQuery = s.toString();
            activity.clearImage.setVisibility(View.VISIBLE);

        } else {
            activity.clearImage.setVisibility(View.GONE);
        }
    }
}
