/*
 * Shows a three-column grid of posts for the hashtag passed in the launching intent, and lets the
 * user select and download them within a remaining-downloads quota. It also shows a banner ad and
 * an interstitial ad. onCreate binds the views, wires the touch and button listeners and shows the
 * progress state, then calls loadItems if a network is available. loadItems starts a background
 * HashtagPostsLoader for the first page with an empty cursor and TagsSearchCallback. Later pages
 * start from the scroll listener with endCursor and TagsUpdateCallback. The public fields are
 * shared state that the callback objects reach through the activity they are given. Selection
 * always goes through the static selectItem.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.callbacks.AppActivity;
import app.callbacks.RemainDownloadsCallback;
import app.callbacks.TagsActionModeCallback;
import app.callbacks.TagsBannerAdListener;
import app.callbacks.TagsSearchCallback;
import app.callbacks.TagsUpdateCallback;

import app.fetch.ExtractionCallback;
import app.fetch.GridSpacingItemDecoration;
import app.fetch.HashtagPostsLoader;

import app.media.OnItemActionListener;
import app.media.PrefsHelper;
import app.media.RecyclerTouchListener;
import app.media.ScreenUtils;

import app.dialogs.MoreDownloadsDialog;

import app.listeners.DownloadCountListener;


public class TagsActivity extends AppActivity {

    public static final int DEFAULT_INDEX = 0;
    public LinearLayout remainDownloadLayout;
    public LinearLayout selectDownloadLayout;
    public TextView addDownloadText;
    public TextView remainDownloadText;
    public LinearLayout noItemsLayout;
    public LinearLayout noConnectionLayout;
    public LinearLayout progressLayout;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    /**
     * Guards the scroll listener so that a second page load cannot start while one is running. It
     * becomes true when a page request starts and is reset to false at the start of loadItems.
     */
    public boolean isLoading = false;
    /**
     * Starts false, so scrolling starts no page load until something sets it to true.
     */
    public boolean hasMorePages = false;
    public FileGridAdapter adapter;
    public GridLayoutManager gridLayoutManager;
    public GridSpacingItemDecoration itemDecoration;
    /**
     * Cursor handed to HashtagPostsLoader for the next page; the first load in loadItems passes an
     * empty string instead.
     */
    public String endCursor;
    public InstagramFile instagramFile;
    public LinearLayout mustLoginLayout;
    public Button selectDownloadButton;
    public Button refreshButton;
    public Button retryButton;
    /**
     * Scratch values that the scroll listener refreshes on every downward scroll, before it checks
     * whether the last item is visible.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;
    public InterstitialAd interstitialAd;
    public AdView adView;
    public FrameLayout adViewContainer;
    /**
     * Non-null while selection mode is shown. A plain tap only selects an item when this is set,
     * while a long press always selects.
     */
    public ActionMode actionMode;

    // Toggles the item at the given position (-1 only refreshes the state); if more items are
    // selected than downloads remain, the toggle is undone and the dialog for more downloads opens.
    public static void selectItem(TagsActivity activity, int position) {
        // Items the adapter reports as saved are ignored entirely: nothing is toggled and the
        // action mode is not started.
        if (!activity.adapter.isSaved(position)) {
            // Position -1 skips the toggle, so the call only re-syncs the button, title and quota
            // check with the current selection.
            if (position != -1) {
                activity.adapter.toggleSelection(position);
            }
            if (activity.adapter.getSelectedCount() > 0) {
                activity.selectDownloadButton.setEnabled(true);
            } else {
                activity.selectDownloadButton.setEnabled(false);
            }
            // Selection mode is started lazily on the first selection. startSupportActionMode can
            // return null, which is why the field is null-checked again below.
            if (activity.actionMode == null) {
                activity.actionMode = activity.startSupportActionMode(new TagsActionModeCallback(activity));
            }
            ActionMode mode = activity.actionMode;
            if (mode != null) {
                mode.setTitle(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
            }
            // Example: with 2 downloads remaining and a third item just selected, the count is 3 >
            // 2, so that toggle is reverted (back to 2), the title is rewritten and the dialog
            // opens. With position -1 nothing is reverted, so the dialog opens while the selection
            // stays over the limit.
            int remainDownloads = PrefsHelper.getRemainDownloads(activity);
            if (activity.adapter.getSelectedCount() > remainDownloads) {
                try {
                    if (position != -1) {
                        activity.adapter.toggleSelection(position);
                    }
                    ActionMode currentMode = activity.actionMode;
                    if (currentMode != null) {
                        currentMode.setTitle(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
                    }
                    // The dialog is shown under the tag "remain_download", the same tag the
                    // add-downloads link uses.
                    MoreDownloadsDialog.create(activity, new RemainDownloadsCallback(activity))
                            .show(activity.getSupportFragmentManager(), "remain_download");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requests a full-screen ad for App.currentActivity. With show false the loaded ad is only
     * kept in interstitialAd for the download button. With show true it is shown as soon as it
     * arrives.
     */
    public final void loadInterstitialAd(boolean show) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(App.currentActivity, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("SplashActivity", loadAdError.getMessage());
                // A failed load clears any earlier ad, so the download button will request a new
                // one and show it on arrival.
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The callback parameter shadows the field, so the field is reached through
                // TagsActivity.this.
                TagsActivity.this.interstitialAd = interstitialAd;
                Log.i("SplashActivity", "onAdLoaded");
                if (TagsActivity.this.interstitialAd != null && show) {
                    TagsActivity.this.interstitialAd.show(App.currentActivity);
                }
            }
        });
    }

    public final void loadItems() {
        try {
            isLoading = false;

            // Loads the next page once the end of the grid is reached while scrolling down
            final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Only downward scrolls (dy > 0) can trigger a page load; upward scrolls are
                    // ignored.
                    if (dy > 0) {
                        visibleItemCount = gridLayoutManager.getChildCount();
                        totalItemCount = gridLayoutManager.getItemCount();
                        firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                        // Example: first visible position 30 with 12 children visible and 42 items
                        // in total gives 30 + 12 >= 42, so the next page is requested, but only if
                        // no load is running and more pages are flagged.
                        if (!isLoading && hasMorePages && (firstVisibleItem + visibleItemCount >= totalItemCount)) {

                            Log.v("TagsActivity", "Last Item Wow !, load more now");
                            // The flag is set before the thread starts, so further scroll events
                            // during the request do not start duplicates.
                            isLoading = true;
                            // A placeholder item is appended to the grid before the thread starts,
                            // so the loading row shows at the end.
                            adapter.addLoadingItem();
                            final ExtractionCallback extractionCallback = new TagsUpdateCallback(TagsActivity.this);
                            // The callback is pointed at App.currentActivity, which onCreate and
                            // onResume keep set to this screen.
                            extractionCallback.activity = App.currentActivity;

                            // The fetch runs on a plain thread off the main thread. The results go
                            // to TagsUpdateCallback, which differs from the first-page callback.
                            new Thread(new HashtagPostsLoader(extractionCallback, instagramFile, endCursor)).start();
                        }
                    }
                }
            };

            this.recyclerView.addOnScrollListener(onScrollListener);

            // View type 1 spans the whole row, view type 0 takes a single cell
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (adapter.getItemViewType(position)) {
                        case 1:
                            // Three spans matches the column count given to GridLayoutManager in
                            // onCreate, so this view type fills a whole row.
                            return 3;
                        case 0:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });

            isLoading = false;
            final ExtractionCallback extractionCallback = new TagsSearchCallback(TagsActivity.this);
            extractionCallback.activity = App.currentActivity;

            // An empty cursor requests the first page. The results go to TagsSearchCallback rather
            // than the update callback used for later pages.
            new Thread(new HashtagPostsLoader(extractionCallback, instagramFile, "")).start();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved_collection);
        App.currentActivity = this;
        toolbar = findViewById(R.id.toolbar);

        // A missing "instagramFile" extra ends the screen before any view is bound, since the
        // toolbar title and the loaders both need it.
        if (getIntent() != null) {
            instagramFile = getIntent().getParcelableExtra("instagramFile");
            if (instagramFile == null) {
                finish();
                return;
            }
        }

        try {
            setSupportActionBar(toolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setDisplayShowHomeEnabled(true);
                // The title is built from the filePath field of the passed object, shown with a
                // leading "#".
                supportActionBar.setTitle("#" + instagramFile.filePath);
                toolbar.setTitleTextColor(getResources().getColor(R.color.text_color_black));
                // The navigation icon is tinted to the same black as the title. This runs inside
                // the try, so any exception here is only printed.
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.text_color_black), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerView = findViewById(R.id.recyclerView);
        noItemsLayout = findViewById(R.id.ll_no_items);
        selectDownloadLayout = findViewById(R.id.llSelectDownload);
        remainDownloadLayout = findViewById(R.id.llRemainDownload);
        remainDownloadText = findViewById(R.id.tvRemainDownload);
        addDownloadText = findViewById(R.id.tvAddDownload);
        noConnectionLayout = findViewById(R.id.ll_no_connection);
        progressLayout = findViewById(R.id.ll_progress);

        refreshButton = findViewById(R.id.btnRefresh);
        retryButton = findViewById(R.id.btnRetry);
        selectDownloadButton = findViewById(R.id.btnSelectDownload);

        mustLoginLayout = findViewById(R.id.ll_must_login);

        LinearLayout login = findViewById(R.id.login);
        // The login prompt and username are hidden on this screen. The avatar only gets a
        // placeholder drawable, cropped to a circle.
        mustLoginLayout.setVisibility(View.GONE);
        ImageView profilePic = findViewById(R.id.userAvatar);
        TextView username = findViewById(R.id.username);
        username.setVisibility(View.GONE);

        // The spacing decoration uses 3 columns and 2 dp converted to pixels, matching the grid's
        // column count.
        itemDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(this, 2), false);

        Glide.with(this).load(R.drawable.ic_round).apply(RequestOptions.circleCropTransform()).into(profilePic);

        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Removing before adding keeps the decoration from being applied twice to the same
        // RecyclerView.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerTouchListener touchListener = new RecyclerTouchListener(App.currentActivity, recyclerView, new OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Outside selection mode a tap does nothing here; only a long press enters
                // selection mode.
                if (actionMode != null) {
                    selectItem(TagsActivity.this, position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                selectItem(TagsActivity.this, position);
            }
        });
        recyclerView.addOnItemTouchListener(touchListener);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When connected, it shows only the progress view and reloads from the first page.
                // Otherwise it shows only the no-connection view.
                if (ScreenUtils.isNetworkConnected(TagsActivity.this)) {
                    progressLayout.setVisibility(View.VISIBLE);

                    recyclerView.setVisibility(View.GONE);
                    selectDownloadLayout.setVisibility(View.GONE);
                    noItemsLayout.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.GONE);
                    mustLoginLayout.setVisibility(View.GONE);
                    loadItems();
                } else {
                    progressLayout.setVisibility(View.GONE);

                    recyclerView.setVisibility(View.GONE);
                    selectDownloadLayout.setVisibility(View.GONE);
                    noItemsLayout.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.VISIBLE);
                    mustLoginLayout.setVisibility(View.GONE);
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the refresh logic, including its network check.
                refreshButton.performClick();
            }
        });

        selectDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preloads an interstitial without showing it. A download started later in this
                // click can then show it at once.
                loadInterstitialAd(false);
                int remainDownloads = PrefsHelper.getRemainDownloads(TagsActivity.this);
                String remains = getString(R.string.remain_downloads) + " " + remainDownloads;
                remainDownloadText.setText(remains);

                // The button's action depends on its current label. If it reads the download
                // string, the selection is extracted and selection mode ends. Any other label only
                // re-runs the selection check through selectItem(-1).
                if (selectDownloadButton.getText().toString().equalsIgnoreCase(getString(R.string.download))) {
                    adapter.extractSelected();
                    actionMode.finish();
                    // If an ad was already cached, it is shown now. Otherwise a new load is
                    // started that shows the ad as soon as it arrives.
                    if (interstitialAd != null) {
                        interstitialAd.show(App.currentActivity);
                    } else {
                        loadInterstitialAd(true);
                    }
                } else {
                    selectItem(TagsActivity.this, -1);
                }
            }
        });

        addDownloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MoreDownloadsDialog moreDownloadsDialog = MoreDownloadsDialog.create(TagsActivity.this, new DownloadCountListener() {
                        @Override
                        public void onCountChanged(boolean success, int count) {
                            // The count argument is not used. The label is rebuilt from the quota
                            // stored in PrefsHelper.
                            int remainDownloads = PrefsHelper.getRemainDownloads(TagsActivity.this);

                            String remains = getString(R.string.remain_downloads) + " " + remainDownloads;
                            remainDownloadText.setText(remains);
                        }
                    });
                    moreDownloadsDialog.show(getSupportFragmentManager(), "remain_download");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Initial state: only the progress view is visible until a load result or the offline
        // branch below changes it.
        progressLayout.setVisibility(View.VISIBLE);
        mustLoginLayout.setVisibility(View.GONE);

        recyclerView.setVisibility(View.GONE);
        selectDownloadLayout.setVisibility(View.GONE);
        noItemsLayout.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);

        int remainDownloads = PrefsHelper.getRemainDownloads(TagsActivity.this);

        String remains = getString(R.string.remain_downloads) + " " + remainDownloads;
        remainDownloadText.setText(remains);

        String add = getString(R.string.add);

        SpannableString addString = new SpannableString(add);
        // The underline covers the whole "add" text, from 0 to its length.
        addString.setSpan(new UnderlineSpan(), 0, addString.length(), 0);

        addDownloadText.setText(addString);

        // Offline at start, only the no-connection view is shown, and the retry button can start
        // the load later.
        if (ScreenUtils.isNetworkConnected(this)) {
            loadItems();
        } else {
            progressLayout.setVisibility(View.GONE);

            recyclerView.setVisibility(View.GONE);
            selectDownloadLayout.setVisibility(View.GONE);
            noItemsLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.VISIBLE);
            mustLoginLayout.setVisibility(View.GONE);
        }

        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));

        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);

        AdSize adSize;

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Falls back to the screen width while the container has not been laid out yet
        float adWidthPixels = adViewContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        // The adaptive banner's height is chosen by the ads library for that dp width in the
        // current orientation.
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


        adView.setAdSize(adSize);
        // Banner load events are handled by TagsBannerAdListener, which is given this activity.
        adView.setAdListener(new TagsBannerAdListener(TagsActivity.this));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 30 and RESULT_OK reloads the first page. Other results only
        // reach the superclass.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            loadItems();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The loaders' callbacks and the interstitial both use App.currentActivity, so it is
        // pointed back here whenever the screen returns to the front.
        App.currentActivity = this;
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onPause() {

        // The banner is paused before the superclass pause and destroyed before the superclass
        // destroy, in step with the activity lifecycle.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button instead of navigating to a parent
        // screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
