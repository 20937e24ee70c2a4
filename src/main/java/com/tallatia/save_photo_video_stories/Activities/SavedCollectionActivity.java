/*
 * Screen for the signed-in user's saved posts. loadFirstPage picks among the login, no-connection
 * and progress layouts and starts a first load; later pages are requested from the scroll listener
 * with endCursor, while isLoading and hasMorePages gate those requests. Each load runs
 * SavedMediaFetcher on a new thread, with one callback class for the first page and another for
 * later pages. Selection runs in a support action mode, and selectItem keeps the number of
 * selected posts within the remaining downloads from PrefsHelper.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.app.App;

import app.callbacks.AppActivity;
import app.callbacks.SavedCollectionActionModeCallback;
import app.callbacks.SavedCollectionBannerAdListener;
import app.callbacks.SavedCollectionDownloadCounterListener;
import app.callbacks.SavedCollectionLoadCallback;
import app.callbacks.SavedCollectionRefreshCallback;
import app.dialogs.MoreDownloadsDialog;
import app.fetch.ExtractionCallback;
import app.fetch.GridSpacingItemDecoration;
import app.fetch.SavedMediaFetcher;
import app.media.OnItemActionListener;
import app.media.PrefsHelper;
import app.media.RecyclerTouchListener;
import app.media.ScreenUtils;

/**
 * Grid of the logged-in user's saved posts, paged on scroll (endCursor holds the next page's
 * cursor); users select posts to download, limited by the remaining download count. Logged out,
 * the login layout opens the web login (request code 30).
 */
public class SavedCollectionActivity extends AppActivity {
    public FileGridAdapter adapter;
    public LinearLayout remainDownloadLayout, selectDownloadLayout, noItemsLayout, mustLoginLayout, progressLayout, noConnectionLayout;
    public RecyclerView recyclerView;
    public Button selectDownloadButton;
    public ActionMode actionMode;
    public FrameLayout adContainer;
    public TextView remainDownloadText;
    /**
     * Paging state: hasMorePages and endCursor describe the next page, and isLoading blocks a
     * second request while one is running.
     */
    public boolean hasMorePages = false;
    public boolean isLoading = false;
    /**
     * Starts empty, like the cursor loadFirstPage passes for the first page.
     */
    public String endCursor = "";
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_collection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.saved_collection);

        recyclerView = findViewById(R.id.recyclerView);
        noItemsLayout = findViewById(R.id.ll_no_items);
        selectDownloadLayout = findViewById(R.id.llSelectDownload);
        remainDownloadLayout = findViewById(R.id.llRemainDownload);
        remainDownloadText = findViewById(R.id.tvRemainDownload);
        noConnectionLayout = findViewById(R.id.ll_no_connection);
        progressLayout = findViewById(R.id.ll_progress);
        mustLoginLayout = findViewById(R.id.ll_must_login);
        selectDownloadButton = findViewById(R.id.btnSelectDownload);
        findViewById(R.id.username).setVisibility(View.GONE);

        // Three columns, matching the span of 3 returned for the loading row and the column count
        // of the spacing decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // The loading row spans the whole row, a post takes one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Type 1 returns 3, the full column count set above; any other type returns 1.
                return adapter.getItemViewType(position) == 1 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // 2 dp gaps with no outer edge; if that comes to 6 px, the columns get left/right insets
        // of 0/4, 2/2 and 4/0.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(this, 2), false));
        // Loads the next page once the end of the grid is reached while scrolling down.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Besides the end check, no load may be running and hasMorePages must be true; for
                // example, first visible 27 plus 6 attached children reaches an item count of 33.
                if (dy > 0 && !isLoading && hasMorePages
                        && layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount() >= layoutManager.getItemCount()) {
                    // Set at once, so the scroll events that follow before the page arrives don't
                    // start a second load.
                    isLoading = true;
                    adapter.addLoadingItem();
                    load(new SavedCollectionRefreshCallback(SavedCollectionActivity.this), endCursor);
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A plain tap selects only while the action mode is open; a long press opens it.
                if (actionMode != null) {
                    selectItem(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                selectItem(position);
            }
        }));

        // Refresh and retry both start over from the first page.
        findViewById(R.id.btnRefresh).setOnClickListener(v -> loadFirstPage());
        findViewById(R.id.btnRetry).setOnClickListener(v -> loadFirstPage());
        findViewById(R.id.login).setOnClickListener(v -> {
            Intent intent = new Intent(this, PostDetailsWebView.class);
            intent.putExtra("fromLogin", true);
            // Request code 30 is the one onActivityResult checks to reload after login.
            startActivityForResult(intent, 30);
        });
        selectDownloadButton.setOnClickListener(v -> {
            // The button reads "download" in selection mode: the selection is extracted and
            // downloaded; otherwise the press starts selection mode.
            if (selectDownloadButton.getText().toString().equalsIgnoreCase(getString(R.string.download))) {
                adapter.extractSelected();
                actionMode.finish();
            } else {
                // -1 opens the action mode without toggling any post.
                selectItem(-1);
            }
        });
        TextView addDownloadText = findViewById(R.id.tvAddDownload);
        SpannableString add = new SpannableString(getString(R.string.add));
        // The underline covers the whole label.
        add.setSpan(new UnderlineSpan(), 0, add.length(), 0);
        addDownloadText.setText(add);
        addDownloadText.setOnClickListener(v -> MoreDownloadsDialog.create(this, new SavedCollectionDownloadCounterListener(this))
                .show(getSupportFragmentManager(), "remain_download"));
        remainDownloadText.setText(getString(R.string.remain_downloads) + " " + PrefsHelper.getRemainDownloads(this));

        loadFirstPage();

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
        adView.setAdListener(new SavedCollectionBannerAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Shows the login, no-connection or progress layout, and in the last case loads the first page. */
    public void loadFirstPage() {
        recyclerView.setVisibility(View.GONE);
        selectDownloadLayout.setVisibility(View.GONE);
        noItemsLayout.setVisibility(View.GONE);
        // Logged out shows only the login layout, whatever the connection; logged in but offline
        // shows the no-connection layout; only both together show the progress layout and start
        // the load.
        boolean loggedIn = ScreenUtils.isLoggedIn(), connected = ScreenUtils.isNetworkConnected(this);
        mustLoginLayout.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        noConnectionLayout.setVisibility(loggedIn && !connected ? View.VISIBLE : View.GONE);
        progressLayout.setVisibility(loggedIn && connected ? View.VISIBLE : View.GONE);
        if (loggedIn && connected) {
            // Cleared so a flag left by an earlier paging load can't block scroll loading after
            // the refresh.
            isLoading = false;
            load(new SavedCollectionLoadCallback(this), "");
        }
    }

    public void load(ExtractionCallback callback, String cursor) {
        // The callback is given the activity currently in front, taken from App at call time.
        callback.activity = App.currentActivity;
        // Each call starts its own thread; nothing here cancels or joins an earlier one.
        new Thread(new SavedMediaFetcher(callback, cursor)).start();
    }

    /**
     * Toggles the post at position (-1 only refreshes the state); saved posts and the loading row
     * can't be selected. More selected posts than downloads left undo the toggle and open the
     * dialog for more downloads.
     */
    public void selectItem(int position) {
        // A -1 call skips this check; a null entry or a saved post returns before anything
        // changes.
        if (position != -1 && (adapter.files.get(position) == null || adapter.isSaved(position))) {
            return;
        }
        if (position != -1) {
            adapter.toggleSelection(position);
        }
        // The first selection opens the action mode; later ones reuse it.
        if (actionMode == null) {
            actionMode = startSupportActionMode(new SavedCollectionActionModeCallback(this));
        }
        // With 2 downloads left and 2 posts selected, toggling a third gives 3 > 2, so the toggle
        // is undone and the dialog opens. A -1 call undoes nothing but still opens the dialog when
        // the selection is already over the limit.
        if (adapter.getSelectedCount() > PrefsHelper.getRemainDownloads(this)) {
            if (position != -1) {
                adapter.toggleSelection(position);
            }
            MoreDownloadsDialog.create(this, new SavedCollectionDownloadCounterListener(this))
                    .show(getSupportFragmentManager(), "remain_download");
        }
        // The download button needs at least one selected post.
        selectDownloadButton.setEnabled(adapter.getSelectedCount() > 0);
        // startSupportActionMode may return null, so the title is set only when a mode exists.
        if (actionMode != null) {
            actionMode.setTitle(adapter.getSelectedCount() + " " + getString(R.string.selected));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen reloads; a cancelled one leaves the
        // layouts as they were.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            loadFirstPage();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }
}
