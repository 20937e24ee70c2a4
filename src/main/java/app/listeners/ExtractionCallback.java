/*
 * Passes the extracted files straight to DownloadUtils.enqueueDownloads to be queued. On failure
 * it only writes the message to the info log under tag txt, so nothing is retried or shown.
 */
package app.listeners;

import android.util.Log;

import app.media.DownloadUtils;
import com.tallatia.save_photo_video_stories.Adapters.FileGridAdapter;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.util.List;

public class ExtractionCallback extends app.fetch.ExtractionCallback {
    public ExtractionCallback(FileGridAdapter fileGridAdapter) {
    }

    @Override
    public void onExtractionSuccess(List<InstagramFile> list) {
        DownloadUtils.enqueueDownloads(list);
    }

    @Override
    public void onExtractionFail(String str) {
        Log.i("txt", "onExtractionFail " + str);
    }
}
