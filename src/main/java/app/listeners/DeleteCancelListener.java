/*
 * Dialog button handler that only cancels the dialog; the adapter passed in is not stored.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;

public class DeleteCancelListener  implements DialogInterface.OnClickListener {

    public DeleteCancelListener(FileAdapter adapter) {
        // empty
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
