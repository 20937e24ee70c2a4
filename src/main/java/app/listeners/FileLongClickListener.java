/*
 * Long-press handler for a download row that asks for confirmation before deleting. The message
 * names the file, and the positive button is wired to the adapter form of DeleteConfirmListener,
 * which passes the download id to the adapter's clickHandler.onDeleteDownload. Cancel only closes
 * the dialog.
 */
package app.listeners;

import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.nexa.saverforinsta.R;

public final class FileLongClickListener implements View.OnLongClickListener {
    public final FileAdapter adapter;
    public final FileAdapter.DownloadItem holder;

    public FileLongClickListener(FileAdapter adapter, FileAdapter.DownloadItem holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        FileAdapter fileAdapter = this.adapter;
        FileAdapter.DownloadItem downloadItem = this.holder;
        // The value from getFile() is parsed as a Uri so its last path segment can name the file in the
        // title.
        Uri downloadUri = Uri.parse(downloadItem.download.getFile());
        AlertDialog.Builder delete_title = new AlertDialog.Builder(fileAdapter.context);
        // delete_title takes the last path segment as its format argument; for example, a file
        // value of /a/b.mp4 shows b.mp4.
        String string = fileAdapter.context.getString(R.string.delete_title, downloadUri.getLastPathSegment());
        delete_title.setMessage(string);
        delete_title.setPositiveButton(R.string.delete, new DeleteConfirmListener(fileAdapter, downloadItem)).setNegativeButton(R.string.cancel, null).show();
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
