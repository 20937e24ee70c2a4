/*
 * Glide target that fills a FileAdapter download row's thumbnail with a rounded image. A loaded
 * bitmap is wrapped in a RoundedBitmapDrawable with a 12-pixel corner radius and set on the
 * holder's thumbnailView after the view's background is made transparent. When Glide's load fails,
 * a video frame is pulled from the download's local file and shown the same way. If no frame can
 * be made, the background is set to the primary colour. The adapter only supplies the context for
 * resources.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nexa.saverforinsta.R;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Built with the no-argument CustomTarget constructor, so Glide asks for the image at its original
 * size.
 */
public class DownloadThumbnailTarget extends CustomTarget {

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
    public void onResourceReady(@NonNull Object resource,
                  @Nullable Transition transition) {

        // The cast holds only for requests built to return a Bitmap; any other resource type
        // throws ClassCastException here.
        Bitmap bitmap = (Bitmap) resource;

        // Clears any primary-colour background left on a reused view by an earlier failed load, so
        // it does not show around the rounded corners.
        holder.thumbnailView.setBackgroundColor(
                adapter.context.getResources().getColor(R.color.colorTransparent)
        );

        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(
                        adapter.context.getResources(), bitmap);
        circularBitmapDrawable.setCornerRadius(12);
        holder.thumbnailView.setImageDrawable(circularBitmapDrawable);

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    /**
     * When the image load fails, a video frame is taken from the download's local file. If
     * none can be made, the background shows the primary colour instead.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
                download.download.getFile(), MediaStore.Video.Thumbnails.MINI_KIND);

        if (thumbnail != null) {

            holder.thumbnailView.setBackgroundColor(
                    adapter.context.getResources().getColor(R.color.colorTransparent)
            );

            RoundedBitmapDrawable circularBitmapDrawable =
                    RoundedBitmapDrawableFactory.create(
                            adapter.context.getResources(), thumbnail);
            circularBitmapDrawable.setCornerRadius(12);
            holder.thumbnailView.setImageDrawable(circularBitmapDrawable);

        } else {

            holder.thumbnailView.setBackgroundColor(
                    adapter.context.getResources().getColor(R.color.colorPrimary)
            );

        }

    }
}
