/*
 * Click handler that hides the video player's rectangle ad layout, native ad template and
 * close-ads button together, collapsing the ad area with GONE. These are the same three views a
 * failed banner load hides.
 */
package app.callbacks;

import android.view.View;

import com.tallatia.save_photo_video_stories.Activities.VideoPlayerActivityNew;

public class VideoPlayerHideControlsClickListener implements View.OnClickListener {
    public final VideoPlayerActivityNew videoPlayerActivity;

    public VideoPlayerHideControlsClickListener(VideoPlayerActivityNew videoPlayerActivity) {
        this.videoPlayerActivity = videoPlayerActivity;
    }

    @Override
    public void onClick(View v) {
        videoPlayerActivity.rectAdsLayout.setVisibility(View.GONE);
        videoPlayerActivity.nativeAdTemplate.setVisibility(View.GONE);
        videoPlayerActivity.closeAdsButton.setVisibility(View.GONE);
    }
}
