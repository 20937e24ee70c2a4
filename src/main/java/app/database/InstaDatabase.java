/*
 * Keeps records of saved media in one SQLite table, instainfo, through SQLiteOpenHelper. Rows are
 * written by insertFile, which opens a writable database and wraps the others value in a JSON
 * array, or by insertFileRaw, which writes into a database it is handed and lets onUpgrade copy
 * rows while it rebuilds the table. Reads check whether a post link or file id exists, load one
 * row into an InstagramFile whose field names differ from the column names, or delete by filePath
 * or others. Several methods close the helper when they finish, so the next call opens the
 * database again through getReadableDatabase or getWritableDatabase.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import org.json.JSONArray;

public class InstaDatabase extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper compares the version passed to super with the one stored in the database
     * file, and raising it makes onUpgrade run the next time an existing database is opened.
     */
    public InstaDatabase(Context context) {
        super(context, "insta.db", null, 200117);
    }

    /**
     * onUpgrade also calls this after it renames the old table, so this must create instainfo and
     * nothing else. A column with DEFAULT 0 gets 0 when an insert leaves it out. An insert with a
     * null cid, pageName or downloadableFileId breaks the NOT NULL rule, and db.insert returns -1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // these columns are created in the following order
        db.execSQL("CREATE TABLE instainfo (" +
                "`_id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "`cid` integer NOT NULL, " +
                "`pageName` TEXT NOT NULL, " +
                "`downloadableFileId` TEXT NOT NULL, " +
                "`instagramPostLink` TEXT DEFAULT 0, " +
                "`instagramProfileImageLink` TEXT DEFAULT 0, " +
                "`username` TEXT DEFAULT 0, " +
                "`desc` TEXT DEFAULT 0, " +
                "`filePath` TEXT DEFAULT 0, " +
                "`downloadableUrl` TEXT DEFAULT 0, " +
                "`videoCoverSrc` TEXT DEFAULT 0, " +
                "`ext` TEXT DEFAULT 0, " +
                "`videoDuration` TEXT DEFAULT 0, " +
                "`fileSize` TEXT DEFAULT 0, " +
                "`others` TEXT DEFAULT 0, " +
                "`isVideo` integer DEFAULT 0" +
                ")");
    }

    /**
     * Rebuilds the table whatever the two version numbers are. The old rows are renamed to
     * temptable, a new instainfo is created, each old row is read into an InstagramFile and
     * written back through insertFileRaw on the same db, and then temptable is dropped.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Rename the current table so we don't delete all of the data
        db.execSQL("alter table instainfo RENAME TO temptable;");

        // create the new table with the current schema
        onCreate(db);

        /** select everything from the old table and reinsert into the new table */
        try {
            // Columns are looked up by name, so their order in the old table does not matter.
            Cursor cursor = db.rawQuery("SELECT * FROM temptable;", null);
            while (cursor.moveToNext()) {
                // Each row has its own try, so a row that throws is printed and skipped and the
                // loop goes on. For example, a NULL isVideo would make equalsIgnoreCase throw.
                try {
                    InstagramFile instagramFile = new InstagramFile();
                    // _id is read into mediaType but is not passed on, so each copied row gets a
                    // new id from AUTOINCREMENT.
                    instagramFile.mediaType = cursor.getInt(cursor.getColumnIndex("_id"));
                    instagramFile.title = cursor.getString(cursor.getColumnIndex("cid"));
                    instagramFile.url = cursor.getString(cursor.getColumnIndex("pageName"));

                    // set up insta post link
                    String instaPostLink = cursor.getString(cursor.getColumnIndex("instagramPostLink"));
                    instagramFile.thumbnailUrl = instaPostLink;

                    // set up insta profile image link
                    String instaProfileImageLink = cursor.getString(cursor.getColumnIndex("instagramProfileImageLink"));
                    instagramFile.fileName = instaProfileImageLink;

                    // set up insta posted by username
                    String instaPostedByUser = cursor.getString(cursor.getColumnIndex("username"));
                    instagramFile.filePath = instaPostedByUser;

                    // set description of insta
                    String instaDesc =  cursor.getString(cursor.getColumnIndex("desc"));
                    instagramFile.caption = instaDesc;

                    // set file path
                    String instaFilePath =  cursor.getString(cursor.getColumnIndex("filePath"));
                    instagramFile.ownerId = instaFilePath;

                    // set download able url
                    String downloadableUri =  cursor.getString(cursor.getColumnIndex("downloadableUrl"));
                    instagramFile.ownerUsername = downloadableUri;

                    // set thumbnail url
                    String thumbnailUri =  cursor.getString(cursor.getColumnIndex("videoCoverSrc"));
                    instagramFile.ownerName = thumbnailUri;

                    // set extention
                    String extention =  cursor.getString(cursor.getColumnIndex("ext"));
                    instagramFile.ownerAvatarUrl = extention;

                    // set if is video or not
                    String isVideo =  cursor.getString(cursor.getColumnIndex("isVideo"));
                    // Android stores a boolean ContentValues entry as the integer 1 or 0, and
                    // getString turns 1 into "1". So only rows saved with isVideo true read back
                    // as true.
                    instagramFile.isVideo = isVideo.equalsIgnoreCase("1");

                    // file time
                    String fileTime =  cursor.getString(cursor.getColumnIndex("videoDuration"));
                    instagramFile.videoUrl = fileTime;

                    // file size
                    String fileSize =  cursor.getString(cursor.getColumnIndex("fileSize"));
                    instagramFile.previewUrl = fileSize;

                    // others is copied as stored and not wrapped again, so a value that insertFile
                    // wrapped stays wrapped only once.
                    String fileOthers =  cursor.getString(cursor.getColumnIndex("others"));
                    instagramFile.source = fileOthers;

                    // Arguments are positional and must follow the read mapping above, so each
                    // value returns to the column it came from. For example, url was read from
                    // pageName and is passed as pageName. A null duration or size stays NULL.
                    insertFileRaw(db,
                            instagramFile.url, instagramFile.thumbnailUrl, instagramFile.fileName,
                            instagramFile.filePath,
                            instagramFile.title, instagramFile.caption,
                            instagramFile.ownerId,instagramFile.ownerUsername, instagramFile.ownerName,
                            instagramFile.ownerAvatarUrl, instagramFile.isVideo, instagramFile.videoUrl, instagramFile.previewUrl,
                            instagramFile.source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // drop the old table
        db.execSQL("DROP TABLE temptable;");
    }

    /**
     * Returns true when some stored instagramPostLink begins with the argument under SQL LIKE. For
     * example, "abc" matches a stored "abcdef". SQLite's LIKE ignores case for ASCII letters, and
     * a % or _ in the argument works as a wildcard. Any exception is printed and gives false.
     */
    public boolean existsByPostLinkPrefix(String instaPostLink) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            final String MY_QUERY = "SELECT instagramPostLink" +
                    " FROM "
                    + "instainfo" +
                    " WHERE instagramPostLink like ?;";

            Cursor cursor = db.rawQuery(MY_QUERY, new String[]{instaPostLink + "%"});


            // The helper is closed only when nothing matches.
            if (cursor.getCount() != 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                this.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs the same LIKE query, but the argument may appear anywhere in the link: "abc" matches
     * "xabcy". A null argument becomes the pattern "%null%".
     */
    public boolean existsByPostLink(String instaPostLink) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            final String MY_QUERY = "SELECT instagramPostLink" +
                    " FROM "
                    + "instainfo" +
                    " WHERE instagramPostLink like ?;";

            Cursor cursor = db.rawQuery(MY_QUERY, new String[]{"%" + instaPostLink + "%"});


            if (cursor.getCount() != 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                this.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Exact match on downloadableFileId. String.valueOf turns a null id into the text "null". Rows
     * copied by onUpgrade hold an empty id, so an empty argument matches them.
     */
    public boolean existsByDownloadableFileId(String downloadableFileId) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            final String MY_QUERY = "SELECT downloadableFileId" +
                    " FROM "
                    + "instainfo" +
                    " WHERE downloadableFileId =?;";

            Cursor cursor = db.rawQuery(MY_QUERY, new String[]{String.valueOf(downloadableFileId)});


            if (cursor.getCount() != 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                this.close();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Opens the writable database, adds one row and closes the helper. The parameters do not
     * follow the column order: title goes to cid, uid to downloadableFileId, platformUrl to
     * videoCoverSrc and type to fileSize. Exceptions are printed, not thrown, and the -1 that
     * db.insert returns for a rejected row is not checked.
     */
    public void insertFile(String pageName, String postLink, String profileImageLink, String postedByUser,
                           String title, String description,
                           String filePath, String fileDownloadLink, String platformUrl,
                           String extension, boolean isVideo, String fileTime, String type, String uid, String otherParts) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // insert others as a proper json array

            JSONArray jsonArray = new JSONArray();
            // otherParts becomes the only element of an array, so "a" is stored as ["a"].
            // findByOthers and deleteByOthers compare the whole column, so a caller must pass this
            // wrapped text to match the row.
            jsonArray.put(otherParts);

            ContentValues cv = new ContentValues();
            cv.put("cid", title);
            cv.put("pageName", pageName);
            cv.put("downloadableFileId", uid);
            cv.put("instagramPostLink", postLink);
            cv.put("instagramProfileImageLink", profileImageLink);
            cv.put("username", postedByUser);
            cv.put("desc", description);

            cv.put("filePath", filePath);
            cv.put("downloadableUrl", fileDownloadLink);
            cv.put("videoCoverSrc", platformUrl);
            cv.put("ext", extension);
            cv.put("isVideo", isVideo);
            cv.put("videoDuration", fileTime);
            cv.put("fileSize", type);
            cv.put("others", jsonArray.toString());

            db.insert("instainfo", null, cv);
            // Closing releases the connection, and the next call on this helper opens it again.
            this.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes into the database it is given and never closes it, so it can run inside onUpgrade on
     * the database being upgraded. Unlike insertFile, it stores others unchanged. Any exception is
     * printed and the row is not added.
     */
    public void insertFileRaw(SQLiteDatabase db, String pageName, String postLink, String profileImageLink, String postedByUser,
                           String title, String description,
                           String filePath, String fileDownloadLink, String platformUrl,
                           String extension, boolean isVideo, String fileTime, String type, String otherParts) {
        try {

            ContentValues cv = new ContentValues();
            cv.put("cid", title);
            cv.put("pageName", pageName);
            // The empty string meets the NOT NULL rule on this column, so every row added here has
            // the same id, "".
            cv.put("downloadableFileId", "");
            cv.put("instagramPostLink", postLink);
            cv.put("instagramProfileImageLink", profileImageLink);
            cv.put("username", postedByUser);
            cv.put("desc", description);

            cv.put("filePath", filePath);
            cv.put("downloadableUrl", fileDownloadLink);
            cv.put("videoCoverSrc", platformUrl);
            cv.put("ext", extension);
            cv.put("isVideo", isVideo);
            cv.put("videoDuration", fileTime);
            cv.put("fileSize", type);
            cv.put("others", otherParts);

            db.insert("instainfo", null, cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes each row whose filePath equals the argument exactly, then closes the helper. No
     * match is not an error. A null path is compared as the text "null".
     */
    public void deleteByFilePath(String filePath) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.delete("instainfo", "filePath = ?", new String[]{String.valueOf(filePath)});
            this.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the number of rows deleted, which is 0 when none match the exact others text.
     * Returns 1 if an exception was caught. Rows from insertFile hold the JSON-wrapped form, so
     * the argument must be wrapped the same way.
     */
    public int deleteByOthers(String data) {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            int totalDeleted = db.delete("instainfo", "others = ?", new String[]{String.valueOf(data)});
            this.close();
            return  totalDeleted;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Always returns an object. With no match, it is a fresh InstagramFile with isSponsored left
     * unset. With several matches, the fields of the last row win. isSponsored is set to true only
     * when a row was read.
     */
    public InstagramFile findByDownloadableFileId(String downloadableFileId) {
        InstagramFile instagramFile = new InstagramFile();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " +
                "instainfo" + " WHERE " +
                "downloadableFileId" + " =?;", new String[]{String.valueOf(downloadableFileId)});
        while (cursor.moveToNext()) {
            // mediaType holds the row's _id, which updateUserAndPath later uses to find the row.
            instagramFile.mediaType = cursor.getInt(cursor.getColumnIndex("_id"));
            instagramFile.title = cursor.getString(cursor.getColumnIndex("cid"));
            instagramFile.url = cursor.getString(cursor.getColumnIndex("pageName"));

            // location is the only field filled from downloadableFileId, and onUpgrade does not
            // read this column.
            instagramFile.location = cursor.getString(cursor.getColumnIndex("downloadableFileId"));

            // post link
            String instaPostLink = cursor.getString(cursor.getColumnIndex("instagramPostLink"));
            instagramFile.thumbnailUrl = instaPostLink;

            // profile image link
            String instaProfileImageLink = cursor.getString(cursor.getColumnIndex("instagramProfileImageLink"));
            instagramFile.fileName = instaProfileImageLink;

            // posted by username
            String instaPostedByUser = cursor.getString(cursor.getColumnIndex("username"));
            instagramFile.filePath = instaPostedByUser;

            String instaDesc = cursor.getString(cursor.getColumnIndex("desc"));
            instagramFile.caption = instaDesc;

            String instaFileName = cursor.getString(cursor.getColumnIndex("filePath"));
            instagramFile.ownerId = instaFileName;

            String instaDownloadUrl = cursor.getString(cursor.getColumnIndex("downloadableUrl"));
            instagramFile.ownerUsername = instaDownloadUrl;

            String instaPlatform = cursor.getString(cursor.getColumnIndex("videoCoverSrc"));
            instagramFile.ownerName = instaPlatform;

            String instaFormat = cursor.getString(cursor.getColumnIndex("ext"));
            instagramFile.ownerAvatarUrl = instaFormat;

            String isVideo = cursor.getString(cursor.getColumnIndex("isVideo"));
            instagramFile.isVideo = isVideo.equalsIgnoreCase("1");

            String fileTime = cursor.getString(cursor.getColumnIndex("videoDuration"));
            instagramFile.videoUrl = fileTime;

            String type = cursor.getString(cursor.getColumnIndex("fileSize"));
            instagramFile.previewUrl = type;

            String uid = cursor.getString(cursor.getColumnIndex("others"));
            instagramFile.source = uid;

            instagramFile.isSponsored = true;
        }
        cursor.close();
        return instagramFile;
    }

    /**
     * Loads the row whose filePath column matches exactly, with the same column-to-field mapping
     * and the same results for no match and for several matches as findByDownloadableFileId. The
     * filePath column lands in ownerId, while the field named filePath gets username. The helper
     * stays open.
     */
    public InstagramFile findByFilePath(String filePath) {
        InstagramFile instagramFile = new InstagramFile();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " +
                "instainfo" + " WHERE " + "filePath" + " =?;", new String[]{String.valueOf(filePath)});
        while (cursor.moveToNext()) {
            instagramFile.mediaType = cursor.getInt(cursor.getColumnIndex("_id"));
            instagramFile.title = cursor.getString(cursor.getColumnIndex("cid"));
            instagramFile.url = cursor.getString(cursor.getColumnIndex("pageName"));

            instagramFile.location = cursor.getString(cursor.getColumnIndex("downloadableFileId"));

            // post link
            String instaPostLink = cursor.getString(cursor.getColumnIndex("instagramPostLink"));
            instagramFile.thumbnailUrl = instaPostLink;

            // profile image link
            String instaProfileImageLink = cursor.getString(cursor.getColumnIndex("instagramProfileImageLink"));
            instagramFile.fileName = instaProfileImageLink;

            // posted by username
            String instaPostedByUser = cursor.getString(cursor.getColumnIndex("username"));
            instagramFile.filePath = instaPostedByUser;

            String instaDesc = cursor.getString(cursor.getColumnIndex("desc"));
            instagramFile.caption = instaDesc;

            String instaFileName = cursor.getString(cursor.getColumnIndex("filePath"));
            instagramFile.ownerId = instaFileName;

            String instaDownloadUrl = cursor.getString(cursor.getColumnIndex("downloadableUrl"));
            instagramFile.ownerUsername = instaDownloadUrl;

            String instaPlatform = cursor.getString(cursor.getColumnIndex("videoCoverSrc"));
            instagramFile.ownerName = instaPlatform;

            String instaFormat = cursor.getString(cursor.getColumnIndex("ext"));
            instagramFile.ownerAvatarUrl = instaFormat;

            String isVideo = cursor.getString(cursor.getColumnIndex("isVideo"));
            instagramFile.isVideo = isVideo.equalsIgnoreCase("1");

            String fileTime = cursor.getString(cursor.getColumnIndex("videoDuration"));
            instagramFile.videoUrl = fileTime;

            String type = cursor.getString(cursor.getColumnIndex("fileSize"));
            instagramFile.previewUrl = type;

            String uid = cursor.getString(cursor.getColumnIndex("others"));
            instagramFile.source = uid;

            instagramFile.isSponsored = true;
        }
        cursor.close();
        return instagramFile;
    }

    /**
     * Works like findByFilePath but is keyed on the exact others text. For a row written by
     * insertFile, the argument must be in array form, such as ["a"] for "a".
     */
    public InstagramFile findByOthers(String others) {
        InstagramFile instagramFile = new InstagramFile();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " +
                "instainfo" + " WHERE " + "others" + " =?;", new String[]{String.valueOf(others)});
        while (cursor.moveToNext()) {
            instagramFile.mediaType = cursor.getInt(cursor.getColumnIndex("_id"));
            instagramFile.title = cursor.getString(cursor.getColumnIndex("cid"));
            instagramFile.url = cursor.getString(cursor.getColumnIndex("pageName"));

            instagramFile.location = cursor.getString(cursor.getColumnIndex("downloadableFileId"));

            // post link
            String instaPostLink = cursor.getString(cursor.getColumnIndex("instagramPostLink"));
            instagramFile.thumbnailUrl = instaPostLink;

            // profile image link
            String instaProfileImageLink = cursor.getString(cursor.getColumnIndex("instagramProfileImageLink"));
            instagramFile.fileName = instaProfileImageLink;

            // posted by username
            String instaPostedByUser = cursor.getString(cursor.getColumnIndex("username"));
            instagramFile.filePath = instaPostedByUser;

            String instaDesc = cursor.getString(cursor.getColumnIndex("desc"));
            instagramFile.caption = instaDesc;

            String instaFileName = cursor.getString(cursor.getColumnIndex("filePath"));
            instagramFile.ownerId = instaFileName;

            String instaDownloadUrl = cursor.getString(cursor.getColumnIndex("downloadableUrl"));
            instagramFile.ownerUsername = instaDownloadUrl;

            String instaPlatform = cursor.getString(cursor.getColumnIndex("videoCoverSrc"));
            instagramFile.ownerName = instaPlatform;

            String instaFormat = cursor.getString(cursor.getColumnIndex("ext"));
            instagramFile.ownerAvatarUrl = instaFormat;

            String isVideo = cursor.getString(cursor.getColumnIndex("isVideo"));
            instagramFile.isVideo = isVideo.equalsIgnoreCase("1");

            String fileTime = cursor.getString(cursor.getColumnIndex("videoDuration"));
            instagramFile.videoUrl = fileTime;

            String type = cursor.getString(cursor.getColumnIndex("fileSize"));
            instagramFile.previewUrl = type;

            String uid = cursor.getString(cursor.getColumnIndex("others"));
            instagramFile.source = uid;

            instagramFile.isSponsored = true;
        }
        cursor.close();
        return instagramFile;
    }

    /**
     * Sets username and filePath on the row whose _id equals instagramFile.mediaType. That field
     * holds the _id when the object came from one of the find methods: mediaType 7 gives the
     * clause _id=7. The helper is not closed, and exceptions are not caught here.
     */
    public void updateUserAndPath(final InstagramFile instagramFile,
                                  String username, String path) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("username", username);
        cv.put("filePath", path);
        // The find methods put username into the field filePath and the filePath column into
        // ownerId. Passing those two fields back here writes each value to its own column.
        database.update("instainfo", cv, "_id" + "=" + instagramFile.mediaType, null);
    }

}
