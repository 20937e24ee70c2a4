/*
 * Glide target with the same handling as FileThumbnailTarget, written with explicit this
 * references and float radii. A loaded bitmap becomes a 12-pixel rounded drawable on a transparent
 * background. A failed load falls back to a video frame read from a path that depends on the API
 * level, or to the primary background colour when none can be extracted.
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
 * Same behaviour as FileThumbnailTarget.
 */
public class FileThumbnailTargetAlt extends CustomTarget {

    public final FileAdapter adapter;
    public final FileAdapter.FileViewHolder holder;
    public final InstagramFile file;
    public final String filePath;

    public FileThumbnailTargetAlt(FileAdapter adapter, FileAdapter.FileViewHolder holder, InstagramFile file, String filePath) {
        this.adapter = adapter;
        this.holder = holder;
        this.file = file;
        this.filePath = filePath;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // ownerId serves as the path below API 29 and filePath from API 29 on; for example, API 28
        // reads ownerId.
        String path = Build.VERSION.SDK_INT < 29 ? this.file.ownerId : this.filePath;

        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        // createVideoThumbnail yields null when no frame can be decoded from the path, which
        // routes to the colour-only branch.
        if (thumbnail != null) {
            this.holder.thumbnailView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.colorTransparent));
            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.adapter.context.getResources(), thumbnail);
            circularBitmapDrawable.setCornerRadius(12.0f);
            this.holder.thumbnailView.setImageDrawable(circularBitmapDrawable);
        } else {
            this.holder.thumbnailView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // Only a request returning a Bitmap passes this cast.
        Bitmap bitmap = (Bitmap) resource;
        // Resets the background so a primary colour set by an earlier failure on this view does
        // not show behind the image.
        this.holder.thumbnailView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.colorTransparent));
        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(this.adapter.context.getResources(), bitmap);
        circularBitmapDrawable.setCornerRadius(12.0f);
        this.holder.thumbnailView.setImageDrawable(circularBitmapDrawable);
    }

    /**
     * Clearing the load leaves the view unchanged.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
