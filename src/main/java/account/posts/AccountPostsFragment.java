/*
 * Shows an account's media in a three-column grid under a header with the username and avatar, and
 * switches between progress, login-prompt, no-connection and no-items layouts before loading.
 * onCreateView binds views and listeners, then calls loadPosts when the user is logged in and
 * online. loadPosts installs endless scrolling and asks FirstPageLoader for the first page, while
 * NextPageLoader appends later pages. Selecting items for download runs through the static
 * toggleSelection, which starts an action mode whose callback receives this fragment and caps the
 * selection at the remaining download count kept in PrefsHelper. Helper classes that are given the
 * fragment read and write its public fields directly.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallatia.save_photo_video_stories.Activities.PostDetailsWebView;
import com.tallatia.save_photo_video_stories.Activities.PostStoryActivity;
import com.tallatia.save_photo_video_stories.Adapters.MediaGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.dialogs.MoreDownloadsDialog;
import app.fetch.GridSpacingItemDecoration;
import app.listeners.DownloadCountListener;
import app.media.DownloadUtils;
import app.media.OnItemActionListener;
import app.media.PrefsHelper;
import app.media.RecyclerTouchListener;
import app.media.ScreenUtils;
import androidx.appcompat.view.ActionMode;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class AccountPostsFragment extends Fragment {

    public View rootView;
    /**
     * Non-null while a selection action mode is running. toggleSelection starts a new mode only
     * when this is null, so whatever ends the mode must clear it before a later long press can
     * start another.
     */
    public ActionMode actionMode;
    public MediaGridAdapter adapter;

    public PostStoryActivity postStoryActivity;
    public InstagramFile user;
    /**
     * Paging cursor handed to both page loaders; this class only reads it.
     */
    public String nextCursor;
    public RecyclerView postsRecycler;
    public GridSpacingItemDecoration itemDecoration;

    public LinearLayout noItemsLayout, noConnectionLayout,
            progressLayout, selectDownloadLayout;
    public LinearLayout mustLoginLayout;
    public Button refreshButton, retryButton, selectDownloadButton;
    public LinearLayout remainDownloadLayout;
    public TextView remainDownloadsText, addDownloadText;

    public GridLayoutManager gridLayoutManager;

    /**
     * Written by the scroll listener on each downward scroll and used only in its end-of-list
     * test.
     */
    public int firstVisibleItem, visibleItemCount, totalItemCount;

    /**
     * Set true when a next page is requested, so later scroll events don't queue duplicate
     * requests until it is cleared again.
     */
    public boolean isLoading = false;
    /**
     * Never set in this class; while it is false, the scroll listener never requests another page.
     */
    public boolean hasMorePages = false;
    public LinearLayout loginLayout;

/**
 * Toggles one grid item and keeps the action mode, its title and the download button in step with
 * the selection count. A position of -1 skips the toggle and only refreshes that state, which is
 * how the download button enters selection mode. Items the adapter reports as already downloaded
 * are ignored entirely, so long-pressing one starts no action mode.
 */
public static void toggleSelection(AccountPostsFragment fragment, int position){
try {

if(!fragment.adapter.isDownloaded(position)){

    if (position != -1){
        fragment.adapter.toggleSelection(position);
    }
    if(fragment.adapter.getSelectedCount()>0){
        fragment.selectDownloadButton.setEnabled(true);
    }else {
        fragment.selectDownloadButton.setEnabled(false);

    }
    if (fragment.actionMode == null) {
        fragment.actionMode = App.currentActivity.startSupportActionMode(new PostsActionModeCallback(fragment));
    }

    if (fragment.actionMode != null) {
        fragment.actionMode.setTitle(fragment.adapter.getSelectedCount() + " " + fragment.getString(R.string.selected));
    }

    // Example: with 2 downloads left, selecting a third item makes the count 3, which is more than
    // 2. That item is toggled back off, the title returns to 2 selected, and MoreDownloadsDialog
    // is shown with a RemainDownloadsUpdater for this fragment.
    int remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);
    // Undo the selection when it exceeds the remaining downloads
    if(fragment.adapter.getSelectedCount()>remainDownloads){
        try {
            if (position != -1){
                fragment.adapter.toggleSelection(position);
            }
            if (fragment.actionMode != null) {
                fragment.actionMode.setTitle(fragment.adapter.getSelectedCount() + " " + fragment.getString(R.string.selected));
            }
            // The dialog needs a fragment manager, which is null while the fragment is not
            // attached, so the dialog is skipped in that case.
            if(fragment.getFragmentManager()!=null) {
                MoreDownloadsDialog.create(App.currentActivity,new RemainDownloadsUpdater(fragment)).show(fragment.getFragmentManager(), "remain_download");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    // Recomputed here because the undo above may have brought the count back to zero.
    fragment.selectDownloadButton.setEnabled(fragment.adapter.getSelectedCount() > 0);

}

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Restarts loading from the first page and requires gridLayoutManager to have been created by
     * onCreateView. The scroll listener and span lookup are installed only when online, but
     * FirstPageLoader runs either way. clearOnScrollListeners comes first so that repeated calls
     * from the refresh button don't stack listeners that would each fire a request.
     */
    public final void loadPosts() {
        try {
            isLoading = false;

            if (ScreenUtils.isNetworkConnected(App.currentActivity)) {
                isLoading = false;

                // Load the next page when scrolled to the end
                postsRecycler.clearOnScrollListeners();
                postsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Only downward scrolls can reach the end of the list, so upward scrolls
                        // are ignored.
                        if (dy > 0) {

                            firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();
                            totalItemCount = gridLayoutManager.getItemCount();
                            visibleItemCount = gridLayoutManager.getChildCount();


                            // Example: with 27 as the first visible item, 9 items on screen and 36
                            // in total, 27 + 9 >= 36, so the next page is requested. With 20 as
                            // the first visible item, 29 < 36 and nothing happens.
                            if (!isLoading && hasMorePages && (firstVisibleItem + visibleItemCount) >= totalItemCount) {

                                Log.v("TagsActivity", "Last Item Wow !, load more now");
                                isLoading = true;
                                // Calling the method below forces the recyclerview to have the kind of effect to
                                // indicate that items are going to be added to the list
                                adapter.files.add(null);
                                adapter.notifyItemInserted(adapter.files.size() - 1);

                                // hasMorePages and nextCursor are passed exactly as they stand at
                                // the moment of the scroll.
                                new NextPageLoader(AccountPostsFragment.this).
                                        extract(App.currentActivity, true, user, hasMorePages, nextCursor);

                            }
                        }
                    }

                });
                // The loading row spans the full grid width
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // With the three columns set in onCreateView, view type 0 takes one
                        // column, so three such items share a row.
                        switch (adapter.getItemViewType(position)) {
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
            new FirstPageLoader(this).
                    extract(App.currentActivity, true, user, false, nextCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds the views, shows the progress layout by default, and wires the item, refresh, retry,
     * download and add-downloads listeners. It then picks the login prompt, the no-connection
     * layout or loadPosts. gridLayoutManager is created here before loadPosts runs, because
     * loadPosts depends on it for paging and span sizes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the system restored after a recreation lacks the fields the pager set; the host has them.
        if (user == null) {
            // This class assigns postStoryActivity only on this path, so the download button skips
            // its ad calls when user was already set beforehand.
            postStoryActivity = (PostStoryActivity) getActivity();
            user = postStoryActivity.instagramFile;
        }
        rootView = inflater.inflate(R.layout.fragment_account_posts, container, false);
        postsRecycler = rootView.findViewById(R.id.recyclerView);
        noItemsLayout = rootView.findViewById(R.id.ll_no_items);
        noConnectionLayout = rootView.findViewById(R.id.ll_no_connection);
        progressLayout = rootView.findViewById(R.id.ll_progress);
        selectDownloadLayout = rootView.findViewById(R.id.llSelectDownload);
        refreshButton = rootView.findViewById(R.id.btnRefresh);
        retryButton = rootView.findViewById(R.id.btnRetry);
        mustLoginLayout = rootView.findViewById(R.id.ll_must_login);
        loginLayout = rootView.findViewById(R.id.login);
        itemDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(App.currentActivity, 2), false);
        selectDownloadButton = rootView.findViewById(R.id.btnSelectDownload);
        remainDownloadLayout = rootView.findViewById(R.id.llRemainDownload);
        remainDownloadsText = rootView.findViewById(R.id.tvRemainDownload);
        addDownloadText = rootView.findViewById(R.id.tvAddDownload);
        ImageView avatar=rootView.findViewById(R.id.userAvatar);
        TextView username=rootView.findViewById(R.id.username);

        // The header shows filePath as the username text and loads fileName as a circle-cropped
        // avatar; a failure here is only printed.
        if(user!=null) {
try {
    username.setText(user.filePath);
    Glide.with(this)
            .load(user.fileName)
            .apply(RequestOptions.circleCropTransform())
            .into(avatar);
}catch (Exception e){
    e.printStackTrace();
}

        }

        // Progress is the starting state; the branches at the end of this method replace it when
        // the user is not logged in or is offline.
        progressLayout.setVisibility(View.VISIBLE);
        mustLoginLayout.setVisibility(View.GONE);
        postsRecycler.setVisibility(View.GONE);
        selectDownloadLayout.setVisibility(View.GONE);
        noItemsLayout.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);
        // The three columns here must agree with the span sizes in loadPosts and with the count of
        // 3 given to the spacing decoration.
        gridLayoutManager = new GridLayoutManager(App.currentActivity, 3);
        postsRecycler.setLayoutManager(gridLayoutManager);
        postsRecycler.removeItemDecoration(itemDecoration);
        postsRecycler.addItemDecoration(itemDecoration);
        postsRecycler.setItemAnimator(new DefaultItemAnimator());
        // Register click and long-click handling on grid items
        postsRecycler.addOnItemTouchListener(new RecyclerTouchListener(App.currentActivity, postsRecycler, new OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Plain taps select items only while selection mode is active; otherwise they do
                // nothing.
                if (actionMode != null) {
                    toggleSelection(AccountPostsFragment.this, position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press always toggles, and through toggleSelection it starts the action
                // mode if none is running.
                toggleSelection(AccountPostsFragment.this, position);
            }
        }));


        // The label is read from PrefsHelper now and refreshed on download clicks and when the
        // add-downloads dialog reports a change.
        int remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);
              String p=getString(R.string.remain_downloads)+" "+remainDownloads;
            remainDownloadsText.setText(p);


        // Underlines the whole add label, from index 0 to its length.
        SpannableString content = new SpannableString(getString(R.string.add));
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        addDownloadText.setText(content);


        // When online, resets to the progress layout and reloads; otherwise shows only the
        // no-connection layout.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ScreenUtils.isNetworkConnected(App.currentActivity)) {
                    progressLayout.setVisibility(View.VISIBLE);
                    postsRecycler.setVisibility(View.GONE);
                    selectDownloadLayout.setVisibility(View.GONE);
                    noItemsLayout.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.GONE);
                    mustLoginLayout.setVisibility(View.GONE);

                    loadPosts();
                } else {
                    progressLayout.setVisibility(View.GONE);
                    postsRecycler.setVisibility(View.GONE);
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
                // Retry reuses the refresh logic by simulating a click on that button.
                refreshButton.performClick();
            }
        });

        selectDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (postStoryActivity != null) postStoryActivity.showInterstitial(false);
                int remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);
                String p=getString(R.string.remain_downloads)+" "+remainDownloads;
                remainDownloadsText.setText(p);

                // The label chooses the action. When it equals the download string (ignoring
                // case), the selected files are queued and the action mode is finished. Otherwise,
                // toggleSelection with -1 starts selection without toggling any item.
                if (selectDownloadButton.getText().toString().equalsIgnoreCase(getString(R.string.download))) {

                            DownloadUtils.
                                    enqueueDownloads(adapter.getSelectedFiles());

                            actionMode.finish();
                            if(postStoryActivity!=null) {
                                postStoryActivity.showInterstitialAd();
                            }
                } else {

                    toggleSelection(AccountPostsFragment.this, -1);
                }

            }
        });
        addDownloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MoreDownloadsDialog.create(App.currentActivity,new DownloadCountListener() {
                        @Override
                        public void onCountChanged(boolean observing, int remainDownloads) {
                            remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);
                            String p=getString(R.string.remain_downloads)+" "+remainDownloads;
                            remainDownloadsText.setText(p);
                        }
                    }).show(getFragmentManager(), "remain_download");
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        // Without a login, the login prompt is shown and the progress layout is hidden. The
        // login screen is started with request code 0x1e.
        if (!ScreenUtils.isLoggedIn()) {
            noItemsLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.GONE);
            mustLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent googleLogin = new Intent(App.currentActivity, PostDetailsWebView.class);
                    googleLogin.putExtra("fromLogin", true);
                    startActivityForResult(googleLogin, 0x1e);
                }
            });
        } else {
            // Without a network, the no-connection layout is shown and nothing is loaded.
            if (ScreenUtils.isNetworkConnected(App.currentActivity)) {

                loadPosts();
            } else {
                progressLayout.setVisibility(View.GONE);
                postsRecycler.setVisibility(View.GONE);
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
