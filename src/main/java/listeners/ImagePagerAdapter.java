/*
 * Builds one page view per InstagramFile. Each page is a FrameLayout holding a zoomable
 * TouchImageView that Glide fills. For a video, a centred play button sits on top and starts
 * VideoPlayerActivityNew. Each page view doubles as the key object the pager tracks, which is what
 * lets isViewFromObject and destroyItem work on it directly.
 */
package listeners;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.hosseiniseyro.apprating.ratingbar.TouchImageView;
import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Activities.FullScreenShow;
import com.tallatia.save_photo_video_stories.Activities.VideoPlayerActivityNew;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.util.List;

/**
 * FullScreenShow's pages, one per item of the post: the downloaded file (ownerId) or else the
 * post's image (ownerName); a video page has a play button that opens the player.
 */
public class ImagePagerAdapter extends PagerAdapter {
    public final List<InstagramFile> files;
    public final FullScreenShow activity;

    public ImagePagerAdapter(List<InstagramFile> files, FullScreenShow activity) {
        this.files = files;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough, because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final InstagramFile file = files.get(position);
        FrameLayout page = new FrameLayout(activity);
        TouchImageView imageView = new TouchImageView(activity);
        page.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A null or empty ownerId counts as not downloaded. For example, ownerId "" makes Glide
        // load ownerName instead.
        boolean downloaded = file.ownerId != null && !file.ownerId.equalsIgnoreCase("");
        Glide.with(activity).load(downloaded ? file.ownerId : file.ownerName).into(imageView);
        if (file.isVideo) {
            ImageView playButton = new ImageView(activity);
            playButton.setImageResource(R.drawable.ic_play);
            // The button is added after the image, so it draws above it; Gravity.CENTER places it
            // in the middle of the page.
            page.addView(playButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A downloaded video plays from fileUri, the others stream the media URL.
                    Intent intent = new Intent(activity, VideoPlayerActivityNew.class);
                    intent.putExtra("videoUrl", file.ownerUsername);
                    intent.putExtra("fileUri", file.ownerId);
                    intent.putExtra("videofilename", file.ownerUsername);
                    activity.startActivity(intent);
                }
            });
        }
        // The adapter must attach its own view to the container before returning it; the pager
        // only gets the key back.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the FrameLayout that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
