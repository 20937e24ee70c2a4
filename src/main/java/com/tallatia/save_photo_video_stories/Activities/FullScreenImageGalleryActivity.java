/*
 * Shows saved photos and videos full screen in a swipeable pager, with a title, a preview image
 * and actions to share, repost, set as wallpaper, copy the caption, link or hashtags, open post
 * details and delete. onCreate builds the views, reads the start page and sets up banner and
 * interstitial ads. It then fills mediaPaths, either through a download-group query or, if that
 * throws, from files on disk or the MediaStore, and setupViewPager attaches the adapter. Each page
 * change runs updatePageInfo, which looks up the saved record for the current path, sets the title
 * and reloads the preview that the wallpaper action reads. Share and repost start choosers with
 * request codes 111 and 110. Their results, and each wallpaper set, pass through handleAdCounter,
 * which counts down a stored value and shows an interstitial when it reaches zero.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.app.WallpaperManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.ViewPropertyTransition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import adapters.MediaPagerAdapter;


import app.callbacks.AppActivity;
import app.callbacks.CancelClickListener;
import app.callbacks.GalleryDeleteConfirmListener;
import app.callbacks.DownloadListCallback;
import app.callbacks.GalleryAdListener;

import app.media.CarouselPageTransformer;
import app.media.FileHelper;
import app.media.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class FullScreenImageGalleryActivity extends AppActivity {
    /**
     * Paths or content URI strings of the media, one per pager page, so page i is index i and
     * every action reads mediaPaths.get(viewPager.getCurrentItem()). The fallback listing in
     * onCreate assigns a new list rather than appending.
     */
    public ArrayList<String> mediaPaths = new ArrayList<>();
    public LinearLayout wallpaperButton;
    public LinearLayout repostButton;
    public LinearLayout shareButton;
    public static final int DEFAULT_POSITION = 0;
    /**
     * Preloaded interstitial, set by the load callback and cleared when loading fails;
     * handleAdCounter shows it if present instead of loading a new one.
     */
    public InterstitialAd interstitialAd;
    /**
     * Bitmap last taken from imageView for the wallpaper, so it is the preview Glide loaded at a
     * target of half the screen height, not the full-size file.
     */
    public Bitmap wallpaperBitmap;
    public Toolbar toolbar;
    public TextView titleView;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * Page to open at start, from the KEY_POSITION extra; afterwards kept in step with the pager
     * by pageChangeListener and set to the visible page before a delete dialog opens.
     */
    public int currentPosition;
    public ViewPager viewPager;
    /**
     * Single preview view that updatePageInfo fills for the current page; setAsWallpaper reads its
     * drawable, so the wallpaper is whatever was last loaded here.
     */
    public ImageView imageView;

    /**
     * Opens the post details screen for the page shown now, taken from the pager's current item
     * rather than from position. When the saved record has a filePath that is neither empty nor
     * the literal "username", its thumbnailUrl is sent as the post link and filePath as the title.
     * Otherwise only the local path of the media URI is sent as postPath. Any failure in the
     * lookup, including a null record, is printed and no screen opens.
     */
    public static void openPostDetails(FullScreenImageGalleryActivity activity, int position) {
        try {
            Uri mediaUri = Uri.parse(activity.mediaPaths.get(activity.viewPager.getCurrentItem()));
            final InstagramFile instagramFile = activity.findInstagramFile(activity.mediaPaths.get(activity.viewPager.getCurrentItem()));
            if (instagramFile.filePath != null && !instagramFile.filePath.equalsIgnoreCase("") && !instagramFile.filePath.equalsIgnoreCase("username")) {
                Intent mIntent = new Intent(activity, PostDetailsWebView.class);
                mIntent.putExtra("instagramPostLink", instagramFile.thumbnailUrl);
                mIntent.putExtra("title", instagramFile.filePath);
                activity.startActivity(mIntent);
            } else {
                Intent mIntent = new Intent(activity, PostDetailsWebView.class);
                mIntent.putExtra("postPath", mediaUri.getPath());
                activity.startActivity(mIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the record's caption to the clipboard and confirms with a toast. With no record or an
     * empty caption it stays silent when copyAll is false, as share and repost call it, and shows
     * the no-info toast when true, as the copy-caption menu item calls it.
     */
    public final void copyCaption(InstagramFile instagramFile, boolean copyAll) {
        try {
            if (instagramFile != null && instagramFile.caption != null && !instagramFile.caption.equalsIgnoreCase("")) {
                ClipboardManager mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("desc", instagramFile.caption);
                if (mClipboard != null)
                    mClipboard.setPrimaryClip(clip);
                Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_LONG).show();
            } else if (copyAll) {
                Toast.makeText(this, getString(R.string.no_info), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the saved record for a media path in up to three tries, stopping once one has a
     * non-empty thumbnailUrl. It tries by file path, then by a one-element JSON array string
     * holding the path, then the same with every "external" replaced by "external_primary". The
     * last result is returned even if its thumbnailUrl is still empty; a null from any lookup
     * throws here, and each caller catches it.
     */
    public final InstagramFile findInstagramFile(String filePath) {
        InstagramFile instagramFile = App.saveManager.findByFilePath(filePath);
        if (instagramFile.thumbnailUrl == null || instagramFile.thumbnailUrl.equalsIgnoreCase("")) {
            JSONArray urls = new JSONArray();
            urls.put(filePath);
            instagramFile = App.saveManager.findByOthers(urls.toString());
        }
        if (instagramFile.thumbnailUrl == null || instagramFile.thumbnailUrl.equalsIgnoreCase("")) {
            JSONArray urls = new JSONArray();
            urls.put(filePath.replace("external", "external_primary"));
            instagramFile = App.saveManager.findByOthers(urls.toString());
        }
        return instagramFile;
    }

    /**
     * Loads an interstitial only while the stored share counter is zero or below, so one is
     * fetched only when an ad is due. With showAds true it is shown as soon as it loads, which
     * handleAdCounter uses when none was preloaded; with false it is only kept in interstitialAd.
     * Loading and showing use App.currentActivity, which onCreate and onResume point at this
     * activity.
     */
    public final void loadInterstitialAd(final boolean showAds) {
        if (PrefsHelper.getShowAdsForShare(this) <= 0) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(App.currentActivity, getString(R.string.interstitial_full_screen), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            Log.i("SplashActivity", "onAdLoaded");
                            if (interstitialAd != null && showAds) {
                                interstitialAd.show(App.currentActivity);
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.i("SplashActivity", loadAdError.getMessage());
                            interstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Sends the current media through a chooser limited to one fixed app package, with isFb
     * picking which of two, and with request code 110 so onActivityResult counts it toward the ad
     * counter. The caption is copied to the clipboard first so it can be pasted there.
     */
    public void repostMedia(boolean isFb) {
        Uri mediaUri = Uri.parse(mediaPaths.get(viewPager.getCurrentItem()));
        InstagramFile instagramFile = null;
        try {
            instagramFile = findInstagramFile(mediaPaths.get(viewPager.getCurrentItem()));
            // Blocks audio by taking the extension from the last dot of ownerId, e.g.
            // "/x/clip.mp3" gives ".mp3". If ownerId is null or has no dot this throws, the catch
            // prints it, and the repost continues.
            String extension = instagramFile.ownerId.substring(instagramFile.ownerId.lastIndexOf("."));
            if (extension.equalsIgnoreCase(".mp3")) {
                Toast.makeText(this, R.string.not_sharable, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        copyCaption(instagramFile, false);

        String selectedPath = "";
        // ownerId holds the local file path to send; when it is absent, the path part of the
        // pager's URI is used instead.
        if (instagramFile != null && instagramFile.ownerId != null && !instagramFile.ownerId.equalsIgnoreCase("")) {
            selectedPath = instagramFile.ownerId;
        } else {
            selectedPath = mediaUri.getPath();
        }
        if (selectedPath != null && !selectedPath.equalsIgnoreCase("")) {
            try {
                if (selectedPath.endsWith(".jpg")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selectedPath)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (isFb) shareIntent.setPackage("com.facebook.katana");
                    else shareIntent.setPackage("com.instagram.android");
                    try {
                        // Started for a result only so onActivityResult sees code 110; when no app
                        // can take the intent, the no-app toast shows.
                        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_using)), 110);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_LONG).show();
                    }
                } else if (selectedPath.endsWith(".mp4")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selectedPath)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    if (isFb) shareIntent.setPackage("com.facebook.katana");
                    else shareIntent.setPackage("com.instagram.android");
                    try {
                        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_using)), 110);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.not_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes everything tied to one page: the title and its click, the preview image and the
     * three action buttons. The title block runs only with two or more paths, so a single item
     * keeps the layout's title. With no paths the activity finishes before anything is loaded.
     */
    public final void updatePageInfo(int position) {
        if (viewPager != null && mediaPaths.size() > 1) {
            try {
                // pageCount comes from the adapter, so a null adapter throws to the outer catch
                // and the title is left unchanged.
                int pageCount = viewPager.getAdapter().getCount();
                try {
                    Uri imageUri = Uri.parse(mediaPaths.get(position));
                    File mediaFile = new File(imageUri.getPath());
                    InstagramFile instagramFile = findInstagramFile(mediaPaths.get(position));
                    // The title is filePath when it is set and not the literal "username";
                    // otherwise it is built from the file name. For "/d/My%20Pic_instakeep_42.jpg"
                    // at position 0 of 3, the code keeps "My%20Pic", turns %20 into a space and
                    // gives "My Pic\n1/3". The final .jpg and .mp4 removals run on the whole text,
                    // filePath titles included.
                    if (instagramFile.filePath != null && !instagramFile.filePath.equalsIgnoreCase("") && !instagramFile.filePath.equalsIgnoreCase("username"))
                        titleView.setText((instagramFile.filePath.replace("%20", " ") + "\n" + String.format(Locale.US, "%d/%d", (position + 1), pageCount)).replace(".jpg", "").replace(".mp4", ""));
                    else
                        titleView.setText((mediaFile.getAbsolutePath().substring(mediaFile.getAbsolutePath().lastIndexOf("/") + 1).split("_instakeep_")[0].replace("%20", " ") + "\n" + String.format(Locale.US, "%d/%d", (position + 1), pageCount)).replace(".jpg", "").replace(".mp4", ""));
                } catch (Exception e) {
                    // When the lookup or the parsing throws, the title falls back to the counter
                    // alone, e.g. "2/5".
                    e.printStackTrace();
                    titleView.setText(String.format(Locale.US, "%d/%d", (position + 1), pageCount));
                }
                // The listener is replaced on each page change; openPostDetails reads the pager's
                // current item itself.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPostDetails(FullScreenImageGalleryActivity.this, position);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // With no media there is nothing to show, so the screen closes before get(position) would
        // throw.
        if (mediaPaths == null || mediaPaths.size() <= 0) {
            finish();
            return;
        }

        // Loads the page's media into the single preview view at a square target of half the
        // screen height, e.g. 1000 x 1000 px on a 2000 px tall screen, without using Glide's
        // memory cache.
        RequestBuilder<Drawable> requestBuilder = Glide.with(FullScreenImageGalleryActivity.this)
                .load(mediaPaths.get(position))
                .apply(new RequestOptions().skipMemoryCache(true).override(getResources().getDisplayMetrics().heightPixels / 2, getResources().getDisplayMetrics().heightPixels / 2));
        GenericTransitionOptions<Drawable> transitionOptions = new GenericTransitionOptions<>();
        // The animator leaves the view untouched, so the transition applies no animation when the
        // new image appears.
        ViewPropertyTransition.Animator animator = new ViewPropertyTransition.Animator() {
            @Override
            public void animate(View view) {
            }
        };
        transitionOptions.transition(animator);
        requestBuilder.transition(transitionOptions).into(imageView);
        // Button listeners are set again on every page change; when clicked, they act on the
        // pager's current item, not on this position.
        repostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                repostMedia(false);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareMedia();
            }
        });
        wallpaperButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAsWallpaper();
            }
        });
    }

    /**
     * Same flow as repostMedia, but the chooser is not limited to one app and it uses request code
     * 111. The .mp3 check, the caption copy, the choice of path and the .jpg/.mp4 filter match
     * that method.
     */
    public void shareMedia() {
        Uri mediaUri = Uri.parse(mediaPaths.get(viewPager.getCurrentItem()));
        InstagramFile instagramFile = null;
        try {
            instagramFile = findInstagramFile(mediaPaths.get(viewPager.getCurrentItem()));
            String extension = instagramFile.ownerId.substring(instagramFile.ownerId.lastIndexOf("."));
            if (extension.equalsIgnoreCase(".mp3")) {
                Toast.makeText(this, R.string.not_sharable, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        copyCaption(instagramFile, false);

        String selectedPath = "";
        if (instagramFile != null && instagramFile.ownerId != null && !instagramFile.ownerId.equalsIgnoreCase("")) {
            selectedPath = instagramFile.ownerId;
        } else {
            selectedPath = mediaUri.getPath();
        }

        if (selectedPath != null && !selectedPath.equalsIgnoreCase("")) {
            try {
                if (selectedPath.endsWith(".jpg")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selectedPath)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    try {
                        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_using)), 111);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_LONG).show();
                    }
                } else if (selectedPath.endsWith(".mp4")) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(selectedPath)));
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_using)), 111);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(this, R.string.no_app_found, Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            Toast.makeText(this, R.string.not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_gallery);
        // Ads are loaded and shown with App.currentActivity, so it must point here before the ad
        // code below runs.
        App.currentActivity = this;
        viewPager = findViewById(R.id.vp);
        imageView = findViewById(R.id.ll);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.imageTitle);
        final RelativeLayout rlActions = findViewById(R.id.rlActions);
        repostButton = findViewById(R.id.repostID);
        shareButton = findViewById(R.id.share);
        wallpaperButton = findViewById(R.id.wallpaper);
        // Lifts the action row by a fifth of the screen height, e.g. 400 px on a 2000 px tall
        // screen.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlActions.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, getResources().getDisplayMetrics().heightPixels / 5);
        rlActions.setLayoutParams(layoutParams);
        rlActions.requestLayout();

        try {
            // Looks up the system status bar height dimen by name. When it is found, the toolbar
            // is pushed down by that many pixels; an id of 0 means it is missing and the margin
            // stays as laid out.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                int result = getResources().getDimensionPixelSize(resourceId);
                RelativeLayout.LayoutParams toolbarLayoutParams = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
                toolbarLayoutParams.setMargins(0, result, 0, 0);
                toolbar.setLayoutParams(toolbarLayoutParams);
                toolbar.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        currentPosition = DEFAULT_POSITION;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // getInt returns 0 when the extra is absent, the same value as DEFAULT_POSITION.
                currentPosition = extras.getInt("KEY_POSITION");
            }
        }

        final ImageView more = findViewById(R.id.more);
        final ImageView close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context wrapper = new ContextThemeWrapper(FullScreenImageGalleryActivity.this, R.style.menuStyle);
                PopupMenu popup = new PopupMenu(wrapper, more);
                try {
                    // Reflection reaches the popup's private mPopup helper and calls
                    // setForceShowIcon(true) so menu icons are drawn. If the field is not found
                    // the loop just ends, and if the method is missing the exception is caught;
                    // either way the menu still opens.
                    Field[] fields = popup.getClass().getDeclaredFields();
                    for (Field field : fields) {
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object menuPopupHelper = field.get(popup);
                            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                    .getClass().getName());
                            Method setForceIcons = classPopupHelper.getMethod(
                                    "setForceShowIcon", boolean.class);
                            setForceIcons.invoke(menuPopupHelper, true);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                popup.getMenuInflater()
                        .inflate(R.menu.menu_main, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.ic_wallpaper) {
                            setAsWallpaper();
                        } else if (item.getItemId() == R.id.repostFB) {
                            repostMedia(true);
                        } else if (item.getItemId() == R.id.repostIG) {
                            repostMedia(false);
                        } else if (item.getItemId() == R.id.share) {
                            shareMedia();
                        } else if (item.getItemId() == R.id.copy_url) {
                            try {
                                InstagramFile instagramFile = findInstagramFile(mediaPaths.get(viewPager.getCurrentItem()));
                                if (instagramFile.thumbnailUrl != null && !instagramFile.thumbnailUrl.equalsIgnoreCase("")) {
                                    ClipboardManager mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    android.content.ClipData clip = android.content.ClipData.newPlainText("insta", instagramFile.thumbnailUrl);
                                    if (mClipboard != null)
                                        mClipboard.setPrimaryClip(clip);
                                    Toast.makeText(FullScreenImageGalleryActivity.this, getString(R.string.copied), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(FullScreenImageGalleryActivity.this, getString(R.string.no_info), Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (item.getItemId() == R.id.copy_all) {
                            try {
                                InstagramFile instagramFile = findInstagramFile(mediaPaths.get(viewPager.getCurrentItem()));
                                copyCaption(instagramFile, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (item.getItemId() == R.id.copy_tags) {
                            try {
                                InstagramFile instagramFile = findInstagramFile(mediaPaths.get(viewPager.getCurrentItem()));

                                StringBuilder result = new StringBuilder();
                                // Collects every # followed by word characters in the caption,
                                // each followed by a space: "Sunny #beach day #sun!" yields
                                // "#beach #sun ". A null caption throws and is caught, so nothing
                                // is copied.
                                Matcher matcher = Pattern.compile("(#\\w+)").matcher(instagramFile.caption);
                                while (matcher.find()) {
                                    result.append(matcher.group(1)).append(" ");
                                }
                                if (!result.toString().trim().equalsIgnoreCase("")) {
                                    ClipboardManager mClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                    android.content.ClipData clip = android.content.ClipData.newPlainText("hashtag", result.toString());
                                    if (mClipboard != null)
                                        mClipboard.setPrimaryClip(clip);
                                    Toast.makeText(FullScreenImageGalleryActivity.this, getString(R.string.copied), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(FullScreenImageGalleryActivity.this, getString(R.string.no_info), Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (item.getItemId() == R.id.visit_site) {
                            openPostDetails(FullScreenImageGalleryActivity.this, currentPosition);
                        } else if (item.getItemId() == R.id.delete) {
                            if (mediaPaths == null) return true;
                            if (mediaPaths.size() != 0) {
                                try {
                                    // Stores the visible page in currentPosition before the
                                    // confirm and cancel listeners, which are given this activity,
                                    // can run.
                                    currentPosition = viewPager.getCurrentItem();
                                    AlertDialog.Builder alert = new AlertDialog.Builder(FullScreenImageGalleryActivity.this);
                                    alert.setTitle(R.string.delete);
                                    alert.setIcon(R.drawable.ic_round);
                                    alert.setMessage(R.string.delete_quastion);
                                    alert.setPositiveButton(R.string.delete_yes, new GalleryDeleteConfirmListener(FullScreenImageGalleryActivity.this));
                                    alert.setNegativeButton(R.string.cancel, new CancelClickListener(FullScreenImageGalleryActivity.this));
                                    alert.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else
                                Toast.makeText(FullScreenImageGalleryActivity.this, "Image was not found!!", Toast.LENGTH_SHORT).show();
                        }
                        // Every item, matched or not, is reported as handled.
                        return true;
                    }
                });

                popup.show();
            }
        });
        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_home_footer));
        adContainer.removeAllViews();
        adContainer.addView(adView);
        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        // Before the first layout pass the container's width is 0, so the screen width in pixels
        // is used instead. Dividing by density gives dp, e.g. 1080 px at density 2.75 gives 392 dp
        // after the int cast.
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        // Step 3 - Get Adaptive ad size and return for setting on the ad view.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);

        // Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);
        // Step 5 - Start loading the ad in the background.
        adView.setAdListener(new GalleryAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // Preloads an interstitial without showing it, but only if the counter is already due.
        loadInterstitialAd(false);
        try {
            // Asks the shared fetch instance for the downloads of this group, with a callback
            // bound to this activity. If the call throws, the list is built directly instead:
            // below Android 10 (Q) from downloaded files on disk, on Q and later from a MediaStore
            // query. The pager is then set up at once.
            App.getFetchInstance().getDownloadsInGroup(28056832, new DownloadListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            final FileHelper fileHelper = new FileHelper(App.currentActivity);
            mediaPaths = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? fileHelper.listDownloadedFiles(null) : fileHelper.queryMediaStoreFiles(App.currentActivity);
            setupViewPager();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches the page listener so no page callback reaches this activity once it is
        // destroyed; the banner is destroyed before the superclass call.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Builds the pager over mediaPaths as it is at this call, so the list must be filled first.
     * The adapter is set before setCurrentItem so the start page exists, and the listener is added
     * first so the jump can refresh the page info. updatePageInfo is still called directly so the
     * title, preview and buttons are set even when no selection callback fires.
     */
    public final void setupViewPager() {
        MediaPagerAdapter adaptor = new MediaPagerAdapter(mediaPaths, FullScreenImageGalleryActivity.this);
        viewPager.setAdapter(adaptor);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setCurrentItem(currentPosition);
        // Padding of 48 px left and right, with clipToPadding off, leaves neighbouring pages
        // visible at the edges, 16 px apart; three pages on each side stay built off screen.
        viewPager.setPageTransformer(false, new CarouselPageTransformer(FullScreenImageGalleryActivity.this));
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(16);
        viewPager.setPadding(48, 8, 48, 8);
        viewPager.setOffscreenPageLimit(3);
        updatePageInfo(currentPosition);
    }

    /**
     * Keeps currentPosition in step with the pager and refreshes the page info when a page becomes
     * selected.
     */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // While dragging, position is the leftmost page in view, so currentPosition can
            // briefly be the page before the one the user is moving to.
            currentPosition = position;
        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
                updatePageInfo(position);
                currentPosition = position;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Sets the bitmap now shown in the preview view as the system wallpaper, and counts the action
     * for handleAdCounter. If the drawable is missing or setBitmap throws IOException, a toast
     * suggests another image. If the drawable is not a BitmapDrawable, the cast throws and only a
     * stack trace is printed.
     */
    public void setAsWallpaper() {
        try {
            BitmapDrawable result = (BitmapDrawable) imageView.getDrawable();
            if (result != null) {
                wallpaperBitmap = result.getBitmap();
                WallpaperManager myWallpaperManager = WallpaperManager.getInstance(FullScreenImageGalleryActivity.this);
                try {
                    myWallpaperManager.setBitmap(wallpaperBitmap);
                    Toast.makeText(FullScreenImageGalleryActivity.this, R.string.wall_update, Toast.LENGTH_LONG).show();
                    handleAdCounter();
                    return;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            Toast.makeText(FullScreenImageGalleryActivity.this, "Can not set this image as wallpaper, try another one!.", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Counts down a stored value on each completed share, repost or wallpaper action. At zero or
     * below it shows the preloaded ad, or loads one and shows it on arrival, and resets the value
     * to 4. Otherwise it decreases the value, and when that reaches zero an ad is preloaded
     * silently. From 4 the sequence is 3, 2, 1, 0 (preload), and the fifth action shows the ad.
     */
    public final void handleAdCounter() {
        int count = PrefsHelper.getShowAdsForShare(FullScreenImageGalleryActivity.this);
        if (count <= 0) {
            if (interstitialAd != null) {
                interstitialAd.show(App.currentActivity);
            } else {
                loadInterstitialAd(true);
            }
            PrefsHelper.setShowAdsForShare(FullScreenImageGalleryActivity.this, 4);
        } else {
            count--;
            PrefsHelper.setShowAdsForShare(FullScreenImageGalleryActivity.this, count);
            if (PrefsHelper.getShowAdsForShare(FullScreenImageGalleryActivity.this) <= 0) {
                loadInterstitialAd(false);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Request codes 110 (repost) and 111 (share) both count toward ads whatever resultCode
            // the chooser returns; any other code is only logged.
            if (requestCode == 110 || requestCode == 111) {
                handleAdCounter();
            } else {
                Log.i("ImageGalleryActivity", "share not success");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        // The banner is paused while the activity is not in the foreground and resumed in
        // onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        App.currentActivity = this;
        if (adView != null) {
            adView.resume();
        }
    }
}
