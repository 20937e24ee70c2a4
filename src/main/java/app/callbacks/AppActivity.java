/*
 * Base activity that stores itself in App.currentActivity on create and again on every resume,
 * which other callbacks here read for a Context.
 */
package app.callbacks;

import android.os.Bundle;

import com.tallatia.save_photo_video_stories.app.App;

import androidx.appcompat.app.AppCompatActivity;

public class AppActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.currentActivity = this;
    }

    @Override
    public void onResume(){
        super.onResume();
        App.currentActivity = this;
    }
}
