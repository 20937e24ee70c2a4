/*
 * Completion listener for a Firebase Cloud Messaging registration token fetch. On failure it logs
 * a warning with the task's exception. On success it logs the token. The activity argument is not
 * kept.
 */
package app.callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.tallatia.save_photo_video_stories.Activities.SplashActivity;

public class TokenFetchListener implements OnCompleteListener<String> {

    public TokenFetchListener(SplashActivity activity){}

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful()) {
            Log.w("SpalshScreen", "Fetching FCM registration token failed", task.getException());
            return;
        }
        String token = task.getResult();
        Log.d("SpalshScreen",token);
    }
}
