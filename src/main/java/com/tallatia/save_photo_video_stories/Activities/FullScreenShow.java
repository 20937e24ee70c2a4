/*
 * Displays saved or not-yet-downloaded media full screen, either as a swipeable pager of
 * InstagramFile entries or as a single image loaded straight from a path. onCreate builds the
 * files list from the launching Intent and App.saveManager, picks pager or single-image mode from
 * the first entry, and then shows either the post actions (visit, copy tags, copy caption, repost,
 * share, more) or the download bar, depending on hasLocalFile(currentFile). updateDownloadState
 * takes download progress: when a download finishes it swaps that entry in files for its saved
 * record and later switches the screen to the downloaded layout. Banner and interstitial ads are
 * set up at the end of onCreate, and back presses show the interstitial according to a counter
 * kept in PrefsHelper. The fields files, currentFile, imageUrl and realPath are shared by all of
 * these paths, and click handlers find the page on screen through vp.getCurrentItem().
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tallatia.save_photo_video_stories.Model.CircleProgressBar;
import com.tallatia.save_photo_video_stories.Model.ExtensiblePageIndicator;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.hosseiniseyro.apprating.ratingbar.TouchImageView;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.Extras;

import app.callbacks.AppActivity;
import app.callbacks.DownloadActionClickListener;
import app.callbacks.DownloadButtonClickListener;
import app.callbacks.DownloadsBarClickListener;
import app.callbacks.ErrorRetryClickListener;
import app.callbacks.FullScreenAdListener;

import listeners.ImagePagerAdapter;

import app.media.PrefsHelper;
import app.media.ScreenUtils;

import app.dialogs.MoreDownloadsDialog;


import app.listeners.DownloadCountListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.view.ContextThemeWrapper;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;


import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Every field is public, and the view fields are assigned only in onCreate, so click handlers,
 * toggleDescriptionPanel and updateDownloadState all depend on onCreate having run first.
 */
public class FullScreenShow extends AppActivity {
    /**
     * Raw URI string from the "imageUrl" extra. Below API 29 it is the image source for
     * single-image mode and wallpaper, and its parsed path is the fallback when an entry has no
     * ownerId. It becomes null if the extra is absent, because getStringExtra replaces the empty
     * default.
     */
    public String imageUrl = "";
    /**
     * Value of the "fileUriRealPathAndroid10" extra. On API 29 and above it is used instead of
     * imageUrl for loading and wallpaper, and it is the key for the findByOthers lookups in
     * onCreate.
     */
    public String realPath = "";
    public TouchImageView fullImageView;
    public FloatingActionButton actionFab;
    /**
     * The file the activity was opened for. It does not change while paging, so visitSiteButton
     * and every layout choice made from hasLocalFile(currentFile) follow it rather than the page
     * on screen.
     */
    public InstagramFile currentFile;
    /**
     * Backing list for the pager. Every click handler indexes it with vp.getCurrentItem(), and
     * updateDownloadState replaces entries in place when a download finishes.
     */
    public List<InstagramFile> files = new ArrayList<>();
    /**
     * Starts at defaultIndex and is kept current by pageChangeListener; setupViewPager opens the
     * pager at this index.
     */
    public int currentPosition;
    public ViewPager vp;
    public RelativeLayout descriptionLayout, downloadingProgressLayout, selectDownloadLayout;
    public AppBarLayout appBar;
    public ImageView descriptionToggle, profileImage, actionButton;
    public ImageView visitSiteButton, copyTagsButton, copyAllButton, repostButton, shareButton, moreButton;
    public TextView userNameText, remainDownloadsText, addDownloadText, descriptionText, descriptionFullText;
    public ExtensiblePageIndicator flexibleIndicator;
    public AdView bannerAdView;
    public FrameLayout adViewContainer;
    public CircleProgressBar downloadProgressBar;
    public InterstitialAd interstitialAd;

    /**
     * Set only when handleInterstitialAd(true) shows an ad that was already loaded. Once it is
     * set, the back-press path neither shows ads nor counts down.
     */
    public boolean adShown = false;
    /**
     * Page the pager opens on before any swipe.
     */
    public static final int defaultIndex = 0;

    /**
     * Registered by setupViewPager so that currentPosition tracks the pager.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, position is the page at the left edge of the screen, so
            // currentPosition can briefly hold the previous page until onPageSelected runs.
            currentPosition = position;
        }

        @Override
        public void onPageSelected(int position) {
            // Guards against a callback arriving before vp is assigned. The pager is already on
            // position here, so setCurrentItem re-selects that same page, and then it is recorded
            // in currentPosition.
            if (vp != null) {
                vp.setCurrentItem(position);
                currentPosition = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_show_activity);
        // Stored globally before any ad is loaded, because loadInterstitialAd both loads and shows
        // against App.currentActivity.
        App.currentActivity = this;
        currentPosition = defaultIndex;
        // All lookups below share one try. Any exception, such as an empty list or a null lookup
        // result, stops the assembly and leaves files with whatever was added so far. The layout
        // code further down still runs.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                imageUrl = intent.getStringExtra("imageUrl");

                realPath = intent.getStringExtra("fileUriRealPathAndroid10");
                boolean fromSavedCollection = intent.getBooleanExtra("fromSavedCollection", false);
                ArrayList<InstagramFile> instagramFileList = intent.getParcelableArrayListExtra("instagramFilesList");

                // Saved-collection path: the Intent carries the whole list, and its first element
                // becomes currentFile.
                if (fromSavedCollection && instagramFileList != null) {
                    currentFile = instagramFileList.get(0);
                    // A list with more than one entry marks currentFile as saved.
                    if (instagramFileList.size() > 1)
                        currentFile.isSaved = true;

                    // Entries are swapped only when currentFile counts as downloaded (or has no
                    // location). Each one is replaced by the record App.saveManager finds by its
                    // location, but only if that record has a non-empty ownerId, which the share
                    // and wallpaper paths use as the local file path.
                    if (hasLocalFile(currentFile)) {
                        for (int i = 0; i < instagramFileList.size(); i++) {
                            InstagramFile instagramFileOfSaved = App.saveManager.findByDownloadableFileId(instagramFileList.get(i).location);
                            if (instagramFileOfSaved.ownerId != null && !instagramFileOfSaved.ownerId.equalsIgnoreCase(""))
                                instagramFileList.set(i, instagramFileOfSaved);
                        }
                    }

                    files.addAll(instagramFileList);
                } else {
                    // Otherwise the Intent carries a single parcelable file, or none at all.
                    currentFile = intent.getParcelableExtra("instagramFile");
                    // No parcelable: the record is looked up by the path part of imageUrl, and
                    // then by findByOthers if needed.
                    if (currentFile == null) {
                        Uri fileUri = Uri.parse(imageUrl);
                        currentFile = App.saveManager.findByFilePath(fileUri.getPath());
                        // A found record with no thumbnailUrl counts as not found. It is replaced
                        // by the findByOthers result for realPath, wrapped as a one-element JSON
                        // array string.
                        if (currentFile.thumbnailUrl == null || currentFile.thumbnailUrl.equalsIgnoreCase("")) {
                            JSONArray singleArray = new JSONArray();
                            singleArray.put(realPath);
                            currentFile = App.saveManager.findByOthers(singleArray.toString());
                        }
                        if (currentFile == null || currentFile.thumbnailUrl == null || currentFile.thumbnailUrl.equalsIgnoreCase("")) {
                            JSONArray singleArray = new JSONArray();
                            singleArray.put(realPath.replace("external", "external_primary"));
                            currentFile = App.saveManager.findByOthers(singleArray.toString());
                        }
                        // Added even when every lookup came up empty, so files can hold a null
                        // entry; the pager check and the copy handlers test for that.
                        files.add(currentFile);
                    } else {
                        // A saved post is shown through its children. Child 0 receives every
                        // listed field of the parent, so the first page carries the parent's own
                        // data.
                        if (currentFile.isSaved) {
                            try {
                                currentFile.getChildren().get(0).mediaType = currentFile.mediaType;
                                currentFile.getChildren().get(0).isSelected = currentFile.isSelected;
                                currentFile.getChildren().get(0).location = currentFile.location;
                                currentFile.getChildren().get(0).createdAt = currentFile.createdAt;
                                currentFile.getChildren().get(0).isEnabled = currentFile.isEnabled;
                                currentFile.getChildren().get(0).size = currentFile.size;
                                currentFile.getChildren().get(0).isSaved = currentFile.isSaved;
                                currentFile.getChildren().get(0).mediaId = currentFile.mediaId;
                                currentFile.getChildren().get(0).title = currentFile.title;
                                currentFile.getChildren().get(0).filePath = currentFile.filePath;
                                currentFile.getChildren().get(0).ownerName = currentFile.ownerName;
                                currentFile.getChildren().get(0).caption = currentFile.caption;
                                currentFile.getChildren().get(0).fileName = currentFile.fileName;
                                currentFile.getChildren().get(0).previewUrl = currentFile.previewUrl;
                                currentFile.getChildren().get(0).videoUrl = currentFile.videoUrl;
                                currentFile.getChildren().get(0).ownerId = currentFile.ownerId;
                                currentFile.getChildren().get(0).thumbnailUrl = currentFile.thumbnailUrl;
                                currentFile.getChildren().get(0).url = currentFile.url;
                                currentFile.getChildren().get(0).isSponsored = currentFile.isSponsored;
                                currentFile.getChildren().get(0).source = currentFile.source;
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                currentFile.getChildren().set(0, currentFile);
                            }

                            // Same record replacement as the collection path, applied to each
                            // child by its location.
                            if (hasLocalFile(currentFile)) {
                                for (int i = 0; i < currentFile.getChildren().size(); i++) {
                                    InstagramFile instagramFileOfSaved = App.saveManager.findByDownloadableFileId(currentFile.getChildren().get(i).location);
                                    if (instagramFileOfSaved.ownerId != null && !instagramFileOfSaved.ownerId.equalsIgnoreCase(""))
                                        currentFile.getChildren().set(i, instagramFileOfSaved);
                                }
                            }

                            files.addAll(currentFile.getChildren());
                        } else {
                            // Unsaved single file: it is replaced by its saved record when that
                            // record has a non-empty ownerId.
                            if (hasLocalFile(currentFile)) {
                                InstagramFile instagramFileOfSaved = App.saveManager.findByDownloadableFileId(currentFile.location);
                                if (instagramFileOfSaved.ownerId != null && !instagramFileOfSaved.ownerId.equalsIgnoreCase(""))
                                    currentFile = instagramFileOfSaved;
                            }

                            files.add(currentFile);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        fullImageView = findViewById(R.id.fullView);
        appBar = findViewById(R.id.appBar);
        descriptionToggle = findViewById(R.id.ivFold);
        descriptionLayout = findViewById(R.id.rlDesc);
        LinearLayout adViewsLayout = findViewById(R.id.adViews);
        profileImage = findViewById(R.id.imageViewProfile);
        userNameText = findViewById(R.id.tvUserName);
        descriptionText = findViewById(R.id.file_desc_text);
        descriptionFullText = findViewById(R.id.file_desc_full_text);
        visitSiteButton = findViewById(R.id.visit_site);
        copyTagsButton = findViewById(R.id.copy_tags);
        copyAllButton = findViewById(R.id.copy_all);
        repostButton = findViewById(R.id.repost);
        shareButton = findViewById(R.id.share);
        moreButton = findViewById(R.id.more);

        actionFab = findViewById(R.id.floating_action_button);
        remainDownloadsText = findViewById(R.id.tvRemainDownload);
        selectDownloadLayout = findViewById(R.id.rlSelectDownload);
        downloadProgressBar = findViewById(R.id.pb);
        actionButton = findViewById(R.id.actionButton);
        downloadingProgressLayout = findViewById(R.id.rlDownloadingProgress);
        addDownloadText = findViewById(R.id.tvAddDownload);

        ImageView backButton = this.findViewById(R.id.close);
        vp = findViewById(R.id.vp);
        flexibleIndicator = findViewById(R.id.flexibleIndicator);

        // The indicator's drawing settings are set field by field. Radius and padding come from
        // dimension resources, the dots are centered, selected dots are drawn in button_blue_color
        // and the others in whiteTransparent.
        flexibleIndicator.circleRadius = (int) flexibleIndicator.getResources().getDimension(R.dimen.hfvp_default_circle_radius);
        flexibleIndicator.circlePadding = (int) flexibleIndicator.getResources().getDimension(R.dimen.hfvp_default_circle_padding);
        int backgroundColor = ContextCompat.getColor(flexibleIndicator.getContext(), R.color.whiteTransparent);
        int color = ContextCompat.getColor(flexibleIndicator.getContext(), R.color.button_blue_color);
        flexibleIndicator.gravity = Gravity.CENTER;
        flexibleIndicator.selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flexibleIndicator.selectedPaint.setColor(color);
        flexibleIndicator.unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        flexibleIndicator.unselectedPaint.setColor(backgroundColor);

        // Shows the stored download allowance as the remain_downloads label followed by a space
        // and the number.
        int remainDownloads = PrefsHelper.getRemainDownloads(this);
        String remainDownloadsStr = getString(R.string.remain_downloads) + " " + remainDownloads;
        remainDownloadsText.setText(remainDownloadsStr);

        // Underlines the whole "add" label across its full length.
        SpannableString addStr = new SpannableString(getString(R.string.add));
        addStr.setSpan(new UnderlineSpan(), 0, addStr.length(), 0);
        addDownloadText.setText(addStr);
        addDownloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog reports changes through DownloadCountListener. The handler
                    // ignores added and count and re-reads the value from PrefsHelper instead.
                    MoreDownloadsDialog.create(FullScreenShow.this, new DownloadCountListener() {
                        @Override
                        public void onCountChanged(boolean added, int count) {
                            int remainDownloads = PrefsHelper.getRemainDownloads(FullScreenShow.this);
                            String remainDownloadStr = getString(R.string.remain_downloads) + " " + remainDownloads;
                            remainDownloadsText.setText(remainDownloadStr);
                        }
                    }).show(getSupportFragmentManager(), "remain_download");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FullScreenShow.this.onBackPressed();
            }
        });

        copyTagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Toast msg;
                    // Acts on the page on screen. The null check covers the null entry the lookup
                    // path in onCreate can add.
                    if (files.size() > 0 && files.get(vp.getCurrentItem()) != null) {
                        StringBuilder str = new StringBuilder();
                        // Collects every hashtag: a # followed by letters, digits or underscores.
                        // For the caption "Sunset #beach-day and #sea_view!" this builds "#beach
                        // #sea_view ", with a trailing space.
                        Pattern MY_PATTERN = Pattern.compile("(#\\w+)");
                        Matcher mat = MY_PATTERN.matcher(files.get(vp.getCurrentItem()).caption);
                        while (mat.find()) {
                            str.append(mat.group(1)).append(" ");
                        }
                        // Copies only when at least one tag was found; otherwise it shows no_info.
                        if (!str.toString().trim().equalsIgnoreCase("")) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("hashtag", str.toString());
                            if (clipboard != null)
                                clipboard.setPrimaryClip(clip);
                            msg = Toast.makeText(FullScreenShow.this, getString(R.string.copied), Toast.LENGTH_LONG);
                        } else {
                            msg = Toast.makeText(FullScreenShow.this, getString(R.string.no_info), Toast.LENGTH_LONG);
                        }
                    } else {
                        msg = Toast.makeText(FullScreenShow.this, getString(R.string.no_info), Toast.LENGTH_LONG);
                    }
                    msg.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        copyAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Toast msg;
                    // Copies the whole caption of the page on screen, or shows no_info when the
                    // caption is null or empty.
                    if (files.size() > 0 && files.get(vp.getCurrentItem()) != null) {
                        if (files.get(vp.getCurrentItem()).caption != null && !files.get(vp.getCurrentItem()).caption.equalsIgnoreCase("")) {
                            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("desc", files.get(vp.getCurrentItem()).caption);
                            if (clipboard != null)
                                clipboard.setPrimaryClip(clip);
                            msg = Toast.makeText(FullScreenShow.this, getString(R.string.copied), Toast.LENGTH_LONG);
                        } else {
                            msg = Toast.makeText(FullScreenShow.this, getString(R.string.no_info), Toast.LENGTH_LONG);
                        }
                    } else {
                        msg = Toast.makeText(FullScreenShow.this, getString(R.string.no_info), Toast.LENGTH_LONG);
                    }
                    msg.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repost goes through shareFile with isFacebook false. An empty files list passes
                // null, which shareFile's catch turns into the not_found toast.
                shareFile(files.isEmpty() ? null : files.get(vp.getCurrentItem()), false);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share first copies the caption through copyDescription, which needs a non-empty
                // ownerId. It then offers the file to any app through a chooser, with no package
                // restriction.
                InstagramFile currentViewedFile = files.isEmpty() ? null : files.get(vp.getCurrentItem());
                copyDescription(currentViewedFile);
                String path;
                // ownerId is used as the local file path. Without it, the path part of imageUrl is
                // used, and a null imageUrl is treated as empty.
                if (currentViewedFile != null && currentViewedFile.ownerId != null && !currentViewedFile.ownerId.equalsIgnoreCase("")) {
                    path = currentViewedFile.ownerId;
                } else {
                    Uri fileUri = Uri.parse(imageUrl == null ? "" : imageUrl);
                    path = fileUri.getPath();
                }

                if (path != null && !path.equalsIgnoreCase("")) {
                    try {
                        if (path.endsWith(".jpg")) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/*");
                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(Intent.createChooser(share, getString(R.string.share_using)));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(FullScreenShow.this,
                                        R.string.no_app_found, Toast.LENGTH_LONG).show();
                            }
                        } else if (path.endsWith(".mp4")) {
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("video/*");
                            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            try {
                                startActivity(Intent.createChooser(share, getString(R.string.share_using)));
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(FullScreenShow.this,
                                        R.string.no_app_found, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reached when neither ownerId nor the path of imageUrl gives a non-empty
                    // path.
                    Toast.makeText(FullScreenShow.this, R.string.not_found, Toast.LENGTH_SHORT).show();
                }

            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is themed with menuStyle through a ContextThemeWrapper and anchored to
                // moreButton.
                ContextThemeWrapper wrapper = new ContextThemeWrapper(FullScreenShow.this, R.style.menuStyle);
                PopupMenu popup = new PopupMenu(wrapper, moreButton);


                // Reflection reaches the PopupMenu's private mPopup helper and calls its
                // setForceShowIcon(true), so item icons are drawn. If the field or method is not
                // found, the exception is printed or the loop simply ends, and the menu opens
                // without forced icons.
                try {
                    Field[] fields = PopupMenu.class.getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                popup.getMenuInflater().inflate(R.menu.post_mune, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Handles the setAsWallpaper, shareFB and copy_url ids; any other id does
                        // nothing and still returns true.
                        int id = item.getItemId();
                        if (id == R.id.setAsWallpaper) {
                            try {
                                String path;
                                // Source path by API level. Below 29 it is imageUrl, or the page's
                                // ownerId when imageUrl is empty. From 29 on it is realPath, or
                                // the first element of the page's source JSON array.
                                if (Build.VERSION.SDK_INT < 29) {
                                    if (imageUrl != null && !imageUrl.equalsIgnoreCase("")) {
                                        path = imageUrl;
                                    } else {
                                        path = files.get(vp.getCurrentItem()).ownerId;
                                    }
                                } else {
                                    if (realPath != null && !realPath.equalsIgnoreCase("")) {
                                        path = realPath;
                                    } else {
                                        JSONArray jsonArray = new JSONArray(files.get(vp.getCurrentItem()).source);
                                        path = jsonArray.get(0).toString();
                                    }
                                }
                                if (path.contains("file:///"))
                                    path = path.replace("file:///", "");

                                Bitmap bitmap = ScreenUtils.loadBitmap(path);

                                // On success the handler returns early. A null bitmap, or an
                                // IOException from setBitmap, falls through to the failure toast.
                                if (bitmap != null) {
                                    WallpaperManager myWallpaperManager = WallpaperManager
                                            .getInstance(FullScreenShow.this);

                                    try {
                                        myWallpaperManager.setBitmap(bitmap);
                                        Toast.makeText(FullScreenShow.this, R.string.wall_update,
                                                Toast.LENGTH_LONG).show();
                                        return true;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Toast.makeText(FullScreenShow.this,
                                        "Can not set this image as wallpaper, try another one!.",
                                        Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                // Exceptions from resolving the path, such as a source that is not
                                // a JSON array, are only printed, and no failure toast is shown.
                                e.printStackTrace();
                            }
                        } else {
                            if (id == R.id.shareFB) {
                                // shareFB goes through shareFile with isFacebook true.
                                shareFile(files.isEmpty() ? null : files.get(vp.getCurrentItem()), true);
                            } else if (id == R.id.copy_url) {
                                try {
                                    Toast msg;
                                    // copy_url copies the page's thumbnailUrl, the same field
                                    // visitSiteButton opens as the post link.
                                    if (files.size() > 0 && files.get(vp.getCurrentItem()) != null && files.get(vp.getCurrentItem()).thumbnailUrl != null && !files.get(vp.getCurrentItem()).thumbnailUrl.equalsIgnoreCase("")) {
                                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                        ClipData clip = ClipData.newPlainText("insta", files.get(vp.getCurrentItem()).thumbnailUrl);
                                        if (clipboard != null)
                                            clipboard.setPrimaryClip(clip);
                                        msg = Toast.makeText(FullScreenShow.this, getString(R.string.copied), Toast.LENGTH_LONG);
                                    } else {
                                        msg = Toast.makeText(FullScreenShow.this, getString(R.string.no_info), Toast.LENGTH_LONG);
                                    }
                                    msg.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return true;
                    }
                });

                popup.show();

            }
        });

        visitSiteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The web view gets currentFile.thumbnailUrl under "instagramPostLink", or, when
                // there is no currentFile, imageUrl under "postPath".
                Intent i = new Intent(FullScreenShow.this, PostDetailsWebView.class);
                String path;
                String name;
                if (currentFile == null) {
                    path = imageUrl;
                    name = "postPath";
                } else {
                    path = currentFile.thumbnailUrl;
                    name = "instagramPostLink";
                }
                i.putExtra(name, path);
                startActivity(i);
            }
        });

        // Pager mode needs the first entry to exist and to have a thumbnailUrl; vp has no adapter
        // yet, so getCurrentItem() is 0. Otherwise a single image is loaded from the raw path.
        if (files.size() > 0 && files.get(vp.getCurrentItem()) != null && files.get(vp.getCurrentItem()).thumbnailUrl != null && !files.get(vp.getCurrentItem()).thumbnailUrl.equalsIgnoreCase("")) {
            fullImageView.setVisibility(View.GONE);
            vp.setVisibility(View.VISIBLE);
            flexibleIndicator.setVisibility(View.VISIBLE);

            // After setupViewPager the pager sits on currentPosition, still defaultIndex, so the
            // lookups below read the first entry.
            setupViewPager();
            if (files.get(vp.getCurrentItem()).caption != null && !files.get(vp.getCurrentItem()).caption.trim().equalsIgnoreCase("")) {
                descriptionToggle.setVisibility(View.VISIBLE);
            }

            // The indicator dots are anchored above the description panel.
            descriptionLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.ABOVE, R.id.rlDesc);
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            flexibleIndicator.setLayoutParams(relativeParams);

            // filePath is shown in userNameText, and fileName is loaded with a circle crop into
            // profileImage. Each view is hidden when its field is null or empty.
            if (files.get(vp.getCurrentItem()).filePath != null && !files.get(vp.getCurrentItem()).filePath.equalsIgnoreCase("")) {
                userNameText.setVisibility(View.VISIBLE);
                userNameText.setText(files.get(vp.getCurrentItem()).filePath);
            } else {
                userNameText.setVisibility(View.GONE);
            }
            if (files.get(vp.getCurrentItem()).fileName != null && !files.get(vp.getCurrentItem()).fileName.equalsIgnoreCase("")) {
                profileImage.setVisibility(View.VISIBLE);
                Glide.with(FullScreenShow.this)
                        .load(files.get(vp.getCurrentItem()).fileName)
                        .apply(new RequestOptions().circleCrop())
                        .into(profileImage);
            } else {
                profileImage.setVisibility(View.GONE);
            }

            // Both text views get the caption. The short view shows first, and the toggle swaps
            // the two views and flips the arrow icon.
            if (files.get(vp.getCurrentItem()).caption != null && !files.get(vp.getCurrentItem()).caption.trim().equalsIgnoreCase("")) {
                descriptionText.setVisibility(View.VISIBLE);
                descriptionFullText.setVisibility(View.GONE);
                descriptionText.setText(files.get(vp.getCurrentItem()).caption);
                descriptionFullText.setText(files.get(vp.getCurrentItem()).caption);
                descriptionToggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (descriptionText.getVisibility() == View.VISIBLE) {
                            descriptionText.setVisibility(View.GONE);
                            descriptionFullText.setVisibility(View.VISIBLE);
                            descriptionToggle.setImageResource(R.drawable.ic_down_arrow);
                        } else {
                            descriptionToggle.setImageResource(R.drawable.ic_up_arrow);
                            descriptionText.setVisibility(View.VISIBLE);
                            descriptionFullText.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                descriptionText.setVisibility(View.GONE);
                descriptionFullText.setVisibility(View.GONE);
                descriptionToggle.setVisibility(View.GONE);
            }
        } else {
            // Single-image mode: no description panel and no dots, and the TouchImageView shows
            // the image.
            descriptionToggle.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.GONE);
            fullImageView.setVisibility(View.VISIBLE);
            vp.setVisibility(View.GONE);
            flexibleIndicator.setVisibility(View.GONE);
            String url;
            // Below API 29 the raw imageUrl is loaded; from 29 on, realPath is loaded.
            if (Build.VERSION.SDK_INT < 29) {
                url = imageUrl;
            } else {
                url = realPath;
            }
            // skipMemoryCache(true) makes Glide decode the file again instead of reusing a cached
            // image for the same path. The CustomTarget casts the resource to Drawable, which
            // matches Glide's default load type when no asBitmap() is given.
            RequestBuilder requestBuilder = Glide.with(FullScreenShow.this)
                    .load(url)
                    .apply(new RequestOptions().skipMemoryCache(true));
            requestBuilder.into(new CustomTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    fullImageView.setImageDrawable((Drawable) resource);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    // Removes the drawable from the view when Glide clears the load, so the view
                    // stops drawing a resource that Glide has released.
                    fullImageView.setImageDrawable(null);
                }
            });
            fullImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the single image hides or restores the surrounding panels.
                    toggleDescriptionPanel();
                }
            });
        }

        // The layout follows hasLocalFile(currentFile), which is also true for a null currentFile
        // or one without a location, so those cases open in the downloaded layout.
        if (hasLocalFile(currentFile)) {
            selectDownloadLayout.setVisibility(View.GONE);
            actionFab.hide();
            downloadingProgressLayout.setVisibility(View.GONE);

            visitSiteButton.setVisibility(View.VISIBLE);
            copyTagsButton.setVisibility(View.VISIBLE);
            copyAllButton.setVisibility(View.VISIBLE);
            repostButton.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams relativeParams;
            // With a non-empty filePath, the description panel shows and the dots sit above it.
            // Without one, the dots sit above the ad row.
            if (currentFile != null && currentFile.filePath != null && !currentFile.filePath.equalsIgnoreCase("")) {
                if (files.get(vp.getCurrentItem()).caption != null && !files.get(vp.getCurrentItem()).caption.trim().equalsIgnoreCase("")) {
                    descriptionToggle.setVisibility(View.VISIBLE);
                }
                descriptionLayout.setVisibility(View.VISIBLE);
                relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.ABOVE, R.id.rlDesc);
            } else {
                relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                relativeParams.addRule(RelativeLayout.ABOVE, R.id.adViews);
            }
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            flexibleIndicator.setLayoutParams(relativeParams);
        } else {
            // Not downloaded: the download bar and the FAB show, every post action is hidden, and
            // the dots sit above the download bar.
            selectDownloadLayout.setVisibility(View.VISIBLE);
            actionFab.show();
            downloadingProgressLayout.setVisibility(View.GONE);

            visitSiteButton.setVisibility(View.GONE);
            copyTagsButton.setVisibility(View.GONE);
            copyAllButton.setVisibility(View.GONE);
            repostButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);

            descriptionToggle.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.GONE);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            relativeParams.addRule(RelativeLayout.ABOVE, R.id.rlSelectDownload);
            relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            flexibleIndicator.setLayoutParams(relativeParams);

            // The FAB's click goes to DownloadsBarClickListener, which is given this activity.
            actionFab.setOnClickListener(new DownloadsBarClickListener(this));
        }

        // The banner is built in code and becomes the only child of ad_view_container.
        adViewContainer = findViewById(R.id.ad_view_container);
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.banner_home_footer));
        adViewContainer.removeAllViews();
        adViewContainer.addView(bannerAdView);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = displayMetrics.density;
        // In onCreate the container normally has not been measured yet, so this width is usually 0
        // and the fallback below applies.
        float adWidthPixels = adViewContainer.getWidth();
        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        // Pixels are converted to dp for the adaptive size. For example, 1080 px at density 2.75
        // gives 392.7, which is truncated to 392 dp.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAdView.setAdSize(adSize);
        bannerAdView.setAdListener(new FullScreenAdListener(this));
        // Load the banner ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        // Preloads an interstitial without showing it, so a later handleInterstitialAd call can
        // show it at once.
        loadInterstitialAd(false);
    }

    /**
     * justShow decides whether the ad is shown as soon as it loads. handleInterstitialAd passes
     * true when no loaded ad was ready.
     */
    public final void loadInterstitialAd(boolean justShow) {
        // Load a full-screen ad.
        AdRequest fullScreenAdRequest = new AdRequest.Builder().build();
        // Loads and shows against App.currentActivity rather than this; onCreate and onResume
        // point it at this activity.
        InterstitialAd.load(App.currentActivity,
                getString(R.string.interstitial_full_screen),
                fullScreenAdRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedInterstitialAd) {
                        // The interstitialAd reference will be null until
                        // an ad is loaded.
                        interstitialAd = loadedInterstitialAd;
                        Log.i("SplashActivity", "onAdLoaded");
                        if (interstitialAd != null && justShow) {
                            interstitialAd.show(App.currentActivity);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("SplashActivity", loadAdError.getMessage());
                        // A failed load leaves interstitialAd null, so the next
                        // handleInterstitialAd call starts another load.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shares the file to the Facebook or Instagram app, and copies its caption first. The
     * extension check runs before anything else; a null or empty `ownerId` falls back to
     * `imageUrl`, and with neither (or no file) "not found" is shown.
     */
    public void shareFile(InstagramFile instagramFile, boolean isFacebook) {
        // The outer catch turns any failure, a null instagramFile included, into the not_found
        // toast.
        try {
            // The .mp3 check ignores letter case, so ".MP3" is refused with not_sharable as well.
            if (instagramFile.ownerId != null && instagramFile.ownerId.toLowerCase(Locale.US).endsWith(".mp3")) {
                Toast.makeText(this, R.string.not_sharable, Toast.LENGTH_SHORT).show();
                return;
            }
            // The caption is copied before the path is checked, so it reaches the clipboard even
            // when sharing then fails.
            copyDescription(instagramFile);
            String path;
            if (instagramFile.ownerId != null && !instagramFile.ownerId.equalsIgnoreCase("")) {
                path = instagramFile.ownerId;
            } else {
                // Unlike the share button, a null imageUrl here throws from Uri.parse, and the
                // outer catch shows not_found.
                Uri fileUri = Uri.parse(imageUrl);
                path = fileUri.getPath();
            }

            if (path != null && !path.equalsIgnoreCase("")) {
                try {
                    // As with the share button, only paths ending in .jpg or .mp4 are sent.
                    // setPackage limits the intent to the single app chosen by isFacebook.
                    if (path.endsWith(".jpg")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (isFacebook) {
                            share.setPackage("com.facebook.katana");
                        } else {
                            share.setPackage("com.instagram.android");
                        }
                        try {
                            startActivity(Intent.createChooser(share, getString(R.string.share_using)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(FullScreenShow.this,
                                    R.string.no_app_found, Toast.LENGTH_LONG).show();
                        }
                    } else if (path.endsWith(".mp4")) {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("video/*");
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (isFacebook) {
                            share.setPackage("com.facebook.katana");
                        } else {
                            share.setPackage("com.instagram.android");
                        }
                        try {
                            startActivity(Intent.createChooser(share, getString(R.string.share_using)));
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(FullScreenShow.this,
                                    R.string.no_app_found, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(FullScreenShow.this, R.string.not_found, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ea) {
            ea.printStackTrace();
            Toast.makeText(FullScreenShow.this, R.string.not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the adapter over files, the same list updateDownloadState changes, and keeps three
     * pages on each side of the current one alive.
     */
    public final void setupViewPager() {
        ImagePagerAdapter adapter = new ImagePagerAdapter(files, FullScreenShow.this);
        vp.setAdapter(adapter);
        // pageChangeListener is registered before the page is set, so currentPosition follows the
        // pager from this point on.
        vp.addOnPageChangeListener(pageChangeListener);
        vp.setCurrentItem(currentPosition);
        vp.setOffscreenPageLimit(3);
        // The indicator is wired only when there are two or more pages; with one page it keeps its
        // defaults and draws no pager state.
        if (files.size() > 1) {
            ViewPager attachedPager = flexibleIndicator.viewPager;
            // Attaches the indicator to vp unless the indicator already follows it.
            if (attachedPager != vp) {
                if (attachedPager != null) {
                    vp.addOnPageChangeListener(flexibleIndicator);
                }
                // The adapter was set at the top of this method, so this check passes here.
                if (vp.getAdapter() == null) {
                    throw new IllegalStateException("ViewPager doesn't have an adapter isntance.");
                }
                flexibleIndicator.viewPager = vp;
                vp.addOnPageChangeListener(flexibleIndicator);
                // At most ten dots; a single page shows none.
                if (vp.getAdapter().getCount() > 10) {
                    // For example, 15 pages give 10 visible dots with pageCount 15, and 4 pages
                    // give 4 visible dots.
                    flexibleIndicator.visibleCount = 10;
                } else {
                    flexibleIndicator.visibleCount = vp.getAdapter().getCount() == 1 ? 0 : vp.getAdapter().getCount();
                }
                // The page count and current page are copied into the indicator, and invalidate()
                // redraws the dots with them.
                flexibleIndicator.pageCount = vp.getAdapter().getCount();
                flexibleIndicator.currentPage = vp.getCurrentItem();
                flexibleIndicator.invalidate();
            }
        }
    }

    /**
     * Called by tapping the single image. With the app bar visible, it hides the bar, the download
     * controls and the description, and moves the dots above the ad row. Otherwise it restores the
     * layout onCreate chose from hasLocalFile(currentFile).
     */
    public void toggleDescriptionPanel() {
        RelativeLayout.LayoutParams relativeParams;
        if (appBar.getVisibility() == View.VISIBLE) {
            appBar.setVisibility(View.GONE);

            selectDownloadLayout.setVisibility(View.GONE);
            actionFab.hide();
            downloadingProgressLayout.setVisibility(View.GONE);

            descriptionToggle.setVisibility(View.GONE);
            descriptionLayout.setVisibility(View.GONE);
            relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            relativeParams.addRule(RelativeLayout.ABOVE, R.id.adViews);
        } else {
            appBar.setVisibility(View.VISIBLE);

            if (hasLocalFile(currentFile)) {
                selectDownloadLayout.setVisibility(View.GONE);
                actionFab.hide();
                downloadingProgressLayout.setVisibility(View.GONE);
                if (currentFile != null && currentFile.filePath != null && !currentFile.filePath.equalsIgnoreCase("")) {
                    if (files.get(vp.getCurrentItem()).caption != null && !files.get(vp.getCurrentItem()).caption.trim().equalsIgnoreCase(""))
                        descriptionToggle.setVisibility(View.VISIBLE);
                    descriptionLayout.setVisibility(View.VISIBLE);
                    relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    relativeParams.addRule(RelativeLayout.ABOVE, R.id.rlDesc);
                } else {
                    relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    relativeParams.addRule(RelativeLayout.ABOVE, R.id.adViews);
                }
            } else {
                selectDownloadLayout.setVisibility(View.VISIBLE);
                actionFab.show();
                downloadingProgressLayout.setVisibility(View.GONE);

                descriptionToggle.setVisibility(View.GONE);
                descriptionLayout.setVisibility(View.GONE);
                relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                relativeParams.addRule(RelativeLayout.ABOVE, R.id.rlSelectDownload);
            }
        }
        // Every branch leaves relativeParams set, and every resulting layout is centered
        // horizontally.
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        flexibleIndicator.setLayoutParams(relativeParams);
    }

    /**
     * Returns the saveManager existence check for the file's location. A null file, or a null or
     * empty location, yields true, which puts that case in the downloaded layout wherever this
     * method is used.
     */
    public boolean hasLocalFile(InstagramFile file) {
        if (file != null && file.location != null && !file.location.equalsIgnoreCase("")) {
            return App.saveManager.existsByDownloadableFileId(file.location);
        }
        return true;
    }

    /**
     * Copies the caption only when ownerId is non-empty, so a file without that path copies
     * nothing and shows no toast.
     */
    public final void copyDescription(InstagramFile file) {
        try {
            if (file != null && file.ownerId != null && !file.ownerId.equalsIgnoreCase("")) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("desc", file.caption);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives download updates together with the saved file's url, and returns at once for a null
     * download. Depending on the status, the update drives the action button, the progress bar or
     * the files list.
     */
    public void updateDownloadState(Download download, String url) {
        if (download == null) return;
        // Cases are ordinals of the download's status.
        switch (download.getStatus().ordinal()) {
            // These statuses hide the action button and show the progress bar.
            case 1:
            case 2:
            case 9:
                actionButton.setVisibility(View.GONE);
                downloadProgressBar.setVisibility(View.VISIBLE);
                break;
            // On completion, the entry at the download's "indexForFullScreenShow" extra (the
            // `mediaType` it had when enqueued; a saved record's `mediaType` is its row id) is
            // replaced by the saved record. That record is found
            // by `url`, or by the download's file path when `url` is empty. A non-numeric extra
            // throws `NumberFormatException`, which the catch absorbs.
            case 4:
                try {
                    Extras extras = download.getExtras();
                    // downloadableFileId only decides whether the delayed switch to the downloaded
                    // layout runs; the index picks the entry to replace.
                    String downloadedFileId = extras.getString("downloadableFileId", "");
                    String index = extras.getString("indexForFullScreenShow", "0");
                    // Index example: with three files and index "2", files[2] becomes the saved
                    // record. Index "5" matches no position, so nothing changes.
                    for (int i = 0; i < files.size(); i++) {
                        if (i == Integer.parseInt(index)) {
                            InstagramFile instagramFile;
                            if (url != null && !url.equalsIgnoreCase(""))
                                instagramFile = App.saveManager.findByFilePath(url);
                            else
                                instagramFile = App.saveManager.findByFilePath(download.getFile());
                            files.set(i, instagramFile);
                        }
                    }
                    if (!downloadedFileId.equalsIgnoreCase("")) {
                        // After two seconds the downloaded layout is applied on the main thread.
                        // The download controls are hidden, the post actions are shown, and the
                        // description panel is shown with the dots above it.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                selectDownloadLayout.setVisibility(View.GONE);
                                actionFab.hide();
                                downloadingProgressLayout.setVisibility(View.GONE);

                                visitSiteButton.setVisibility(View.VISIBLE);
                                copyTagsButton.setVisibility(View.VISIBLE);
                                copyAllButton.setVisibility(View.VISIBLE);
                                repostButton.setVisibility(View.VISIBLE);
                                shareButton.setVisibility(View.VISIBLE);
                                moreButton.setVisibility(View.VISIBLE);

                                // The caption check reads the page that is on screen when the
                                // delayed task runs, not when the download finished.
                                if (files.get(vp.getCurrentItem()).caption != null && !files.get(vp.getCurrentItem()).caption.trim().equalsIgnoreCase(""))
                                    descriptionToggle.setVisibility(View.VISIBLE);

                                descriptionLayout.setVisibility(View.VISIBLE);
                                RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                relativeParams.addRule(RelativeLayout.ABOVE, R.id.rlDesc);
                                relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                flexibleIndicator.setLayoutParams(relativeParams);
                            }
                        }, 2000);
                    }

                } catch (Exception ec) {
                    ec.printStackTrace();
                }
                break;
            // Shows the action button with the added-download icon, wired to
            // DownloadActionClickListener for this download.
            case 3:
                actionButton.setVisibility(View.VISIBLE);
                downloadProgressBar.setVisibility(View.GONE);
                actionButton.setImageResource(R.drawable.ic_added_download);
                actionButton.setOnClickListener(new DownloadActionClickListener(this, download));
                break;
            // Shows the retry icon, wired to DownloadButtonClickListener.
            case 5:
                actionButton.setVisibility(View.VISIBLE);
                downloadProgressBar.setVisibility(View.GONE);
                actionButton.setImageResource(R.drawable.ic_retry_download);
                actionButton.setOnClickListener(new DownloadButtonClickListener(this, download));
                break;
            // Shows the same retry icon, wired to ErrorRetryClickListener instead.
            case 6:
                actionButton.setVisibility(View.VISIBLE);
                downloadProgressBar.setVisibility(View.GONE);
                actionButton.setImageResource(R.drawable.ic_retry_download);
                actionButton.setOnClickListener(new ErrorRetryClickListener(this, download));
                break;
            // Any other status updates the progress bar, but only when the download's index is the
            // page on screen. For example, on page 1 with extra "1" and progress 57 the bar shows
            // 57, while extra "0" is ignored.
            default:
                Extras extras = download.getExtras();
                String index = extras.getString("indexForFullScreenShow", "0");

                if (vp.getCurrentItem() == Integer.parseInt(index)) {
                    int progress = download.getProgress();
                    // A progress of -1 is drawn as 0.
                    if (progress == -1) {
                        progress = 0;
                    }
                    downloadProgressBar.setProgress(progress);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first. The ad decision follows with justShow false, so it
        // goes through the counter in handleInterstitialAd.
        super.onBackPressed();
        handleInterstitialAd(false);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before super.onDestroy().
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (bannerAdView != null) {
            // Pauses the banner before super.onPause(), while the activity leaves the foreground.
            bannerAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points App.currentActivity back at this activity, since another activity may have
        // replaced it, before any ad uses it again.
        App.currentActivity = this;
        if (bannerAdView != null) {
            bannerAdView.resume();
        }
    }

    /**
     * With justShow true, a loaded ad is shown at once; if none is loaded, one is loaded and shown
     * when it arrives. With false, nothing happens once adShown is set; otherwise a stored counter
     * decides.
     */
    public final void handleInterstitialAd(boolean justShow) {
        if (justShow) {
            if (interstitialAd != null) {
                adShown = true;
                interstitialAd.show(App.currentActivity);
            } else {
                loadInterstitialAd(true);
            }
        } else if (!adShown) {
            // Counter example: with 2 stored, this back press stores 1 and the next stores 0. The
            // press after that shows the ad and stores 2 again, so one ad appears for every three
            // presses.
            int show = PrefsHelper.getShowAds(this);
            if (show <= 0) {
                if (interstitialAd != null) {
                    interstitialAd.show(App.currentActivity);
                } else {
                    // When no ad is loaded, a new load starts with justShow true, and the ad
                    // appears once it arrives.
                    loadInterstitialAd(true);
                }
                show = 2;
            } else {
                show--;
            }
            PrefsHelper.setShowAds(this, show);
        }

    }


}
