/*
 * Shows an account's stories in a three-column grid under the same username and avatar header,
 * with the same progress, login-prompt, no-connection and no-items states. loadStories runs an
 * ExtractionRunnable on a new thread and gets one list back through an inline ExtractionCallback.
 * That callback switches to the UI thread and either installs a fresh InstagramFileAdapter or
 * shows the no-items layout. There is no paging or selection, so each load replaces the whole
 * adapter. When the login screen returns successfully, onActivityResult loads again.
 */
package account.posts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.fetch.ExtractionCallback;
import app.fetch.ExtractionRunnable;
import app.fetch.GridSpacingItemDecoration;
import com.tallatia.save_photo_video_stories.Adapters.InstagramFileAdapter;
import app.media.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import android.util.Log;

import java.util.List;

public class AccountStoryFragment extends Fragment {

    public LinearLayout loginLayout, mustLoginLayout, noItemsLayout, noConnectionLayout, progressLayout, selectDownloadLayout;
    public GridSpacingItemDecoration spacingDecoration;
    public InstagramFile account;
    public View rootView;
    public Button refreshButton,retryButton;
    public RecyclerView recyclerView;

    /**
     * The extraction runs on the thread started below, and views may only be touched on the UI
     * thread, so every view change in the callback is posted with runOnUiThread.
     */
    public final void loadStories() {
        try {
            ExtractionCallback callback = new ExtractionCallback() {
                @Override
                public void onExtractionSuccess(List<InstagramFile> list) {
                    App.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // A null or empty list shows the no-items layout rather than an
                                // empty grid.
                                if (list != null && list.size() > 0) {
                                    selectDownloadLayout.setVisibility(View.GONE);
                                    noItemsLayout.setVisibility(View.GONE);
                                    progressLayout.setVisibility(View.GONE);
                                    noConnectionLayout.setVisibility(View.GONE);
                                    mustLoginLayout.setVisibility(View.GONE);
                                    // The recycler is never hidden in this fragment, so setting
                                    // the adapter is enough to show the items.
                                    InstagramFileAdapter mAdapter = new InstagramFileAdapter(App.currentActivity, list, true);
                                    recyclerView.setAdapter(mAdapter);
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
                public void onExtractionFail(String errorMsg) {
                    App.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("txt", "onExtractionFail " + errorMsg);
                            selectDownloadLayout.setVisibility(View.GONE);
                            noItemsLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            noConnectionLayout.setVisibility(View.GONE);
                            mustLoginLayout.setVisibility(View.GONE);
                        }
                    });
                }
            };
            // The callback gets the current activity and its execute call before the thread
            // starts, so it is fully set up before the runnable can use it.
            callback.activity = App.currentActivity;
            callback.execute(false, false);
            // The list comes back through the callback above and never through this method.
            new Thread(new ExtractionRunnable(callback, false, account)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views and header, sets up the grid and the refresh and retry buttons, then shows
     * the login prompt, the no-connection layout, or progress while loadStories runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment the system restored after a recreation lacks the fields the pager set; the host has them.
        if (account == null) account = ((PostStoryActivity) getActivity()).instagramFile;
        rootView = inflater.inflate(R.layout.fragment_account_story, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        noItemsLayout = rootView.findViewById(R.id.ll_no_items);
        selectDownloadLayout = rootView.findViewById(R.id.llSelectDownload);
        noConnectionLayout = rootView.findViewById(R.id.ll_no_connection);
        progressLayout = rootView.findViewById(R.id.ll_progress);
        refreshButton = rootView.findViewById(R.id.btnRefresh);
        retryButton=rootView.findViewById(R.id.btnRetry);
        mustLoginLayout = rootView.findViewById(R.id.ll_must_login);
        loginLayout = rootView.findViewById(R.id.login);
        ImageView imgAvatar = rootView.findViewById(R.id.userAvatar);
        TextView textViewUsername = rootView.findViewById(R.id.username);

        // Two dp of spacing across three columns, matching the grid manager created below.
        spacingDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(App.currentActivity, 2), false);

        // if user is set
        if (account!=null){
            try {
            textViewUsername.setText(account.filePath);
            Glide.with(this).load(account.fileName).apply(RequestOptions.circleCropTransform()).into(imgAvatar);
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        final GridLayoutManager layoutManager = new GridLayoutManager(App.currentActivity, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.removeItemDecoration(spacingDecoration);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // check if network is available
                if (ScreenUtils.isNetworkConnected(App.currentActivity)) {
                    progressLayout.setVisibility(View.VISIBLE);
                    selectDownloadLayout.setVisibility(View.GONE);
                    noItemsLayout.setVisibility(View.GONE);
                    noConnectionLayout.setVisibility(View.GONE);
                    mustLoginLayout.setVisibility(View.GONE);
                    loadStories();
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
            public void onClick(View view) {
                // Retry reuses the refresh logic by simulating a click on that button.
                refreshButton.performClick();
            }
        });

        // check if user not logged in
        if (!ScreenUtils.isLoggedIn()) {
            selectDownloadLayout.setVisibility(View.GONE);
            noItemsLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.GONE);
            mustLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(App.currentActivity, PostDetailsWebView.class);
                    intent.putExtra("fromLogin", true);
                    // Request code 30 must match the check in onActivityResult for the stories to
                    // load after login.
                    startActivityForResult(intent, 30);
                }
            });

        } else {
            // Progress is shown first and replaced below if the device is offline.
            progressLayout.setVisibility(View.VISIBLE);
            mustLoginLayout.setVisibility(View.GONE);
            selectDownloadLayout.setVisibility(View.GONE);
            noItemsLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.GONE);

            // check if network is available
            if (ScreenUtils.isNetworkConnected(App.currentActivity)) {
                loadStories();
            } else {
                progressLayout.setVisibility(View.GONE);
                selectDownloadLayout.setVisibility(View.GONE);
                noItemsLayout.setVisibility(View.GONE);
                noConnectionLayout.setVisibility(View.VISIBLE);
                mustLoginLayout.setVisibility(View.GONE);
            }
        }
        return rootView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen started above triggers a reload. The
        // login prompt stays visible until loadStories' callback hides it.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            loadStories();
        }
    }


}
