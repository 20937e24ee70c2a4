/*
 * Drives one RecyclerView list that mixes active downloads, saved media files, text section labels
 * and native ads in a single items list. Each row's layout is chosen from the runtime class of its
 * entry. Download rows are added and refreshed from Fetch2 Download objects through addDownload
 * and updateDownloadProgress, and are removed once their status ordinal is 4, 7 or 8. Saved-file
 * rows offer open, delete, rename, caption copy and share actions; deletes and renames touch the
 * file, the media store and the instainfo database table. A share counter kept through PrefsHelper
 * decides when an interstitial ad is loaded and when it is shown before a share goes out.
 */
package com.tallatia.save_photo_video_stories.Adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2core.Extras;

import app.listeners.AdShownCallback;
import app.listeners.CompletedDownloadCallback;
import app.listeners.DeleteCancelListener;
import app.listeners.FileDeleteConfirmListener;
import app.listeners.DownloadActionListener;
import app.listeners.DownloadControlListener;
import app.listeners.DownloadingPlaceholderCallback;
import app.listeners.InstagramLinkClickListener;
import app.listeners.OpenFileClickListener;

import app.media.PrefsHelper;
import app.media.ScreenUtils;

import text.FileNameUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.database.InstaDatabase;
import account.posts.DownloadActions;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

public final class FileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType: a DownloadItem gives 0, an InstagramFile 1, a
     * String 2 and a NativeAd 3. onCreateViewHolder and onBindViewHolder switch on these same
     * values.
     */
    private static final int ITEM_DOWNLOAD = 0;
    private static final int ITEM_FILE = 1;
    private static final int ITEM_LABEL = 2;
    private static final int ADMOB_NATIVE = 3;
    /**
     * Mixed backing list whose index is also the adapter position, so every add, remove or set
     * must be paired with the matching notify call at the same index. Labels are stored as the
     * plain String that is shown, and addDownload finds the downloading header by that text.
     */
    public final List<Object> items = new ArrayList<>();
    public final DownloadActions clickHandler;
    public RecyclerView recyclerView;
    public Context context;
    public LinearLayoutManager layoutManager;
    /**
     * Null while no ad is loaded, after a load fails, and again as soon as a loaded ad starts
     * showing in shareFileWithAd, so each loaded ad is shown at most once there.
     */
    public InterstitialAd interstitialAd;
    public LinearLayout placeholderLayout;

    /**
     * loadInterstitialAd runs immediately and reads App.currentActivity, so that activity must
     * already be set when the adapter is built.
     */
    public FileAdapter(Context context, RecyclerView recyclerView, LinearLayout placeholderLayout, LinearLayoutManager layoutManager, DownloadActions clickHandler){
        this.clickHandler = clickHandler;
        this.layoutManager = layoutManager;
        this.context = context;
        this.placeholderLayout = placeholderLayout;
        this.recyclerView = recyclerView;
        loadInterstitialAd();
    }

    /**
     * Share path that takes the adapter as a parameter. Counter trace: a call that reads 0 or less
     * resets it to 4 and may show an ad. The next four calls step it 4→3→2→1→0 with no ad, and the
     * fifth call reads 0 again, so there is at most one ad per five calls. If an ad shows, the
     * share is left to the AdShownCallback built with this file and the method returns; otherwise
     * shareFileNow runs right away.
     */
    public static void shareFileNowWithAd(FileAdapter adapter, InstagramFile file) {
        try {
            // The counter is the same stored value that shareFileWithAd and loadInterstitialAd
            // read, so both share paths advance one shared cycle.
            int shownAd = PrefsHelper.getShowAdsForShare(adapter.context);
            boolean showAd = false;
            if (shownAd <= 0) {
                // The reset to 4 happens even when no ad is loaded, so that turn passes without an
                // ad and the five-call cycle starts over.
                PrefsHelper.setShowAdsForShare(adapter.context, 4);
                showAd = true;
            } else {
                PrefsHelper.setShowAdsForShare(adapter.context, shownAd - 1);
            }
            if (showAd && adapter.interstitialAd != null) {
                adapter.interstitialAd.setFullScreenContentCallback(new AdShownCallback(adapter, file));
                if (adapter.interstitialAd != null)
                    adapter.interstitialAd.show(App.currentActivity);
                return;
            }
            adapter.shareFileNow(file);
            // A new ad is requested only when none is held. loadInterstitialAd itself fetches only
            // while the counter is 0 or below, which is after the call just before an ad turn.
            if (adapter.interstitialAd == null) {
                adapter.loadInterstitialAd();
            }
        } catch (Exception ex) {
            // Any exception is printed, and if it happens before shareFileNow the share does not
            // take place.
            ex.printStackTrace();
        }
    }

    /**
     * Confirmation dialog: the positive button hands the adapter, context, position and file to
     * FileDeleteConfirmListener, and the negative button hands the adapter to
     * DeleteCancelListener. position is captured when the dialog opens and is not read again.
     */
    public static void showDeleteDialog(FileAdapter adapter, Context context, int position, InstagramFile file) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dialog_title_delete));
        builder.setMessage(context.getString(R.string.dialog_text_delete));
        builder.setCancelable(true);
        builder.setPositiveButton(context.getString(R.string.dialog_action_yes),
                new FileDeleteConfirmListener(adapter, context, position, file));
        builder.setNegativeButton(context.getString(R.string.dialog_action_no), new DeleteCancelListener(adapter));
        builder.create().show();
    }

    /**
     * Deletes a saved file in two tiers. First it tries the plain path in ownerId. If File.delete
     * returns false, it deletes through the resolver the content URI stored as the first entry of
     * the JSON array in source. The toast, the list removal and the database delete then run
     * whether or not either delete removed anything.
     */
    public static void deleteFile(FileAdapter adapter, Context context, int position, InstagramFile file) {
        if (!new File(file.ownerId).delete()) {
            // Fall back to the media store entry when the plain file can't be deleted
            ContentResolver contentResolver = App.currentActivity.getContentResolver();
            String uri;
            try {
                // A parse failure of source is only printed; the resolver delete is still
                // attempted with the fallback value.
                uri = new JSONArray(file.source).get(0).toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                uri = "";
            }
            contentResolver.delete(Uri.parse(uri), null, null);
        }
        // The toast names the file by its display name in filePath, not by its path.
        Toast.makeText(context, String.format(context.getString(R.string.toast_file_delete), file.filePath), Toast.LENGTH_SHORT).show();
        // The entry is removed by object, while the notify below uses the passed position; the two
        // must still point at the same row for the list and the view to agree.
        adapter.items.remove(file);
        // The database helper on App is created on first need when nothing has opened it yet.
        if (App.saveManager == null) {
            try {
                App.saveManager = new InstaDatabase(context);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        SQLiteOpenHelper database = App.saveManager;
        // The record is matched by _id against the file's mediaType value, converted to text.
        database.getWritableDatabase().delete("instainfo", "_id=?", new String[]{String.valueOf(file.mediaType)});
        adapter.notifyItemRemoved(position);
    }

    /**
     * Inserts a loaded native ad at position, but only once the list already holds at least two
     * entries; with fewer, the ad is not added. After the insert, the list scrolls toward the end.
     * An out-of-range position throws inside the try and is only printed.
     */
    public void insertNativeAd(NativeAd nativeAd,int position){
        try{
            if(items.size()>=2 ){

                    items.add(position,nativeAd);
                    notifyItemInserted(position);
                    layoutManager.scrollToPosition(items.size());
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    /**
     * Requests one native ad for the unit id in R.string.admob_native on App.currentActivity. pos
     * is kept for insertNativeAd, which places the ad when it arrives. The failure listener is
     * empty, so a failed load simply adds no row.
     */
    public final void loadNativeAd(final int pos) {
        // Chooses the AdChoices corner: the default locale language is compared with "ar", and the
        // result selects placement constant 1 or 0 further down.
        boolean isLeftToRight=!Locale.getDefault().getLanguage().equalsIgnoreCase("ar");

        AdLoader.Builder builder=new AdLoader.Builder(App.currentActivity,context.getResources().getString(R.string.admob_native));
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {
                        try {
                            // context is cast to AppCompatActivity. If that activity is already
                            // destroyed, the ad is released instead of inserted. Any exception,
                            // including a failed cast, also releases the ad so it is not left
                            // holding resources.
                            if (((AppCompatActivity)context).isDestroyed()) {
                                        ad.destroy();
                                    } else {
                                insertNativeAd(ad,pos);
                                    }
                        } catch (final Exception e) {
                            e.printStackTrace();
                        ad.destroy();
                            }
                        }
                    });
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }
        });
        builder.withNativeAdOptions(new NativeAdOptions.Builder().setAdChoicesPlacement(isLeftToRight ? 1 : 0).build());




        AdLoader loader = builder.build();
        loader.loadAd(new AdRequest.Builder().build());

    }
    /**
     * Rename dialog for a saved file. On confirm, colons are removed from the typed name and the
     * extension is chosen from the stored path. The file is then moved, or renamed in the media
     * store if the move fails. After that, the model, the database record and the bound row are
     * updated.
     */
    public void showRenameDialog(final InstagramFile file , final FileViewHolder holder){
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(32, 32, 32, 32);
        linearLayout.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        parms.gravity = Gravity.CENTER;

        linearLayout.setLayoutParams(parms);

        final EditText userInput = new EditText(context);
        userInput.setLayoutParams(parms);
        linearLayout.addView(userInput);
        // The field starts with the display name minus ".mp3" and ".mp4", e.g. "clip.mp4" shows as
        // "clip"; a ".jpg" ending is not stripped here.
        userInput.setText(file.filePath.replace(".mp3","").replace(".mp4",""));

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);


        builder.setTitle(context.getString(R.string.rename));

        builder.setView(linearLayout);
        builder.setPositiveButton(context.getString(R.string.rename), (dialog, id) -> {
            // Colons are removed from the typed name before an extension is added, e.g. "a:b"
            // becomes "ab".
            String newName=userInput.getText().toString().replace(":","");
            String newNameWithExtension="";
            String path="";
            // The extension of the stored path picks the target folder: ".mp4" goes under
            // Movies/InstaDownload, ".mp3" stays in its own folder, anything else is saved as
            // ".jpg" under Pictures/InstaDownload.
            // A path without a '.' makes substring throw; the catch here does not cover that, so
            // the exception leaves the dialog callback.
            if(file.ownerId.substring(file.ownerId.lastIndexOf(".")).equalsIgnoreCase(".mp4")){
                newNameWithExtension = FileNameUtils.appendExtension(newName,".mp4");
            path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath()+"/InstaDownload/"+newNameWithExtension;
            }
            else if(file.ownerId.substring(file.ownerId.lastIndexOf(".")).equalsIgnoreCase(".mp3")){
                newNameWithExtension = FileNameUtils.appendExtension(newName,".mp3");
                path=new File(file.ownerId).getParent()+"/"+newNameWithExtension;
            }
            else
            {
                    newNameWithExtension = FileNameUtils.appendExtension(newName,".jpg");
                path=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/InstaDownload/"+newNameWithExtension;
            }


            // An existing regular file at the target stops the rename with the file_exists toast
            // and closes the keyboard; the move is not attempted.
            File newName_File = new File(path);
            if (newName_File.exists() && !newName_File.isDirectory()) {
                Toast.makeText(context, String.format(context.getString(R.string.toast_file_exists), newNameWithExtension), Toast.LENGTH_LONG).show();
                ScreenUtils.hideKeyboard(holder.fileNameText);
            } else {
                try {
                    // renameTo moves the file on disk. When it returns false, the media store
                    // entry at the URI taken from source gets the new DISPLAY_NAME and TITLE
                    // instead. Failures in either step are only printed, and the model is still
                    // updated below.
                    if (!new File(file.ownerId).renameTo(newName_File)) {
                        String uri = "";
                        try {
                            JSONArray jsonArray = new JSONArray(file.source);

                            uri = jsonArray.get(0).toString();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {
                            ContentResolver contentResolver = App.currentActivity.getContentResolver();
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, newNameWithExtension);
                            contentValues.put(MediaStore.MediaColumns.TITLE, newNameWithExtension);
                            contentResolver.update(Uri.parse(uri), contentValues, null, null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // filePath keeps the new name without ".jpg" or ".mp4", while ownerId takes
                    // the full target path. For example, if the new name with extension is
                    // "trip.mp4", filePath becomes "trip" and ownerId ends in
                    // "/Movies/InstaDownload/trip.mp4". An ".mp3" name keeps its extension in
                    // filePath.
                    file.filePath = newNameWithExtension.replace(".jpg","").replace(".mp4","");
                    file.ownerId = path;
                    // The position is read from the holder when the button is pressed. A holder
                    // that is no longer bound reports -1, set throws, and the catch below skips
                    // the database update and the refresh.
                    items.set(holder.getAdapterPosition(),file);
                    if (App.saveManager == null)
                        try {
                            App.saveManager = new InstaDatabase(context);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    // The database record gets the same stripped name and path as the model, so
                    // the list and the stored record match after a rename.
                    App.saveManager.updateUserAndPath(file, newNameWithExtension.replace(".jpg","").replace(".mp4",""), path);
                    notifyItemChanged(holder.getAdapterPosition());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            ScreenUtils.hideKeyboard(holder.fileNameText);
        });
        builder.setNegativeButton(context.getString(R.string.cancel), (dialog, id) -> {
            dialog.cancel();
            ScreenUtils.hideKeyboard(holder.fileNameText);
        });


        builder.show();


    }
        /**
         * Fetches an interstitial only while the share counter is 0 or below. On success the ad is
         * kept in interstitialAd; on failure the field is cleared. The callback runs after this
         * method returns, so a share made before it arrives finds no ad and goes ahead without
         * one.
         */
        public final void loadInterstitialAd() {
            if(PrefsHelper.getShowAdsForShare(context)<=0) {
                AdRequest adRequest = new AdRequest.Builder().build();

                Activity activity = App.currentActivity;
                InterstitialAd.load(activity,activity.getString(R.string.interstitial_full_screen), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                interstitialAd = ad;
                            }
                        });
            }
        }

        /**
         * Puts the file's caption on the clipboard as plain text labelled "desc". The copied toast
         * appears even when no clipboard service is returned; it is skipped only when an exception
         * is thrown. Both share methods call this first, so the caption is ready to paste in the
         * target app.
         */
        public final void copyCaption(InstagramFile file) {
            try {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("desc", file.caption);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
            }Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_LONG).show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
}
    public void shareFileIntent( InstagramFile instagramFile, boolean isFacebook)
        {
            copyCaption(instagramFile);
        Intent shareIntent;
            // A null or empty path shows not_found and returns after the caption has already been
            // copied.
            if(instagramFile.ownerId==null || instagramFile.ownerId.equalsIgnoreCase(""))
        {
            Toast.makeText(context,R.string.not_found,Toast.LENGTH_SHORT).show();
        return;
            }
            try
        {


            if(instagramFile.ownerId.endsWith(".jpg"))
            {
                shareIntent=new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            File file=new File(instagramFile.ownerId);
            // The stream is a file URI built from the plain path in ownerId, not the content URI
            // kept in source.
            shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // setPackage narrows the share to that single app package instead of every app
                // that accepts the type.
                if(isFacebook)
                    shareIntent.setPackage("com.facebook.katana");
                else
                    shareIntent.setPackage("com.instagram.android");
                // If starting the chooser throws ActivityNotFoundException, no_app_found is shown;
                // other exceptions reach the outer catch and are only printed.
                try{
                    context.startActivity(Intent.createChooser(shareIntent,context.getString(R.string.share_using)));
                }
                    catch(ActivityNotFoundException ex)
            {
                Toast.makeText(context,R.string.no_app_found,Toast.LENGTH_LONG).show();
            }
            }else if(instagramFile.ownerId.endsWith(".mp4"))
        {

            shareIntent=new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");

            File file=new File(instagramFile.ownerId);
           shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));

                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if(isFacebook)
                    shareIntent.setPackage("com.facebook.katana");
                else
                    shareIntent.setPackage("com.instagram.android");
                try{
                    context.startActivity(Intent.createChooser(shareIntent,context.getString(R.string.share_using)));
                }
                    catch(ActivityNotFoundException ex)
            {
                Toast.makeText(context,R.string.no_app_found,Toast.LENGTH_LONG).show();
            }

            }

        }
        catch(
        Exception ex)
        {
            ex.printStackTrace();
        }

    }
    /**
     * Same as shareFileIntent but with no package restriction, so the chooser lists every app that
     * accepts the type. It is reached from shareFileNowWithAd. The same ".jpg"/".mp4" ending rule
     * decides whether anything is sent.
     */
    public void shareFileNow( InstagramFile instagramFile)
        {
            copyCaption(instagramFile);
        Intent shareIntent;
            if(instagramFile.ownerId==null || instagramFile.ownerId.equalsIgnoreCase(""))
        {
            Toast.makeText(context,R.string.not_found,Toast.LENGTH_SHORT).show();
        return;
            }
            try
        {
            Uri.parse(instagramFile.ownerId);

            if(instagramFile.ownerId.endsWith(".jpg"))
            {
                shareIntent=new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            File file=new File(instagramFile.ownerId);
            shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));

                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);



                    try{
                    context.startActivity(Intent.createChooser(shareIntent,context.getString(R.string.share_using)));
                }
                    catch(ActivityNotFoundException ex)
            {
                Toast.makeText(context,R.string.no_app_found,Toast.LENGTH_LONG).show();
            }
            }else if(instagramFile.ownerId.endsWith(".mp4"))
        {

            shareIntent=new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");

            File file=new File(instagramFile.ownerId);
           shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(file));

                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);



                    try{
                    context.startActivity(Intent.createChooser(shareIntent,context.getString(R.string.share_using)));
                }
                    catch(ActivityNotFoundException ex)
            {
                Toast.makeText(context,R.string.no_app_found,Toast.LENGTH_LONG).show();
            }
            }

        }
        catch(
        Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Share entry point for both repost menu items. ".mp3" files are refused with not_sharable
     * before the counter is touched. Every other file follows the same five-call ad cycle as
     * shareFileNowWithAd and is sent through shareFileIntent. A path with no "." makes
     * substring(-1) throw, which lands in the catch and shows not_found.
     */
    public void shareFileWithAd(InstagramFile file, boolean isFacebook){
        try {
            if(file.ownerId.substring(file.ownerId.lastIndexOf(".")).equalsIgnoreCase(".mp3")){
                Toast.makeText(context, R.string.not_sharable, Toast.LENGTH_SHORT).show();
                return;
            }
            // Counter example: reading 2 stores 1 and shares at once; reading 0 stores 4 and shows
            // the loaded ad, if there is one.
            int shownAd=PrefsHelper.getShowAdsForShare(context);
            boolean showAd=false;
            if(shownAd<=0){
                // show ads
                PrefsHelper.setShowAdsForShare(context,4);
                showAd=true;
            }
            else {
                shownAd--;
                PrefsHelper.setShowAdsForShare(context,shownAd);
            }
            // When there is no ad turn, or no ad is loaded, the file is shared immediately and, if
            // none is held, a new ad is requested.
            if (!showAd||interstitialAd==null) {
                shareFileIntent(file,isFacebook);
                if (interstitialAd == null) {
                    loadInterstitialAd();
                }
            } else {
                // The share runs only after the ad is dismissed or fails to show, so the user
                // reaches the target app after the ad. The field is cleared as soon as the ad
                // shows, so the same ad is not shown twice.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdShowedFullScreenContent() {
                        interstitialAd=null;
               Log.d("SplashActivity", "The ad was shown.");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        shareFileIntent(file,isFacebook);

            }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                        shareFileIntent(file,isFacebook);

            }
                });
                if(interstitialAd!=null)
                    interstitialAd.show( App.currentActivity);



            }

        }
        catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(context,R.string.not_found,Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, and each layout is inflated without
        // attaching, as RecyclerView requires.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View itemView;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_DOWNLOAD:
                itemView = inflater.inflate(R.layout.download_item_view, parent, false);
                holder = new DownloadViewHolder(itemView);
                break;
            case ITEM_FILE:
                itemView = inflater.inflate(R.layout.card_view, parent, false);
                holder = new FileViewHolder(itemView);
                break;
            case ITEM_LABEL:
                itemView = inflater.inflate(R.layout.label_view, parent, false);
                holder = new LabelViewHolder(itemView);
                break;
            case ADMOB_NATIVE:
                itemView = inflater.inflate(R.layout.native_ads_small_view_item, parent, false);
                holder = new NativeAdViewHolder(itemView);
        }
        return holder;
    }

    /**
     * Full bind for one position, dispatching on the holder's view type; each case casts both the
     * holder and the entry to the type that getItemViewType reported.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {


            case ITEM_DOWNLOAD:
                DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
                // The old listener is cleared first. A recycled holder would otherwise keep the
                // previous download's listener when the status matches none of the switch cases
                // below, such as ordinals 0, 4, 7 and 8.
                downloadViewHolder.actionButton.setOnClickListener(null);
                downloadViewHolder.actionButton.setEnabled(true);

                DownloadItem downloadItem = (DownloadItem) items.get(position);
                Download download = downloadItem.download;

                // A DownloadItem whose download is still null leaves the recycled row's views as
                // they were.
                if (download != null) {
                    Uri uri = Uri.parse(download.getFile());
                    com.tonyodev.fetch2.Status status = download.getStatus();
                    Extras extras = download.getExtras();
                    // The fallbacks chain: fileName defaults to the last segment of the target
                    // file's URI, and username defaults to fileName. A blank username or the
                    // literal text "username" also falls back to fileName.
                    String fileName = extras.getString("fileName", uri.getLastPathSegment());
                    String userName = extras.getString("username", fileName);
                    String fileSize = extras.getString("fileSize", "0");
                    String thumbnail = extras.getString("videoCoverSrc", download.getUrl());
                    boolean isVideo = extras.getBoolean("isVideo", false);


                    if (userName.equalsIgnoreCase("") || userName.equalsIgnoreCase("username")) {
                        userName = fileName;
                    }

                    downloadViewHolder.titleText.setText(userName);


                    setStatusText(status, downloadViewHolder.statusText);

                    // Videos use videoCoverSrc unless it is blank, and then the download URL;
                    // images always load the download URL.
                    if (isVideo) {
                        if (thumbnail.equalsIgnoreCase("")) {
                            thumbnail = download.getUrl();
                        }

                        downloadViewHolder.typeIcon.setImageResource(R.drawable.ic_play);
                    } else {
                        thumbnail = download.getUrl();
                        downloadViewHolder.typeIcon.setImageResource(R.drawable.ic_picture);
                    }
                    // getGridSizes returns height in [0] and width in [1], matching how the
                    // holders size their thumbnails, so override receives (width, height).
                    int[] screenSize = ScreenUtils.getGridSizes(context);
                    RequestBuilder requestBuilder = Glide.with(context).asBitmap().load(thumbnail).apply(new RequestOptions()
                            .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder)
                            .error(R.drawable.ic_placeholder).override(screenSize[1], screenSize[0]).centerCrop());
                    // The thumbnail request is delivered to a DownloadThumbnailTarget built with
                    // this adapter, the holder and the item.
                    requestBuilder.into(new DownloadThumbnailTarget(this,
                                            downloadViewHolder,
                                            downloadItem));
                    // A progress of -1 is shown as 0 on the bar.
                    int p = download.getProgress();
                    if (p == -1) {
                        p = 0;
                    }
                    downloadViewHolder.progressBar.setProgress(p);
                    try {
                        // Downloaded amount trace: 512,000 bytes is 500 KB, which is not above
                        // 1024, so it shows "500.00KB". 3,145,728 bytes is 3072 KB and becomes
                        // "3.00MB".
                        String preString = "%sKB", nextString = "%sKB";
                        float current = (download.getDownloaded() / 1024f);
                        if (current > 1024) {
                            preString = "%sMB";
                            current /= 1024;
                        }
                        float total;
                        // With no fileSize extra, the total comes from download.getTotal() in KB,
                        // or in MB above 1024 KB. Otherwise fileSize is a megabyte figure: "2.5"
                        // gives 2560 KB and stays "2.50MB", while "0.5" gives 512 KB, so the unit
                        // switches to KB and fileSize becomes "512.0".
                        if(fileSize.equalsIgnoreCase("0")|| fileSize.equalsIgnoreCase("")) {
                            total = (download.getTotal() / 1024f);
                            if (total > 1024) {
                                nextString = "%sMB";
                                total /= 1024;
                            }
                            fileSize = String.valueOf(total);
                        }
                        else {
                            nextString = "%sMB";
                            total = Float.parseFloat(fileSize)*1024f;
                            if(total<1024){
                                nextString="%sKB";
                                fileSize=String.valueOf(total);
                            }
                        }
                        String progress="";
                        // With no usable total (zero or below, as an unknown -1 byte total gives),
                        // only the downloaded amount is shown, without a "/total" part.
                        if(Float.parseFloat(fileSize) <= 0){
                            progress =String.format(preString,String.format(Locale.US,"%.2f",current));
                        }
                        else {
                            if(fileSize.equalsIgnoreCase("")){
                                fileSize="0";
                            }
                            // Example: 500 KB downloaded against a "2.5" extra renders
                            // "500.00KB/2.50MB".
                            progress =String.format((preString + "/" + nextString),
                                    String.format(Locale.US,"%.2f",current), String.format(Locale.US,"%.2f",Float.parseFloat(fileSize)));
                        }
                        downloadViewHolder.remainingText.setText(progress);
                    }
                            catch (Exception ex){
                        ex.printStackTrace();
                    }

                    // downloadedBytes holds the per-second rate stored by updateDownloadProgress;
                    // a zero rate hides the speed line instead of showing a zero speed.
                    if(downloadItem.downloadedBytes==0) {
                        downloadViewHolder.speedText.setText("");
                        downloadViewHolder.speedText.setVisibility(View.GONE);
                    }
                    else {
                        downloadViewHolder.speedText.setVisibility(View.VISIBLE);
                        downloadViewHolder.speedText.setText(ScreenUtils.formatSpeed(context,downloadItem.downloadedBytes));
                    }


                    // The action button is chosen by status ordinal, using setStatusText's labels.
                    // Ordinals 1 (waiting) and 2 (downloading) show pause. Ordinals 3 (paused) and
                    // 9 show the added icon. Ordinals 5 (cancelled) and 6 (error) show retry. The
                    // last int given to each listener is its action code, and the error case also
                    // receives the extras.
                    switch (status.ordinal()) {
                        case 1:
                        case 2:
                            downloadViewHolder.actionButton.setImageResource(R.drawable.ic_pause_download);
                            downloadViewHolder.actionButton.setOnClickListener(new DownloadControlListener(this, downloadViewHolder, downloadItem, 1));
                            break;

                        case 3:
                        case 9:
                            downloadViewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                            downloadViewHolder.actionButton.setOnClickListener(new DownloadActionListener(this, downloadViewHolder, downloadItem, 0));
                            break;

                        case 5:
                            downloadViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                            downloadViewHolder.actionButton.setOnClickListener(new DownloadControlListener(this, downloadViewHolder, downloadItem, 0));
                            break;

                        case 6:
                            downloadViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                            downloadViewHolder.actionButton.setOnClickListener(new InstagramLinkClickListener(this, downloadViewHolder, extras, downloadItem, 0));
                            break;
                    }

                    // The long-press and more-button listeners are attached for every status,
                    // unlike the action button.
                    downloadViewHolder.itemView.setOnLongClickListener(new app.listeners.FileLongClickListener(this, downloadItem));
                    downloadViewHolder.moreButton.setOnClickListener(new DownloadActionListener(this, downloadViewHolder, downloadItem, 1));
                }
                break;

            case ITEM_LABEL:
                // Label rows hold the String itself, such as the downloading header that
                // addDownload inserts.
                try {
                    ((LabelViewHolder) holder).labelText.setText((String) items.get(position));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                break;


            case ITEM_FILE:
                FileViewHolder fileViewHolder = (FileViewHolder) holder;
                InstagramFile instagramFile = (InstagramFile) items.get(position);
                String bytes=instagramFile.previewUrl;
                String filePath = "";
                // filePath here is the content URI from the first entry of the source JSON array.
                // It stays empty if parsing fails, and from Android Q on it is the source used for
                // size, thumbnail and duration.
                try {
                    JSONArray jsonArray = new JSONArray(instagramFile.source);

                    filePath = jsonArray.get(0).toString();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    float size;
                    // previewUrl holds the stored size in bytes as text. When it is missing or
                    // "0", the size is read from the file on disk instead: the plain path before
                    // Android Q, the content URI from source from Q on.
                    if (bytes!=null  && !bytes.equalsIgnoreCase("") && !bytes.equalsIgnoreCase("0")) {
                        size = Float.parseFloat(instagramFile.previewUrl);
                    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        size = new File(instagramFile.ownerId).length();
                    } else {
                        // A URI that cannot be read gives 0, as the plain path did.
                        size = 0;
                        try (ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(Uri.parse(filePath), "r")) {
                            size = descriptor.getStatSize();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    // Bytes become KB, and MB above 1024 KB: 5,242,880 bytes gives 5120 KB and
                    // shows "5.00MB", while 524,288 bytes shows "512.00KB".
                    size = size / 1024;
                    String fileSize = "%sKB";
                    if (size > 1024) {
                        fileSize = "%sMB";
                        size = size / 1024;
                    }
                    fileViewHolder.fileLengthText.setText(String.format(fileSize, String.format(Locale.US, "%.2f", size)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                fileViewHolder.fileNameText.setText(instagramFile.filePath);
                fileViewHolder.fileDescText.setText(instagramFile.caption);

                String photoPath;
                // Only videos show the duration label.
                if (instagramFile.isVideo) {
                    // A video uses ownerName as a remote thumbnail source when the network is up
                    // and the value is non-empty. Otherwise, as for pictures, the local path
                    // chosen by SDK level is loaded.
                    if (ScreenUtils.isNetworkConnected(App.currentActivity)&&instagramFile.ownerName!=null&&!instagramFile.ownerName.equalsIgnoreCase("")) {
                        photoPath  = instagramFile.ownerName;
            }
                    else
                    photoPath = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? instagramFile.ownerId : filePath;
                    fileViewHolder.durationText.setVisibility(View.VISIBLE);
                } else {
                    photoPath = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? instagramFile.ownerId : filePath);
                    fileViewHolder.durationText.setVisibility(View.GONE);
                }
                int[] screenSize = ScreenUtils.getGridSizes(context);
                // If building or starting the request throws, the same request is sent again into
                // FileThumbnailTargetAlt.
                try {
                    RequestBuilder requestBuilder = Glide.with(context).asBitmap().load(photoPath).apply(new RequestOptions()
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder).override(screenSize[1], screenSize[0]).centerCrop());
                    requestBuilder.into(new FileThumbnailTarget(this, fileViewHolder,  instagramFile, filePath));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    RequestBuilder requestBuilder = Glide.with(context).asBitmap().load(photoPath).apply(new RequestOptions()
                    .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder)
                    .error(R.drawable.ic_placeholder).override(screenSize[1], screenSize[0]).centerCrop());
                    requestBuilder.into(new FileThumbnailTargetAlt(this, fileViewHolder, instagramFile, filePath));
                }
                // The fileName field is loaded as a circular profile picture, cached on disk like
                // the thumbnails.
                Glide.with(context).load(instagramFile.fileName)
                        .apply(new RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop())
                        .into(fileViewHolder.profileImageView);
                try {
                    // videoUrl holds a stored duration in milliseconds as text. When it is empty
                    // or "0", the duration is read from the media itself, and the retriever is
                    // released in finally even if reading fails. Any error in this block is
                    // swallowed, leaving the duration label as it was.
                    String duration=instagramFile.videoUrl;
                    if(duration==null||duration.equalsIgnoreCase("")||duration.equalsIgnoreCase("0")) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                        retriever.setDataSource(context, Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Uri.fromFile(new File(instagramFile.ownerId)) : Uri.parse(filePath));
                        duration  = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        } finally {
                        retriever.release();
                        }
                    }
                    long timeInMillis = 0;
                    try {
                        // An unparseable or null duration leaves 0, which shows as "00:00".
                        timeInMillis = Long.parseLong(duration);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Minutes and remaining seconds: 125,000 ms gives 2 minutes and 125 − 120 = 5
                    // seconds, shown as "02:05". Minutes are not wrapped into hours, so 3,900,000
                    // ms shows "65:00".
                    String formattedDuration = String.format(Locale.US, "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeInMillis),
                            TimeUnit.MILLISECONDS.toSeconds(timeInMillis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMillis)));
                    fileViewHolder.durationText.setText(formattedDuration);
                } catch (Exception ex) {
                }
                // A tap opens the file through OpenFileClickListener, which is given both the
                // model and the content URI.
                fileViewHolder.cardView.setOnClickListener(new OpenFileClickListener(this, instagramFile, filePath));
                fileViewHolder.cardView.setOnLongClickListener(new FileLongClickListener(this, instagramFile, fileViewHolder));
                fileViewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Create the PopupMenu
                        PopupMenu popup = new PopupMenu(context, fileViewHolder.moreButton);
                        popup.getMenuInflater().inflate(R.menu.instagram_file_menu, popup.getMenu());
                        // Make the menu show its icons
                        Method[] mMethods = popup.getMenu().getClass().getDeclaredMethods();

                        // setOptionalIconsVisible is looked up by name on the menu's concrete
                        // class and called reflectively because the public Menu interface does not
                        // declare it. If no such method exists, the loop matches nothing and the
                        // menu shows without icons.
                        for (Method mMethod : mMethods) {
                            if ("setOptionalIconsVisible".equals(mMethod.getName())) {
                                mMethod.setAccessible(true);
                                try {
                                    mMethod.invoke(popup.getMenu(), true);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        }

                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // Delete reads the holder's position when clicked. Both repost
                                // items go through the ad-counting shareFileWithAd and differ only
                                // in the isFacebook flag. Unknown ids return false so the menu
                                // handles them.
                                switch (item.getItemId()) {
                                    case R.id.delete:
                                        showDeleteDialog(FileAdapter.this, context, fileViewHolder.getAdapterPosition(), instagramFile);
                                        return true;

                                    case R.id.repost:
                                        shareFileWithAd(instagramFile,false);
                                        return true;

                                    case R.id.rename:
                                        showRenameDialog(instagramFile,fileViewHolder);
                                        return true;
                                    case R.id.repost_facebook:
                                        shareFileWithAd(instagramFile,true);
                                        return true;

                                    case R.id.copy_caption:
                                        copyCaption(instagramFile);
                                        return true;

                                    default:
                                        return false;
                                }
                            }
                        });
                        popup.show();
                    }
                });
                break;

            case ADMOB_NATIVE:
                NativeAdViewHolder admobViewHolder = (NativeAdViewHolder) holder;
                // NativeAd entries are passed to the template view as they are stored.
                NativeAd nativeAd =(NativeAd)items.get(position);
                admobViewHolder.templateView.setNativeAd(nativeAd);
                break;

            default:
                break;
        }
    }

    /**
     * Partial bind. With no payload it defers to the full bind. With a DownloadItem as the first
     * payload it refreshes only the progress, sizes, speed, thumbnail, status text and action
     * button, leaving the title and the long-press and more listeners untouched. Any other payload
     * type changes nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            if (payloads.get(0) instanceof DownloadItem) {
                DownloadItem downloadItem = (DownloadItem) payloads.get(0);
                DownloadViewHolder downloadViewHolder = (DownloadViewHolder) holder;
                Extras extras = downloadItem.download.getExtras();
                String fileSize = extras.getString("fileSize", "0");
                boolean isVideo = extras.getBoolean("isVideo", false);
                String thumbnail = extras.getString("videoCoverSrc", downloadItem.download.getUrl());
                if (downloadViewHolder != null) {
                    int p = downloadItem.download.getProgress();
                    if (p == -1) {
                        p = 0;
                    }
                    downloadViewHolder.progressBar.setProgress(p);

                    try {
                        String preString = "%sKB", nextString = "%sKB";
                        float current = (downloadItem.download.getDownloaded() / 1024f);
                        if (current > 1024) {
                            preString = "%sMB";
                            current /= 1024;
                        }
                        float total;
                        // Same size rule as the full bind: an empty or "0" extra falls back to the
                        // Fetch total, otherwise the extra is treated as megabytes.
                        if(fileSize.equalsIgnoreCase("0")||fileSize.equalsIgnoreCase("")) {
                            total = (downloadItem.download.getTotal() / 1024f);
                            if (total > 1024) {
                                nextString = "%sMB";
                                total /= 1024;
                            }
                            fileSize = String.valueOf(total);
                        }
                        else {
                            nextString = "%sMB";
                            total = Float.parseFloat(fileSize)*1024f;
                            if(total<1024){
                                nextString="%sKB";
                                fileSize=String.valueOf(total);
                            }
                        }
                        String progress ="";
                        // Here the single-amount form is chosen by exact text: "0", "-1" or empty;
                        // any other text takes the "current/total" form.
                        if(fileSize.equalsIgnoreCase("0") || fileSize.equalsIgnoreCase("-1") || fileSize.equalsIgnoreCase("")){
                            progress =String.format(preString,String.format(Locale.US,"%.2f",current));
                        }
                        else {
                            if(fileSize.equalsIgnoreCase("")){
                                fileSize="0";
                            }
                            progress =String.format((preString + "/" + nextString),
                                    String.format(Locale.US,"%.2f",current), String.format(Locale.US,"%.2f",Float.parseFloat(fileSize)));
                        }

                        downloadViewHolder.remainingText.setText(progress);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if(downloadItem.downloadedBytes==0) {
                        downloadViewHolder.speedText.setText("");
                        downloadViewHolder.speedText.setVisibility(View.GONE);
                    }
                    else {
                        downloadViewHolder.speedText.setVisibility(View.VISIBLE);
                        downloadViewHolder.speedText.setText(ScreenUtils.formatSpeed(context,downloadItem.downloadedBytes));
                    }

                }
                // Thumbnail source follows the same rule as the full bind: video cover first,
                // otherwise the download URL.
                if (isVideo) {
                    if (thumbnail.equalsIgnoreCase("")) {
                        thumbnail = downloadItem.download.getUrl();
                    }

                    downloadViewHolder.typeIcon.setImageResource(R.drawable.ic_play);
                } else {
                    thumbnail = downloadItem.download.getUrl();
                    downloadViewHolder.typeIcon.setImageResource(R.drawable.ic_picture);
                }
                int[] screenSize = ScreenUtils.getGridSizes(context);
                RequestBuilder requestBuilder = Glide.with(context).asBitmap().load(thumbnail).apply(new RequestOptions()
                .skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.ic_placeholder)
                .error(R.drawable.ic_placeholder).override(screenSize[1], screenSize[0]).centerCrop());
                // Inline target: a loaded bitmap gets 12-pixel rounded corners on a transparent
                // background.
                requestBuilder.into(new CustomTarget() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {

                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // When the remote load fails, a frame is taken from the downloaded
                                // local file. If that also yields nothing, the primary color fills
                                // the thumbnail background.
                                Bitmap thumb = ThumbnailUtils.createVideoThumbnail(downloadItem.download.getFile(), MediaStore.Video.Thumbnails.MINI_KIND);
                                if (thumb != null) {
                                    downloadViewHolder.thumbnailView.setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));
                                    RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), thumb);
                                    rounded.setCornerRadius(12);

                                    downloadViewHolder.thumbnailView.setImageDrawable(rounded);
                                } else {
                                    downloadViewHolder.thumbnailView.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                                }

                            }

                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                Bitmap bmImg = (Bitmap) resource;
                                downloadViewHolder.thumbnailView.setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));
                                RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(context.getResources(), bmImg);
                                rounded.setCornerRadius(12);

                                downloadViewHolder.thumbnailView.setImageDrawable(rounded);
                            }
                        });
                com.tonyodev.fetch2.Status status = downloadItem.download.getStatus();
                setStatusText(status, downloadViewHolder.statusText);
                // Same icons per ordinal as the full bind, but with action codes 3, 2, 2 and 1
                // instead of 1, 0, 0 and 0.
                switch (status.ordinal()) {
                    case 1:
                    case 2:
                        downloadViewHolder.actionButton.setImageResource(R.drawable.ic_pause_download);
                        downloadViewHolder.actionButton.setOnClickListener(new DownloadControlListener(this, downloadViewHolder, downloadItem, 3));
                        break;

                    case 3:
                    case 9:
                        downloadViewHolder.actionButton.setImageResource(R.drawable.ic_added_download);
                        downloadViewHolder.actionButton.setOnClickListener(new DownloadActionListener(this, downloadViewHolder, downloadItem, 2));
                        break;

                    case 5:
                        downloadViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                        downloadViewHolder.actionButton.setOnClickListener(new DownloadControlListener(this, downloadViewHolder, downloadItem, 2));
                        break;

                    case 6:
                        downloadViewHolder.actionButton.setImageResource(R.drawable.ic_retry_download);
                        downloadViewHolder.actionButton.setOnClickListener(new InstagramLinkClickListener(this, downloadViewHolder, extras, downloadItem, 1));
                        break;
                }
            }
        }
    }

    /**
     * Maps a Fetch2 Status ordinal to a label and a text color: 0 not queued, 1 waiting, 2
     * downloading, 3 paused, 4 done, 5 cancelled, 6 error, 7 removed. Every other ordinal,
     * including 8 and 9, shows unknown in gray.
     */
    public final void setStatusText(com.tonyodev.fetch2.Status status, TextView statusText) {
        switch (status.ordinal()) {
            case 0:
                statusText.setTextColor(context.getResources().getColor(R.color.color_gray));
                statusText.setText(context.getString(R.string.not_queued));
                break;

            case 1:
                statusText.setTextColor(context.getResources().getColor(R.color.color_orange));
                statusText.setText(context.getString(R.string.waiting));
                break;

            case 2:
                statusText.setTextColor(context.getResources().getColor(R.color.color_green));
                statusText.setText(context.getString(R.string.downloading_));
                break;

            case 3:
                statusText.setTextColor(context.getResources().getColor(R.color.color_orange));
                statusText.setText(context.getString(R.string.paused));
                break;

            case 4:
                statusText.setTextColor(context.getResources().getColor(R.color.color_green));
                statusText.setText(context.getString(R.string.done));
                break;

            case 5:
                statusText.setTextColor(context.getResources().getColor(R.color.color_gray));
                statusText.setText(context.getString(R.string.cancelled));
                break;

            case 6:
                statusText.setTextColor(context.getResources().getColor(R.color.colorRed));
                statusText.setText(context.getString(R.string.error));
                break;

            case 7:
                statusText.setTextColor(context.getResources().getColor(R.color.color_gray));
                statusText.setText(context.getString(R.string.removed));
                break;

            default:
                statusText.setTextColor(context.getResources().getColor(R.color.color_gray));
                statusText.setText(context.getString(R.string.unknown));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including labels and ads, since each one is a row.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The class of the entry decides the type; any other object returns -1, which matches none
        // of onCreateViewHolder's cases.
        if (items.get(position) instanceof DownloadItem) {
            return ITEM_DOWNLOAD;
        }else if(items.get(position) instanceof InstagramFile){
            return ITEM_FILE;
        } else if(items.get(position) instanceof String){
            return ITEM_LABEL;
        }
        else if(items.get(position) instanceof NativeAd){
            return ADMOB_NATIVE;
        }
        
        return -1;
    }

    /**
     * Finds the first DownloadItem whose id matches the download, acts on it and stops. An id with
     * no row changes nothing.
     */
    public void updateDownloadProgress(Download download, long etaInMilliseconds, long downloadedBytesPerSecond, String link) {

        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DownloadItem) {
                DownloadItem downloadItem = (DownloadItem) items.get(i);

                if (downloadItem.downloadId == download.getId()) {
                    com.tonyodev.fetch2.Status status = download.getStatus();

                    switch (status.ordinal()) {
                        // Ordinal 4 (done) removes the row and asks Fetch for the fixed group's
                        // downloads, handing CompletedDownloadCallback this adapter, the link and
                        // the finished download.
                        case 4:
                            try {
                                items.remove(i);
                                notifyItemRemoved(i);
                                App.getFetchInstance().getDownloadsInGroup(28056832, new CompletedDownloadCallback(this, link, download));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;

                        // Ordinals 7 and 8 remove the row and query the same group with
                        // DownloadingPlaceholderCallback instead.
                        case 7:
                        case 8:
                            try {
                                items.remove(i);
                                notifyItemRemoved(i);

                                App.getFetchInstance().getDownloadsInGroup(28056832,new DownloadingPlaceholderCallback(this));

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;

                        default:
                            // Any other status stores the new Download and puts the per-second
                            // rate into downloadedBytes. notifyItemChanged without a payload then
                            // triggers the full bind.
                            downloadItem.download = download;
                            downloadItem.downloadedBytes = downloadedBytesPerSecond;
                            notifyItemChanged(i);
                            break;
                    }

                    return;
                }
            }
        }

    }

    /**
     * Adds or refreshes a download row. The downloading header label is inserted at index 0 when
     * absent. A new item goes directly after the header, so the newest download sits at the top of
     * the section. An existing id just gets the new Download and a change notification. Either
     * way, the list scrolls to the row and replaces the placeholder.
     */
    public void addDownload(final Download download) {
        boolean downloadingHeaderFound = items.contains(context.getString(R.string.downloading_));
        boolean isNewInsertion = false;
        if (!downloadingHeaderFound) {
            isNewInsertion = true;
            items.add(0, context.getString(R.string.downloading_));
        }

        boolean downloadFound = false;
        DownloadItem downloadItem = null;
        int index = -1;

        // The search matches on downloadId, so the same download reported again updates its row
        // instead of adding a duplicate.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof DownloadItem) {
                downloadItem = (DownloadItem) items.get(i);

                if (downloadItem.downloadId == download.getId()) {
                    index = i;

                    downloadFound = true;
                    break;
                }
            }

        }

        if (!downloadFound) {
            downloadItem = new DownloadItem();
            downloadItem.downloadId = download.getId();
            downloadItem.download = download;

            int headerIndex = items.indexOf(context.getString(R.string.downloading_));
            index = headerIndex + 1;

            items.add(index, downloadItem);

            if (isNewInsertion) {
                // When both the header and the item are new, they sit at 0 and 1 and are announced
                // as one range of two; for example, an empty list becomes [header, item].
                notifyItemRangeInserted(headerIndex, 2);
            } else {
                notifyItemInserted(index);
            }
        } else {
            downloadItem.download = download;
            notifyItemChanged(index);
        }
        // The list is made visible and the placeholder hidden on every call, so the first download
        // replaces the empty state.
        layoutManager.scrollToPosition(index);
        recyclerView.setVisibility(View.VISIBLE);


        placeholderLayout.setVisibility(View.GONE);

    }

    /**
     * List entry wrapping a Fetch2 download by id. download is replaced on each update while
     * downloadId stays fixed, and downloadedBytes holds the latest per-second rate rather than a
     * byte total.
     */
    public static class DownloadItem {
        public int downloadId;
        public Download download;
        public long downloadedBytes=0;
        @Override
        public String toString() {
            // An item with no download yet prints as an empty string.
            if (download == null) {
                return "";
            }
            return download.toString();
        }

        /**
         * Equality and hash use only downloadId, so two wrappers of the same download match in
         * contains, indexOf and remove.
         */
        @Override
        public boolean equals(Object obj) {
            return obj == this || obj instanceof DownloadItem &&
                    ((DownloadItem) obj).downloadId == downloadId;
        }

        @Override
        public int hashCode() {
            return downloadId;
        }
    }

    /**
     * Inner class so it can read the adapter's context. The thumbnail is sized to the grid cell
     * once, when the holder is created.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleText;
        public final TextView statusText;
        public final ProgressBar progressBar;
        public final ImageView actionButton;
        public final ImageView typeIcon;
        public final ImageView moreButton;
        public final ImageView thumbnailView;
        public final TextView remainingText,speedText;

        public DownloadViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.titleTextView);
            statusText = itemView.findViewById(R.id.status_TextView);
            progressBar = itemView.findViewById(R.id.progressBar);
            actionButton = itemView.findViewById(R.id.actionButton);
            typeIcon = itemView.findViewById(R.id.image_download_type);
            moreButton=itemView.findViewById(R.id.imageViewMore);
            thumbnailView =itemView.findViewById(R.id.imageView);
            remainingText=itemView.findViewById(R.id.remaining_TextView);
            speedText=itemView.findViewById(R.id.downloadSpeedTextView);
            int[] screenSize = ScreenUtils.getGridSizes(context);
            thumbnailView.getLayoutParams().height=screenSize[0];
            thumbnailView.getLayoutParams().width=screenSize[1];

        }
    }

    /**
     * Inner class for saved-file rows. The image container is sized to the grid cell once, when
     * the holder is created, using the same [0] height and [1] width order.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        public TextView fileDescText,fileNameText, fileLengthText, durationText;
        public ImageView thumbnailView;
        public View cardView;
        public ImageView profileImageView;
        public ImageView moreButton;
        public RelativeLayout imageContainer;

        public FileViewHolder(View itemView) {
            super(itemView);

            fileNameText = itemView.findViewById(R.id.file_name_text);
            fileDescText = itemView.findViewById(R.id.file_desc_text);
            fileLengthText = itemView.findViewById(R.id.file_length_text);
            thumbnailView = itemView.findViewById(R.id.imageView);

            cardView = itemView.findViewById(R.id.card_view);
            profileImageView = itemView.findViewById(R.id.imageViewProfile);
            moreButton = itemView.findViewById(R.id.imageViewMore);
            imageContainer=itemView.findViewById(R.id.rlImageView);
            durationText = itemView.findViewById(R.id.file_duration);
            int[] screenSize = ScreenUtils.getGridSizes(context);
            imageContainer.getLayoutParams().height=screenSize[0];
            imageContainer.getLayoutParams().width=screenSize[1];

        }
    }

    /**
     * Holds the single text view used for section labels such as the downloading header.
     */
    public class LabelViewHolder extends RecyclerView.ViewHolder {
        public TextView labelText;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.textLabel);
        }
    }

    /**
     * Holds the native ad template that onBindViewHolder fills with the stored NativeAd.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public TemplateView templateView;
        public NativeAdViewHolder(View itemView) {
            super(itemView);
            templateView = itemView.findViewById(R.id.my_template);
        }
    }
}
