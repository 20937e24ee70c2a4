/*
 * Builds the search screen: a toolbar with an up arrow, a text field whose key action and edits go
 * to two listener objects, a two-page pager of account and hashtag results, and a footer banner
 * ad. The listeners and fragments reach back into this activity through its public fields.
 * search() asks the adapter for pages 0 and 1 and reloads both, and onDestroy releases the banner
 * that onCreate created.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.nexa.saverforinsta.R;

import account.posts.AccountsFragment;
import account.posts.TagsFragment;
import app.callbacks.AppActivity;
import app.callbacks.SearchAdListener;
import app.callbacks.SearchEditorActionListener;
import app.callbacks.SearchTextWatcher;
import app.listeners.SearchPagerAdapter;
import app.media.ScreenUtils;

/**
 * Searches Instagram for the text typed in the search field; the accounts and the hashtags found
 * are listed on the two pages of the pager.
 */
public class SearchActivity extends AppActivity {
    /**
     * Starts empty and is never assigned in this class; it is public so code outside it can hold
     * the current query.
     */
    public String searchQuery = "";
    public ImageView clearImage;
    public SearchPagerAdapter pagerAdapter;
    public AccountsFragment accountsFragment;
    public TagsFragment tagsFragment;
    public FrameLayout adContainer;
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        EditText searchText = findViewById(R.id.searchText);
        clearImage = findViewById(R.id.clearImage);
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        // setText("") also runs SearchTextWatcher, as every text change does, so the watcher sees
        // the cleared field.
        clearImage.setOnClickListener(v -> searchText.setText(""));

        ViewPager viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new SearchPagerAdapter(this, getSupportFragmentManager(), viewPager);
        viewPager.setAdapter(pagerAdapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.addView(adView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The adaptive banner takes its width in dp, so the pixel width is divided by the density:
        // for example 1080 px at density 2.75 gives 392 dp. The size and unit id are both set
        // before loadAd is called.
        adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (metrics.widthPixels / metrics.density)));
        adView.setAdListener(new SearchAdListener(this));
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** Hides the keyboard and lists the accounts and hashtags found for searchQuery. */
    public void search() {
        ScreenUtils.hideKeyboard(clearImage);
        // The casts hold only while the adapter returns an AccountsFragment at position 0 and a
        // TagsFragment at position 1; anything else throws ClassCastException.
        accountsFragment = (AccountsFragment) pagerAdapter.getItem(0);
        tagsFragment = (TagsFragment) pagerAdapter.getItem(1);
        accountsFragment.reloadAccounts();
        tagsFragment.reloadTags();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Releases the banner before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }
}
