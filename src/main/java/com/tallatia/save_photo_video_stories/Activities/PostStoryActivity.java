/*
 * Shows one saved item, passed as the parcelable "instagramFile" extra, in tabbed pages built by
 * PostStoryPagerAdapter, with the item's file path as the toolbar title and an adaptive banner
 * below. A missing item, or one without a thumbnail URL, closes the screen before the pages are
 * built. showInterstitialAd shows a preloaded interstitial or loads one through showInterstitial
 * and shows it on arrival. App.currentActivity is kept pointing here, so ads are shown over this
 * screen.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.callbacks.AppActivity;
import app.callbacks.PostStoryBannerAdListener;

import app.listeners.PostStoryPagerAdapter;


import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class PostStoryActivity extends AppActivity {
    public Toolbar toolbar;
    public ViewPager viewPager;
    public InstagramFile instagramFile;
    public FrameLayout adViewContainer;
    public AdView adView;
    /**
     * Null whenever no loaded ad is waiting to be shown.
     */
    public InterstitialAd interstitialAd;

    /**
     * Loads a full screen ad against App.currentActivity. With show true the ad is displayed on
     * arrival and the field is cleared at once; with show false it waits in interstitialAd for
     * showInterstitialAd. A failed load leaves the field null.
     */
    public void showInterstitial(final boolean show) {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(App.currentActivity, getString(R.string.interstitial_full_screen), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("SplashActivity", loadAdError.getMessage());
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i("SplashActivity", "onAdLoaded");
                        if (interstitialAd != null && show) {
                            interstitialAd.show(App.currentActivity);
                            interstitialAd = null;
                        }
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_story_activity);
        App.currentActivity = this;
        toolbar = findViewById(R.id.toolbar);
        // A missing item, or one without thumbnailUrl, ends the activity, and the return stops
        // onCreate before the adapter or the title uses it.
        if (getIntent() != null) {
            instagramFile = getIntent().getParcelableExtra("instagramFile");
            try {
                if (instagramFile == null || instagramFile.thumbnailUrl == null) {
                    finish();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }
        // Toolbar setup sits in a try, so a failure such as a null navigation icon is only logged
        // and the pages and banner still load.
        try {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowHomeEnabled(true);
                // The title is the item's filePath exactly as stored.
                actionBar.setTitle(instagramFile.filePath);

                toolbar.setTitleTextColor(getResources().getColor(R.color.text_color_black));
                toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.text_color_black), PorterDuff.Mode.SRC_ATOP);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewPager = findViewById(R.id.viewPager);
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(2);
        PostStoryPagerAdapter adapter = new PostStoryPagerAdapter(this, getSupportFragmentManager(), instagramFile);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The tabs take their count and titles from the pager's adapter.
        tabLayout.setupWithViewPager(viewPager);
        adViewContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adViewContainer.removeAllViews();
        adViewContainer.addView(adView);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density;
        float widthPixels = adViewContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (widthPixels == 0) {
            widthPixels = outMetrics.widthPixels;
        }
        // A container that is not laid out gives 0, so on a 1440 pixel screen at density 3.5 the
        // banner is asked for (int) (1440 / 3.5) = 411 dp.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        adView.setAdSize(adSize);
        adView.setAdListener(new PostStoryBannerAdListener(PostStoryActivity.this));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * An already loaded interstitial is used directly. Otherwise a new one is loaded, and the
     * callback acts on it once it arrives.
     * A shown ad is spent, so the field is cleared after it.
     */
    public void showInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(App.currentActivity);
            interstitialAd = null;
        } else
            showInterstitial(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow behaves like the back key, and returning true ends the handling
        // here.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the superclass tears the activity down.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner pauses and resumes together with the activity.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // App.currentActivity is set again on each return to the foreground, so an interstitial
        // loaded or shown later uses this screen.
        App.currentActivity = this;
        if (adView != null) {
            adView.resume();
        }
    }
}
