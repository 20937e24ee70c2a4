/*
 * Handles dialog buttons for four unrelated actions, chosen by the constructor overload. Kind 0
 * queues a file again and removes its old download, kinds 1 and 2 pass a download id to an
 * adapter's clickHandler to retry or delete it, and kind 3 submits a rating. The source and target
 * fields hold the two constructor arguments as Object, and onClick casts them back according to
 * kind, so each constructor's pairing must stay fixed. The button index passed to onClick is
 * ignored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Adapters.PostMenuItemClickListener;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.ArrayList;

import account.posts.DownloadActions;
import app.media.DownloadUtils;
import md.RatePreferences;
import md.RatingConfig;
import md.RatingDialog;
import md.RatingView;
import od.RatingResultListener;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Fixed by the constructor: 0 is file and item, 1 is adapter and item, 2 is menu listener and
     * item, 3 is rating view and dialog.
     */
    public final int kind;
    public final Object source;
    public final Object target;

    public DialogActionListener(FileAdapter fileAdapter, FileAdapter.DownloadItem downloadItem) {
        this.kind = 1;
        this.source = fileAdapter;
        this.target = downloadItem;
    }

    public DialogActionListener(InstagramFile instagramFile, FileAdapter.DownloadItem downloadItem) {
        this.kind = 0;
        this.source = instagramFile;
        this.target = downloadItem;
    }

    public DialogActionListener(RatingView ratingView, RatingDialog ratingDialog) {
        this.kind = 3;
        this.source = ratingView;
        this.target = ratingDialog;
    }

    public DialogActionListener(PostMenuItemClickListener postMenuItemClickListener, FileAdapter.DownloadItem downloadItem) {
        this.kind = 2;
        this.source = postMenuItemClickListener;
        this.target = downloadItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        if (i2 == 0) {
            InstagramFile instagramFile = (InstagramFile) this.source;
            FileAdapter.DownloadItem downloadItem = (FileAdapter.DownloadItem) this.target;
            // A one-element list, because enqueueDownloads takes a list. The new download is
            // queued before the old one is removed by id.
            ArrayList<InstagramFile> arrayList = new ArrayList<>();
            arrayList.add(instagramFile);
            DownloadUtils.enqueueDownloads(arrayList);
            App.getFetchInstance().remove(downloadItem.download.getId());
        } else if (i2 == 1) {
            FileAdapter fileAdapter = (FileAdapter) this.source;
            FileAdapter.DownloadItem downloadItem2 = (FileAdapter.DownloadItem) this.target;
            // The adapter's clickHandler receives the retry request with the download id.
            DownloadActions downloadActionListener = fileAdapter.clickHandler;
            ((DownloadActions) downloadActionListener).onRetryDownload(downloadItem2.download.getId());
        } else if (i2 != 2) {
            RatingView ratingView = (RatingView) this.source;
            RatingDialog ratingDialog = (RatingDialog) this.target;
            // The rating is narrowed to an int before it is compared with the threshold. With
            // threshold 3, a rating of 3 goes to onLowRating together with the comment, and a
            // rating of 4 goes to onHighRating.
            int rateNumber = (int) ratingView.getRateNumber();
            // The dialog is marked not to show again before either listener runs, whatever score
            // was given.
            RatePreferences.setShowDialog(ratingDialog.getContext(), false);
            RatingConfig.Builder.RatingSettings ratingSettings = ratingDialog.data;
            if (ratingSettings == null) {
                // With no settings present, the lateinit check on "data" throws and the handler
                // ends.
                Intrinsics.throwUninitializedPropertyAccessException("data");
                throw null;
            } else if (rateNumber <= ratingSettings.threshold) {
                // Ratings up to the threshold are reported together with the comment
                String comment = ratingView.getComment();
                RatingResultListener listener = ratingDialog.getListener();
                // The listener is optional. With none set, only the show-dialog preference change
                // above takes effect.
                if (listener != null) {
                    listener.onLowRating(rateNumber, comment);
                }
            } else {
                RatingResultListener listener2 = ratingDialog.getListener();
                if (listener2 != null) {
                    listener2.onHighRating(rateNumber);
                }
            }
        } else {
            PostMenuItemClickListener postMenuItemClickListener = (PostMenuItemClickListener) this.source;
            FileAdapter.DownloadItem downloadItem3 = (FileAdapter.DownloadItem) this.target;
            // The delete request goes through the adapter held by the menu listener.
            DownloadActions downloadActionListener2 = postMenuItemClickListener.adapter.clickHandler;
            ((DownloadActions) downloadActionListener2).onDeleteDownload(downloadItem3.download.getId());
        }
    }
}
