/*
 * Shows downloaded media as a thumbnail grid with a bottom banner. onCreate sets up the grid, the
 * banner and an interstitial, then loadMedia fills mediaPaths, either from the download group
 * through a callback or, if that call throws, straight from storage, and setupRecycler binds a new
 * adapter to it. The static reloadOnResume flag lets another screen ask for a fresh list when this
 * one comes back to the front.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.callbacks.AppActivity;
import app.callbacks.DownloadListCallback;
import app.callbacks.ImageGalleryBannerAdListener;
import app.listeners.ThumbnailAdapter;
import app.media.FileHelper;
import h.DeviceUtils;
import ld.DialogCallbacks;
import ld.GalleryCallbacks;

import java.util.ArrayList;

/**
 * Grid of the downloaded files (opened from Home's "my downloads" and the download notification).
 * A tap opens FullScreenImageGalleryActivity at that position, after the interstitial if one is
 * loaded.
 */
public class ImageGalleryActivity extends AppActivity implements GalleryCallbacks, DialogCallbacks {
    // Set when a file is deleted in the full-screen gallery, so the grid is read again on return.
    public static boolean reloadOnResume = false;
    /**
     * The storage fallback replaces this list as a whole; the adapter built in setupRecycler
     * receives it.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();
    public RecyclerView recyclerView;
    public FrameLayout adContainer;
    public AdView adView;
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_gallery);
        App.currentActivity = this;
        recyclerView = findViewById(R.id.recyclerView);
        // Four columns in landscape, three in portrait.
        recyclerView.setLayoutManager(new GridLayoutManager(this, DeviceUtils.isLandscape(this) ? 4 : 3));

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        // The container is emptied first, so it only ever holds this banner.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // The adaptive banner width is given in dp: 1080 px at density 2.625 gives 411 dp after
        // the int cast.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density)));
        adView.setAdListener(new ImageGalleryBannerAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
        loadInterstitialAd();
        loadMedia();
    }

    /**
     * Same source as the full-screen gallery: the download group, then the folders (below Q) or
     * the media store; DownloadListCallback fills mediaPaths and calls setupRecycler.
     */
    public final void loadMedia() {
        try {
            // Only an exception thrown by this call itself reaches the fallback below; the
            // callback's later work runs outside this try.
            App.getFetchInstance().getDownloadsInGroup(28056832, new DownloadListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            FileHelper fileHelper = new FileHelper(this);
            // Below Android 10 (Q) the files are listed from folders; from Q on, under scoped
            // storage, the media store is queried instead.
            mediaPaths = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? fileHelper.listDownloadedFiles(null) : fileHelper.queryMediaStoreFiles(this);
            // The fallback has no callback, so the grid is bound here directly.
            setupRecycler();
        }
    }

    public final void setupRecycler() {
        // A new adapter is built on each call, so a reload replaces the whole grid.
        ThumbnailAdapter adapter = new ThumbnailAdapter(this, mediaPaths);
        // The activity handles both item taps and dialog actions.
        adapter.itemClickListener = this;
        adapter.actionListener = this;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Kept in interstitialAd for the next tap; ImageGalleryInterstitialCallback clears it once shown.
     */
    public final void loadInterstitialAd() {
        InterstitialAd.load(this, getString(R.string.interstitial_full_screen), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ImageGalleryActivity", loadAdError.getMessage());
                        // A failed load leaves the field null, so no ad from an earlier load is
                        // kept.
                        interstitialAd = null;
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Other screens set App.currentActivity while they are in front, so it is set back when
        // this one returns.
        App.currentActivity = this;
        if (adView != null) {
            adView.resume();
        }
        if (reloadOnResume) {
            // The flag is cleared before reloading, so one request causes one reload.
            reloadOnResume = false;
            loadMedia();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Releases the banner's resources before the activity goes.
            adView.destroy();
        }
        super.onDestroy();
    }
}
