/*
 * Dialog button handler that closes its dialog through cancel(), so any cancel listener set on
 * that dialog also runs.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Activities.FullScreenImageGalleryActivity;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public CancelClickListener(FullScreenImageGalleryActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
