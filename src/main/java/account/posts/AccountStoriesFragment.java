/*
 * Shows one account's stories in a three-column grid and lets the user pick several to download,
 * capped by the stored remaining-download count. onCreateView wires the views, then shows either
 * the login prompt or the stories that loadStories fetches, with the adapter built on the UI
 * thread. A long press or the select button goes through toggleSelection, which starts an action
 * mode run by StoryActionModeCallback. That callback switches the button to the download label,
 * and the same button then enqueues the checked files. Each state branch shows one of five state
 * layouts (progress, list, empty, offline, login) and hides the other four.
 */
package account.posts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.MoreDownloadsDialog;
import app.fetch.ExtractionCallback;
import app.fetch.GridSpacingItemDecoration;
import app.listeners.DownloadCountListener;
import app.media.DownloadUtils;
import app.media.OnItemActionListener;
import app.media.PrefsHelper;
import app.media.RecyclerTouchListener;
import app.media.ScreenUtils;

import com.tallatia.save_photo_video_stories.Activities.PostDetailsWebView;
import com.tallatia.save_photo_video_stories.Activities.PostStoryActivity;
import com.tallatia.save_photo_video_stories.Adapters.InstagramFileAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.DefaultItemAnimator;

public class AccountStoriesFragment extends Fragment {

    /**
     * Account whose stories are loaded; its filePath is shown as the user name, its fileName is
     * loaded as the avatar, and it is passed to the extractor.
     */
    public InstagramFile account;
    public LinearLayout noItemsLayout, noConnectionLayout, progressLayout;
    public Button refreshButton, retryButton;
    public RecyclerView recyclerView;
    public GridSpacingItemDecoration itemDecoration;
    /**
     * Non-null only while the selection action mode is active; StoryActionModeCallback sets it
     * back to null when the mode ends, and plain taps select cells only while it is set.
     */
    public ActionMode actionMode;
    /**
     * Replaced on each successful load, so earlier selections do not carry over; before the first
     * load it is null, and toggleSelection catches and prints the resulting exception.
     */
    public InstagramFileAdapter adapter;
    public Button selectDownloadButton;
    public LinearLayout remainDownloadLayout, selectDownloadLayout;
    public TextView remainDownloadText, addDownloadText;
    /**
     * Host activity, set only when account was null at view creation; otherwise it stays null and
     * the interstitial calls on the select button are skipped.
     */
    public PostStoryActivity storyActivity;
    public LinearLayout mustLoginLayout;
    public LinearLayout loginLayout;
    public View rootView;

    public AccountStoriesFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A fragment the system restored after a recreation lacks the fields the pager set; the host has them.
        if (account == null) {
            storyActivity = (PostStoryActivity) getActivity();
            account = storyActivity.instagramFile;
        }
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_account_story, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        noItemsLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_items);
        noConnectionLayout = (LinearLayout) rootView.findViewById(R.id.ll_no_connection);
        selectDownloadLayout = (LinearLayout) rootView.findViewById(R.id.llSelectDownload);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_progress);
        refreshButton = (Button) rootView.findViewById(R.id.btnRefresh);
        retryButton = (Button) rootView.findViewById(R.id.btnRetry);
        // Spacing for three columns with 2 dp gaps converted to pixels, matching the span count of
        // the grid layout manager below.
        itemDecoration = new GridSpacingItemDecoration(3, ScreenUtils.dpToPx(App.currentActivity, 2), false);
        selectDownloadButton = (Button) rootView.findViewById(R.id.btnSelectDownload);
        remainDownloadLayout = (LinearLayout) rootView.findViewById(R.id.llRemainDownload);
        remainDownloadText = (TextView) rootView.findViewById(R.id.tvRemainDownload);
        addDownloadText = (TextView) rootView.findViewById(R.id.tvAddDownload);
        mustLoginLayout = (LinearLayout) rootView.findViewById(R.id.ll_must_login);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.login);

        ImageView userAvatar = (ImageView) rootView.findViewById(R.id.userAvatar);
        TextView username = (TextView) rootView.findViewById(R.id.username);
        // Name and avatar are best-effort: a failure here is printed and the rest of the screen
        // still builds.
        if (account != null) {
            try {

                username.setText(account.filePath);

                Glide.with(this)
                        .load(account.fileName)
                        .apply(RequestOptions.circleCropTransform())
                        .into(userAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Start in the loading state; the branches at the end switch to the login, offline or list
        // state.
        progressLayout.setVisibility(View.VISIBLE);
        mustLoginLayout.setVisibility(View.GONE);
        selectDownloadLayout.setVisibility(View.GONE);
        noItemsLayout.setVisibility(View.GONE);
        noConnectionLayout.setVisibility(View.GONE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(App.currentActivity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.removeItemDecoration(itemDecoration);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Taps toggle a cell only while action mode is active; a long press toggles and, through
        // toggleSelection, starts the mode if none is running.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(App.currentActivity, recyclerView, new OnItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (actionMode != null) {
                    toggleSelection(AccountStoriesFragment.this, position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                toggleSelection(AccountStoriesFragment.this, position);
            }
        }));

        // Refresh checks the network first, so an offline user gets the offline layout instead of
        // a load being started.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // Retry reuses the refresh handler so both run the same network check.
                refreshButton.performClick();
            }
        });

        selectDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (storyActivity != null) storyActivity.showInterstitial(false);
                int remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);

                String remainDownloadsText = getString(R.string.remain_downloads) + " " + remainDownloads;
                remainDownloadText.setText(remainDownloadsText);

                // The button label acts as the mode flag: StoryActionModeCallback sets it to the
                // download text when the mode is prepared and back to the select text when it
                // ends; with any other label the else branch enters selection.
                if (selectDownloadButton.getText().toString().equalsIgnoreCase(getString(R.string.download))) {
                    InstagramFileAdapter selectionAdapter = adapter;
                    ArrayList<InstagramFile> selectedFiles = new ArrayList<>();
                    // Keep a copy of the current selection and collect the selected files
                    selectionAdapter.selectedPositions = new SparseBooleanArray();
                    // Example: checkedPositions {0:true, 4:false, 5:true} copies all three entries
                    // to selectedPositions and downloads files 0 and 5.
                    for (int i = 0; i < selectionAdapter.checkedPositions.size(); i++) {
                        selectionAdapter.selectedPositions.put(selectionAdapter.checkedPositions.keyAt(i), selectionAdapter.checkedPositions.valueAt(i));
                        if (selectionAdapter.checkedPositions.valueAt(i)) {
                            // Keys in checkedPositions are adapter positions and are used directly as
                            // indexes into files. Entries whose value is false are copied but not
                            // downloaded.
                            selectedFiles.add(selectionAdapter.files.get(selectionAdapter.checkedPositions.keyAt(i)));
                        }
                    }
                    DownloadUtils.enqueueDownloads(selectedFiles);
                    // Finishing the mode runs onDestroyActionMode, which clears checkedPositions
                    // and each file's isSelected, so the files must be gathered above before this
                    // call.
                    actionMode.finish();
                    PostStoryActivity storyActivity = AccountStoriesFragment.this.storyActivity;
                    if (storyActivity != null) {
                        storyActivity.showInterstitialAd();
                    }
                } else {
                    // Position -1 toggles no cell; it only starts the action mode and updates the
                    // title and button.
                    toggleSelection(AccountStoriesFragment.this, -1);
                }
            }
        });

        addDownloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // After the dialog changes the count, the label is rebuilt from the stored
                    // count rather than from the count argument.
                    MoreDownloadsDialog.create(App.currentActivity, new DownloadCountListener() {
                        @Override
                        public void onCountChanged(boolean isAdded, int count) {
                            int remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);
                            String remainDownloadsText = getString(R.string.remain_downloads) + " " + remainDownloads;
                            remainDownloadText.setText(remainDownloadsText);
                        }
                    }).show(getFragmentManager(), "remain_download");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Without a login only the login prompt is shown and no stories are loaded.
        if (!ScreenUtils.isLoggedIn()) {
            selectDownloadLayout.setVisibility(View.GONE);
            noItemsLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            noConnectionLayout.setVisibility(View.GONE);
            mustLoginLayout.setVisibility(View.VISIBLE);
            loginLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent loginIntent = new Intent(App.currentActivity, PostDetailsWebView.class);
                    loginIntent.putExtra("fromLogin", true);
                    // Request code 30 is matched in onActivityResult, which reloads the stories
                    // once this screen returns RESULT_OK.
                    startActivityForResult(loginIntent, 30);
                }
            });
        } else {
            int remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);
            String remainDownloadsText = getString(R.string.remain_downloads) + " " + remainDownloads;
            remainDownloadText.setText(remainDownloadsText);
            // Underline the add-more label across its whole length.
            SpannableString content = new SpannableString(getString(R.string.add));
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            addDownloadText.setText(content);
            // While loadStories runs, the progress layout set earlier stays visible.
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

    /**
     * Runs the extractor for account. Both callbacks post their work with runOnUiThread because
     * they change views. They end in the list state when at least one file came back, and in the
     * empty state for a null or empty list, an exception while building the adapter, or an
     * extraction failure.
     */
    public final void loadStories() {
        try {
            new ExtractionCallback() {
                @Override
                public void onExtractionSuccess(List<InstagramFile> files) {
                    App.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (files != null && files.size() > 0) {
                                    selectDownloadLayout.setVisibility(View.VISIBLE);
                                    noItemsLayout.setVisibility(View.GONE);
                                    progressLayout.setVisibility(View.GONE);
                                    noConnectionLayout.setVisibility(View.GONE);
                                    mustLoginLayout.setVisibility(View.GONE);

                                    adapter = new InstagramFileAdapter(App.currentActivity, files, false);

                                    recyclerView.setAdapter(adapter);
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
                public void onExtractionFail(String error) {
                    App.currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String message = "onExtractionFail " + error + "txt";
                            selectDownloadLayout.setVisibility(View.GONE);
                            noItemsLayout.setVisibility(View.VISIBLE);
                            progressLayout.setVisibility(View.GONE);
                            noConnectionLayout.setVisibility(View.GONE);
                            mustLoginLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }.extract(App.currentActivity, false, account, false, null);
        } catch (Exception e) {
            // Errors thrown while starting the extraction are only printed, so the progress layout
            // stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Toggles one cell and keeps the action mode, title and download button in step with the
     * selection. The change is undone when it would exceed the remaining downloads, and cells the
     * adapter reports as saved are left alone. Example with 2 downloads left and 2 cells checked:
     * a third long press makes the count 3, which is over 2, so that cell is toggled back, the
     * title returns to 2 and the more-downloads dialog opens. Any exception is printed and
     * ignored.
     */
    public static void toggleSelection(AccountStoriesFragment fragment, int position) {
        try {
            if (!fragment.adapter.isFileSaved(position)) {

                if (position != -1) {
                    fragment.adapter.toggleSelection(position);
                }
                boolean hasCheckedItems = fragment.adapter.getSelectedCount() > 0;
                if (hasCheckedItems) {
                    fragment.selectDownloadButton.setEnabled(true);
                } else {
                    fragment.selectDownloadButton.setEnabled(false);
                }
                // The mode is started once; later calls reuse it until onDestroyActionMode clears
                // the field.
                if (fragment.actionMode == null) {
                    StoryActionModeCallback storyActionModeCallback = new StoryActionModeCallback(fragment);
                    fragment.actionMode = App.currentActivity.startSupportActionMode(storyActionModeCallback);
                }

                if (fragment.actionMode != null)
                    fragment.actionMode.setTitle(fragment.adapter.getSelectedCount() + " " + fragment.getString(R.string.selected));

                int remainDownloads = PrefsHelper.getRemainDownloads(App.currentActivity);
                // Undo the last selection when it exceeds the remaining downloads
                if (fragment.adapter.getSelectedCount() > remainDownloads) {
                    try {
                        if (position != -1) {
                            fragment.adapter.toggleSelection(position);
                        }
                        if (fragment.actionMode != null)
                            fragment.actionMode.setTitle(fragment.adapter.getSelectedCount() + " " + fragment.getString(R.string.selected));
                        // The dialog opens only while the fragment has a fragment manager; its
                        // listener refreshes the remaining-count label.
                        if (fragment.getFragmentManager() != null)
                            MoreDownloadsDialog.create(App.currentActivity, new RemainDownloadCountListener(fragment)).show(fragment.getFragmentManager(), "remain_download");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Re-evaluated after a possible undo, so the button is disabled if the undo left
                // nothing selected.
                fragment.selectDownloadButton.setEnabled(fragment.adapter.getSelectedCount() > 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload only for the login request code 30 with a successful result; a cancelled login
        // leaves the prompt up.
        if (requestCode == 30 && resultCode == Activity.RESULT_OK) {
            loadStories();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
