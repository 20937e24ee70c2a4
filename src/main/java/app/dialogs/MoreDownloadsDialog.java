/*
 * Offers more downloads either by watching a rewarded ad or, after a one-hour wait, by a free
 * refill to 8. onCreateDialog builds the view and starts loading the ad. When fewer than 8
 * downloads remain, it shows either the free button or a countdown to it, while loadRewardedAd
 * updates the watch button as loading succeeds or fails. The countdown stores its remaining time
 * on each tick and the stop time in onStop, so a reopened dialog resumes where it left off.
 * Callers must use create, so that context is set before onCreateDialog reads preferences.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.media.PrefsHelper;

import app.listeners.DownloadCountListener;
import androidx.fragment.app.DialogFragment;

public class MoreDownloadsDialog extends DialogFragment {
    /**
     * Set only by create; it is not restored if the system recreates the fragment.
     */
    public Context context;
    public DownloadCountListener listener;
    public RewardedAd rewardedAd;
    public ProgressBar progressBar;
    public ImageView playIcon;
    public TextView watchLabel;
    public CountDownTimer backLaterTimer;
    /**
     * Allows exactly one retry of a failed ad load per dialog instance; it is never set back to
     * true.
     */
    public boolean firstAttempt = true;
    /**
     * Read by RewardedAdCallback when the ad is dismissed, to decide whether to show the
     * downloads-added toast.
     */
    public boolean showAddedToast = false;

    public static MoreDownloadsDialog create(Context context, DownloadCountListener listener) {
        MoreDownloadsDialog dialog = new MoreDownloadsDialog();
        dialog.context = context;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View decorView = View.inflate(getActivity(), R.layout.more_download_dialog, null);
        LinearLayout llWatch = decorView.findViewById(R.id.llWatchVideo);
        LinearLayout llBackLater = decorView.findViewById(R.id.llBackLater);
        LinearLayout llClose = decorView.findViewById(R.id.llClose);
        TextView tvBackAfter = decorView.findViewById(R.id.tvBackAfter);
        progressBar = decorView.findViewById(R.id.pb);
        playIcon = decorView.findViewById(R.id.playIcon);
        watchLabel = decorView.findViewById(R.id.tvWatch);

        // Starts in the loading state, with the spinner shown and the play icon hidden, until a
        // load callback changes them.
        progressBar.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.GONE);
        watchLabel.setText(getString(R.string.loading));

        loadRewardedAd();

        llClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        llWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen callback is attached before show, so that closing the ad
                // notifies the listener and dismisses the dialog. RewardedLoadHandler adds 5 to
                // remain_downloads when the reward is earned.
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new RewardedAdCallback(MoreDownloadsDialog.this));
                }
                if (rewardedAd != null) {
                    rewardedAd.show(App.currentActivity, new RewardedLoadHandler(MoreDownloadsDialog.this));
                } else {
                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                }
                // Dismisses at once, whether or not an ad was shown.
                dismiss();
            }
        });
        Long backTime = Long.parseLong("0");
        // Read once here; both the click handler and the visibility branch below use this
        // snapshot.
        int remainDownloads = PrefsHelper.getRemainDownloads(context);

        llBackLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label decides the branch. Only the free-downloads label,
                // set once the hour has passed, refills to 8 and clears the stored countdown. Any
                // other label reports false to the listener.
                if (tvBackAfter.getText().toString().equalsIgnoreCase(getString(R.string.get_free_downloads))) {
                    if (remainDownloads < 8) {
                        PrefsHelper.savePref(context, "remain_downloads", 8);
                        PrefsHelper.savePref(context, "last_download_time_clock", 0L);
                        PrefsHelper.savePref(context, "last_download_time_tick", 0L);
                    }
                    if (listener != null) {
                        listener.onCountChanged(true, 5);
                    }
                } else {
                    if (listener != null) {
                        listener.onCountChanged(false, 5);
                    }
                }
                dismiss();
            }
        });

        // Example: if last_download_time was 20 minutes ago, diff2 is 1,200,000 ms, which is under
        // the 3,600,000 ms hour. With no saved clock, the countdown then starts from 2,400,000 ms
        // (40:00). A missing key defaults to one hour before the read, putting diff2 at or just
        // past the hour.
        if (remainDownloads < 8) {
            llBackLater.setVisibility(View.VISIBLE);
            Long backTime2 = context.getSharedPreferences("PREFS", 0).getLong("last_download_time", new Date().getTime() - 3600000);
            long now = new Date().getTime();
            Long diff2 = now - backTime2;
            try {
                if (diff2 > 3600000) {
                    tvBackAfter.setText(getString(R.string.get_free_downloads));
                } else {
                    long savedClock = context.getSharedPreferences("PREFS", 0).getLong("last_download_time_clock", Long.parseLong("0"));
                    long actualClock;
                    // A saved clock takes priority: it is the time left at the last tick, reduced
                    // by the time since onStop stored the tick timestamp. For example, 600,000 ms
                    // saved with a stop 60,000 ms ago gives 540,000 ms. Without a tick timestamp,
                    // the saved clock is used as it is.
                    if (savedClock > 0) {
                        long backTime3 = context.getSharedPreferences("PREFS", 0).getLong("last_download_time_tick", Long.parseLong("0"));
                        if (backTime3 > 0) {
                            long savedClock2 = savedClock - (now - backTime3);
                            actualClock = savedClock2;
                        } else {
                            actualClock = savedClock;
                        }
                    } else {
                        actualClock = 3600000 - diff2;
                    }

                    // When zero or less time is left, the timer is skipped and the free label is
                    // shown at once.
                    if (actualClock > 0) {
                        // Ticks every 1000 ms, and each tick stores the remaining time, so a later
                        // open can resume from it.
                        backLaterTimer = new CountDownTimer(actualClock, 1000) {
                            @Override
                            public void onFinish() {
                                try {
                                    // On finish, the stored clock and tick are cleared, so the
                                    // next open computes the wait from last_download_time again.
                                    PrefsHelper.savePref(context, "last_download_time_clock", 0L);
                                    PrefsHelper.savePref(context, "last_download_time_tick", 0L);
                                    tvBackAfter.setText(getString(R.string.get_free_downloads));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {
                                try {
                                    PrefsHelper.savePref(context, "last_download_time_clock", millisUntilFinished);
                                    // Minutes and leftover seconds are split from the remaining
                                    // milliseconds. For example, 125,000 ms gives 2 minutes and
                                    // 125 - 120 = 5 seconds, shown as "02:05" after the back_later
                                    // text.
                                    String counterText = String.format(Locale.US, "%s %02d:%02d", getString(R.string.back_later), TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished), TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                                    tvBackAfter.setText(counterText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.start();
                    } else {
                        try {
                            tvBackAfter.setText(getString(R.string.get_free_downloads));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With 8 or more downloads left, backTime (0) clears both stored countdown values, so
            // any later countdown is computed from last_download_time.
            PrefsHelper.savePref(context, "last_download_time_clock", backTime);
            PrefsHelper.savePref(context, "last_download_time_tick", backTime);
            llBackLater.setVisibility(View.GONE);
        }

        // A plain Dialog carries the inflated view, and the window feature is requested before
        // setContentView, as Android requires.
        Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        if (dialog.getWindow() != null) {
            dialog.getWindow().requestFeature(1);
        }
        dialog.getWindow().setGravity(17);
        dialog.getWindow().setContentView(decorView);
        return dialog;
    }

    /**
     * Loads a rewarded ad for the current activity. getString needs the fragment to be attached;
     * the retry call sits inside the failure callback's try, so an exception there is caught.
     */
    public final void loadRewardedAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AppCompatActivity activity = App.currentActivity;
        String adUnitId = getString(R.string.admob_video);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Cleared so that the watch click only logs until a later load succeeds.
                rewardedAd = null;
                try {
                    if (firstAttempt) {
                        firstAttempt = false;
                        loadRewardedAd();
                    } else {
                        progressBar.setVisibility(View.GONE);
                        playIcon.setVisibility(View.GONE);
                        watchLabel.setText(getString(R.string.failed_to_load_ad));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd2) {
                // Stored for the watch click, which attaches the callbacks and shows the ad.
                rewardedAd = rewardedAd2;
                // The view updates are wrapped, so an exception while changing the views cannot
                // escape the ad callback.
                try {
                    progressBar.setVisibility(View.GONE);
                    playIcon.setVisibility(View.VISIBLE);
                    watchLabel.setText(getString(R.string.watch));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        RewardedAd.load(activity, adUnitId, adRequest, adLoadCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(2);
        }
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the stop time as the tick timestamp and cancels the timer, so the next open subtracts
     * the time elapsed since then from the last saved clock. Nothing is stored when no countdown
     * was started.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (backLaterTimer != null) {
            PrefsHelper.savePref(context, "last_download_time_tick", new Date().getTime());
            backLaterTimer.cancel();
        }
    }
}
