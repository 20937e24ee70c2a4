package com.tallatia.save_photo_video_stories.Adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexa.saverforinsta.R;

/**
 * Glide-style image target that shows a download's thumbnail with rounded corners of radius 12.
 */
public class DownloadThumbnailTarget extends v5.c_2 {

    public final FileAdapter.DownloadViewHolder holder;

    public final FileAdapter.DownloadItem download;
    public final FileAdapter adapter;

    public DownloadThumbnailTarget(
            FileAdapter adapter,
            FileAdapter.DownloadViewHolder holder,
            FileAdapter.DownloadItem download) {
        this.adapter = adapter;
        this.holder = holder;
        this.download = download;
    }

    @Override
    public void f(@NonNull Object resource,
                  @Nullable w5.b_2 transition) {

        Bitmap bitmap = (Bitmap) resource;

        holder.thumbnailView.setBackgroundColor(
                adapter.context.getResources().getColor(R.color.colorTransparent)
        );

        m0.c_2 circularBitmapDrawable =
                m0.d_2.a(
                        adapter.context.getResources(), bitmap);
        circularBitmapDrawable.b(12);
        holder.thumbnailView.setImageDrawable(circularBitmapDrawable);

    }

    @Override
    public void h(@Nullable Drawable errorDrawable) {
    }

    /**
     * When the image load is cleared, a video frame is taken from the download's local file. If
     * none can be made, the background shows the primary colour instead.
     */
    @Override
    public void c(@Nullable Drawable placeholder) {

        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
                download.download.getFile(), MediaStore.Video.Thumbnails.MINI_KIND);

        if (thumbnail != null) {

            holder.thumbnailView.setBackgroundColor(
                    adapter.context.getResources().getColor(R.color.colorTransparent)
            );

            m0.c_2 circularBitmapDrawable =
                    m0.d_2.a(
                            adapter.context.getResources(), thumbnail);
            circularBitmapDrawable.b(12);
            holder.thumbnailView.setImageDrawable(circularBitmapDrawable);

        } else {

            holder.thumbnailView.setBackgroundColor(
                    adapter.context.getResources().getColor(R.color.colorPrimary)
            );

        }

    }
}
