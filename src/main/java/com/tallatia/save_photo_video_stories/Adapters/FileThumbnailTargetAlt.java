package com.tallatia.save_photo_video_stories.Adapters;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.nexa.saverforinsta.R;

/**
 * Same behaviour as FileThumbnailTarget, passing 1 as the thumbnail kind, which equals MINI_KIND.
 */
public class FileThumbnailTargetAlt extends v5.c_2 {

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
    public void c(@Nullable Drawable placeholder) {
        // Path choice matches FileThumbnailTarget: ownerId below API 29, filePath from 29 on.
        String path = Build.VERSION.SDK_INT < 29 ? this.file.ownerId : this.filePath;

        Bitmap thumbnail = ThumbnailUtils.createVideoThumbnail(path, 1);
        if (thumbnail != null) {
            this.holder.thumbnailView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.colorTransparent));
            m0.c_2 circularBitmapDrawable = m0.d_2.a(this.adapter.context.getResources(), thumbnail);
            circularBitmapDrawable.b(12.0f);
            this.holder.thumbnailView.setImageDrawable(circularBitmapDrawable);
        } else {
            this.holder.thumbnailView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.colorPrimary));
        }
    }

    @Override
    public void f(@NonNull Object resource, @Nullable w5.b_2 transition) {
        Bitmap resource2 = (Bitmap) resource;
        this.holder.thumbnailView.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.colorTransparent));
        m0.c_2 circularBitmapDrawable = m0.d_2.a(this.adapter.context.getResources(), resource2);
        circularBitmapDrawable.b(12.0f);
        this.holder.thumbnailView.setImageDrawable(circularBitmapDrawable);
    }

    /**
     * Load failure leaves the view unchanged.
     */
    @Override
    public void h(@Nullable Drawable errorDrawable) {
    }
}
