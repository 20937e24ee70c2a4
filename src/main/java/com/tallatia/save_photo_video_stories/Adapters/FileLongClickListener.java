/*
 * Shows a dialog on a long press of a FileAdapter row. It offers the repost_fb, repost_ig, share,
 * rename and delete labels, each mapped by its index to a FileAdapter action on the captured file
 * and holder, plus a cancel button. Any exception while building the dialog is printed, and the
 * long press is always reported as not consumed.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.nexa.saverforinsta.R;

import java.util.ArrayList;

public class FileLongClickListener implements View.OnLongClickListener {
    public final InstagramFile file;
    public final FileAdapter.FileViewHolder holder;
    public final FileAdapter adapter;

    public FileLongClickListener(FileAdapter fileAdapter, InstagramFile file, FileAdapter.FileViewHolder fileViewHolder) {
        this.adapter = fileAdapter;
        this.file = file;
        this.holder = fileViewHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        try {
            // The order of these five labels fixes the indices handled in the item listener below.
            ArrayList localArrayList = new ArrayList();
            localArrayList.add(this.adapter.context.getString(R.string.repost_fb));
            localArrayList.add(this.adapter.context.getString(R.string.repost_ig));
            localArrayList.add(this.adapter.context.getString(R.string.share));
            localArrayList.add(this.adapter.context.getString(R.string.rename));
            localArrayList.add(this.adapter.context.getString(R.string.delete));
            CharSequence[] charSequenceArray = (CharSequence[]) localArrayList.toArray(new CharSequence[localArrayList.size()]);
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.adapter.context);
            localBuilder.setItems(charSequenceArray, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        // Indices 0 and 1 both call shareFileWithAd and differ only in its
                        // boolean: true for the first label, false for the second.
                        adapter.shareFileWithAd(file, true);
                    } else if (i == 1) {
                        adapter.shareFileWithAd(file, false);
                    } else if (i == 2) {
                        FileAdapter.shareFileNowWithAd(adapter, file);
                    } else if (i == 3) {
                        adapter.showRenameDialog(file, holder);
                    } else if (i == 4) {
                        // The holder's position is read when delete is chosen, not when the
                        // listener was made, so it follows any moves in between.
                        FileAdapter.showDeleteDialog(adapter, adapter.context, holder.getAdapterPosition(), file);
                    }
                }
            });
            localBuilder.setCancelable(true);
            localBuilder.setNegativeButton(this.adapter.context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            localBuilder.create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning false leaves the long press unconsumed, so the view can still deliver its
        // normal click.
        return false;
    }
}
