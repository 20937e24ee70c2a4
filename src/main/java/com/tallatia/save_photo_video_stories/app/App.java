/*
 * Sets up process-wide services once when the application starts: saved night mode, the app-open
 * ad manager, Firebase analytics and remote config, Mobile Ads, the local database and the Fetch
 * download manager. The static fields are shared singletons that other classes read directly.
 * `instance` is assigned first in onCreate, and initFetch builds its configuration and
 * notification manager from it, so initFetch and getFetchInstance must not run before onCreate.
 * Fetch can be rebuilt later through getFetchInstance, which replaces `fetchInstance` and the
 * notification manager together.
 */
package com.tallatia.save_photo_video_stories.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.tallatia.save_photo_video_stories.Utils.AppOpenManager;
import com.tonyodev.fetch2.Status;

import app.database.InstaDatabase;

import com.tonyodev.fetch2.DefaultFetchNotificationManager;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;

import androidx.appcompat.app.AppCompatActivity;

import app.fetch.FetchActivityListener;

import com.google.android.gms.ads.MobileAds;

import androidx.multidex.MultiDexApplication;

import app.media.ParallelDownloader;
import app.media.PrefsHelper;
import app.media.ScreenUtils;

import java.util.Arrays;
import java.util.HashMap;

public class App extends MultiDexApplication {
    /**
     * Application context set at the start of onCreate; null until then.
     */
    public static Context instance;
    @SuppressLint("StaticFieldLeak")
    public static FirebaseRemoteConfig remoteConfig;
    public static InstaDatabase saveManager;
    public static Fetch fetchInstance;
    public static DefaultFetchNotificationManager fetchNotificationManager;
    /**
     * Read by ActionReceiver to load and show an interstitial; it is null until some other code
     * assigns it.
     */
    public static AppCompatActivity currentActivity;

    public void onCreate() {
        super.onCreate();


        instance = this;
        String appTheme;
        // A failure reading or applying the stored theme is only logged, so startup continues past
        // it.
        try {
            appTheme = PrefsHelper.getNightModeSetting(this);
            ScreenUtils.setNightMode(this, appTheme);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new AppOpenManager(this);

        FirebaseAnalytics.getInstance(this);
        com.google.firebase.FirebaseApp.initializeApp(this);


        MobileAds.initialize(this, new com.google.android.gms.ads.initialization.OnInitializationCompleteListener() {
            public void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
            }
        });


        // Registers one device as an ad test device, so requests from that device receive test
        // ads.
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("8533C63CB753CAB140CF182ADFCEFC3C")).build();
        MobileAds.setRequestConfiguration(requestConfiguration);


        // A VmPolicy built with no detections replaces any earlier VM policy, so VM-level checks
        // report nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // If the database constructor throws, saveManager stays null and readers must handle that.
        try {
            saveManager = new InstaDatabase(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }


        remoteConfig = FirebaseRemoteConfig.getInstance();
        HashMap<String, Object> data = new HashMap<>();

        // Default used until a fetched value has been activated.
        data.put("showAcceptTermPage", true);

        // Fetches within 600 seconds (10 minutes) of the last successful one are served from the
        // cache.
        FirebaseRemoteConfigSettings configSetting = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(600).build();
        remoteConfig.setConfigSettingsAsync(configSetting);


        remoteConfig.setDefaultsAsync(data);

        // Fetch is asynchronous and values are activated only on success, so reads made before
        // completion, or after a failure, see the defaults.
        remoteConfig.fetch().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                remoteConfig.activate();
            }
        });



        initFetch();
    }

    public static Fetch getFetchInstance() {
        // The instance is rebuilt when it was never created or when isClosed() reports it unusable, so
        // callers always get a fresh one.
        if (fetchInstance == null || fetchInstance.isClosed()) {
            initFetch();
        }
        return fetchInstance;
    }

    public static void initFetch() {

        // Namespace lookups go through getFetchInstance, so notification actions reach a rebuilt
        // instance if the old one was closed.
        fetchNotificationManager = new DefaultFetchNotificationManager(instance) {
            public Fetch getFetchInstanceForNamespace(String namespace) {
                Log.i("Fetch", "getFetchInstanceForNamespace " + namespace);
                return getFetchInstance();
            }
        };

        FetchConfiguration.Builder fetchConfigBuilder = new FetchConfiguration.Builder(instance);
        // At most 3 downloads run at the same time; further ones wait in the queue.
        fetchConfigBuilder.setDownloadConcurrentLimit(3);
        fetchConfigBuilder = fetchConfigBuilder.enableRetryOnNetworkGain(true);
        fetchConfigBuilder = fetchConfigBuilder.enableLogging(true);
        // Progress is reported every 100 milliseconds.
        fetchConfigBuilder = fetchConfigBuilder.setProgressReportingInterval(100);
        fetchConfigBuilder = fetchConfigBuilder.setHttpDownloader(new ParallelDownloader());
        fetchConfigBuilder = fetchConfigBuilder.setNotificationManager(fetchNotificationManager);
        FetchConfiguration fetchConfiguration = fetchConfigBuilder.build();
        Fetch fetch = Fetch.Impl.getInstance(fetchConfiguration);


        // Runs on every build, so completed downloads are dropped from Fetch's list at each start
        // or rebuild.
        fetch.removeAllWithStatus(Status.COMPLETED);


        fetchInstance = fetch;


        // Each build registers a new FetchActivityListener on the new instance.
        fetchInstance.addListener(new FetchActivityListener());
    }


    public void onLowMemory() {
        super.onLowMemory();
        // Frees Glide's in-memory image cache when the system reports low memory.
        com.bumptech.glide.Glide.get(this).clearMemory();
    }
}
