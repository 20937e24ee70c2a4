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

/**
 * Image target for a saved file's thumbnail with rounded corners of radius 12. When the load is
 * cleared, it falls back to a video frame.
 */
public class FileThumbnailTarget extends v5.c_2 {

    public final FileAdapter.FileViewHolder holder;

    public final FileAdapter adapter;

    public final InstagramFile file;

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

    @Override
    public void c(@Nullable Drawable placeholder) {

        // Below API 29 the frame is read from file.ownerId; from 29 on, from filePath.
        String path = Build.VERSION.SDK_INT < 29 ? file.ownerId : filePath;

        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(
                path, MediaStore.Video.Thumbnails.MINI_KIND);

        // If no frame can be extracted, the cell gets a primary-colour background so it is not
        // left empty.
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
