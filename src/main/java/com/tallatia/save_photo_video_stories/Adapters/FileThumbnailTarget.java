/*
 * Glide target that shows a saved file's thumbnail in a FileAdapter file row, drawing a loaded
 * bitmap as a rounded drawable on a transparent background. On failure it extracts a video frame
 * of MINI_KIND size from a path chosen by API level. It shows that frame the same rounded way, and
 * falls back to the primary background colour when extraction returns null. The adapter provides
 * the context for colours; the holder owns the view written to.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.nexa.saverforinsta.R;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image target for a saved file's thumbnail with rounded corners of radius 12. When the load
 * fails, it falls back to a video frame.
 */
public class FileThumbnailTarget extends CustomTarget {

    public final FileAdapter.FileViewHolder holder;

    public final FileAdapter adapter;

    public final InstagramFile file;

    /**
     * Path used for the failure fallback, but only on API 29 and above.
     */
    public final String filePath;

    public FileThumbnailTarget(
            FileAdapter adapter,
            FileAdapter.FileViewHolder holder,
            InstagramFile file,
            String filePath) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
        this.filePath = filePath;
    }

    @Override
    public void onResourceReady(@NonNull Object resource,
                  @Nullable Transition transition) {

        // Requires a Bitmap-producing request; another resource type fails this cast.
        Bitmap bitmap = (Bitmap) resource;

        holder.thumbnailView.setBackgroundColor(
                adapter.context.getResources().getColor(R.color.colorTransparent)
        );

        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(
                        adapter.context.getResources(), bitmap);
        // RoundedBitmapDrawable takes the radius in pixels, so the corners stay 12 px whatever the
        // screen density.
        circularBitmapDrawable.setCornerRadius(12);
        holder.thumbnailView.setImageDrawable(circularBitmapDrawable);

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

        // Below API 29 the file's ownerId is passed to the thumbnail extractor as the path; from
        // API 29 on, filePath is. For example, on API 28 a frame is read from ownerId, on API 30
        // from filePath.
        String path = Build.VERSION.SDK_INT < 29 ? file.ownerId : filePath;

        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
                path, MediaStore.Video.Thumbnails.MINI_KIND);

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
