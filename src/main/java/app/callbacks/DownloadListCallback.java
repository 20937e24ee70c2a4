/*
 * Func callback that takes a list of Download objects and refreshes one of three screens. The
 * gallery screens rebuild their mediaPaths and then redraw. Below API 29 the paths come from the
 * downloads' file paths; from API 29 on, they come from a MediaStore query and the list is
 * ignored. The saved-files fragment instead merges in-progress downloads into its adapter list
 * under a "downloading" header, skipping ids that are already listed.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.FullScreenImageGalleryActivity;
import com.tallatia.save_photo_video_stories.Activities.ImageGalleryActivity;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2.Download;

import account.posts.SavedFilesFragment;

import app.media.FileHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.tonyodev.fetch2core.Func;

import sorting.DownloadComparator;

/**
 * kind records which constructor was used, and it decides which cast and refresh call applies
 * to target.
 */
public final class DownloadListCallback implements Func {
    public final Object target;
    public final int kind;

    public DownloadListCallback(FullScreenImageGalleryActivity activity){

        kind = 0;
        target = activity;
    }

    public DownloadListCallback(ImageGalleryActivity activity){
        kind = 1;
        target = activity;
    }

    public DownloadListCallback(SavedFilesFragment fragment){
        kind = 2;
        target = fragment;
    }

    @Override
    public final void call(final Object downloads) {
        // Only kinds 0, 1 and 2 are handled; any other value falls through and does nothing.
        switch (kind){
            case 0: {
                FullScreenImageGalleryActivity _this = (FullScreenImageGalleryActivity) target;
                int i = FullScreenImageGalleryActivity.DEFAULT_POSITION;
                Objects.requireNonNull(_this);
                ArrayList<String> ids = new ArrayList<>();
                // The unchecked cast needs the caller to pass a List of Download, or a
                // ClassCastException is thrown here. Paths are collected only below API 29, so
                // from 29 on ids stays empty and is unused.
                for (Download download : (List<Download>) downloads) {
                    if (Build.VERSION.SDK_INT < 29)
                        ids.add(download.getFile());
                }

                // The helper is built on App.currentActivity, not on the target activity, so it
                // needs a current activity to be set.
                FileHelper fileHelper = new FileHelper(App.currentActivity);
                _this.mediaPaths = Build.VERSION.SDK_INT < 29 ? fileHelper.listDownloadedFiles(ids)
                        : fileHelper.queryMediaStoreFiles(App.currentActivity);
                // Runs after mediaPaths is replaced, so the pager is built from the new list.
                _this.setupViewPager();
                break;
            }

            case 1:{
                ImageGalleryActivity _this = (ImageGalleryActivity) target;
                boolean b = ImageGalleryActivity.reloadOnResume;
                Objects.requireNonNull(_this);
                ArrayList<String> ids = new ArrayList<>();
                for (Download download : (List<Download>) downloads) {
                    if (Build.VERSION.SDK_INT < 29)
                        ids.add(download.getFile());
                }

                FileHelper fileHelper = new FileHelper(App.currentActivity);
                _this.mediaPaths = Build.VERSION.SDK_INT < 29 ? fileHelper.listDownloadedFiles(ids)
                        : fileHelper.queryMediaStoreFiles(App.currentActivity);
                // Same order as the pager case: the recycler is set up only after mediaPaths holds
                // the new list.
                _this.setupRecycler();
                break;
            }
            case 2:{
                SavedFilesFragment _this = (SavedFilesFragment) target;
                int i = SavedFilesFragment.FIRST_PAGE;
                Objects.requireNonNull(_this);
                // Sorting works on this copy, so the caller's list keeps its order.
                ArrayList<Download> downloadArrayList = new ArrayList<>((List<Download>)downloads);
                // An empty list changes nothing: visibility and adapter items stay as they were.
                if(downloadArrayList.size()>0){
                    _this.recyclerView.setVisibility(View.VISIBLE);
                    _this.noItemsLayout.setVisibility(View.GONE);
                    FileAdapter fileAdapter = _this.adapter;
                    Objects.requireNonNull(fileAdapter);
                    if (downloadArrayList.size() > 0) {
                        // The header is matched by string equality with the localized text, so it
                        // is added once, at index 0, only when absent.
                        if (!fileAdapter.items.contains(fileAdapter.context.getString(R.string.downloading_))) {
                            fileAdapter.items.add(0, fileAdapter.context.getString(R.string.downloading_));
                        }
                    }
                    // Every new item goes to the slot right after the header, so each insert
                    // pushes the earlier ones down. For example, sorted downloads A, B, C that are
                    // not yet listed end up as header, C, B, A.
                    int insertPosition = fileAdapter.items.indexOf(fileAdapter.context.getString(R.string.downloading_));
                    Collections.sort(downloadArrayList,DownloadComparator.INSTANCE);
                    for(Download download : downloadArrayList){
                        boolean isRequestExists = false;
                        FileAdapter.DownloadItem item = new FileAdapter.DownloadItem();
                        item.downloadId = download.getId();
                        item.download = download;
                        // Linear scan of the whole adapter list for an item with the same download
                        // id, so already shown downloads are not added twice.
                        for (int index = 0; index < fileAdapter.items.size(); index++) {
                            if (fileAdapter.items.get(index) instanceof FileAdapter.DownloadItem) {
                                if (((FileAdapter.DownloadItem)fileAdapter.items.get(index)).downloadId == download.getId()) {
                                    isRequestExists = true;
                                    break;
                                }
                            }
                        }
                        if (!isRequestExists) {
                            fileAdapter.items.add(insertPosition + 1, item);
                        }
                    }
                    // A single full refresh after all inserts, since items may have gone in at
                    // several positions.
                    fileAdapter.notifyDataSetChanged();
                }

                break;
            }
        }
    }
}
