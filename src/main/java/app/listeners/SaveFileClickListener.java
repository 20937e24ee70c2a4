/*
 * Handles dialog buttons with two actions chosen by kind. Kinds 0 and 1 take an InstagramFile,
 * queue it as a new download and remove the existing one. Kind 2, set by the menu-listener
 * constructor, asks the adapter's clickHandler to delete the download. The item field is an Object
 * holding either the file or the menu listener, so the casts in onClick rely on the constructor
 * having set the matching kind.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.PostMenuItemClickListener;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.ArrayList;

import account.posts.DownloadActions;
import app.media.DownloadUtils;

public final class SaveFileClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object item;
    public final FileAdapter.DownloadItem holder;

    public SaveFileClickListener(InstagramFile instagramFile, FileAdapter.DownloadItem downloadItem, int i) {
        // Callers pass 0 or 1 here. A 2 would send onClick into the menu branch and fail its cast.
        this.kind = i;
        this.item = instagramFile;
        this.holder = downloadItem;
    }

    public SaveFileClickListener(PostMenuItemClickListener postMenuItemClickListener, FileAdapter.DownloadItem downloadItem) {
        this.kind = 2;
        this.item = postMenuItemClickListener;
        this.holder = downloadItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        if (i2 == 0) {
            InstagramFile instagramFile = (InstagramFile) this.item;
            FileAdapter.DownloadItem downloadItem = this.holder;
            ArrayList<InstagramFile> arrayList = new ArrayList<>();
            arrayList.add(instagramFile);
            // The file is queued for download first, then remove is called on the fetch instance with
            // the existing download's id.
            DownloadUtils.enqueueDownloads(arrayList);
            App.getFetchInstance().remove(downloadItem.download.getId());
        } else if (i2 != 1) {
            PostMenuItemClickListener postMenuItemClickListener = (PostMenuItemClickListener) this.item;
            FileAdapter.DownloadItem downloadItem2 = this.holder;
            // The adapter's clickHandler deletes the download.
            DownloadActions downloadActionListener = postMenuItemClickListener.adapter.clickHandler;
            downloadActionListener.onDeleteDownload(downloadItem2.download.getId());
        } else {
            InstagramFile instagramFile2 = (InstagramFile) this.item;
            FileAdapter.DownloadItem downloadItem3 = this.holder;
            ArrayList<InstagramFile> arrayList2 = new ArrayList<>();
            arrayList2.add(instagramFile2);
            // Same steps as kind 0: a one-element list is queued, then the old id is removed.
            DownloadUtils.enqueueDownloads(arrayList2);
            App.getFetchInstance().remove(downloadItem3.download.getId());
        }
    }
}
