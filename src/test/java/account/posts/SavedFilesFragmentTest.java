/*
 * Robolectric tests of actions on a saved file's card in the main screen's Saved list. Before each
 * test a 3-byte picture is written under the public Pictures/InstaDownload folder, and a matching
 * instainfo row is inserted. The main screen is started and idled, and the fragment at pager
 * position 1 and the card at adapter position 1 are taken. Each test then acts on that card or on
 * the fragment's paging, and checks the file on disk and the row count.
 */
package account.posts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nexa.saverforinsta.R;
import com.tallatia.save_photo_video_stories.Activities.StartServiceActivity;
import com.tallatia.save_photo_video_stories.Adapters.FileAdapter;
import com.tallatia.save_photo_video_stories.app.App;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class SavedFilesFragmentTest {
    File file;
    FileAdapter.FileViewHolder card;
    SavedFilesFragment saved;

    /** A saved picture with its instainfo row, shown as the card under "completed" in the main screen's list. */
    @Before
    public void showSavedCard() throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "InstaDownload");
        dir.mkdirs();
        file = new File(dir, "2001.jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // The row records the file's own path, plus its file Uri as the last argument, and gets
        // downloadable file id "2001".
        App.saveManager.insertFile("", "https://www.instagram.com/p/CSidecar01/", "", "sunny.days", "", "A day #sun", file.getPath(),
                "https://scontent.cdninstagram.com/v/2001.jpg", "", ".jpg", false, "", "", "2001", Uri.fromFile(file).toString());
        StartServiceActivity main = Robolectric.buildActivity(StartServiceActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        saved = (SavedFilesFragment) main.pagerAdapter.getItem(1);
        // Adapter position 1 is used because position 0 holds the "completed" header, so the first
        // saved card sits at 1.
        card = (FileAdapter.FileViewHolder) saved.recyclerView.findViewHolderForAdapterPosition(1);
    }

    long rows() {
        return DatabaseUtils.queryNumEntries(App.saveManager.getReadableDatabase(), "instainfo");
    }

    @Test
    public void deleteRemovesFileAndRow() {
        card.cardView.performLongClick();
        // Picks the fifth entry of the long-click list, then confirms with the positive button.
        // Both the file and its row must be gone afterwards.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(0, rows());
    }

    @Test
    public void renameKeepsRowOnNewFile() {
        card.moreButton.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is not shown on screen, so its click listener is called directly with the
        // rename item.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.rename));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's custom view wraps the field in a ViewGroup whose first child is the
        // EditText.
        ViewGroup field = (ViewGroup) ((ViewGroup) dialog.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
        ((EditText) field.getChildAt(0)).setText("beach");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File renamed = new File(file.getParentFile(), "beach.jpg");
        // The typed name "beach" must end up as beach.jpg in the same folder, with the old file
        // gone.
        assertTrue(renamed.exists() && !file.exists());
        assertEquals(1, rows());
        // One row remaining, and that row found under the new path, shows the existing row was
        // moved to the new file rather than a second row added.
        assertNotNull(App.saveManager.findByFilePath(renamed.getPath()));
    }

    @Test
    public void nextPageIsInsertedAtItsIndex() {
        // Adds 12 more rows, 13 in all, so a first page of 10 leaves 3 rows for the next page.
        for (int i = 0; i < 12; i++)
            App.saveManager.insertFile("", "https://www.instagram.com/p/CDay" + i + "/", "", "sunny.days", "", "Day", file.getPath(),
                    "https://scontent.cdninstagram.com/v/30" + i + ".jpg", "", ".jpg", false, "", "", "30" + i, "");
        saved.loadFiles();
        int[] inserted = {-1};
        saved.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
            }
        });
        int before = saved.adapter.items.size();
        // Scrolls far past the end to trigger the next page. Idling one second of looper time lets
        // it load, and the insertion must start right after the items already present.
        saved.recyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(before, inserted[0]);
    }
}
