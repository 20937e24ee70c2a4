/*
 * Lists the media files downloaded so far, in one of two ways. The first queries MediaStore for
 * every image and video on the primary external volume, newest first, as content URI strings. The
 * second walks the public Pictures/InstaDownload and Movies/InstaDownload folders, skips any given
 * paths, merges both folders into FileEntry items and sorts them newest first with
 * NewestFirstComparator. That returns file URI strings. Each step catches its own exceptions, so a
 * failure yields a shorter list rather than an error.
 */
package app.media;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileHelper {

    public FileHelper(Context context) {

    }

    // MediaStore helper to fetch files
    public ArrayList<String> queryMediaStoreFiles(Context context) {
        // Returns an empty list if the query fails or returns no cursor. A null cursor makes the
        // first getColumnIndexOrThrow throw, and the catch below handles it.
        ArrayList<String> files = new ArrayList<>();
        try {
            final String[] projection = new String[]{
                    MediaStore.Files.FileColumns._ID,
                    MediaStore.Files.FileColumns.DATE_ADDED,
                    MediaStore.Files.FileColumns.MEDIA_TYPE,
                    MediaStore.Files.FileColumns.MIME_TYPE,
                    MediaStore.Files.FileColumns.TITLE
            };

            // "external_primary" is the volume name of the primary shared storage.
            Uri collection = MediaStore.Files.getContentUri("external_primary");

            final String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED +
                    " DESC";
            // Builds "media_type=1 OR media_type=3", so only image and video rows are returned.
            String selection = MediaStore.Files.FileColumns.MEDIA_TYPE +
                    "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
                    " OR " +
                    MediaStore.Files.FileColumns.MEDIA_TYPE +
                    "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;

            // try-with-resources closes the cursor even when a row throws partway through.
            try (Cursor cursor = context.getContentResolver().query(
                    collection,
                    projection,
                    selection,
                    null,
                    sortOrder
            )) {
                // Cache column indices.
                int idColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);

                int mimeTypeColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);

                int mediaType =
                        cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE);

                while (cursor.moveToNext()) {
                    // Get values of columns for a given file.
                    long id = cursor.getLong(idColumn);
                    String mimeType = cursor.getString(mimeTypeColumn);
                    int type = cursor.getInt(mediaType);
                    Uri contentUri;
                    Log.i("FileHelper", cursor.getCount() + " items - data = " + idColumn
                            + " - " + mimeType + " - " + type);

                    // Type 1 is MEDIA_TYPE_IMAGE and maps into the Images collection. Every other
                    // row, which the selection limits to video, goes into the Video collection.
                    // For example, id 42 becomes that collection's base URI with "/42" appended.
                    if (type == 1) {
                        contentUri = ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                id);
                    } else {
                        contentUri = ContentUris.withAppendedId(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                id);
                    }

                    files.add(String.valueOf(contentUri));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Combines the Pictures folder scan with listVideoFiles, sorts by last-modified time
     * descending, and returns each entry's file URI as a string. downloadedFiles is compared with
     * each entry's absolute path.
     */
    public ArrayList<String> listDownloadedFiles(ArrayList<String> downloadedFiles) {
        // retrieve video and photo files
        // traverse InstaDownload folder for photos

        ArrayList<FileEntry> allFileList = new ArrayList<>();
        ArrayList<String> all = new ArrayList<>();

        try {
            String path = getPicturesDirPath();

            if (new File(path).exists()) {
                File directory = new File(getPicturesDirPath());
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {

                        // A null or empty exclusion list means nothing is skipped. Otherwise a
                        // file is skipped only on an exact string match of its absolute path.
                        // Every entry listFiles returns is included, directories too.
                        if (downloadedFiles != null && downloadedFiles.size() > 0) {
                            if (!downloadedFiles.contains(file.getAbsolutePath())){
                                FileEntry file1 = new FileEntry();
                                String absolutePath = file.getName();
                                file1.uri=Uri.fromFile(file);
                                file1.lastModified =file.lastModified();

                                allFileList.add(file1);
                            }
                        } else {


                            FileEntry file1 = new FileEntry();
                            String absolutePath = file.getName();
                            file1.uri=Uri.fromFile(file);
                            file1.lastModified =file.lastModified();

                            allFileList.add(file1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Videos are gathered in their own try, so a failure there keeps the photo entries already
        // collected.
        try {
            List<FileEntry> listVideoFiles = listVideoFiles(downloadedFiles);
            if (listVideoFiles.size() > 0) {
                allFileList.addAll(listVideoFiles);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sorting after the merge interleaves photos and videos by time instead of listing them by
        // folder.
        Collections.sort(allFileList, NewestFirstComparator.INSTANCE);

        for (FileEntry file : allFileList) {
            all.add(file.uri.toString());
        }
        return all;
    }


    /**
     * Same scan and exclusion rule as the Pictures loop, applied to Movies/InstaDownload. Unsorted
     * on its own.
     */
    public final List<FileEntry> listVideoFiles(ArrayList<String> downloadedFiles) {
        // retrieve video files
        // traverse InstaDownload folder for videos
        ArrayList<FileEntry> allFileList = new ArrayList<>();

        try {
            String path = getMoviesDirPath();

            if (new File(path).exists()) {
                File directory = new File(getMoviesDirPath());
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        if (downloadedFiles != null && downloadedFiles.size() > 0) {
                            if (!downloadedFiles.contains(file.getAbsolutePath())){
                                FileEntry file1 = new FileEntry();
                                String absolutePath = file.getName();
                                file1.uri=Uri.fromFile(file);
                                file1.lastModified =file.lastModified();

                                allFileList.add(file1);
                            }
                        } else {


                            FileEntry file1 = new FileEntry();
                            String absolutePath = file.getName();
                            file1.uri=Uri.fromFile(file);
                            file1.lastModified =file.lastModified();

                            allFileList.add(file1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allFileList;
    }

    /**
     * The public folders are the ones enqueueDownloads writes to before Android Q. Both paths end
     * in "/".
     */
    public final String getPicturesDirPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/InstaDownload/";
    }

    public final String getMoviesDirPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/InstaDownload/";
    }
}
