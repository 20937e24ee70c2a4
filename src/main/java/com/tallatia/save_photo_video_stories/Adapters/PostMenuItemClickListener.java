/*
 * Handles the popup menu of a FileAdapter download row, acting on the menu item id against the
 * row's DownloadItem. Re-parsing and visiting the post both read the "instagramPostLink" extra
 * from the download. A link leads to a parse confirmation or to an in-app web view, and a missing
 * one leads to a dialog offering deletion. The delete item asks for confirmation with the file's
 * name, and the dialog buttons hand this listener and the item to the app's listener classes.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.listeners.DeleteConfirmListener;
import app.listeners.DialogActionListener;
import app.listeners.ParseLinkListener;
import app.listeners.SaveFileClickListener;

import com.tallatia.save_photo_video_stories.Activities.PostDetailsWebView;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2core.Extras;

/**
 * Holds the adapter for its context and the item whose download extras and file drive every
 * branch.
 */
public class PostMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final FileAdapter.DownloadItem item;
    public final FileAdapter adapter;

    public PostMenuItemClickListener(FileAdapter adapter, FileAdapter.DownloadItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        int id = menuItem.getItemId();

        try {
            // One builder is created before branching, so each tap shows at most one dialog; an id
            // matching no branch shows nothing.
            final AlertDialog.Builder builder =
                    new AlertDialog.Builder(adapter.context);

            if (id == R.id.parse_again) {

                // A missing extra yields the empty default, so the check below sends downloads
                // without a link to the delete offer.
                String instagramPostLink =
                        item.download.getExtras()
                                .getString("instagramPostLink", "");

                if (!instagramPostLink.equalsIgnoreCase("")) {
                    builder.setTitle(adapter.context.getString(R.string.parse))
                            .setMessage(adapter.context.getString(R.string.parse_again))
                            .setPositiveButton(R.string.ok,
                                    new ParseLinkListener(PostMenuItemClickListener.this, instagramPostLink, item))
                            .setNegativeButton(R.string.cancel, null).show();
                } else {

                    // The no-link case wires SaveFileClickListener here, while the same dialog
                    // under visit_site wires DialogActionListener.
                    builder.setTitle(adapter.context.getString(R.string.not_found))
                            .setMessage(adapter.context.getString(R.string.would_delete))
                            .setPositiveButton(R.string.delete,
                                    new SaveFileClickListener(PostMenuItemClickListener.this, item))
                            .setNegativeButton(R.string.cancel, null).show();
                }
            } else if (id == R.id.visit_site) {
                // if there is no post link, offer to delete the download
                Extras extras = item.download.getExtras();

                String originalInstagramPostUrl = extras
                        .getString("instagramPostLink", "");

                if (!originalInstagramPostUrl.equalsIgnoreCase("")) {
                    try {
                        Intent instagramPostIntent =
                                new Intent(adapter.context, PostDetailsWebView.class);
                        instagramPostIntent.putExtra("instagramPostLink",
                                originalInstagramPostUrl);

                        // A download without a "username" extra opens the page with an empty
                        // title.
                        String userName = extras.getString("username", "");
                        instagramPostIntent.putExtra("title",
                                userName);

                        adapter.context.startActivity(
                                instagramPostIntent
                        );

                    } catch (Exception e) {
                        // A failed in-app open falls back to the browser.
                        e.printStackTrace();

                        // This browser fallback sits outside the inner try, so if it also throws,
                        // the outer catch logs it.
                        Intent i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(originalInstagramPostUrl));
                        adapter.context.startActivity(i);

                    }


                } else {
                    builder.setTitle(adapter.context.getString(R.string.not_found))
                            .setMessage(adapter.context.getString(R.string.would_delete))
                            .setPositiveButton(R.string.delete,
                                    new DialogActionListener(PostMenuItemClickListener.this, item))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
            } else if (id == R.id.delete) {
                // The path is parsed as a Uri only to name the file in the message; for example,
                // "/storage/clips/clip.mp4" shows "clip.mp4".
                Uri uri = Uri.parse(item.download.getFile());
                builder
                        .setMessage(adapter.context.getString(R.string.delete_title, uri.getLastPathSegment()))
                        .setPositiveButton(R.string.delete,
                                new DeleteConfirmListener(PostMenuItemClickListener.this, item))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
        } catch (Exception x) {
            // Errors from reading extras or showing dialogs are logged, and the click is still
            // reported as handled.
            x.printStackTrace();
        }

        // Returns true for every id, handled or not, so the menu treats each click as consumed.
        return true;
    }
}
