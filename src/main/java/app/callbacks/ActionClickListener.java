/*
 * Dialog button handler that serves two dialogs through one class. Built with a download, a click
 * asks the shared Fetch instance to retry that download's id. Built with a rating dialog, it turns
 * off further rating prompts and tells the dialog's listener, if one is set, that the user
 * declined.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.app.App;
import com.tonyodev.fetch2.Download;

import od.RatingResultListener;
import md.RatingDialog;
import md.RatePreferences;

public final class ActionClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    /**
     * Each constructor sets this code: 0 for a download, 1 for a rating dialog. The switch sends
     * any value other than 0 to the rating branch.
     */
    public final int kind;

    public ActionClickListener(Download download) {
        this.kind = 0;
        this.target = download;
    }

    public ActionClickListener(RatingDialog ratingDialog) {
        this.kind = 1;
        this.target = ratingDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                Download download = (Download) this.target;
                App.getFetchInstance().retry(download.getId());
                return;
            default:
                RatingDialog ratingDialog = (RatingDialog) this.target;
                RatePreferences.setShowDialog(ratingDialog.getContext(), false);
                RatingResultListener listener = ratingDialog.getListener();
                if (listener != null) {
                    listener.onDeclined();
                }
                return;
        }
    }
}
