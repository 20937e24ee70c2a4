/*
 * Opens the full-screen viewer with every file an extraction returns. On success it posts to the
 * UI thread of App.currentActivity, copies the result into an ArrayList and starts FullScreenShow
 * from the FileGridAdapter's context, passing that list and a fromSavedCollection flag set to
 * true. A failed extraction is only logged.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.content.Intent;
import android.util.Log;

import app.fetch.ExtractionCallback;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.ArrayList;
import java.util.List;

public class ExtractionOpenCallback extends ExtractionCallback {
    public final FileGridAdapter adapter;

    public ExtractionOpenCallback(FileGridAdapter fileGridAdapter) {
        this.adapter = fileGridAdapter;
    }

    @Override
    public void onExtractionSuccess(final List<InstagramFile> postModelsList) {
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // putParcelableArrayListExtra takes an ArrayList, so the result list is copied
                    // into one first.
                    ArrayList arrayList = new ArrayList(postModelsList);
                    Intent intent = new Intent(adapter.context, FullScreenShow.class);
                    intent.putExtra("fromSavedCollection", true);
                    intent.putParcelableArrayListExtra("instagramFilesList", arrayList);
                    adapter.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onExtractionFail(String str) {
        Log.i("txt", "onExtractionFail " + str);
    }
}
