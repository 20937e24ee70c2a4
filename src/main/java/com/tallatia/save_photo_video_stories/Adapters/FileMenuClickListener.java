/*
 * Shows a themed popup menu anchored on a row's file name and runs the chosen entry against the
 * one file bound to that row. The adapter, view holder and file are fixed at construction. onClick
 * builds the popup, tries by reflection to make it show item icons, inflates the menu and installs
 * an item listener before showing it. Share, repost, rename and caption copy are passed to
 * FileAdapter. Copying the URL or hashtags, opening the post page and the delete dialog are
 * handled here, and their exceptions are caught and logged so the menu still closes normally.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.widget.PopupMenu;

import com.tallatia.save_photo_video_stories.Activities.PostDetailsWebView;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.nexa.saverforinsta.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import androidx.appcompat.view.ContextThemeWrapper;

public class FileMenuClickListener implements View.OnClickListener {
    @Override
    @Keep
    public void onClick(View v) {

        // The wrapper applies R.style.menuStyle to this popup only, so the adapter's own context
        // and theme are left unchanged.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(adapter.context, R.style.menuStyle);
        final PopupMenu popup = new PopupMenu(contextThemeWrapper, holder.fileNameText);

        // force the popup to show its item icons
        try {
            // Looks among the popup's declared fields for one named mPopup and calls
            // setForceShowIcon(true) on its value. If the field or method is absent, the exception
            // is logged and the menu still opens, only without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    // Only one field can carry that name, so the scan stops at the first match.
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.getMenuInflater().inflate(R.menu.popup_menu, popup.getMenu());

        // Every path returns true, so the click counts as handled for any entry, including ids
        // that match no branch.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();
                if (id == R.id.share) {
                    // The two repost entries below share one adapter method and differ only in the
                    // boolean, which is true only for the repostFB entry.
                    FileAdapter.shareFileNowWithAd(adapter, file);
                } else if (id == R.id.repostFB) {
                    adapter.shareFileWithAd(file, true);
                } else if (id == R.id.repostIG) {
                    adapter.shareFileWithAd(file, false);
                } else if (id == R.id.rename) {
                    adapter.showRenameDialog(file, holder);
                } else if (id == R.id.copy_all) {
                    adapter.copyCaption(file);
                } else {
                    // The remaining entries share this one catch, so a failure in the clipboard,
                    // the regex or an activity start is only logged.
                    try {
                        if (id == R.id.copy_url) {
                            // If the clipboard service is null nothing is copied, but the "copied"
                            // toast still appears.
                            ClipboardManager clipboardManager = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("insta", file.thumbnailUrl);
                            if (clipboardManager != null) {
                                clipboardManager.setPrimaryClip(clipData);
                            }
                            Toast.makeText(adapter.context, adapter.context.getString(R.string.copied), Toast.LENGTH_LONG).show();
                        } else if (id == R.id.copy_tags) {
                            StringBuilder aggregatedHashtags = new StringBuilder();
                            // A tag is '#' followed by one or more word characters. For the
                            // caption "Sun #beach #sea_day!" the result is "#beach #sea_day ",
                            // with a space after each tag.
                            Pattern pattern = Pattern.compile("(#\\w+)");

                            Matcher matcher = pattern.matcher(file.caption);

                            while (matcher.find()) {
                                aggregatedHashtags.append(matcher.group(1));
                                aggregatedHashtags.append(" ");
                            }

                            // The text is trimmed only for this test. A caption with no tags shows
                            // no_info and leaves the clipboard untouched.
                            if (!aggregatedHashtags.toString().trim().equalsIgnoreCase("")) {
                                ClipboardManager clipboardHash = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipDataHash = ClipData.newPlainText("hashtag", aggregatedHashtags.toString());
                                if (clipboardHash != null) {
                                    clipboardHash.setPrimaryClip(clipDataHash);
                                }
                                Toast.makeText(adapter.context, adapter.context.getString(R.string.copied), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(adapter.context, adapter.context.getString(R.string.no_info), Toast.LENGTH_LONG).show();
                            }
                        } else if (id == R.id.visit_site) {
                            // The thumbnail URL doubles as the post link. An empty value shows
                            // not_found instead of opening anything.
                            String url = file.thumbnailUrl;
                            if (!url.equalsIgnoreCase("")) {
                                try {
                                    // The in-app screen receives the link under
                                    // "instagramPostLink" and the file path under "title".
                                    Intent i = new Intent(adapter.context, PostDetailsWebView.class);
                                    i.putExtra("instagramPostLink", url);
                                    i.putExtra("title", file.filePath);
                                    adapter.context.startActivity(i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A failed in-app open falls back to the browser.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                    adapter.context.startActivity(browserIntent);
                                }
                            } else {
                                Toast.makeText(adapter.context, adapter.context.getString(R.string.not_found), Toast.LENGTH_LONG).show();
                            }
                        } else if (id == R.id.delete) {
                            // The holder's current adapter position is used rather than one
                            // captured at bind time, so the delete dialog receives the row's
                            // present index.
                            FileAdapter.showDeleteDialog(adapter, adapter.context, holder.getAdapterPosition(), file);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                return true;
            }
        });
        popup.show();

    }
    /**
     * These three references are set only in the constructor and are read from the popup callbacks
     * after onClick returns.
     */
    public final FileAdapter.FileViewHolder holder;
    public final InstagramFile file;
    public final FileAdapter adapter;

    public FileMenuClickListener(FileAdapter adapter, FileAdapter.FileViewHolder holder, InstagramFile file) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
    }
}
