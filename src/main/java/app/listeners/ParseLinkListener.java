/*
 * Dialog button handler that sends a stored link to the hosting activity for parsing and then
 * deletes the held download. The constructor's argument type sets action and target. A FileAdapter
 * is used directly, while a PostMenuItemClickListener is used through its adapter field. In both
 * cases the adapter's context is cast to StartServiceActivity to call parseLink, and
 * clickHandler.onDeleteDownload receives the download id.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.PostMenuItemClickListener;


public final class ParseLinkListener implements DialogInterface.OnClickListener {
    public final int action;
    public final Object target;
    public final String link;
    public final FileAdapter.DownloadItem holder;

    public ParseLinkListener(FileAdapter adapter, String string, FileAdapter.DownloadItem holder) {
        // Action 0 marks target as a FileAdapter for the cast in onClick.
        this.action = 0;
        this.target = adapter;
        this.link = string;
        this.holder = holder;
    }

    public ParseLinkListener(PostMenuItemClickListener listener, String string, FileAdapter.DownloadItem holder) {
        // Action 1 marks target as a PostMenuItemClickListener and is handled by the default
        // branch.
        this.action = 1;
        this.target = listener;
        this.link = string;
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                // The context cast below throws ClassCastException unless the adapter's context is
                // a StartServiceActivity, and it happens before any deletion.
                FileAdapter adapter = (FileAdapter) this.target;
                String string = this.link;
                FileAdapter.DownloadItem holder = this.holder;
                ((StartServiceActivity) adapter.context).parseLink(string);
                // The delete call comes after parseLink has been handed the link, so the old
                // download is dropped only once parsing has been requested.
                adapter.clickHandler.onDeleteDownload(holder.download.getId());
                return;
            default:
                PostMenuItemClickListener postMenuItemClickListener = (PostMenuItemClickListener) this.target;
                String string2 = this.link;
                FileAdapter.DownloadItem holder2 = this.holder;
                ((StartServiceActivity) postMenuItemClickListener.adapter.context).parseLink(string2);
                postMenuItemClickListener.adapter.clickHandler.onDeleteDownload(holder2.download.getId());
                return;
        }
    }
}
