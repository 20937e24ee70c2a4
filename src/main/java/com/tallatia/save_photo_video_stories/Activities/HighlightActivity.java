/*
 * Shows the media items fetched for one highlight entry in a three-column grid and lets the user
 * select items and queue them for download, within a remaining-download quota. onCreate reads the
 * passed InstagramFile, sets up the toolbar and views, then either asks the user to log in or
 * starts loadFiles, which runs an ExtractionRunnable on a background thread and fills the grid
 * from its callback on the UI thread. Long-clicking an item calls toggleSelection, which starts an
 * action mode, keeps the selection within the quota and enables the download button. Downloading
 * can show an interstitial ad, and a banner ad sits at the bottom; App.currentActivity is kept
 * pointing here so those ads show on this screen.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.AppActivity;
import app.callbacks.HighlightActionModeCallback;
import app.callbacks.HighlightBannerAdListener;
import app.callbacks.HighlightRemainingDownloadsListener;

import app.fetch.ExtractionCallback;
import app.fetch.ExtractionRunnable;
import app.fetch.GridSpacingItemDecoration;

import app.media.DownloadUtils;
import app.media.OnItemActionListener;
import app.media.PrefsHelper;
import app.media.RecyclerTouchListener;
import app.media.ScreenUtils;

import app.dialogs.MoreDownloadsDialog;

import com.tallatia.save_photo_video_stories.Adapters.MediaGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import java.util.List;

import app.listeners.DownloadCountListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.app.ActionBar;

public class HighlightActivity extends AppActivity {

    public static final int DEFAULT_POSITION = 0;

    public RecyclerView recyclerView;
    public MediaGridAdapter adapter;
    /**
     * The selectDownload, noItems, progress, noConnection and mustLogin panels form one screen
     * state: each branch below shows one of them and hides the other four.
     */
    public LinearLayout selectDownloadLayout, noItemsLayout, progressLayout, loginLayout,
            noConnectionLayout, remainDownloadLayout, mustLoginLayout;
    public Button refreshButton, selectDownloadButton, retryButton;
    public GridSpacingItemDecoration itemDecoration;
    public InstagramFile instagramFile;
    /**
     * Stays null until the first selection; toggleSelection starts it only when it is null, so a
     * second action mode is not stacked on top.
     */
    public ActionMode actionMode;
    public TextView addDownloadText, remainDownloadText;
    public Toolbar toolbar;
    /**
     * Holds the most recently loaded interstitial; it is set by the load callback and set back to
     * null when a load fails.
     */
    public InterstitialAd interstitialAd;
    public AdView adView;
    public FrameLayout adViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlights);
        // Set before any ad work, because loadInterstitialAd both loads and shows ads through
        // App.currentActivity.
        App.currentActivity=this;
        toolbar = findViewById(R.id.toolbar);
        if(getIntent()!=null){
             // Without an InstagramFile extra there is nothing to fetch, so the activity closes at
             // once; the later setup reads its fields unguarded.
             instagramFile = getIntent().getParcelableExtra("instagramFile");
            if(instagramFile==null){
                finish();
                return;
            }
        }
         
        // Toolbar styling is wrapped in a try because getNavigationIcon can return null; a failure
        // leaves the default look but does not stop onCreate.
        try {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setTitle(instagramFile.caption);
                toolbar.setTitleTextColor(getResources().getColor(R.color.text_color_black));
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
        loginLayout = findViewById(R.id.login);
        ImageView userAvatar = findViewById(R.id.userAvatar);
        TextView userName = findViewById(R.id.username);
        itemDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(this, 2), false);
        // filePath is shown as the user name and fileName is loaded as a circle-cropped avatar
        // image.
        userName.setText(instagramFile.filePath);

        Glide.with(this)
                .load(instagramFile.fileName)
                .apply(RequestOptions.circleCropTransform())
                .into(userAvatar);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        // Removing first keeps the spacing decoration from being applied twice if this setup ever
        // runs again on the same RecyclerView.
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The connection check comes first, so an offline tap shows the no-connection
                // panel instead of a spinner that would never finish.
                if (ScreenUtils.isNetworkConnected(HighlightActivity.this)) {
                    progressLayout.setVisibility(View.VISIBLE);
                    selectDownloadLayout.setVisibility(View.GONE);
                    noItemsLayout.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.GONE);
                    mustLoginLayout.setVisibility(View.GONE);
                    loadFiles();
                } else {
                    progressLayout.setVisibility(View.GONE);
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
                // Retry reuses the refresh logic by clicking that button in code, so both buttons
                // go through the same connection check.
                refreshButton.performClick();
            }
        });

        selectDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a background preload with isWatchAd false, so a later tap can find
                // interstitialAd ready; the load is asynchronous, so the check below only sees an
                // ad from an earlier load.
                loadInterstitialAd(false);
                int remainDownloads = PrefsHelper.getRemainDownloads(HighlightActivity.this);
                String message = getString(R.string.remain_downloads) + " " + remainDownloads;
                remainDownloadText.setText(message);
                // The button's label picks the action: when it reads the download string, the
                // selected files are queued; otherwise it passes -1 to toggleSelection, which
                // toggles nothing but enables the button, starts the action mode and sets the
                // title.
                if (selectDownloadButton.getText().toString().equalsIgnoreCase(getString(R.string.download))) {
                    DownloadUtils.enqueueDownloads(adapter.getSelectedFiles());
                    // Ending the action mode after queuing closes the selection bar once the files
                    // have been handed to DownloadUtils.
                    actionMode.finish();
                    if (interstitialAd != null) {
                        interstitialAd.show(App.currentActivity);
                    } else {
                        // No ad is ready, so a load with isWatchAd true is started; the ad shows
                        // as soon as it arrives.
                        loadInterstitialAd(true);
                    }
                } else {
                    toggleSelection(HighlightActivity.this, -1);
                }

            }
        });

        addDownloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MoreDownloadsDialog moreDownloadsDialog = MoreDownloadsDialog.create(HighlightActivity.this, new DownloadCountListener() {
                        @Override
                        public void onCountChanged(boolean isAdd, int count) {
                            // The dialog can change the quota, so the label is re-read from
                            // PrefsHelper instead of being adjusted from count.
                            int remainDownloads = PrefsHelper.getRemainDownloads(HighlightActivity.this);
                            String message = getString(R.string.remain_downloads) + " " + remainDownloads;
                            remainDownloadText.setText(message);
                        }
                    });
                    moreDownloadsDialog.show(getSupportFragmentManager(), "remain_download");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Logged-out users see only the must-login panel; nothing is fetched until the login
        // screen, started with request code 30, returns RESULT_OK to onActivityResult.
        if (!ScreenUtils.isLoggedIn()) {
            selectDownloadLayout.setVisibility(View.GONE);
            noItemsLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.GONE);
            mustLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(HighlightActivity.this, PostDetailsWebView.class);
                    intent.putExtra("fromLogin", true);
                    startActivityForResult(intent, 30);
                }
            });
        } else {
            progressLayout.setVisibility(View.VISIBLE);
            mustLoginLayout.setVisibility(View.GONE);
            selectDownloadLayout.setVisibility(View.GONE);
            noItemsLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.GONE);
            int remainDownloads = PrefsHelper.getRemainDownloads(HighlightActivity.this);
            String message = getString(R.string.remain_downloads) + " " + remainDownloads;
            remainDownloadText.setText(message);

            SpannableString content = new SpannableString(getString(R.string.add));
            // The underline covers the whole "add" label, from index 0 to its length, so it reads
            // as a tappable link.
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            addDownloadText.setText(content);

            if (ScreenUtils.isNetworkConnected(this)) {
                loadFiles();
            } else {
                progressLayout.setVisibility(View.GONE);
                selectDownloadLayout.setVisibility(View.GONE);
                noItemsLayout.setVisibility(View.GONE);
                noConnectionLayout.setVisibility(View.VISIBLE);
                mustLoginLayout.setVisibility(View.GONE);
            }
        }

        adViewContainer = findViewById(R.id.ad_view_container);

        //Banner Ad
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // Before the first layout pass the container's width is still 0, so the screen width is
        // used instead.
        float adWidthPixels = adViewContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        // The adaptive banner API takes its width in dp, so pixels are divided by density; for
        // example, 1080 px at density 2.625 gives 411 dp after the int cast.
        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.setAdListener(new HighlightBannerAdListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Static helper that works on the passed activity's adapter, button and action mode. A
     * position of -1 only refreshes the selection state without toggling an item.
     */
    public static void toggleSelection(
            HighlightActivity activity, int position) {
        // Items the adapter reports as already downloaded cannot be selected, and the method
        // returns before touching any UI.
        if (activity.adapter.isDownloaded(position)) {
            return;
        }
        if (position != -1) {
            activity.adapter.toggleSelection(position);
        }
        boolean hasCheckedItems = activity.adapter.getSelectedCount() > 0;

        // The download button is enabled only while at least one item is selected.
        if (hasCheckedItems) {
            activity.selectDownloadButton.setEnabled(true);
        } else {
            activity.selectDownloadButton.setEnabled(false);
        }
        if (activity.actionMode == null) {
            activity.actionMode = activity.startSupportActionMode(new HighlightActionModeCallback(activity));
        }

        if (activity.actionMode != null) {
            activity.actionMode.setTitle(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
        }

        int remainDownloads = PrefsHelper.getRemainDownloads(activity);
        // If the new selection goes over the quota, the toggle is undone and the more-downloads
        // dialog is shown. For example, with 2 downloads left and 2 items selected, long-clicking
        // a third brings the count to 3, which is over 2, so that item is toggled back off and the
        // title goes back to "2 selected".
        if (activity.adapter.getSelectedCount() > remainDownloads) {
            try {
                if (position != -1) {
                    activity.adapter.toggleSelection(position);
                }
                if (activity.actionMode != null) {
                    activity.actionMode.setTitle(activity.adapter.getSelectedCount() + " " + activity.getString(R.string.selected));
                }
                MoreDownloadsDialog moreDownloadsDialog = MoreDownloadsDialog.create(activity, new HighlightRemainingDownloadsListener(activity));
                moreDownloadsDialog.show(activity.getSupportFragmentManager(), "remain_download");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Loads an interstitial into the interstitialAd field; with isWatchAd true it also shows the
     * ad on App.currentActivity as soon as it loads. On failure the field is cleared, so callers
     * fall back to loading again.
     */
    public final void loadInterstitialAd(boolean isWatchAd) {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(App.currentActivity, getString(R.string.interstitial_full_screen), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("SplashActivity", "onAdLoaded");
                if (interstitialAd != null && isWatchAd) {
                    interstitialAd.show(App.currentActivity);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("SplashActivity", loadAdError.getMessage());
                interstitialAd = null;
            }
        });
    }

    /**
     * Starts a fetch for instagramFile on a new thread. The callback posts each result to the UI
     * thread, because the views below may only be changed there.
     */
    public final void loadFiles() {

        try {
            ExtractionCallback extractionCallback = new ExtractionCallback() {
                @Override
                public void onExtractionSuccess(final List<InstagramFile> files) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null or empty list is handled the same as a failure, showing
                                // the no-items panel instead of an empty grid.
                                if (files != null && files.size() > 0) {
                                    selectDownloadLayout.setVisibility(View.VISIBLE);
                                    noItemsLayout.setVisibility(View.GONE);
                                    progressLayout.setVisibility(View.GONE);
                                    noConnectionLayout.setVisibility(View.GONE);
                                    mustLoginLayout.setVisibility(View.GONE);
                                    // A fresh adapter replaces any earlier one, so a refresh drops
                                    // the previous selection.
                                    adapter = new MediaGridAdapter(HighlightActivity.this, files, false);
                                    recyclerView.setAdapter(adapter);
                                    final RecyclerTouchListener touchListener = new RecyclerTouchListener(HighlightActivity.this, recyclerView, new OnItemActionListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // A plain tap changes the selection only while the
                                            // action mode is open; a long click always does, and
                                            // that is how selection mode starts.
                                            if (HighlightActivity.this.actionMode != null) {
                                                toggleSelection(HighlightActivity.this, position);
                                            }
                                        }

                                        @Override
                                        public void onItemLongClick(View view, int position) {
                                            toggleSelection(HighlightActivity.this, position);
                                        }
                                    });
                                    recyclerView.addOnItemTouchListener(touchListener);
                                } else {
                                    selectDownloadLayout.setVisibility(View.GONE);
                                    noItemsLayout.setVisibility(View.VISIBLE);
                                    progressLayout.setVisibility(View.GONE);
                                    noConnectionLayout.setVisibility(View.GONE);
                                    mustLoginLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                selectDownloadLayout.setVisibility(View.GONE);
                                noItemsLayout.setVisibility(View.VISIBLE);
                                progressLayout.setVisibility(View.GONE);
                                noConnectionLayout.setVisibility(View.GONE);
                                mustLoginLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void onExtractionFail(final String error) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("txt", "onExtractionFail " + error);
                            selectDownloadLayout.setVisibility(View.GONE);
                            noItemsLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            noConnectionLayout.setVisibility(View.GONE);
                            mustLoginLayout.setVisibility(View.GONE);
                        }
                    });
                }
            };
            // The callback gets this activity before the fetch thread starts, so it is set before
            // any result can arrive.
            extractionCallback.activity = this;
            extractionCallback.execute(false, false);
            // The third argument is the InstagramFile passed in by the launching intent, which
            // tells the runnable what to fetch.
            new Thread(new ExtractionRunnable(extractionCallback, true,
                                              instagramFile)).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 30 matches the login screen started from the must-login panel; only a
        // successful login (RESULT_OK) reloads the grid.
        if (requestCode == 30 && resultCode == RESULT_OK) {
            loadFiles();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow behaves like the system back button and finishes this screen.
            onBackPressed();
            return (true);
        }
        return super.onOptionsItemSelected(item);
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (adView != null) {
            // Pausing the banner while the activity is hidden stops it from refreshing in the
            // background.
            adView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        // Another activity may have taken App.currentActivity while this one was hidden, so it is
        // claimed again before any interstitial can show.
        App.currentActivity = this;
        if (adView != null) {
            adView.resume();
        }
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy() {
        if (adView != null) {
            // Destroying the banner here releases it before the activity goes away.
            adView.destroy();
        }
        super.onDestroy();
    }

}
