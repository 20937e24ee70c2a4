/*
 * Acts as the media store for Robolectric tests once install registers it under
 * MediaStore.AUTHORITY. Rows are arrays in COLUMNS order, found by the last segment of a URI. As a
 * result, the id URI returned by insert reaches the same row through openFile, query, update and
 * delete. A row's file is created only when it is first opened for writing, and deleting the row
 * removes the file.
 */
package com.tallatia.save_photo_video_stories.Activities;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media store for the tests ("media"): rows in memory, each file at
 * RELATIVE_PATH/DISPLAY_NAME in external storage; any volume name reaches the same rows.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Row arrays hold their values in this order. query always returns these columns, whatever
     * projection is requested.
     */
    static final String[] COLUMNS = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATE_ADDED};
    final List<Object[]> rows = new ArrayList<>();
    /**
     * Ids start at 1 and only ever grow, so an id is never reused after a delete.
     */
    long lastId;

    static MediaStoreProvider install() {
        return Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    Object[] row(Uri uri) {
        // Compares the URI's last segment with the id as text, so a collection URI such as
        // .../images/media matches no row.
        for (Object[] row : rows) if (uri.getLastPathSegment().equals(String.valueOf(row[0]))) return row;
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // RELATIVE_PATH is joined directly to the name, so it must end with a slash, as in
        // Pictures/InstaDownload/; a missing value joins as the text null.
        File file = new File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH) + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        boolean image = uri.getPath().contains("/images/");
        // MEDIA_TYPE is 1 for URIs containing /images/ and 3 otherwise. DATE_ADDED reuses the id,
        // so later inserts count as newer.
        rows.add(new Object[]{++lastId, file.getPath(), image ? 1 : 3, values.getAsString(MediaStore.MediaColumns.MIME_TYPE), file.getName(), lastId});
        return ContentUris.withAppendedId(uri, lastId);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        Object[] row = row(uri);
        if (row == null) throw new FileNotFoundException(uri.toString());
        File file = new File((String) row[1]);
        // Creates the parent directory so a write mode can create the file; parseMode turns a mode
        // string such as "w" into open flags.
        file.getParentFile().mkdirs();
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /** One row by id, or every row newest first. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        // A numeric last segment selects that row, giving an empty cursor if the row is gone. Any
        // other URI returns every row, walking the list backwards from the last insert. Selection
        // and sortOrder are ignored.
        if (uri.getLastPathSegment().matches("\\d+")) {
            if (row(uri) != null) cursor.addRow(row(uri));
        } else {
            for (int i = rows.size() - 1; i >= 0; i--) cursor.addRow(rows.get(i));
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Reports one changed row when the id exists, but stores none of the values.
        return row(uri) == null ? 0 : 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Object[] row = row(uri);
        if (row == null) return 0;
        rows.remove(row);
        // Removes the file together with the row; for a file that was never written, delete just
        // returns false.
        new File((String) row[1]).delete();
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
