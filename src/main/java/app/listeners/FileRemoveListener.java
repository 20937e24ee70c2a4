/*
 * Dialog button handler that replaces a download. It wraps the held file in a one-element list for
 * DownloadUtils.enqueueDownloads, then calls remove on the fetch instance with the held download's
 * id. Neither the dialog nor the pressed button index is checked, so it can serve either button.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.ArrayList;

import app.media.DownloadUtils;

/**
 * Dialog button handler whose two branches behave the same: any action value re-enqueues the file
 * and then calls remove on the fetch instance with the held download's id.
 */
public final class FileRemoveListener implements DialogInterface.OnClickListener {
    public final int action;
    public final InstagramFile file;
    public final FileAdapter.DownloadItem holder;

    public FileRemoveListener(InstagramFile file, FileAdapter.DownloadItem holder, int action) {
        this.action = action;
        this.file = file;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                InstagramFile file = this.file;
                FileAdapter.DownloadItem holder = this.holder;
                // enqueueDownloads takes a list, so a new list is built for the single file.
                ArrayList<InstagramFile> arrayList = new ArrayList<>();
                arrayList.add(file);
                DownloadUtils.enqueueDownloads(arrayList);
                // The id to remove comes from the holder's download, not from the file that was
                // just enqueued.
                App.getFetchInstance().remove(holder.download.getId());
                return;
            default:
                // Any action other than 0 runs this identical copy of the same steps.
                InstagramFile file2 = this.file;
                FileAdapter.DownloadItem holder2 = this.holder;
                ArrayList<InstagramFile> arrayList2 = new ArrayList<>();
                arrayList2.add(file2);
                DownloadUtils.enqueueDownloads(arrayList2);
                App.getFetchInstance().remove(holder2.download.getId());
                return;
        }
    }
}
