package app.callbacks;

import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;

/**
 * Ad listener whose failure callback does nothing.
 */
public class StartAdListener extends m8.a_2 {

    public StartAdListener(StartServiceActivity activity) {
    }

    @Override
    public void c(com.google.android.gms.ads.e_2 adError) {

    }

}
