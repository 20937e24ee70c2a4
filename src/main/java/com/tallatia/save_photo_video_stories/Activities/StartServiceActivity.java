/*
 * Sets up the app's main screen: a two-tab pager, a drawer whose items depend on
 * ScreenUtils.isLoggedIn, a footer banner, a native ad and, when RatePreferences asks for it, a
 * rating dialog. A link reaches handleLink, which filters it, and then parseLink, which runs the
 * extraction; the extraction callbacks post their work to the UI thread and open FullScreenShow or
 * a sheet. A login from the private-account sheet returns through onActivityResult, which parses
 * the same link again. Back closes the drawer first and otherwise shows the exit sheet.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;

import account.posts.HomeFragment;
import account.posts.SavedFilesFragment;
import app.callbacks.AppActivity;
import app.callbacks.ClearDataItemListener;
import app.callbacks.StartNativeAdCallback;
import app.callbacks.StartAdListener;
import app.callbacks.StartBannerAdListener;
import app.dialogs.ExitAppSheet;
import app.dialogs.PrivateAccountSheet;
import app.fetch.ExtractionCallback;
import app.fetch.OwnStoriesLoader;
import app.media.ScreenUtils;
import listeners.ExitListener;
import md.RatePreferences;
import md.RatingDialog;
import od.RatingResultListener;

/**
 * The main screen: Home and the saved files in two tabs, a drawer to the screens nothing else opens,
 * and the link handling shared by Home, the clipboard watcher and the saved-files list.
 */
public class StartServiceActivity extends AppActivity {
    public Drawer drawer;
    /**
     * Never assigned in this class, so it is null unless other code sets it; onBackPressed passes
     * it to the exit sheet as it stands.
     */
    public NativeAd nativeAd;
    public FrameLayout adViewContainer;
    /**
     * Created with the activity, so page 1 of the pager is this very instance and other code can
     * reach it through the field.
     */
    public SavedFilesFragment savedFilesFragment = new SavedFilesFragment();
    public FragmentPagerAdapter pagerAdapter;

    /** Lets the exit sheet finish this screen. */
    public static class ExitHandler implements ExitListener {
        /**
         * The screen handed over in onBackPressed, so the listener acts on that activity.
         */
        public final Activity activity;

        public ExitHandler(Activity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_story_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // pages and titles are read by the same index, so both arrays must stay the same length;
        // getCount follows pages.
        final Fragment[] pages = {new HomeFragment(), savedFilesFragment};
        final String[] titles = {getString(R.string.home), getString(R.string.my_downloads)};
        // The fragments are built once above and getItem hands back those same instances. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the tab on screen is resumed while the other
        // stays started.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        TextView header = new TextView(this);
        header.setText(R.string.app_name);
        // Padding is in pixels: 48 on the sides and bottom, 96 on top.
        header.setPadding(48, 96, 48, 48);
        DrawerBuilder builder = new DrawerBuilder().withActivity(this).withToolbar(toolbar).withHeader(header);
        builder.addDrawerItems(drawerItem(R.string.privacy, PolicyActivity.class), drawerItem(R.string.search, SearchActivity.class));
        // Saved collection, own profile and logout are added only for a logged-in user; the
        // privacy and search items are always present.
        if (ScreenUtils.isLoggedIn()) {
            builder.addDrawerItems(drawerItem(R.string.saved_collection, SavedCollectionActivity.class),
                    new PrimaryDrawerItem().withName(R.string.my_profile).withSelectable(false).withOnDrawerItemClickListener((view, position, item) -> {
                        openOwnProfile();
                        return false;
                    }),
                    new PrimaryDrawerItem().withName(R.string.logout).withOnDrawerItemClickListener(new ClearDataItemListener(this)));
        }
        drawer = builder.build();

        adViewContainer = findViewById(R.id.ad_view_container);
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        // screenWidthDp is already in dp, so no pixel conversion is needed here.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, getResources().getConfiguration().screenWidthDp));
        adViewContainer.addView(adView);
        adView.setAdListener(new StartBannerAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
        // The native ad goes to StartNativeAdCallback and load events go to StartAdListener; the
        // banner above has its own listener.
        new AdLoader.Builder(this, getString(R.string.admob_native)).forNativeAd(new StartNativeAdCallback(this))
                .withAdListener(new StartAdListener(this)).build().loadAd(new AdRequest.Builder().build());

        Intent intent = getIntent();
        // Both the flag and a non-null url are required, and the link then goes through the same
        // check as any other.
        if (intent.getBooleanExtra("fromClipboard", false) && intent.getStringExtra("url") != null) {
            handleLink(intent.getStringExtra("url"));
        }
        if (RatePreferences.getShowDialog(this)) {
            RatingDialog ratingDialog = new RatingDialog(this);
            ratingDialog.setListener(new RatingResultListener() {
                @Override
                public void onHighRating(int rating) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                }

                @Override
                public void onLowRating(int rating, String comment) {
                }

                @Override
                public void onDeclined() {
                }

                @Override
                public void onRemindLater() {
                }
            });
            ratingDialog.show();
        }
    }

    /** The logged-in user's own account, as OwnStoriesLoader reads it, opened as a profile. */
    private void openOwnProfile() {
        ExtractionCallback callback = new ExtractionCallback() {
            @Override
            public void onExtractionSuccess(List<InstagramFile> files) {
                // Only the first extracted file is used, and an empty list opens nothing; the
                // start is posted to the UI thread.
                if (!files.isEmpty())
                    runOnUiThread(() -> startActivity(new Intent(StartServiceActivity.this, PostStoryActivity.class).putExtra("instagramFile", (Parcelable) files.get(0))));
            }
        };
        callback.activity = this;
        // The loader runs on its own thread, which is why the callback posts back with
        // runOnUiThread.
        new Thread(new OwnStoriesLoader(callback)).start();
    }

    private PrimaryDrawerItem drawerItem(int name, final Class<? extends Activity> screen) {
        // Returning false leaves the drawer's default click handling, closing it, in place, and
        // withSelectable(false) keeps the item from staying highlighted.
        return new PrimaryDrawerItem().withName(name).withSelectable(false).withOnDrawerItemClickListener((view, position, item) -> {
            startActivity(new Intent(this, screen));
            return false;
        });
    }

    /** A link typed, pasted or copied: anything that is no Instagram link is refused with the app's message. */
    public void handleLink(String link) {
        if (link == null || !link.contains("instagram.com")) {
            Toast.makeText(this, getString(R.string.copy_url_first), Toast.LENGTH_SHORT).show();
            return;
        }
        parseLink(link);
    }

    /**
     * Extracts the post's media and opens them full screen; a private account's post opens the
     * login sheet, and a link that is no post the app's message.
     */
    public void parseLink(final String link) {
        // The callback object is created and extract is called on it at once, with this activity
        // and the link.
        new ExtractionCallback() {
            @Override
            public void onExtractionSuccess(List<InstagramFile> files) {
                runOnUiThread(() -> {
                    Intent intent = new Intent(StartServiceActivity.this, FullScreenShow.class);
                    intent.putExtra("fromSavedCollection", true);
                    // The whole list is passed as a parcelable ArrayList, so a multi-item post
                    // opens with all of its items.
                    intent.putParcelableArrayListExtra("instagramFilesList", new ArrayList<>(files));
                    startActivity(intent);
                });
            }

            @Override
            public void onExtractionFail(String error) {
                runOnUiThread(() -> {
                    // PRIVATE.equals keeps a null error from throwing; any error other than
                    // PRIVATE and NO_POST shows nothing.
                    if (PRIVATE.equals(error))
                        PrivateAccountSheet.create(StartServiceActivity.this, link).show(getSupportFragmentManager(), "private");
                    else if (NO_POST.equals(error))
                        Toast.makeText(StartServiceActivity.this, getString(R.string.copy_url_first), Toast.LENGTH_SHORT).show();
                });
            }
        }.extract(false, this, link);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 20: the login PrivateAccountSheet opened; with the session the post is parsed again
        if (requestCode == 20 && resultCode == RESULT_OK && data != null)
            parseLink(data.getStringExtra("downloadURL"));
    }

    @Override
    public void onBackPressed() {
        // The drawer check comes first, so Back closes an open drawer without showing the sheet.
        // super is never called, so Back alone does not finish this screen.
        if (drawer != null && drawer.isDrawerOpen()) {
            drawer.closeDrawer();
            return;
        }
        ExitAppSheet sheet = new ExitAppSheet();
        sheet.exitCallback = new ExitHandler(this);
        sheet.nativeAd = nativeAd;
        sheet.show(getSupportFragmentManager(), "exit");
    }
}
