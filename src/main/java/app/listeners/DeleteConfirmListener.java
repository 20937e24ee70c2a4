/*
 * Dialog button handler whose constructor picks one of three actions from its argument type and
 * stores that argument in target; onClick casts target back according to action. A file target
 * re-enqueues that file through DownloadUtils and removes the held download from the fetch
 * instance. An adapter target, or a menu listener target reached through its adapter, passes the
 * held download's id to clickHandler.onDeleteDownload. The dialog and the button index are
 * ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.PostMenuItemClickListener;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.ArrayList;

import app.media.DownloadUtils;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final FileAdapter.DownloadItem holder;

    public DeleteConfirmListener(InstagramFile file, FileAdapter.DownloadItem holder) {
        // Action 0 re-enqueues the file and calls remove on the fetch instance with the download id.
        this.action = 0;
        this.target = file;
        this.holder = holder;
    }

    public DeleteConfirmListener(FileAdapter adapter, FileAdapter.DownloadItem holder) {
        // Action 1 always comes with a FileAdapter target, and the cast in onClick depends on that
        // pairing.
        this.action = 1;
        this.target = adapter;
        this.holder = holder;
    }

    public DeleteConfirmListener(PostMenuItemClickListener listener, FileAdapter.DownloadItem holder) {
        // Action 2 comes with a PostMenuItemClickListener target and is handled by the default
        // branch.
        this.action = 2;
        this.target = listener;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                InstagramFile file = (InstagramFile) this.target;
                FileAdapter.DownloadItem holder = this.holder;
                // enqueueDownloads takes a list, so the single file is wrapped in a new
                // one-element list.
                ArrayList<InstagramFile> arrayList = new ArrayList<>();
                arrayList.add(file);
                DownloadUtils.enqueueDownloads(arrayList);
                App.getFetchInstance().remove(holder.download.getId());
                return;
            case 1:
                FileAdapter fileAdapter = (FileAdapter) this.target;
                FileAdapter.DownloadItem pos = this.holder;
                fileAdapter.clickHandler.onDeleteDownload(pos.download.getId());
                return;
            default:
                // Only the third constructor sets an action other than 0 or 1, so only it reaches
                // this branch.
                PostMenuItemClickListener postMenuItemClickListener = (PostMenuItemClickListener) this.target;
                FileAdapter.DownloadItem pos2 = this.holder;
                postMenuItemClickListener.adapter.clickHandler.onDeleteDownload(pos2.download.getId());
                return;
        }
    }
}
