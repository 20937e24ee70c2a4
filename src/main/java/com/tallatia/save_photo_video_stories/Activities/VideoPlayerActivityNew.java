/*
 * Plays one video in a full-screen ExoPlayer and places ads around playback: a footer banner, a
 * native "rect" ad while paused, and an interstitial when playback ends or back is pressed.
 * onCreate reads the intent extras, picks the source (fileUri wins over videofilename), wires the
 * fullscreen toggle, and then calls initPlayer, loads an interstitial without showing it, and
 * loads the banner. After that the player listener drives the screen: a pause in READY shows the
 * native ad, any other playing change hides it and loads the banner, and the first playback error
 * retries once with videoUrl. The end-of-playback path and the back-key path share the endHandled
 * flag, so within one activity only one of them shows or requests the interstitial.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.VideoPlayerBannerAdListener;
import app.callbacks.VideoPlayerHideControlsClickListener;
import app.callbacks.VideoPlayerNativeAdListener;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import com.google.android.exoplayer2.util.Util;

public class VideoPlayerActivityNew extends AppCompatActivity {

    /**
     * Both start empty, but extras.getString can set them to null, so later checks test for null
     * as well as for empty.
     */
    public String fileUri = "", videoUrl = "";
    /**
     * URI string passed to Uri.parse in initPlayer; onCreate replaces it with fileUri when that is
     * non-empty, and onPlayerError replaces it with videoUrl on the first error.
     */
    public String videoFileName;
    public PlayerView playerView;
    public ExoPlayer player;
    public LinearLayout adViewsLayout;

    /**
     * Stays true until the first playback error, so the videoUrl retry in onPlayerError runs at
     * most once even if that retry fails too.
     */
    public boolean firstAttempt = true;

    /**
     * Null until a load succeeds, and reset to null when a load fails; the end and back paths test
     * it to choose between showing now and loading with showOnLoad.
     */
    public InterstitialAd interstitialAd;

    public AdView bannerAdView;
    public FrameLayout adViewContainer;


    public TemplateView nativeAdTemplate;
    public LinearLayout rectAdsLayout;
    public ImageView closeAdsButton, fullscreenIcon;

    /**
     * Records the orientation the fullscreen icon last requested; only the icon's click listener
     * flips it.
     */
    public boolean isFullscreen = false;
    /**
     * Set by whichever of STATE_ENDED or the back key comes first, so the other path still
     * finishes but no longer touches the interstitial.
     */
    public boolean endHandled = false;


    /**
     * onIsPlayingChanged calls this on every resume, so a container that is already visible counts
     * as a banner on screen and the method returns without reloading.
     */
    public final void loadBannerAd() {
        adViewsLayout = findViewById(R.id.adViews);

        adViewContainer = findViewById(R.id.ad_view_container);
        if (adViewContainer != null && (adViewContainer.getVisibility() == View.VISIBLE)) {
            Log.i("StartServiceActivity", "StartServiceActivity return ads already shown");
            return;
        }

        // The outer layout stays hidden until the new banner reports onAdLoaded, so no empty strip
        // shows while it loads.
        adViewsLayout.setVisibility(View.GONE);

        // A banner still loading or failed is replaced, so it is released first.
        if (bannerAdView != null) bannerAdView.destroy();
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.banner_home_footer));

        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerAdView);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // getWidth returns 0 before the container has been laid out, as when this runs from
        // onCreate, so the screen width is used instead.
        float adWidthPixels = adViewContainer.getWidth();

        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Adaptive banners are sized in dp, for example 1080 px at density 2.75 gives 392.7, which
        // the cast truncates to 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        bannerAdView.setAdSize(adSize);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i("StartServiceActivity", "StartServiceActivity onAdFailedToLoad Google" + loadAdError.toString());
                // Setting the container to GONE also clears the early-return condition, so the
                // next call loads again.
                adViewContainer.setVisibility(View.GONE);
                adViewsLayout.setVisibility(View.GONE);
            }


            @Override
            public void onAdLoaded() {
                // A visible container makes later calls return early, which keeps this banner in
                // place.
                adViewsLayout.setVisibility(View.VISIBLE);
                adViewContainer.setVisibility(View.VISIBLE);
                Log.i("StartServiceActivity", "StartServiceActivity onAdLoaded ");
            }

        });

        AdRequest adRequest = new AdRequest.Builder().build();

        bannerAdView.loadAd(adRequest);

    }


    /**
     * Loads an interstitial for App.currentActivity and stores it in interstitialAd. onCreate
     * passes false to preload it, while the end and back paths pass true when nothing is ready, so
     * it shows once it arrives. Exceptions thrown while starting the load are only printed.
     */
    public final void loadInterstitialAd(boolean showOnLoad) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(App.currentActivity, getString(R.string.interstitial_full_screen),
                    adRequest, new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            Log.i("SplashActivity", loadAdError.getMessage());
                            interstitialAd = null;
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            VideoPlayerActivityNew.this.interstitialAd = ad;
                            Log.i("SplashActivity", "onAdLoaded");
                            // Shows on App.currentActivity as it stands when the load completes,
                            // because the callers that pass showOnLoad call finish() right after
                            // asking.
                            if (interstitialAd != null && showOnLoad) {
                                interstitialAd.show(App.currentActivity);
                            }
                        }


                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new ExoPlayer, attaches it to playerView and plays videoFileName as a single
     * progressive source. onPlayerError calls it again after releasing the failed player, so each
     * run replaces the player field. Any exception during setup shows the error dialog, and its OK
     * button finishes the activity.
     */
    public final void initPlayer() {
        try {

            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            playerView.setKeepScreenOn(true);

            Context context = getApplicationContext();
            // The user agent made from the app name goes into the data source factory, which
            // builds the HTTP source for remote URLs alongside local file and content sources.
            String userAgent = Util.getUserAgent(context, context.getString(R.string.app_name));
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, userAgent);

            DefaultExtractorsFactory defaultExtractorsFactory = new DefaultExtractorsFactory();

            final MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
            mediaItemBuilder.setUri(Uri.parse(videoFileName));

            MediaItem mediaItem = mediaItemBuilder.build();

            // Default extractors detect the container format from the stream itself, not from the
            // URI.
            final ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, defaultExtractorsFactory).createMediaSource(mediaItem);

            // Prepare the player with the source.
            List mediaSources = Collections.singletonList(mediaSource);

            int startWindowIndex = 0;
            // C.TIME_UNSET leaves the start position to the player rather
            // than forcing window 0 at time 0.
            long startPositionMs = C.TIME_UNSET;

            // With a one-item list, window 0 is the only valid start index.
            player.setMediaSources(mediaSources, startWindowIndex, startPositionMs);

            player.prepare();
            playerView.requestFocus();
            // Playback begins once buffering reaches READY, with no user action.
            player.setPlayWhenReady(true);

            // Only the state, error and is-playing callbacks carry logic. Every other callback
            // keeps the interface default.
            player.addListener(new Player.Listener() {

                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    String stateString = "playbackState";
                    switch (playbackState) {
                        case Player.STATE_IDLE:
                            stateString = "STATE_IDLE";
                            break;
                        case Player.STATE_BUFFERING:
                            stateString = "STATE_BUFFERING";
                            break;
                        case Player.STATE_READY:
                            stateString = "STATE_READY";
                            break;
                        case Player.STATE_ENDED:
                            Log.i("VideoPlayerActivityNew", "ExoPlayer.STATE_ENDED Called");
                            stateString = "STATE_ENDED";
                            // Shows a ready interstitial, or requests one that shows itself on
                            // load; finish() runs either way, also when the back key has already
                            // set endHandled.
                            if (!endHandled) {
                                endHandled = true;
                                if (interstitialAd != null) {
                                    interstitialAd.show(App.currentActivity);
                                } else {
                                    loadInterstitialAd(true);
                                }
                            }
                            finish();
                            break;
                        default:
                            break;
                    }
                    Log.i("VideoPlayerActivityNew", "onPlaybackStateChanged state = " + stateString);
                }

                @Override
                public void onPlayerError(PlaybackException e) {
                    // Only the first error with a non-empty videoUrl switches the source and
                    // rebuilds the player; a later error, or a first error with no videoUrl, falls
                    // through to the dialog.
                    if (firstAttempt) {
                        firstAttempt = false;
                        if(videoUrl != null && !videoUrl.equalsIgnoreCase("")){
                            videoFileName = videoUrl;
                            player.release();
                            initPlayer();
                            return;
                        }
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivityNew.this);
                    builder.setTitle("Could not able to stream video");
                    String msg = "It seems that something is going wrong.\nPlease try again.";
                    // The error text is joined straight onto the message with no separator.
                    msg = msg + e.getLocalizedMessage();
                    builder.setMessage(msg);
                    DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    };
                    builder.setPositiveButton("OK", onClickListener);
                    builder.create().show();
                }


                @Override
                public void onIsPlayingChanged(boolean isPlaying) {

                    Log.i("VideoPlayerActivityNew", "onIsPlayingChanged isPlaying = " + isPlaying + " state = " + player.getPlaybackState());
                    // Not playing while READY means a pause rather than buffering or the end, so
                    // the native ad is offered. Every other change, including playback starting
                    // again, hides it and calls loadBannerAd, which returns at once if the banner
                    // is already visible.
                    if (!isPlaying && player.getPlaybackState() == Player.STATE_READY) {
                        Log.i("VideoPlayerActivityNew", "prepareRectAds called ");
                        prepareRectAds();
                    } else {
                        hideNativeAd();
                        loadBannerAd();
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

            AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivityNew.this);
            builder.setTitle("Could not able to stream video");
            String msg = "It seems that something is going wrong.\nPlease try again.";

            builder.setMessage(msg);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            };
            builder.setPositiveButton("OK", onClickListener);
            builder.create().show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the same interstitial logic as STATE_ENDED under the endHandled guard, then
        // finishes; returning true consumes the key so the default back handling does not also
        // run. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!endHandled) {
                endHandled = true;
                if (interstitialAd != null) {
                    interstitialAd.show(App.currentActivity);
                } else {
                    loadInterstitialAd(true);
                }
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Looks up the native ad views again on each call and reattaches the close listener. It
     * re-checks the player because the state may have changed since the callback, and it only
     * starts a load when the template is not already visible, so an ad on screen is not replaced.
     * VideoPlayerNativeAdListener and VideoPlayerBannerAdListener receive the result, and both get
     * this activity. Exceptions are only printed.
     */
    private void prepareRectAds() {
        try {
            nativeAdTemplate = findViewById(R.id.my_template);
            rectAdsLayout = findViewById(R.id.llRectAds);
            closeAdsButton = findViewById(R.id.closeAds);
            closeAdsButton.setOnClickListener(new VideoPlayerHideControlsClickListener(VideoPlayerActivityNew.this));

            if (player.isPlaying() && player.getPlaybackState() == Player.STATE_READY) {
                hideNativeAd();
            } else {
                if (nativeAdTemplate.getVisibility() != View.VISIBLE) {
                    // The close button stays hidden while the new ad loads.
                    closeAdsButton.setVisibility(View.GONE);
                    String adUnitId = getString(R.string.admob_native);
                    new AdLoader.Builder(App.currentActivity, adUnitId).forNativeAd(new VideoPlayerNativeAdListener(VideoPlayerActivityNew.this))
                            .withAdListener(new VideoPlayerBannerAdListener(VideoPlayerActivityNew.this))
                            .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(1).build())
                            .build().loadAd(new AdRequest.Builder().build());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each view is null-checked because the fields are only set once prepareRectAds has run, while
     * onIsPlayingChanged can call this before that.
     */
    public final void hideNativeAd() {
        try {
            if (rectAdsLayout != null) {
                rectAdsLayout.setVisibility(View.GONE);
            }
            if (nativeAdTemplate != null) {
                nativeAdTemplate.setVisibility(View.GONE);
            }
            if (closeAdsButton != null) {
                closeAdsButton.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_player_new);

        // Ad loads and shows use App.currentActivity, so it is pointed here before any load
        // starts; onResume sets it again.
        App.currentActivity = VideoPlayerActivityNew.this;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This work only for android 4.4+
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The keys are case-sensitive, and a missing key yields null.
            videoUrl = extras.getString("videoUrl");
            fileUri = extras.getString("fileUri");
            videoFileName = extras.getString("videofilename");
            Log.i("VideoPlayerActivity", "filepath = " + videoFileName);
        }

        playerView = findViewById(R.id.player_view);
        fullscreenIcon = playerView.findViewById(R.id.exo_fullscreen_icon);
        fullscreenIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches set the same MATCH_PARENT size, so the visible change is the icon
                // and the requested orientation. The cast requires playerView's parent to be a
                // FrameLayout.
                if (isFullscreen) {
                    fullscreenIcon.setImageResource(R.drawable.ic_fullscreen_black);
                    // Set portrait orientation
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    playerView.setLayoutParams(params);

                    isFullscreen = false;
                } else {
                    fullscreenIcon.setImageResource(R.drawable.ic_fullscreen_exit);
                    // Set landscape orientation
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
                    params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    playerView.setLayoutParams(params);

                    isFullscreen = true;
                }
            }
        });

        // A non-empty fileUri overrides videofilename; videoUrl is kept back as the fallback for
        // the first playback error.
        if (fileUri != null && !fileUri.equalsIgnoreCase("")) {
            videoFileName = fileUri;
        }

        Log.i("VideoPlayerActivity", "filepath = " + videoFileName + " fileUri = " + fileUri);

        // The player starts first, then an interstitial is preloaded without showing so it can be
        // ready at the end, and then the banner loads.
        initPlayer();
        loadInterstitialAd(false);
        loadBannerAd();
    }

    @Override
    public void onDestroy() {
        if (player != null) {
            player.release();
        }
        if(bannerAdView != null){
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if(player != null) {
            player.setPlayWhenReady(false);
        }

        if (bannerAdView != null ) {
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        App.currentActivity = VideoPlayerActivityNew.this;
        if(bannerAdView != null){
            bannerAdView.resume();
        }
    }

}
