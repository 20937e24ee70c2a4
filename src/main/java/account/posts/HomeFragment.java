/*
 * Drives a home screen that takes a copied link, passes it on for download, toggles a
 * clipboard-watching service and lists recently saved items. onCreateView binds the views,
 * prefills the link box from the clipboard, wires the paste, downloads and clear buttons, and
 * starts the native and interstitial ad loads. onResume resyncs the service switch with the
 * running services and rebuilds the recent-items grid from the database. checkStoragePermission
 * requests storage access under code 123, and onRequestPermissionsResult answers it, retrying the
 * link once access is granted. A counter kept in PrefsHelper decides on which switch-on an
 * interstitial is shown.
 */
package account.posts;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.tallatia.save_photo_video_stories.Activities.ImageGalleryActivity;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.tallatia.save_photo_video_stories.services.ClipService;
import com.nexa.saverforinsta.R;

import app.listeners.InstagramFileAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import app.media.PrefsHelper;
import app.media.ScreenUtils;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class HomeFragment extends Fragment {
    public CardView recentCard;
    /**
     * Last link text taken from the clipboard; it is set in onCreateView and again on each paste.
     */
    public String copiedLink;
    public ImageView clearButton;

    /**
     * Null until onCreateView finds a current activity; the paste handler reads it inside try
     * blocks that catch failures.
     */
    public ClipboardManager clipboard;
    public EditText linkEditText;

    public SwitchCompat serviceSwitch;
    public View rootView;
    /**
     * Null until a load succeeds, and reset to null when one fails; the switch handler shows it
     * when present.
     */
    public InterstitialAd interstitialAd;

    // The interstitial is only loaded once the ad counter has run out
    public final void loadInterstitialAd(final boolean z) {
        if (PrefsHelper.getShowAds(App.currentActivity) <= 0) {
            // The flag z decides whether the ad is shown as soon as it loads or only kept for a
            // later switch-on. The load is asynchronous, so interstitialAd keeps its old value
            // until a callback runs.
            InterstitialAd.load(App.currentActivity, App.currentActivity.getString(R.string.interstitial_full_screen), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError error) {
                    // Clearing it means the next switch-on at a zero counter loads afresh, with
                    // show-on-load set.
                    HomeFragment.this.interstitialAd = null;
                }

                @Override
                public void onAdLoaded(InterstitialAd obj) {
                    HomeFragment.this.interstitialAd = obj;
                    if (z && HomeFragment.this.interstitialAd != null) {
                        HomeFragment.this.interstitialAd.show(App.currentActivity);
                    }
                }
            });
        }
    }

    /**
     * Records the service state under isServiceRunning; onResume reads it to tick the switch when
     * the running-services scan did not find the service.
     */
    public static void setServiceRunning(Context context, boolean z) {
        SharedPreferences.Editor edit = context.getSharedPreferences("runningService", 0).edit();
        edit.putBoolean("isServiceRunning", z);
        edit.apply();
    }

    @TargetApi(16)
    public boolean checkStoragePermission() {
        // The check only applies from API 23 through 28; below and above that range the method
        // returns true without asking.
        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 29) {
            if (ContextCompat.checkSelfPermission(App.currentActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                // When the system says a rationale should be shown, a dialog explains first and
                // its yes button makes the request; otherwise the request is made at once.
                if (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(App.currentActivity);
                    builder.setCancelable(true);
                    builder.setTitle(R.string.Permission_necessary);
                    builder.setMessage(R.string.per_desc);
                    builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override // android.content.DialogInterface.OnClickListener
                        @TargetApi(16)
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Request code 123 is what onRequestPermissionsResult matches to
                            // handle the answer.
                            HomeFragment.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
                        }
                    });
                    builder.create().show();
                } else {
                    requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 123);
                }
                // False means a request is pending: callers drop the current action, and the
                // result callback takes over.
                return false;
            }
        }
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        this.linkEditText = (EditText) this.rootView.findViewById(R.id.edlinkToCopied);
        this.clearButton = (ImageView) this.rootView.findViewById(R.id.imageViewClear);
        this.serviceSwitch = (SwitchCompat) this.rootView.findViewById(R.id.switchStartService);
        Button button = (Button) this.rootView.findViewById(R.id.pasteLink);
        Button button2 = (Button) this.rootView.findViewById(R.id.myDownloads);
        this.recentCard = (CardView) this.rootView.findViewById(R.id.frequentlyVisitedCardView);
        // Prefills the link box only when the clip text contains one of the three host strings;
        // any failure, such as a clip without text, is caught and logged.
        try {
            if (App.currentActivity != null) {
                this.clipboard = (ClipboardManager) App.currentActivity.getSystemService("clipboard");
                if (this.clipboard != null && this.clipboard.getPrimaryClip() != null) {
                    String charSequence = this.clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                    this.copiedLink = charSequence;
                    if (charSequence.contains("facebook.com") || this.copiedLink.contains("fb.watch") || this.copiedLink.contains("fb.com")) {
                        this.linkEditText.setText(this.copiedLink);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // From API 28 the switch is hidden; onResume also skips its setup on those versions.
        if (Build.VERSION.SDK_INT >= 28) {
            this.serviceSwitch.setVisibility(8);
        }
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            // android.view.View.OnClickListener
            public void onClick(View view) {
                // Opens the gallery only once storage access is held; otherwise the permission
                // flow starts and the tap is dropped.
                if (HomeFragment.this.checkStoragePermission()) {
                    HomeFragment.this.startActivity(new Intent(App.currentActivity, ImageGalleryActivity.class));
                }
            }
        });
        this.linkEditText.addTextChangedListener(new TextWatcher() {
            @Override
            // android.text.TextWatcher
            public void beforeTextChanged(CharSequence charSequence2, int i, int i2, int i3) {
            }

            @Override
            // android.text.TextWatcher
            public void onTextChanged(CharSequence charSequence2, int i, int i2, int i3) {
            }

            @Override
            // android.text.TextWatcher
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the box has text.
                if (!editable.toString().equalsIgnoreCase("")) {
                    HomeFragment.this.clearButton.setVisibility(View.VISIBLE);
                } else {
                    HomeFragment.this.clearButton.setVisibility(View.GONE);
                }
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            // android.view.View.OnClickListener
            public void onClick(View view) {
                // First step: copy the clip into copiedLink and into the box; if there is no clip,
                // the box gets the previous copiedLink.
                try {
                    ScreenUtils.hideKeyboard(view);
                    if (!(HomeFragment.this.clipboard.getPrimaryClip() == null || HomeFragment.this.clipboard.getPrimaryClip() == null)) {
                        HomeFragment.this.copiedLink = HomeFragment.this.clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                    }
                    HomeFragment.this.linkEditText.setText(HomeFragment.this.copiedLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Second step, only with storage access and a clip present: a clip matching
                    // the host pattern is put in the box and passed to handleLink when the
                    // activity is a StartServiceActivity.
                    if (HomeFragment.this.checkStoragePermission() && HomeFragment.this.clipboard != null && HomeFragment.this.clipboard.getPrimaryClip() != null) {
                        String charSequence2 = HomeFragment.this.clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                        if (Pattern.compile("instagram.com").matcher(charSequence2).find()) {
                            try {
                                if (!(HomeFragment.this.clipboard == null || HomeFragment.this.clipboard.getPrimaryClip() == null)) {
                                    HomeFragment.this.linkEditText.setText(charSequence2);
                                }
                                if (App.currentActivity instanceof StartServiceActivity) {
                                    ((StartServiceActivity) App.currentActivity).handleLink(HomeFragment.this.linkEditText.getText().toString());
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else if (HomeFragment.this.linkEditText.getText().toString().equalsIgnoreCase("")) {
                            Toast.makeText(App.currentActivity, HomeFragment.this.getString(R.string.copy_url_first), 0).show();
                        } else {
                            String charSequence3 = HomeFragment.this.linkEditText.getText().toString();
                            if (Pattern.compile("instagram.com").matcher(charSequence3).find()) {
                                try {
                                    if (!(HomeFragment.this.clipboard == null || HomeFragment.this.clipboard.getPrimaryClip() == null)) {
                                        HomeFragment.this.linkEditText.setText(charSequence3);
                                    }
                                    if (App.currentActivity instanceof StartServiceActivity) {
                                        ((StartServiceActivity) App.currentActivity).handleLink(HomeFragment.this.linkEditText.getText().toString());
                                    }
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                }
                            } else {
                                // A box that does not match gets the same toast asking for a link
                                // to be copied first.
                                Toast.makeText(App.currentActivity, HomeFragment.this.getString(R.string.copy_url_first), 0).show();
                            }
                        }
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        });
        this.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            // android.view.View.OnClickListener
            public void onClick(View view) {
                HomeFragment.this.linkEditText.setText("");
                HomeFragment.this.clearButton.setVisibility(View.GONE);
            }
        });
        // Passing false keeps the ad for later; the load only happens when the counter is at or
        // below zero.
        loadInterstitialAd(false);

        // Build the native ad loader and request the ad shown in the template view
        Context adContext = App.currentActivity;
        String adUnitId = getString(R.string.admob_native);
        // The callback places the loaded ad in the template view; the listener ignores failures.
        new AdLoader.Builder(adContext, adUnitId).forNativeAd(new HomeNativeAdCallback(this)).withAdListener(new HomeNativeAdListener(this))
                .withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(1).build())
                .build().loadAd(new AdRequest.Builder().build());

        return this.rootView;
    }

    @Override // androidx.fragment.app.Fragment
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        boolean openSettings = false;
        if (i == 123) {
            // A result counts as granted only when it is non-empty and its first entry is granted;
            // any other result falls into the denied path and returns without retrying the link.
            if (iArr.length <= 0 || iArr[0] != 0) {
                boolean anyDenied = false;
                try {
                    // An empty result array leaves anyDenied false, so nothing is shown.
                    for (int result : iArr) {
                        if (result != 0) {
                            anyDenied = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    anyDenied = false;
                }
                if (anyDenied) {
                    // Offer the settings screen only when a denied permission can no longer be requested
                    try {
                        int length = strArr.length;
                        // Example: a single denied permission whose rationale check returns false
                        // turns canAskAgain false and sets openSettings.
                        boolean canAskAgain = true;
                        int i3 = 0;
                        while (true) {
                            if (i3 >= length) {
                                break;
                            }
                            String str = strArr[i3];
                            if (ContextCompat.checkSelfPermission(App.currentActivity, str) != 0) {
                                canAskAgain = canAskAgain && ActivityCompat.shouldShowRequestPermissionRationale(App.currentActivity, str);
                            }
                            i3++;
                        }
                        if (!canAskAgain) {
                            openSettings = true;
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    if (openSettings) {
                        Activity activity = App.currentActivity;
                        String string = getString(R.string.grant_storage_access_click_on_setting);
                        if (activity != null) {
                            // The dialog is posted to the activity's UI thread; with no current
                            // activity, nothing is shown.
                            activity.runOnUiThread(new PermissionDeniedDialog(this, activity, string));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            // Granted: the link currently in the box is retried, so an action that waited on the
            // permission can go through.
            if (App.currentActivity instanceof StartServiceActivity) {
                ((StartServiceActivity) App.currentActivity).handleLink(this.linkEditText.getText().toString());
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onResume() {
        super.onResume();
        try {
            // Without storage access, the clipboard service is stopped and recorded as not running
            // in preferences.
            if (Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(App.currentActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                App.currentActivity.stopService(new Intent(App.currentActivity, ClipService.class));
                setServiceRunning(App.currentActivity, false);
            }
            if (Build.VERSION.SDK_INT < 28) {
                // The listener is removed before setChecked, so restoring the state does not start
                // or stop the service or touch the ad counter.
                this.serviceSwitch.setOnCheckedChangeListener(null);
                ActivityManager activityManager = (ActivityManager) App.currentActivity.getSystemService("activity");
                boolean z = false;
                if (activityManager != null) {
                    // Scans all running services for ClipService by class name; the switch mirrors
                    // whether it was found.
                    Iterator<ActivityManager.RunningServiceInfo> it = activityManager.getRunningServices(Integer.MAX_VALUE).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        if (ClipService.class.getName().equals(it.next().service.getClassName())) {
                            z = true;
                            break;
                        }
                    }
                }
                if (z) {
                    this.serviceSwitch.setChecked(true);
                } else {
                    this.serviceSwitch.setChecked(false);
                }
                this.serviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override // android.widget.CompoundButton.OnCheckedChangeListener
                    public void onCheckedChanged(CompoundButton compoundButton, boolean z2) {
                        try {
                            if (HomeFragment.this.checkStoragePermission()) {
                                // Switching on starts the service and steps the ad counter. From 2
                                // it goes to 1, then to 0 with an interstitial preloaded. The next
                                // switch-on shows that ad, or loads one to show when ready, and
                                // resets the counter to 2.
                                if (z2) {
                                    App.currentActivity.startService(new Intent(App.currentActivity, ClipService.class));
                                    HomeFragment.setServiceRunning(App.currentActivity, true);
                                    int showAds = PrefsHelper.getShowAds(App.currentActivity);
                                    if (showAds > 0) {
                                        PrefsHelper.setShowAds(App.currentActivity, showAds - 1);
                                        if (PrefsHelper.getShowAds(App.currentActivity) <= 0) {
                                            HomeFragment.this.loadInterstitialAd(false);
                                        }
                                    } else {
                                        if (HomeFragment.this.interstitialAd != null) {
                                            HomeFragment.this.interstitialAd.show(App.currentActivity);
                                        } else {
                                            HomeFragment.this.loadInterstitialAd(true);
                                        }
                                        PrefsHelper.setShowAds(App.currentActivity, 2);
                                    }
                                } else {
                                    App.currentActivity.stopService(new Intent(App.currentActivity, ClipService.class));
                                    HomeFragment.setServiceRunning(App.currentActivity, false);
                                }
                            } else {
                                // Without storage access, the switch is turned back off.
                                HomeFragment.this.serviceSwitch.setChecked(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Runs after the listener is attached, so ticking the switch here from the stored
                // flag goes through the handler above. With storage access held, that starts the
                // service and steps the ad counter, as a switch-on by the user would.
                if (!this.serviceSwitch.isChecked() && App.currentActivity.getSharedPreferences("runningService", 0).getBoolean("isServiceRunning", false)) {
                    this.serviceSwitch.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Up to 8 recent saved files, one per username
        SQLiteOpenHelper dbHelper = App.saveManager;
        ArrayList<InstagramFile> arrayList = new ArrayList<>();
        // All rows are read newest first, and the loop stops once 8 items are kept or the cursor
        // ends.
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM instainfo ORDER BY _id DESC", null);
        while (cursor.moveToNext() && arrayList.size() < 8) {
            String username = cursor.getString(cursor.getColumnIndex("username"));
            boolean alreadyAdded = false;
            for (int i = 0; i < arrayList.size(); i++) {
                // The username column is stored in the item's filePath field, so duplicates are
                // found by comparing against filePath, ignoring case; a later row for a username
                // already kept is skipped.
                if (arrayList.get(i).filePath.equalsIgnoreCase(username)) {
                    alreadyAdded = true;
                    break;
                }
            }
            if (!alreadyAdded) {
                InstagramFile file = new InstagramFile();
                file.mediaType = cursor.getInt(cursor.getColumnIndex("_id"));
                file.title = cursor.getString(cursor.getColumnIndex("cid"));
                file.url = cursor.getString(cursor.getColumnIndex("pageName"));
                file.location = cursor.getString(cursor.getColumnIndex("downloadableFileId"));
                file.thumbnailUrl = cursor.getString(cursor.getColumnIndex("instagramPostLink"));
                file.fileName = cursor.getString(cursor.getColumnIndex("instagramProfileImageLink"));
                file.filePath = cursor.getString(cursor.getColumnIndex("username"));
                file.caption = cursor.getString(cursor.getColumnIndex("desc"));
                file.ownerId = cursor.getString(cursor.getColumnIndex("filePath"));
                file.ownerUsername = cursor.getString(cursor.getColumnIndex("downloadableUrl"));
                file.ownerName = cursor.getString(cursor.getColumnIndex("videoCoverSrc"));
                file.ownerAvatarUrl = cursor.getString(cursor.getColumnIndex("ext"));
                file.isVideo = cursor.getString(cursor.getColumnIndex("isVideo")).equalsIgnoreCase("1");
                file.videoUrl = cursor.getString(cursor.getColumnIndex("videoDuration"));
                file.previewUrl = cursor.getString(cursor.getColumnIndex("fileSize"));
                file.source = cursor.getString(cursor.getColumnIndex("others"));
                file.isSponsored = true;
                arrayList.add(file);
            }
        }
        cursor.close();
        if (arrayList.size() > 0) {
            recentCard.setVisibility(View.VISIBLE);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.frequentlyVisitedRecyclerView);
            // Four columns, so the at most 8 items fill up to two rows.
            GridLayoutManager layoutManager = new GridLayoutManager(App.currentActivity, 4);
            InstagramFileAdapter convertToListCopyVar = new InstagramFileAdapter(App.currentActivity, arrayList);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(convertToListCopyVar);
        } else {
            // With no saved rows, the whole recent card is hidden.
            recentCard.setVisibility(View.GONE);
        }
    }
}
