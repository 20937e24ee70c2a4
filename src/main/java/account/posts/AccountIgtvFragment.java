/*
 * Shows one account's media as a three-column grid and lets the user pick items for batch
 * download. onCreateView binds the views and, when logged in and online, calls loadPosts.
 * loadPosts starts a UserFeedFetcher thread that reports the first page to IgtvFirstPageCallback;
 * for logged-in users it also adds a scroll listener that fetches later pages through
 * IgtvNextPageCallback, using hasMore and nextCursor. A long press enters selection mode through
 * toggleItemSelection, which keeps the selected count within PrefsHelper's remaining downloads.
 * The progress, grid, no-connection and must-login layouts are switched by setting their
 * visibility.
 */
package account.posts;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatia.save_photo_video_stories.Activities.PostDetailsWebView;
import com.tallatia.save_photo_video_stories.Activities.PostStoryActivity;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.dialogs.MoreDownloadsDialog;
import app.fetch.ExtractionCallback;
import app.fetch.GridSpacingItemDecoration;
import app.fetch.UserFeedFetcher;
import app.media.OnItemActionListener;
import app.media.PrefsHelper;
import app.media.RecyclerTouchListener;
import app.media.ScreenUtils;
import app.listeners.DownloadCountListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AccountIgtvFragment extends Fragment {
    /**
     * Built in onCreateView with 3 columns and a 2 dp gap, matching the layout manager's span
     * count.
     */
    public GridSpacingItemDecoration spacingDecoration;
    public FileGridAdapter postsAdapter;
    /**
     * Read from layoutManager on each downward scroll, to tell when the last item is on screen.
     */
    public int visibleCount, totalCount, firstVisibleItem;
    /**
     * isLoading is set true when a next-page fetch starts, so further scrolls don't start another
     * one; hasMore must be true for any next page to be fetched.
     */
    public boolean isLoading = false, hasMore = false;
    public GridLayoutManager layoutManager;
    public PostStoryActivity activity;
    /**
     * Non-null while selection mode runs. Plain taps toggle items only while it is set, and the
     * download button finishes it.
     */
    public ActionMode actionMode;
    /**
     * Passed to UserFeedFetcher with hasMore when a next page is fetched.
     */
    public String nextCursor;
    public LinearLayout  noItemsLayout, noConnectionLayout,mustLoginLayout,loginLayout, progressLayout, selectDownloadLayout;
    /**
     * The account whose feed is fetched. Its filePath is shown as the user name and its fileName
     * is loaded as the round avatar.
     */
    public InstagramFile account;
    public View rootView;
    public Button refreshButton,retryButton, selectDownloadButton;
    public RecyclerView recyclerView;
    public LinearLayout remainDownloadLayout;
    public TextView remainDownloadsText, addDownloadText;


    /**
     * Toggles one grid item, then updates the download button, the selection-mode title and the
     * download cap. Position -1 toggles nothing and only re-checks that state. An item that is
     * already saved returns before any other step, so a long press on it does not start selection
     * mode. If the new count exceeds the remaining downloads, the toggle is undone and
     * MoreDownloadsDialog opens: with 2 left and 2 picked, a third pick gives 3 > 2, so it is
     * unselected and the count stays 2. Any exception is only printed.
     */
    public static void toggleItemSelection(final AccountIgtvFragment fragment, int position) {
        try {
            // check if item downloaded before or not
            if (fragment.postsAdapter.isSaved(position)) {
                return;
            }

            if (position != -1)
                fragment. postsAdapter.toggleSelection(position);

            boolean hasCheckedItems = fragment.postsAdapter.getSelectedCount() > 0;

            if (hasCheckedItems) {
                fragment. selectDownloadButton.setEnabled(true);
            } else {
                fragment.  selectDownloadButton.setEnabled(false);
            }

            // Check if we need to start the actionMode
            if (fragment.actionMode == null) {
                // Started on the first call and kept in the field, so later calls reuse it and
                // only change its title.
                fragment.actionMode = App.currentActivity.startSupportActionMode(new IgtvActionModeCallback(fragment));
            }

            if (fragment.actionMode != null) {
                fragment.actionMode.setTitle(fragment.postsAdapter.getSelectedCount() + " " + fragment.getString(R.string.selected));
            }

            // Read on each call and compared with the count after the toggle above.
            int remain_downloads = PrefsHelper.getRemainDownloads(App.currentActivity);
            if (fragment.postsAdapter.getSelectedCount() > remain_downloads) {
                try {
                    // unselect item
                    if (position != -1)
                        fragment. postsAdapter.toggleSelection(position);
                    // change actionMode title
                    if (fragment.actionMode != null)
                        fragment.actionMode.setTitle(fragment.postsAdapter.getSelectedCount() + " " + fragment.getString(R.string.selected));
                    // open download more dialog
                    if (fragment.getFragmentManager() != null) {
                        // The listener gets this fragment. The dialog is shown only while the
                        // fragment has a fragment manager.
                        MoreDownloadsDialog.create(App.currentActivity, new RemainDownloadsListener(fragment)).show(fragment.getFragmentManager(), "remain_download");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Set again after the cap check, because an undone toggle can change the count the
            // button was set from above.
            fragment.selectDownloadButton.setEnabled(fragment.postsAdapter.getSelectedCount() > 0);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up paging for logged-in users, then fetches the first page. The scroll listener and
     * span lookup are attached only when logged in, but the first-page fetch always runs on its
     * own thread. Exceptions are only printed.
     */
    public final void loadPosts() {
        try {
            isLoading = false;

            if (ScreenUtils.isLoggedIn()) {
                isLoading = false;
                // The listener of an earlier load is removed, so a refresh does not stack another.
                recyclerView.clearOnScrollListeners();
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Only downward scrolls can start paging.
                        if (dy > 0) {
                            visibleCount = layoutManager.getChildCount();
                            totalCount = layoutManager.getItemCount();
                            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                            // Fires when the last item is on screen. With 24 items, the first
                            // visible at 18 and 6 on screen, 6 + 18 >= 24 starts the next page,
                            // unless a fetch is already running or hasMore is false.
                            if (!isLoading && hasMore && (visibleCount + firstVisibleItem) >= totalCount) {
                                Log.v("TagsActivity", "Last Item Wow !, load more now");
                                //Do pagination.. i.e. fetch new data
                                isLoading = true;
                                // A placeholder row is added before the fetch, so it is in the
                                // grid while the page loads.
                                postsAdapter.addLoadingItem();
                                ExtractionCallback callback = new IgtvNextPageCallback(AccountIgtvFragment.this);
                                callback.activity = App.currentActivity;
                                // With showDialog false, execute opens no loading dialog.
                                callback.execute(false,false);
                                // The fetch runs off the UI thread. The current hasMore and
                                // nextCursor decide which page is asked for.
                                new Thread(new UserFeedFetcher(callback, account, hasMore, nextCursor)).start();
                            }
                        }
                    }
                });
                layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // View type 0 fills one of the three columns and type 1 fills the whole
                        // row. Any other type returns -1.
                        switch (postsAdapter.getItemViewType(position)) {
                            case 0:
                                return 1;
                            case 1:
                                return 3;
                            default:
                                return -1;
                        }
                    }
                });
            }

            isLoading = false;
            // First-page results go to their own callback type, not the paging one. execute(false,
            // false) opens no dialog, since the progress layout is already shown.
            ExtractionCallback firstCallback = new IgtvFirstPageCallback(this);
            firstCallback.activity = App.currentActivity;
            firstCallback.execute(false,false);
            new Thread(new UserFeedFetcher(firstCallback, account, false, nextCursor)).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and starts in the progress state. Then, by login and network state, it loads
     * the feed or shows the must-login or no-connection layout. Listeners for item touches,
     * refresh, retry, download and adding downloads are set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment the system restored after a recreation lacks the fields the pager set; the host has them.
        if (account == null) {
            activity = (PostStoryActivity) getActivity();
            account = activity.instagramFile;
        }

        rootView = inflater.inflate(R.layout.fragment_account_posts, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        noItemsLayout = rootView.findViewById(R.id.ll_no_items);
        noConnectionLayout = rootView.findViewById(R.id.ll_no_connection);
        progressLayout = rootView.findViewById(R.id.ll_progress);
        selectDownloadLayout = rootView.findViewById(R.id.llSelectDownload);
        refreshButton = rootView.findViewById(R.id.btnRefresh);
        retryButton=rootView.findViewById(R.id.btnRetry);
        mustLoginLayout = rootView.findViewById(R.id.ll_must_login);
        loginLayout = rootView.findViewById(R.id.login);
        spacingDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(App.currentActivity, 2), false);
        selectDownloadButton = rootView.findViewById(R.id.btnSelectDownload);
        remainDownloadLayout = rootView.findViewById(R.id.llRemainDownload);
        remainDownloadsText = rootView.findViewById(R.id.tvRemainDownload);
        addDownloadText = rootView.findViewById(R.id.tvAddDownload);
        ImageView imgAvatar = rootView.findViewById(R.id.userAvatar);
        TextView textViewUsername = rootView.findViewById(R.id.username);

        // if user is set
        if (account!=null){
            // Exceptions while filling the header are only printed, so view setup goes on.
            try {
                textViewUsername.setText(account.filePath);
                Glide.with(this).load(account.fileName).apply(RequestOptions.circleCropTransform()).into(imgAvatar);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        progressLayout.setVisibility(View.VISIBLE);
        // The grid stays hidden until IgtvFirstPageCallback has data to show.
        recyclerView.setVisibility(View.GONE);
        selectDownloadLayout.setVisibility(View.GONE);
        noItemsLayout.setVisibility(View.GONE);
        mustLoginLayout.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);

        // Three columns, matching the span sizes in loadPosts and the spacing decoration.
        layoutManager = new GridLayoutManager(App.currentActivity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.removeItemDecoration(spacingDecoration);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // While selection mode runs, a tap toggles an item just as a long press does. Outside it,
        // only a long press selects, and that also starts the mode.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(App.currentActivity, recyclerView, new OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (actionMode != null) {
                    toggleItemSelection(AccountIgtvFragment.this, position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                toggleItemSelection(AccountIgtvFragment.this, position);
            }

        }));

        // The remaining-downloads label is set here. It is refreshed on each download-button press
        // and whenever the add-downloads dialog reports a change.
        int remain_downloads = PrefsHelper.getRemainDownloads(App.currentActivity);
        String remain_downloads_text = getString(R.string.remain_downloads) + " " + remain_downloads;
        remainDownloadsText.setText(remain_downloads_text);

        // underline add button text
        SpannableString addText = new SpannableString(getString(R.string.add));
        addText.setSpan(new UnderlineSpan(), 0, addText.length(), 0);
        addDownloadText.setText(addText);


        // When online, the screen goes back to the progress state and loadPosts runs again. When
        // offline, only the no-connection layout is shown.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check if network is available
                if (ScreenUtils.isNetworkConnected(App.currentActivity)) {
                    progressLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    selectDownloadLayout.setVisibility(View.GONE);
                    noItemsLayout.setVisibility(View.GONE);
                    mustLoginLayout.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.GONE);
                    loadPosts();
                } else {
                    progressLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    selectDownloadLayout.setVisibility(View.GONE);
                    noItemsLayout.setVisibility(View.GONE);
                    mustLoginLayout.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reuses the refresh handler, so both go through the same network check.
                refreshButton.performClick();
            }
        });

        selectDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves two states. When its text equals the download string (ignoring
                // case), the selected items are extracted and selection mode ends. Otherwise it
                // re-checks the selection through toggleItemSelection with -1. Before either, an
                // interstitial is requested and the remaining-downloads label is refreshed.
                if (activity != null) activity.showInterstitial(false);

                int remain_downloads = PrefsHelper.getRemainDownloads(App.currentActivity);
                String remain_downloads_text = getString(R.string.remain_downloads) + " " + remain_downloads;
                remainDownloadsText.setText(remain_downloads_text);
                // check if button contains download text
                if (selectDownloadButton.getText().toString().equalsIgnoreCase(getString(R.string.download))) {
                    // extract selected indices
                    postsAdapter.extractSelected();
                    actionMode.finish();
                    if (activity != null) {
                        // Shown only when there is a host activity.
                        activity.showInterstitialAd();
                    }
                } else {
                    toggleItemSelection(AccountIgtvFragment.this, -1);
                }
            }
        });

        // add more download click
        addDownloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MoreDownloadsDialog.create(App.currentActivity, new DownloadCountListener() {
                        @Override
                        public void onCountChanged(boolean purchased, int downloadsNumber) {
                            // The label is read again from PrefsHelper each time the dialog
                            // reports a change.
                            int remain_downloads = PrefsHelper.getRemainDownloads(App.currentActivity);
                            String remain_downloads_text = getString(R.string.remain_downloads) + " " + remain_downloads;
                            remainDownloadsText.setText(remain_downloads_text);
                        }
                    }).show(getFragmentManager(), "remain_download");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Without a login, the must-login layout is shown. Its login view opens PostDetailsWebView
        // with "fromLogin" set, using request code 30. With a login, the feed loads if the network
        // is available.
        if (!ScreenUtils.isLoggedIn()) {
            noItemsLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.GONE);
            mustLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.currentActivity, PostDetailsWebView.class);
                    intent.putExtra("fromLogin", true);
                    startActivityForResult(intent, 30);
                }
            });
        } else {
            // check if network is available
            if (ScreenUtils.isNetworkConnected(App.currentActivity)) {
                loadPosts();
            } else {
                progressLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                selectDownloadLayout.setVisibility(View.GONE);
                noItemsLayout.setVisibility(View.GONE);
                noConnectionLayout.setVisibility(View.VISIBLE);
                mustLoginLayout.setVisibility(View.GONE);
            }
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
    }



}
