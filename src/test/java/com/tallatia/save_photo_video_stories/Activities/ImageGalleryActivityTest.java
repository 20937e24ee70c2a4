/*
 * Saves two files into MediaStoreProvider and App.saveManager, opens ImageGalleryActivity and taps
 * the second grid item. The tests then build FullScreenImageGalleryActivity from the intent that
 * tap started. The gallery lists newest first, so position 1 holds first.jpg, the file saved
 * first. One test checks the pager position and title there. The other deletes that file through
 * the overflow menu and checks that the file, its row and its mediaPaths entry are gone and that
 * the gallery's reload flag is set.
 */
package com.tallatia.save_photo_video_stories.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.app.App;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {
    /**
     * The intent the gallery started for the tapped item, which each test uses to build the
     * full-screen activity.
     */
    Intent opened;

    /** A finished download as DownloadUtils records it: a media-store entry and its instainfo row. */
    static void save(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/InstaDownload/");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        // Inserting gives the entry an id and a DATA path in external storage. The path is read
        // back from the row, so the bytes land exactly where the provider will look for the file.
        Uri uri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
        Cursor cursor = resolver.query(uri, null, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        cursor.close();
        // The parent directories are created first, because Files.write does not create them.
        new File(path).getParentFile().mkdirs();
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        // Later lookups find this row by name. They read the file path back as ownerId and the
        // post link as thumbnailUrl; sunny.days is the account name the title shows.
        App.saveManager.insertFile(name, "https://www.instagram.com/p/" + name, "", "sunny.days", "", "", path, "", "", ".jpg", false, "0", "3", name, uri.toString());
    }

    @Before
    public void openSecondOfTwo() throws Exception {
        MediaStoreProvider.install();
        save("first.jpg");
        save("second.jpg");
        ImageGalleryActivity gallery = Robolectric.buildActivity(ImageGalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both saved files must be listed before position 1 is tapped. The click goes to the view
        // with id fl inside that item.
        assertEquals(2, gallery.recyclerView.getAdapter().getItemCount());
        gallery.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl).performClick();
        opened = shadowOf(gallery).getNextStartedActivity();
    }

    @Test
    public void galleryListsTwoSavedFilesAndOpensTheSecondFullScreen() {
        assertEquals(FullScreenImageGalleryActivity.class.getName(), opened.getComponent().getClassName());
        FullScreenImageGalleryActivity full = Robolectric.buildActivity(FullScreenImageGalleryActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The pager opens at the tapped position 1. The title is the account name followed by the
        // one-based position out of the total, here 2/2.
        assertEquals(1, full.viewPager.getCurrentItem());
        // newest first: the second page is the file saved first
        assertEquals("sunny.days\n2/2", full.titleView.getText().toString());
        assertEquals("https://www.instagram.com/p/first.jpg", full.findInstagramFile(full.mediaPaths.get(1)).thumbnailUrl);
    }

    @Test
    public void deletingThereRemovesTheFileAndItsRow() throws Exception {
        FullScreenImageGalleryActivity full = Robolectric.buildActivity(FullScreenImageGalleryActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // first.jpg sits at position 1, where the pager is open, so it is the file the delete
        // removes.
        File file = new File(App.saveManager.findByDownloadableFileId("first.jpg").ownerId);
        assertTrue(file.exists());

        full.findViewById(R.id.more).performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's entries are searched for R.id.delete rather than relying on a fixed
        // position. The click opens a confirmation dialog, which is accepted through its positive
        // button once the looper has run.
        for (int i = 0; i < menu.getCount(); i++) {
            if (((MenuItem) menu.getItemAtPosition(i)).getItemId() == R.id.delete) menu.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(file.exists());
        assertFalse(App.saveManager.existsByDownloadableFileId("first.jpg"));
        assertTrue(App.saveManager.existsByDownloadableFileId("second.jpg"));
        assertEquals(1, full.mediaPaths.size());
        assertTrue(ImageGalleryActivity.reloadOnResume);
    }
}
