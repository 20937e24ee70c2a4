/*
 * Robolectric tests of InstaDatabase. completed() fills an InstagramFile the way a finished
 * download's request extras look. insert() then stores it with a final path, a media URL, two
 * dimension strings and a media-store uri. The first test reads rows back by downloadable id and
 * by path, checks the newest-first page order, and deletes by _id. The second builds a version 1
 * file by hand and checks that its rows survive the helper opening it.
 */
package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstaDatabaseTest {
  private final Context context = RuntimeEnvironment.getApplication();

  /** The fields DownloadUtils.onDownloadComplete reads back from the request extras. */
  private static InstagramFile completed(String name, String id) {
    InstagramFile f = new InstagramFile();
    f.url = name;
    f.thumbnailUrl = "https://www.instagram.com/p/" + id;
    f.fileName = "https://cdn/avatar.jpg";
    f.filePath = "someone";
    f.title = "42";
    f.caption = "a #caption";
    f.ownerName = "https://cdn/cover.jpg";
    f.ownerAvatarUrl = ".mp4";
    f.isVideo = true;
    f.location = id;
    return f;
  }

  /** Inserts as onDownloadComplete does, with the final path and the media store uri. */
  private static void insert(InstaDatabase db, InstagramFile f, String path) {
    // Arguments go in the order insertFile expects, and the two dimensions are passed as strings
    // ("1500", "2048").
    db.insertFile(f.url, f.thumbnailUrl, f.fileName, f.filePath, f.title, f.caption, path,
        "https://cdn/video.mp4", f.ownerName, f.ownerAvatarUrl, f.isVideo, "" + 1500, "" + 2048,
        f.location, "content://media/external/video/media/7");
  }

  @Test
  public void savedRecordRoundTrip() throws Exception {
    InstaDatabase db = new InstaDatabase(context);
    insert(db, completed("a_instakeep_1", "111"), "/sdcard/Movies/InstaDownload/a.mp4");
    insert(db, completed("b_instakeep_2", "222"), "/sdcard/Movies/InstaDownload/b.mp4");

    // Lookup is by downloadable file id, the value carried in location; "111" must return the
    // first row, not the second.
    InstagramFile saved = db.findByDownloadableFileId("111");
    // The saved file path comes back in ownerId, the field that ImagePagerAdapter loads a
    // downloaded file from.
    assertEquals("/sdcard/Movies/InstaDownload/a.mp4", saved.ownerId);
    assertEquals("someone", saved.filePath);
    assertEquals("a #caption", saved.caption);
    assertEquals("https://www.instagram.com/p/111", saved.thumbnailUrl);
    // source holds a JSON array whose first element is the media-store uri passed to insertFile.
    assertEquals("content://media/external/video/media/7", new JSONArray(saved.source).get(0));
    assertTrue(saved.isVideo && saved.isSponsored);
    // mediaType carries the row's _id, so the same row found by path must have the same value.
    assertEquals(saved.mediaType, db.findByFilePath(saved.ownerId).mediaType);

    // SavedFilesFragment's page query: newest first
    Cursor cursor = db.getReadableDatabase().rawQuery("SELECT * FROM instainfo ORDER BY _id DESC  LIMIT 10 OFFSET 0 ", null);
    cursor.moveToFirst();
    // With ORDER BY _id DESC, the later insert, "222", comes first.
    assertEquals("222", cursor.getString(cursor.getColumnIndex("downloadableFileId")));
    cursor.close();

    // FileAdapter.deleteFile's key
    db.getWritableDatabase().delete("instainfo", "_id=?", new String[]{String.valueOf(saved.mediaType)});
    assertFalse(db.existsByDownloadableFileId("111"));
    assertTrue(db.existsByDownloadableFileId("222"));
  }

  @Test
  public void upgradeKeepsRows() {
    File path = context.getDatabasePath("insta.db");
    path.getParentFile().mkdirs();
    // The file is opened outside the helper, and onCreate builds the schema on it directly.
    SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
    InstaDatabase db = new InstaDatabase(context);
    db.onCreate(old);
    db.insertFileRaw(old, "a_instakeep_1", "https://www.instagram.com/p/1", "avatar", "someone", "42",
        "caption", "/sdcard/a.jpg", "https://cdn/a.jpg", "cover", ".jpg", false, "0", "10", "[\"content://x\"]");
    // Marking the file as version 1 and closing it means the helper's next open, inside
    // findByFilePath, runs its version handling on existing data.
    old.setVersion(1);
    old.close();

    InstagramFile copied = db.findByFilePath("/sdcard/a.jpg");
    assertEquals("someone", copied.filePath);
    assertEquals("https://www.instagram.com/p/1", copied.thumbnailUrl);
    // source must come back as the exact stored JSON text, and isVideo false as inserted.
    assertEquals("[\"content://x\"]", copied.source);
    assertFalse(copied.isVideo);
    db.close();
  }
}
