/*
 * RecyclerView adapter that shows a grid of square thumbnails for a list of image or video URLs.
 * Video entries get a play icon, and a checkbox overlay follows selectionMode and selectedItems.
 * The cell side is the screen width divided by the per-row count, computed once in the constructor
 * and used both for the inflated layout and for the Glide decode size. Tapping a cell while no
 * selection is active goes through the gallery activity. It shows the pending interstitial ad with
 * a callback that holds the tapped position, or, with no ad, it opens the full-screen gallery at
 * that position.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ImageGalleryInterstitialCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.tallatia.save_photo_video_stories.Activities.FullScreenImageGalleryActivity;
import com.tallatia.save_photo_video_stories.Activities.ImageGalleryActivity;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;
import h.DeviceUtils;
import ld.DialogCallbacks;
import ld.GalleryCallbacks;

import java.util.List;
import java.util.Objects;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ThumbnailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero.
     */
    public List<String> items;
    /**
     * Side of each cell in pixels. A 1080 px wide screen with three per row gives 1080 / 3 = 360,
     * and the integer division drops any remainder.
     */
    public int thumbnailSize;
    /**
     * When set, it must be an ImageGalleryActivity, because the click handler casts it.
     */
    public GalleryCallbacks itemClickListener;

    /**
     * Binding requires this to be a non-null ImageGalleryActivity.
     */
    public DialogCallbacks actionListener;


    public static class ThumbnailHolder extends RecyclerView.ViewHolder {
        public final CheckBox checkBox;
        public final ImageView thumbnail;
        public final FrameLayout container;
        public final ImageView playButton;
        public final RelativeLayout selectedOverlay;

        public ThumbnailHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.selectedCheckBox);
            thumbnail = view.findViewById(R.id.iv);
            container = view.findViewById(R.id.fl);
            playButton = view.findViewById(R.id.playButtonImage);
            selectedOverlay = view.findViewById(R.id.rlSelected);
        }
    }

    public ThumbnailAdapter(Context context, List<String> list) {
        this.items = list;
        // Four thumbnails per row when the check holds, three otherwise
        this.thumbnailSize = DeviceUtils.getScreenWidth(context) / (DeviceUtils.isLandscape(context) ? 4 : 3);
    }


    @Override
    public int getItemCount() {
        List<String> list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.image_thumbnail, viewGroup, false);
        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
        // Width and height both take thumbnailSize, so cells are square whatever the layout file
        // sets.
        layoutParams.width = this.thumbnailSize;
        layoutParams.height = this.thumbnailSize;
        inflate.setLayoutParams(layoutParams);
        return new ThumbnailHolder(inflate);
    }


    /**
     * When true, every bound cell shows its overlay and checkbox.
     */
    public boolean selectionMode = false;
    /**
     * Checked state by adapter position. Any stored entry, even a false one, counts toward size()
     * and so blocks the tap-to-open path.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        final ThumbnailHolder holder = (ThumbnailHolder) viewHolder;
        final String url = this.items.get(i);

        // A URL counts as video if it ends in .mp4 or contains /video/. For example,
        // .../clip.mp4?x=1 does not end in .mp4 and has no /video/, so it gets no play icon.
        if (url.endsWith(".mp4") || url.contains("/video/")) {
            holder.playButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            holder.playButton.setVisibility(View.INVISIBLE);
        }

        if (selectionMode) {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.selectedOverlay.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
        }

        // Set on every bind, so a recycled holder does not keep an earlier position's check.
        if (selectedItems.get(i)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        DialogCallbacks dialogCallbacks = this.actionListener;
        // Throws NullPointerException if no actionListener was set, or ClassCastException if it is
        // not an ImageGalleryActivity.
        Objects.requireNonNull((ImageGalleryActivity) dialogCallbacks);
        // An empty URL clears the image, so a recycled cell does not show an old thumbnail.
        if (!TextUtils.isEmpty(url)) {
            Log.i("ImageGalleryAction", "loadImageThumbnail imageUrl   " + url);
            // Glide decodes a square of thumbnailSize, center-cropped, skipping the memory cache
            // and caching all variants on disk.
            Glide.with(holder.thumbnail.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(((RequestOptions) new RequestOptions()
                            .skipMemoryCache(true)
                            .override(this.thumbnailSize, this.thumbnailSize)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))
                            .centerCrop())
                    .into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageDrawable(null);
        }


        // A new listener is attached on each bind. It reads the position when clicked, since the
        // index bound here can be out of date.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap does nothing in selection mode, while any selection entry exists, or when
                // no itemClickListener is set.
                if ((ThumbnailAdapter.this.selectedItems.size() <= 0 && !ThumbnailAdapter.this.selectionMode) && ThumbnailAdapter.this.itemClickListener != null) {
                    int adapterPosition = holder.getAdapterPosition();
                    // NO_POSITION means the holder is being removed or rebound, so the tap is
                    // ignored.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        GalleryCallbacks galleryCallbacks = ThumbnailAdapter.this.itemClickListener;
                        ImageGalleryActivity imageGalleryActivity = (ImageGalleryActivity) galleryCallbacks;

                        InterstitialAd interstitialAd = imageGalleryActivity.interstitialAd;

                        if (interstitialAd != null) {
                            // The ad is shown on App.currentActivity, and the callback built with
                            // the tapped position is set right after show.
                            interstitialAd.show(App.currentActivity);
                            imageGalleryActivity.interstitialAd.setFullScreenContentCallback(new ImageGalleryInterstitialCallback(imageGalleryActivity, adapterPosition));
                        } else {

                            Intent intent = new Intent(imageGalleryActivity,
                                    FullScreenImageGalleryActivity.class);
                            Bundle extras = new Bundle();
                            // The full-screen gallery receives only the position, under
                            // KEY_POSITION.
                            extras.putInt("KEY_POSITION", adapterPosition);
                            intent.putExtras(extras);
                            imageGalleryActivity.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

}
