/*
 * Opens a saved file when its view is tapped. A video goes to VideoPlayerActivityNew with the
 * file's ownerUsername, the given fileUri and its ownerId as extras. An image goes to
 * FullScreenShow with ownerId and fileUri. Any exception from building or starting the intent is
 * caught and printed, so a failed launch does not crash the click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Activities.VideoPlayerActivityNew;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;

public class OpenFileClickListener implements View.OnClickListener {

    public  final FileAdapter adapter;
    public  final InstagramFile file;
    /**
     * Passed through unchanged as the "fileUri" or "fileUriRealPathAndroid10" extra.
     */
    public  final  String fileUri;

    public OpenFileClickListener(FileAdapter adapter, InstagramFile file, String fileUri) {
        this.adapter = adapter;
        this.file = file;
        this.fileUri = fileUri;
    }

    @Override
    public void onClick(View v) {
        try {

            String postUrl = file.ownerId;
            Intent viewIntent;

            // The isVideo flag alone picks the target activity and extra keys.
            if (file.isVideo) {
                viewIntent = new Intent(adapter.context, VideoPlayerActivityNew.class);

                viewIntent.putExtra("videoUrl", file.ownerUsername);
                viewIntent.putExtra("fileUri", fileUri);
                viewIntent.putExtra("videofilename", postUrl);
                adapter.context.startActivity(viewIntent);

            } else {
                viewIntent = new Intent(adapter.context, FullScreenShow.class);
                viewIntent.putExtra("imageUrl", postUrl);
                viewIntent.putExtra("fileUriRealPathAndroid10", fileUri);
                adapter.context.startActivity(viewIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
