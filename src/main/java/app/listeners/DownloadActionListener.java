/*
 * Click handler for a download row's buttons, built from the adapter, the row's view holder, the
 * row's download item and an action code. Both resume branches re-enable the row's action button
 * before calling resume with the download id. The popup branch builds a themed PopupMenu anchored
 * on moreButton, forces item icons through reflection, inflates the downloading menu and passes
 * item clicks to a PostMenuItemClickListener for the same adapter and item.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.PostMenuItemClickListener;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import java.lang.reflect.Field;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Button handler for a download row: action 1 opens the options popup, every other value calls resume
 * on the fetch instance, logged as a resume.
 */
public final class DownloadActionListener implements View.OnClickListener {
    public final int action;
    public final FileAdapter adapter;
    public final FileAdapter.DownloadViewHolder viewHolder;
    public final FileAdapter.DownloadItem holder;

    public DownloadActionListener(FileAdapter adapter, FileAdapter.DownloadViewHolder holder, FileAdapter.DownloadItem downloadItem, int action) {
        this.action = action;
        this.adapter = adapter;
        this.viewHolder = holder;
        this.holder = downloadItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                FileAdapter.DownloadViewHolder downloadViewHolder = this.viewHolder;
                FileAdapter.DownloadItem pos2 = this.holder;
                // The button is re-enabled before the fetch call, so it can be pressed again right
                // after resume is requested.
                downloadViewHolder.actionButton.setEnabled(true);
                Log.i("Fetch", "onResumeDownload");
                App.getFetchInstance().resume(pos2.download.getId());
                return;
            case 1:
                FileAdapter adapter3 = this.adapter;
                FileAdapter.DownloadViewHolder downloadViewHolder2 = this.viewHolder;
                FileAdapter.DownloadItem pos3 = this.holder;
                // Wrapping the adapter's context with menuStyle gives the popup that theme instead
                // of the host's.
                ContextThemeWrapper themedContext = new ContextThemeWrapper(adapter3.context, R.style.menuStyle);
                PopupMenu popupMenu = new PopupMenu(themedContext, downloadViewHolder2.moreButton);
                // Make the popup menu show the item icons.
                try {
                    // The fields are scanned for the one named mPopup, which holds the menu
                    // helper, and setForceShowIcon(true) is then called on that helper by name. If
                    // no field matches, the loop ends with no change. Any reflection failure is
                    // printed and the menu still shows, just without forced icons.
                    Field[] declaredFields = PopupMenu.class.getDeclaredFields();
                    int length = declaredFields.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        }
                        Field field = declaredFields[i];
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popupMenu);
                            // The helper's class is looked up from its runtime name, so getMethod
                            // searches the concrete helper type.
                            Class<?> cls = Class.forName(menuPopupHelper.getClass().getName());
                            cls.getMethod("setForceShowIcon", Boolean.TYPE).invoke(menuPopupHelper, Boolean.TRUE);
                            break;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popupMenu.getMenuInflater().inflate(R.menu.popup_menu_downloading, popupMenu.getMenu());
                // Item clicks go to a PostMenuItemClickListener given the same adapter and
                // download item as this row.
                popupMenu.setOnMenuItemClickListener(new PostMenuItemClickListener(adapter3, pos3));
                popupMenu.show();
                return;
            // Every action other than 1 resumes; this code is identical to action 0 above.
            default:
                FileAdapter.DownloadViewHolder downloadViewHolder3 = this.viewHolder;
                FileAdapter.DownloadItem pos4 = this.holder;
                downloadViewHolder3.actionButton.setEnabled(true);
                Log.i("Fetch", "onResumeDownload");
                App.getFetchInstance().resume(pos4.download.getId());
                return;
        }
    }
}
