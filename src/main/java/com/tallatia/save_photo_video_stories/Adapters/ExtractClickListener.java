/*
 * Turns a tap on a collection row into an extraction of that file's thumbnailUrl. The result goes
 * to an ExtractionOpenFileCallback bound to the same adapter and holder, which opens the file full
 * screen.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.view.View;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

public class ExtractClickListener implements View.OnClickListener {
    public final InstagramFile file;
    public final CollectionAdapter.CollectionViewHolder holder;
    public final CollectionAdapter adapter;

    public ExtractClickListener(CollectionAdapter collectionAdapter, CollectionAdapter.CollectionViewHolder collectionViewHolder, InstagramFile instagramFile) {
        this.adapter = collectionAdapter;
        this.holder = collectionViewHolder;
        this.file = instagramFile;
    }

    @Override
    public void onClick(View v) {
        String url = this.file.thumbnailUrl;
        // Any exception from starting the extraction is printed, and the tap does nothing further.
        try {
            new ExtractionOpenFileCallback(adapter, holder).extract(true, adapter.context, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
