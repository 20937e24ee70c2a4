package account.posts;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Activities.SearchActivity;
import com.tallatia.save_photo_video_stories.Adapters.CollectionAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.util.List;

import app.fetch.ExtractionCallback;
import app.fetch.SearchLoader;
import app.media.ScreenUtils;

/**
 * Search page listing the accounts found for the activity's query; TagsFragment lists the hashtags.
 * One of the list, progress, empty and no-connection views is visible at a time.
 */
public class AccountsFragment extends Fragment {
    /**
     * Set by the host before onCreateView, which reads activity.searchQuery without a null check.
     */
    public SearchActivity activity;
    /**
     * Passed unchanged to SearchLoader; false unless the host sets it.
     */
    public boolean tags = false;
    public RecyclerView recyclerView;
    public View progressView, noItemsView, noConnectionView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressView = view.findViewById(R.id.pb);
        noItemsView = view.findViewById(R.id.tvNoItems);
        noConnectionView = view.findViewById(R.id.tvNoConnection);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // A query submitted before this page was created is listed now.
        if (!activity.searchQuery.equals("")) {
            load();
        }
        return view;
    }

    /**
     * Same as load, so it does nothing before the view exists.
     */
    public void reloadAccounts() {
        load();
    }

    /** Runs the search for the activity's query on a background thread; without a view yet it waits for onCreateView. */
    public void load() {
        if (recyclerView == null) {
            return;
        }
        if (!ScreenUtils.isNetworkConnected(activity)) {
            show(noConnectionView);
            return;
        }
        show(progressView);
        ExtractionCallback callback = new ExtractionCallback() {
            @Override
            public void onExtractionSuccess(List<InstagramFile> files) {
                // SearchLoader runs on its own thread, so the views are updated on the UI thread.
                activity.runOnUiThread(() -> {
                    recyclerView.setAdapter(new CollectionAdapter(activity, files));
                    // An empty result shows the empty view instead of an empty list.
                    show(files.isEmpty() ? noItemsView : recyclerView);
                });
            }
        };
        callback.activity = activity;
        new Thread(new SearchLoader(callback, activity.searchQuery, tags)).start();
    }

    public void show(View shown) {
        // All four views must be found in the layout; exactly one ends up visible.
        for (View view : new View[]{recyclerView, progressView, noItemsView, noConnectionView}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
