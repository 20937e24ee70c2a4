/*
 * Handles the broadcast sent by the stop button on ClipService's notification. For the "stop"
 * action it tries to load an interstitial ad for App.currentActivity and shows it once loaded,
 * then stops ClipService and records through HomeFragment that the service is no longer running.
 * Every action ends by broadcasting a request to close system dialogs.
 */
package com.tallatia.save_photo_video_stories.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tallatia.save_photo_video_stories.app.App;
import com.tallatia.save_photo_video_stories.services.ClipService;
import com.nexa.saverforinsta.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import account.posts.HomeFragment;

public class ActionReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("action");
        if (action.equals("stop")) {
            try {
                AdRequest adRequest = new AdRequest.Builder().build();
                // Loading is asynchronous, so show runs later in the callback; if currentActivity
                // is null, the exception is caught here and the service is still stopped below.
                InterstitialAd.load(App.currentActivity, App.currentActivity.getString(R.string.interstitial_full_screen), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                interstitialAd.show(App.currentActivity);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Stopping the service runs ClipService.onDestroy, which unregisters the clipboard
            // listener.
            context.stopService(new Intent(context, ClipService.class));
            HomeFragment.setServiceRunning(context, false);
        } else if (action.equals("action2")) {
        }
        // Asks the system to close open system dialogs such as the notification shade.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));

    }

}
