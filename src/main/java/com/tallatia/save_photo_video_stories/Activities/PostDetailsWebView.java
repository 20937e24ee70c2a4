/*
 * Opens a WebView on either the web login page or the post link of a saved file, and shows banner
 * and interstitial ads when not in login mode. The link is found by matching the file name from
 * the "postPath" extra against the filePath column of the instainfo table in App.saveManager, or
 * taken directly from the "instagramPostLink" extra. While pages load, the WebViewClient reads the
 * sessionid, csrftoken and ds_user_id cookies, parks them in static DownloadUtils fields, and on
 * page finish writes them to preferences through PrefsHelper. In login mode a found session ends
 * the activity with RESULT_OK and hands "downloadURL" back.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import app.callbacks.AppActivity;
import app.callbacks.PostDetailsWebViewBannerAdListener;

import app.media.DownloadUtils;
import app.media.PrefsHelper;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class PostDetailsWebView extends AppActivity {
    /**
     * Address loaded into the WebView; it stays empty when no link is found for a file.
     */
    public String url = "";
    /**
     * True when started for sign-in: it selects the login page, turns off all ads, and lets a
     * finished page close the activity with a result.
     */
    public boolean fromLogin = false;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public FrameLayout adViewContainer;
    /**
     * Taken from the starting intent and returned unchanged in the result intent after a login.
     */
    public String downloadUrl;
    public ProgressBar progressBar;
    /**
     * Becomes true once all three session cookies are present, and onPageFinished reads it to
     * decide whether to store them.
     */
    public Boolean loggedIn = false;

    /**
     * Loads a full screen ad against App.currentActivity. With show false it only preloads into
     * interstitialAd for onBackPressed, and with show true it is displayed as soon as it arrives.
     * A failed load sets the field to null, so the next back press starts a new load.
     */
    public final void showInterstitial(final boolean show) {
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
                        }
                    }
                });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Login mode never shows ads. A preloaded ad is shown at once; otherwise a new one is
        // requested and shown when it loads.
        if (!fromLogin) {
            if (interstitialAd != null) {
                interstitialAd.show(App.currentActivity);
            } else
                showInterstitial(true);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_webview);
        App.currentActivity = this;
        // The mode is fixed from the intent at creation, and the extras decide which of three
        // sources supplies url.
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);
        downloadUrl = getIntent().getStringExtra("downloadURL");
        if (fromLogin) {
            url = "https://www.instagram.com/accounts/login/";
        } else {
            String postPath = getIntent().getStringExtra("postPath");
            // A missing or empty postPath means the caller put the link itself in the
            // instagramPostLink extra.
            if (postPath != null && !postPath.equalsIgnoreCase("")) {
                // For example "/dir/my%20post.mp4" gives the name "my%20post.mp4" and the search
                // name "my%20post". A name without a "." (a media store path such as
                // "/external/images/media/12") names no saved file, so no link is looked up.
                String name = postPath.substring(postPath.lastIndexOf("/") + 1).trim();
                String searchName = name.lastIndexOf(".") < 0 ? "" : name.substring(0, name.lastIndexOf(".")).trim();
                // Look up the post link stored for this file, first with "%20" as "+", then as a space
                SQLiteOpenHelper dbHelper = App.saveManager;
                String link = "";
                if (!searchName.equalsIgnoreCase("")) try {
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    // The name is wrapped in % wildcards, so "my+post" becomes the pattern
                    // "%my+post%" and matches anywhere in the stored path; when several rows
                    // match, only the first is read.
                    Cursor cursor = db.rawQuery("SELECT instagramPostLink FROM instainfo WHERE filePath like ?;",
                            new String[]{"%" + searchName.replace("%20", "+") + "%"});
                    if (cursor.getCount() != 0) {
                        if (!cursor.moveToFirst()) {
                            link = "";
                        } else {
                            link = cursor.getString(cursor.getColumnIndex("instagramPostLink"));
                        }
                    } else {
                        // This fallback runs only when the "+" form matched no rows. The first
                        // cursor is closed before it is replaced.
                        cursor.close();
                        cursor = db.rawQuery("SELECT instagramPostLink FROM instainfo WHERE filePath like ?;",
                                new String[]{"%" + searchName.replace("%20", " ") + "%"});
                        if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                            link = "";
                        } else {
                            link = cursor.getString(cursor.getColumnIndex("instagramPostLink"));
                        }
                    }
                    cursor.close();
                    // Closing the helper shuts the shared App.saveManager database. Later users have
                    // to reopen it.
                    dbHelper.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = link;
                // Without a link there is nothing to show, so the user gets a message and the
                // activity is finished.
                if (url.equalsIgnoreCase("")) {
                    Toast.makeText(PostDetailsWebView.this, getString(R.string.no_info), Toast.LENGTH_LONG).show();
                    finish();
                }
            } else {
                url = getIntent().getStringExtra("instagramPostLink");
            }
        }


        WebView webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progress_bar);
        WebSettings settings = webView.getSettings();
        // File URL access is turned off, while JavaScript, DOM storage and the web database are
        // turned on for the page's own scripts.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setUseWideViewPort(false);
        // Every request sends this fixed user agent string in place of the WebView default.
        String newUA = "Mozilla/5.0 (iPhone; CPU iPhone OS 11_4_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15G77 Instagram 60.0.0.12.77 (iPhone10,6; iOS 11_4_1; ru_RU; ru-RU; scale=3.00; gamut=wide; 1125x2436)";
        settings.setUserAgentString(newUA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.LOAD_NORMAL);
        }

        // The sync manager is started and cookies are accepted before any page loads, so the
        // cookies read in onLoadResource are kept by the cookie store.
        CookieSyncManager.createInstance(this);
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        CookieSyncManager.getInstance().startSync();
        webView.setWebViewClient(new WebViewClient() {

            // Runs for every resource a page requests, so the session is seen as soon as its
            // cookies exist. All three values must be non-null. They and the full cookie string
            // for url are parked in static DownloadUtils fields (sessionid in pendingPath,
            // ds_user_id in pendingUrl, the cookie string in pendingFileName, csrftoken in
            // pendingExt) because onPageFinished runs later and reads them back.
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(url);
                try {
                    String sessionid = DownloadUtils.getCookieValue(url, "sessionid");
                    String csrftoken = DownloadUtils.getCookieValue(url, "csrftoken");
                    String user_id = DownloadUtils.getCookieValue(url, "ds_user_id");
                    if (sessionid != null && csrftoken != null && user_id != null) {
                        loggedIn = true;
                        DownloadUtils.pendingPath = sessionid;
                        DownloadUtils.pendingUrl = user_id;
                        DownloadUtils.pendingFileName = cookie;
                        DownloadUtils.pendingExt = csrftoken;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // The bar shows for each navigation and is hidden again in onPageFinished.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // Each finished page with a session rewrites the stored preferences: both token
                // and sessionid get the sessionid cookie, both user_id and userid get ds_user_id,
                // and profile_pic is reset to empty.
                if (loggedIn) {
                    PrefsHelper.savePref(PostDetailsWebView.this, "user_id", DownloadUtils.pendingUrl);
                    PrefsHelper.savePref(PostDetailsWebView.this, "token", DownloadUtils.pendingPath);
                    PrefsHelper.savePref(PostDetailsWebView.this, "profile_pic", "");
                    PrefsHelper.savePref(PostDetailsWebView.this, "csrf", DownloadUtils.pendingExt);
                    PrefsHelper.savePref(PostDetailsWebView.this, "cookie", DownloadUtils.pendingFileName);
                    PrefsHelper.savePref(PostDetailsWebView.this, "sessionid", DownloadUtils.pendingPath);
                    PrefsHelper.savePref(PostDetailsWebView.this, "userid", DownloadUtils.pendingUrl);
                    // In login mode the cookie string for the finished page must be non-empty and
                    // still hold a sessionid before the result is sent; otherwise the user stays
                    // on the page and each later load checks again.
                    if (fromLogin) {
                        CookieManager cookieManager = CookieManager.getInstance();
                        String cookie = cookieManager.getCookie(url);
                        if (cookie != null && !cookie.isEmpty()) {
                            String sessionid = DownloadUtils.getCookieValue(url, "sessionid");
                            if (sessionid != null) {
                                // The result carries back the downloadURL extra this activity
                                // received at start.
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("downloadURL", downloadUrl);
                                setResult(RESULT_OK, returnIntent);
                                finish();
                            }
                        }
                    }
                }
            }

            // Both error overrides just pass through to WebViewClient and add no handling of their
            // own.
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }


        });
        // The page load starts before any ad setup, and in login mode onCreate ends after it.
        webView.loadUrl(url);
        if (!fromLogin) {
            adViewContainer = findViewById(R.id.ad_view_container);
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.banner_home_footer));
            adViewContainer.removeAllViews();
            adViewContainer.addView(adView);

            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager()
                    .getDefaultDisplay().getMetrics(outMetrics);
            float density = outMetrics.density;
            // During onCreate the container has not been measured yet, so getWidth normally
            // returns 0.
            float widthPixels = adViewContainer.getWidth();
            // If the ad hasn't been laid out, default to the full screen width.
            if (widthPixels == 0) {
                widthPixels = outMetrics.widthPixels;
            }
            // Adaptive banners are sized in dp: a 1080 pixel screen at density 3.0 gives 1080 /
            // 3.0 = 360 dp, and the cast drops any fraction.
            int adWidth = (int) (widthPixels / density);

            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
            adView.setAdSize(adSize);
            adView.setAdListener(new PostDetailsWebViewBannerAdListener(PostDetailsWebView.this));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Preloads an interstitial without showing it, so the first back press can show it at
            // once.
            showInterstitial(false);
        }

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
        // App.currentActivity is set again on every return to the foreground, because
        // interstitials are loaded and shown against it.
        App.currentActivity = this;
        if (adView != null) {
            adView.resume();
        }
    }
}
