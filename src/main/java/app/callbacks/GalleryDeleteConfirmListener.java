/*
 * Click handler for the delete confirmation in the full-screen gallery. It deletes the media shown
 * on the current pager page and removes its record from the save manager. It then drops the entry
 * from mediaPaths, rebuilds the pager and flags the grid screen. From Android Q on, the entry is
 * treated as a content URI deleted through the ContentResolver. Below Q it is a file path deleted
 * from disk and announced to the media scanner.
 */
package app.callbacks;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.tallatia.save_photo_video_stories.Activities.FullScreenImageGalleryActivity;
import com.tallatia.save_photo_video_stories.Activities.ImageGalleryActivity;
import com.tallatia.save_photo_video_stories.app.App;
import com.nexa.saverforinsta.R;

import java.io.File;

import org.json.JSONArray;

public class GalleryDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final FullScreenImageGalleryActivity activity;

    public GalleryDeleteConfirmListener(FullScreenImageGalleryActivity activity){

        this.activity = activity;

    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();

        try {
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                ContentResolver resolver = App.currentActivity.getContentResolver();
                // The URI is wrapped in a JSON array because deleteByOthers takes the array's text
                // form.
                JSONArray array = new JSONArray();
                try {
                    array.put(activity.mediaPaths.get(activity.viewPager.getCurrentItem()));
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                resolver.delete(Uri.parse(activity.mediaPaths.get(activity.viewPager.getCurrentItem())),null,null);
                try {
                    if (App.saveManager.deleteByOthers(array.toString()) == 0) {
                        array = new JSONArray();
                        array.put(activity.mediaPaths.get(activity.viewPager.getCurrentItem()).replace("external","external_primary"));
                        App.saveManager.deleteByOthers(array.toString());
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }else {
                Uri file = Uri.parse((activity.mediaPaths.get(activity.viewPager.getCurrentItem())));
                File fdelete = new File(file.getPath());
                Log.i("FilePath", "FilePath " + fdelete.getPath());
                if (fdelete.exists()) {
                    if (fdelete.delete()) {
                        // The scanner is told only when the delete succeeded, but the save-manager
                        // record is removed whenever the file existed.
                        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                    }
                    try {
                        App.saveManager.deleteByFilePath(file.getPath());
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            }


            // The row removed is the one whose URI was deleted above; the pager then stays at that
            // index, or shows the new last page when the last one was deleted.
            activity.mediaPaths.remove(activity.viewPager.getCurrentItem());
            // For example, deleting index 4 of five paths leaves four paths, and the position
            // becomes min(4, 3) = 3. If the list becomes empty, the position is -1.
            activity.currentPosition = Math.min(activity.viewPager.getCurrentItem(), activity.mediaPaths.size() - 1);
            activity.setupViewPager();
            // Sets ImageGalleryActivity's static reloadOnResume flag to record that the gallery
            // list changed.
            ImageGalleryActivity.reloadOnResume = true;

            // At the last index the call is skipped, so the pager stays where setupViewPager left
            // it.
            if(activity.currentPosition<(activity.mediaPaths.size() -1))
                activity.viewPager.setCurrentItem(activity.currentPosition);
            Toast.makeText(activity, R.string.deleted_s, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Outside the try, so the ad counter advances even when the deletion threw.
        activity.handleAdCounter();
    }
}
