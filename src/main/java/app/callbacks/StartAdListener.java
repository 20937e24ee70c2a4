/*
 * Ad listener for the start screen whose load-failure callback is empty, so a failed load changes
 * nothing on screen.
 */
package app.callbacks;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;

public class StartAdListener extends com.google.android.gms.ads.AdListener {

    public StartAdListener(StartServiceActivity activity) {
    }

    @Override
    public void onAdFailedToLoad(com.google.android.gms.ads.LoadAdError adError) {

    }

}
