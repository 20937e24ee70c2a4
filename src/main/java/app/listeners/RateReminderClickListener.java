/*
 * One listener serves two constructors. The rating-dialog overload fixes kind 3, and the download
 * overload takes the kind from its caller and stores the item for every value. Any caller kind
 * other than 3 therefore leads to the same retry on the shared fetch instance.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.Date;

import md.RatingDialog;
import od.RatingResultListener;

/**
 * Dialog button handler; kind 3 is the rating dialog's remind-later action, and every other kind
 * calls retry on the fetch instance for the download id.
 */
public final class RateReminderClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;

    public RateReminderClickListener(RatingDialog ratingDialog) {
        this.kind = 3;
        this.target = ratingDialog;
    }

    public RateReminderClickListener(FileAdapter.DownloadItem downloadItem, int i) {
        // Set by the caller. Callers must not pass 3, since onClick would then cast the download
        // item to RatingDialog and throw ClassCastException.
        this.kind = i;
        int i2 = this.kind;
        // All three branches store the same value, so the item is kept whatever the kind.
        if (i2 == 0) {
            this.target = downloadItem;
        } else if (i2 != 1) {
            this.target = downloadItem;
        } else {
            this.target = downloadItem;
        }
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        if (i2 == 0) {
            FileAdapter.DownloadItem downloadItem = (FileAdapter.DownloadItem) this.target;
            App.getFetchInstance().retry(downloadItem.download.getId());
        } else if (i2 == 1) {
            FileAdapter.DownloadItem downloadItem2 = (FileAdapter.DownloadItem) this.target;
            App.getFetchInstance().retry(downloadItem2.download.getId());
        } else if (i2 != 2) {
            RatingDialog ratingDialog = (RatingDialog) this.target;
            // Restart the reminder interval from now
            SharedPreferences.Editor edit = ratingDialog.getContext().getSharedPreferences("android_rate_pref_file", 0).edit();
            edit.remove("android_rate_remind_interval");
            edit.putLong("android_rate_remind_interval", new Date().getTime());
            // apply writes in the background, so the listener below can run before the value
            // reaches disk.
            edit.apply();
            // onRemindLater is called only when a listener is set, and the preference is updated
            // either way.
            RatingResultListener listener = ratingDialog.getListener();
            if (listener != null) {
                listener.onRemindLater();
            }
        } else {
            FileAdapter.DownloadItem downloadItem3 = (FileAdapter.DownloadItem) this.target;
            App.getFetchInstance().retry(downloadItem3.download.getId());
        }
    }
}
