/*
 * Opens one file in FullScreenShow, as the instagramFile extra, after an extraction started from a
 * collection row. On success the first extracted file is used. On an empty result or on failure,
 * the adapter's item at the holder's current position is opened instead, so the row's own data is
 * the fallback.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.content.Intent;
import android.os.Parcelable;
import android.util.Log;

import app.fetch.ExtractionCallback;

import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import java.util.List;

public class ExtractionOpenFileCallback extends ExtractionCallback {
    public final CollectionAdapter adapter;
    public final CollectionAdapter.CollectionViewHolder holder;

    public ExtractionOpenFileCallback(CollectionAdapter collectionAdapter, CollectionAdapter.CollectionViewHolder collectionViewHolder) {
        this.adapter = collectionAdapter;
        this.holder = collectionViewHolder;
    }

    @Override
    public void onExtractionSuccess(final List<InstagramFile> postModelsList) {
        // Because the work is posted to App.currentActivity's UI thread, the holder's position is
        // read when the runnable runs, not when the callback arrives.
        App.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                // A null or empty result falls back to the item at the holder's current position;
                // an unbound holder (-1) has no item, so nothing opens.
                if (postModelsList == null || postModelsList.size() <= 0) {
                    if (holder.getAdapterPosition() == -1) return;
                    intent = new Intent(adapter.context, FullScreenShow.class);
                    intent.putExtra("instagramFile", (Parcelable) adapter.items.get(holder.getAdapterPosition()));
                } else {
                    intent = new Intent(adapter.context, FullScreenShow.class);
                    // Only the first extracted file is passed on; any further entries are not
                    // shown.
                    intent.putExtra("instagramFile", (Parcelable) postModelsList.get(0));
                }
                adapter.context.startActivity(intent);
            }
        });
    }

    @Override
    public void onExtractionFail(String str) {
        Log.i("txt", "onExtractionFail " + str);
        // This path has no -1 check: an unbound holder makes the item lookup throw, the catch only
        // prints it, and nothing opens.
        try {
            Intent intent = new Intent(adapter.context, FullScreenShow.class);
            intent.putExtra("instagramFile", (Parcelable) adapter.items.get(holder.getAdapterPosition()));
            adapter.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
