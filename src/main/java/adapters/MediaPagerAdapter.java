/*
 * Builds each gallery page on demand as a FrameLayout holding the image Glide loads from the
 * path's URI. A video path also gets a centred play button that opens VideoPlayerActivityNew with
 * that path. The page view itself is the key object handed to the ViewPager and removed again in
 * destroyItem.
 */
package adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Activities.FullScreenImageGalleryActivity;
import com.tallatia.save_photo_video_stories.Activities.VideoPlayerActivityNew;

import java.util.ArrayList;

/**
 * FullScreenImageGalleryActivity's pages, one per downloaded file URI; a video (".mp4" or a
 * "/video/" media-store URI, as in ThumbnailAdapter) has a play button that opens the player.
 */
public class MediaPagerAdapter extends PagerAdapter {
    /**
     * Kept as the list passed in, not copied. getCount reads it directly, so the pager sees a
     * change to it only after notifyDataSetChanged.
     */
    public final ArrayList<String> mediaPaths;
    public final FullScreenImageGalleryActivity activity;

    public MediaPagerAdapter(ArrayList<String> mediaPaths, FullScreenImageGalleryActivity activity) {
        this.mediaPaths = mediaPaths;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return mediaPaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final String path = mediaPaths.get(position);
        FrameLayout page = new FrameLayout(activity);
        ImageView imageView = new ImageView(activity);
        page.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(activity).load(Uri.parse(path)).into(imageView);
        // A path ending in clip.mp4 matches by its ending, and a media-store URI with "/video/" in
        // it matches by that substring. A path ending in .jpg shows only the image.
        if (path.endsWith(".mp4") || path.contains("/video/")) {
            ImageView playButton = new ImageView(activity);
            playButton.setImageResource(R.drawable.ic_play);
            page.addView(playButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, VideoPlayerActivityNew.class);
                    // The path string goes to the player unchanged, under the key "fileUri".
                    intent.putExtra("fileUri", path);
                    activity.startActivity(intent);
                }
            });
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
