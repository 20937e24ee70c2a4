/*
 * Drives media through the download pipeline. enqueueDownloads turns InstagramFile records into
 * Fetch requests whose string extras carry the record's fields. onDownloadComplete receives the
 * finished Download and rebuilds the record from those same extras. On Android Q and later it also
 * publishes the file into MediaStore. Then it makes a thumbnail and duration, stores a row through
 * App.saveManager and posts a notification. The remaining static methods are string helpers for
 * cookie values and URL pieces.
 */
package app.media;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.CookieManager;

import com.tallatia.save_photo_video_stories.Activities.ImageGalleryActivity;
import com.tallatia.save_photo_video_stories.Model.InstagramFile;
import com.tallatia.save_photo_video_stories.app.App;
import app.database.InstaDatabase;
import com.nexa.saverforinsta.R;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.Extras;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class DownloadUtils {
    /**
     * Incremented once for each notification posted, giving ids 1, 2, 3, and so on, so a new
     * completion notification never replaces an earlier one.
     */
    public static AtomicInteger     notificationId  = new AtomicInteger(0);
    public static String pendingPath;
    public static String pendingFileName;
    public static String pendingUrl;
    public static String pendingExt;

    /**
     * Builds one request per entry and enqueues them all in one batch. Each request has high
     * priority, may use any network type and shares the same group id. The request URL comes from
     * ownerUsername. The target path is folder + url + ownerAvatarUrl, so ownerAvatarUrl acts as
     * the file extension, for example ".mp4".
     */
    public static void enqueueDownloads(List<InstagramFile> arrayList) {
        final List<Request> requests = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            String filePath;
            // On Q and later, photos and videos both go to the app's own external
            // Movies/InstaDownload folder. onDownloadComplete later copies them from there into
            // MediaStore. This branch needs App.currentActivity to be set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                final File dest =
                        new File(App.currentActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "/InstaDownload/");
                if (!dest.mkdirs()) {
                    Log.e("Fetch", "Directory not created");
                }
                filePath = dest.getPath() + File.separator + arrayList.get(i).url +
                        arrayList.get(i).ownerAvatarUrl;
            } else {
                // Before Q, the extension picks the public folder: ".mp4" in any case goes to
                // Movies, and any other extension goes to Pictures.
                if (arrayList.get(i).ownerAvatarUrl.equalsIgnoreCase(".mp4")) {
                    filePath =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/InstaDownload/" + arrayList.get(i).url + arrayList.get(i).ownerAvatarUrl;
                } else {
                    filePath =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/InstaDownload/" + arrayList.get(i).url + arrayList.get(i).ownerAvatarUrl;
                }

            }

            final Request request = new Request(arrayList.get(i).ownerUsername,
                    filePath);
            request.setPriority(com.tonyodev.fetch2.Priority.HIGH);
            request.setNetworkType(com.tonyodev.fetch2.NetworkType.ALL);
            request.setGroupId(28056832);
            // onDownloadComplete reads these keys back into the same fields. If a key is renamed
            // on only one side, that value arrives as its default.
            HashMap<String, String> map = new HashMap<>();
            map.put("fileName", arrayList.get(i).url);
            map.put("instagramPostLink", arrayList.get(i).thumbnailUrl);
            map.put("instagramProfileImageLink", arrayList.get(i).fileName);
            map.put("username", arrayList.get(i).filePath);
            map.put("userId", arrayList.get(i).title);
            map.put("downloadableFileId", arrayList.get(i).location);
            map.put("fileDesc", arrayList.get(i).caption);
            map.put("filePath", arrayList.get(i).ownerId);
            map.put("downloadableUrl", arrayList.get(i).ownerUsername);
            map.put("videoCoverSrc", arrayList.get(i).ownerName);
            map.put("ext", arrayList.get(i).ownerAvatarUrl);
            // Extras holds only strings, so non-string fields are stored as their text. For
            // example, true becomes "true".
            map.put("isVideo", arrayList.get(i).isVideo + "");
            map.put("videoDuration", arrayList.get(i).videoUrl + "");
            map.put("fileSize", arrayList.get(i).previewUrl + "");
            map.put("indexForFullScreenShow", arrayList.get(i).mediaType + "");
            map.put("isCountDownload", arrayList.get(i).isEnabled + "");

            Extras extras1 = new Extras(map);
            request.setExtras(extras1);
            requests.add(request);
        }

        // The batch is enqueued with no callback, so nothing reports back to this method;
        // completions reach onDownloadComplete from elsewhere.
        App.getFetchInstance().enqueue(requests, null);
    }


    /**
     * Returns the path recorded for the download: the MediaStore file path if the Q+ copy
     * succeeded, otherwise download.getFile(). A null context falls back to App.instance for the
     * thumbnail, database, scan and notification steps. The MediaStore steps always use
     * App.currentActivity. Every later stage catches its own exceptions, so a failure in one still
     * lets the rest run.
     */
    public static String onDownloadComplete(Context context, Download download) {

        String filePath = download.getFile();
        Extras extras = download.getExtras();
        String uriString = "";

        if (context == null) {
            context = App.instance;
        }

        // Missing keys become "" ("0" for videoUrl and previewUrl, false for isVideo), so no field
        // is left null.
        InstagramFile instagramFile = new InstagramFile();
        instagramFile.url = extras.getString("fileName", "");
        instagramFile.thumbnailUrl = extras.getString("instagramPostLink", "");
        instagramFile.fileName = extras.getString("instagramProfileImageLink", "");
        instagramFile.filePath = extras.getString("username", "");
        instagramFile.title = extras.getString("userId", "");
        instagramFile.caption = extras.getString("fileDesc", "");
        instagramFile.ownerId = extras.getString("filePath", "");
        instagramFile.ownerUsername = extras.getString("downloadableUrl", "");
        instagramFile.ownerName = extras.getString("videoCoverSrc", "");
        instagramFile.ownerAvatarUrl = extras.getString("ext", "");
        instagramFile.isVideo = extras.getBoolean("isVideo", false);
        instagramFile.videoUrl = extras.getString("videoDuration", "0");
        instagramFile.previewUrl = extras.getString("fileSize", "0");
        instagramFile.location = extras.getString("downloadableFileId", "");
        // The file is published in three steps: insert an entry with IS_PENDING = 1, copy the
        // bytes into it, then set IS_PENDING back to 0. While the flag is 1, other apps do not see
        // the half-written item.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues content = new ContentValues();

            // Select sub-directory
            Uri collectionUri;
            String subDir;
            File newPataPath = new File(download.getFile());
            // An extension of ".jpg" in any case goes to the Images collection under
            // Pictures/InstaDownload/ as image/jpeg. Any other extension goes to the Video
            // collection under Movies/InstaDownload/ as video/mp4.
            if (instagramFile.ownerAvatarUrl.equalsIgnoreCase(".jpg")) {
                collectionUri = MediaStore.Images.Media
                        .getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                subDir = Environment.DIRECTORY_PICTURES;
                content.put(MediaStore.Images.Media.RELATIVE_PATH,
                        subDir + "/InstaDownload/");
                content.put(MediaStore.Images.Media.TITLE,
                        newPataPath.getName());
                content.put(MediaStore.Images.Media.DISPLAY_NAME,
                        newPataPath.getName());
                content.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            } else {
                collectionUri = MediaStore.Video.Media
                        .getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                subDir = Environment.DIRECTORY_MOVIES;
                content.put(MediaStore.Video.Media.RELATIVE_PATH,
                        subDir + "/InstaDownload/");
                content.put(MediaStore.Video.Media.TITLE, newPataPath.getName());
                content.put(MediaStore.Video.Media.DISPLAY_NAME,
                        newPataPath.getName());
                content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            }

            // DATE_ADDED is in seconds and DATE_TAKEN is in milliseconds. For example, 3,500 ms is
            // stored as 3 and 3500.
            content.put(MediaStore.MediaColumns.DATE_ADDED,
                    System.currentTimeMillis() / 1000);
            content.put(MediaStore.MediaColumns.DATE_TAKEN,
                    System.currentTimeMillis());

            // Add it to the collection (creating it).
            content.put(MediaStore.MediaColumns.IS_PENDING,
                    1);
            // Every later use of this uri is guarded by a uri != null check.
            Uri uri = App.currentActivity
                    .getContentResolver().insert(collectionUri, content);
            ParcelFileDescriptor file = null;
            FileOutputStream fos = null;
            FileInputStream fis = null;
            try {
                // Open file from the uri.
                file = App.currentActivity
                        .getContentResolver().openFileDescriptor(uri, "w");
                // Read content and put it into the Uri.
                fos = new FileOutputStream(file.getFileDescriptor());
                // The source is the same app folder enqueueDownloads wrote to on Q and later,
                // looked up by the downloaded file's name.
                final File dest =
                        new File(App.currentActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "/InstaDownload/");
                File src = new File(dest, newPataPath.getName());
                fis = new FileInputStream(src);
                byte[] buffer = new byte[8192];
                int bytesRead = 0;
                // Copies in 8 KB chunks until read reports no more bytes.
                while ((bytesRead = fis.read(buffer)) > 0) {
                    fos.write(buffer, 0, bytesRead);
                }
                fos.close();
                fis.close();
                file.close();
            } catch (Exception e) {
                e.printStackTrace();
                // The copy failed: its streams are closed, the new entry is removed and the
                // download stays in the app folder, where the record below points.
                try {
                    if (fos != null) fos.close();
                    if (fis != null) fis.close();
                    if (file != null) file.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (uri != null) App.currentActivity.getContentResolver().delete(uri, null, null);
                uri = null;
            }

            // Reuses the same ContentValues, cleared, to flip the entry out of the pending state
            // once the bytes are in.
            content.clear();
            if (instagramFile.ownerAvatarUrl.equalsIgnoreCase(".jpg")) {
                content.put(MediaStore.Images.Media.IS_PENDING, 0);
            } else {
                content.put(MediaStore.Video.Media.IS_PENDING, 0);
            }

            if (uri != null) App.currentActivity.getContentResolver()
                    .update(uri, content, null, null);
            File newPataPath1 = new File(download.getFile());
            // The private copy is deleted only when the MediaStore entry exists. After a failed
            // copy it is kept, because the stored record still points to it.
            if (uri != null && newPataPath1.exists()) {
                if (newPataPath1.delete()) {
                    Log.e("Fetch", "file path -- file Deleted : " + download.getFile());
                } else {
                    Log.e("Fetch", "file path -- file not Deleted : " + download.getFile());
                }
            }
            String fileName = "";
            if (uri != null) {
                try {
                    // Reads the entry's filesystem path from the DATA column. If the query returns
                    // no cursor, the uri's path component is used instead. An exception leaves
                    // fileName as "".
                    Cursor c = App.currentActivity.getContentResolver().query(uri, null, null, null, null);
                    if (c == null) {
                        fileName = uri.getPath();
                    } else {
                        c.moveToFirst();
                        int index = c.getColumnIndex(MediaStore.MediaColumns.DATA);
                        fileName = c.getString(index);
                        c.close();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Joins and splits back the path and uri. For example, path P and uri U give "P ---
            // U", which splits into P and U. When uri is null the second part is ignored and
            // uriString stays "".
            String filenameUri = fileName + " --- " + uri;
            String[] listUri = filenameUri.split(" --- ");
            fileName = listUri[0];
            uriString = uri == null ? "" : listUri[1];
            Log.e("Fetch", "file path 2 " + fileName);
            // With a null uri, filePath stays download.getFile().
            if (uri != null) filePath = fileName;
        }

        Bitmap bitmap = null;

        long duration = 0;

        // Any extension other than ".mp4" is loaded as an image through ScreenUtils.loadBitmap. A
        // ".mp4" file is read with MediaMetadataRetriever, taking the duration in milliseconds and
        // a frame near 1 µs. On Q and later the source is the MediaStore uri string; before Q it
        // is the downloaded file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!instagramFile.ownerAvatarUrl.equalsIgnoreCase(".mp4")) {
                bitmap = ScreenUtils.loadBitmap(uriString);
            } else {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(context,
                            Uri.parse(uriString));
                    String time =
                            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    // A missing or non-numeric duration throws here. The catch leaves duration at
                    // 0 and skips the frame grab, so the fallback thumbnail below is used.
                    duration = Long.valueOf(time);
                    bitmap = mediaMetadataRetriever.getFrameAtTime(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Release sits in its own try, so a failure there cannot discard a bitmap that
                    // was already extracted.
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The fallback reads the resolved filePath, which on Q and later is the MediaStore
                // path when the copy worked.
                if (bitmap == null) {
                    bitmap =
                            ThumbnailUtils.createVideoThumbnail(filePath,
                                    MediaStore.Video.Thumbnails.MICRO_KIND);
                }
            }
        } else {
            if (!instagramFile.ownerAvatarUrl.equalsIgnoreCase(".mp4")) {
                bitmap = ScreenUtils.loadBitmap(download.getFile());
            } else {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                try {
                    mediaMetadataRetriever.setDataSource(context,
                            Uri.fromFile(new File(download.getFile())));
                    String time =
                            mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    duration = Long.valueOf(time);
                    bitmap = mediaMetadataRetriever.getFrameAtTime(1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    bitmap =
                            ThumbnailUtils.createVideoThumbnail(download.getFile(),
                                    MediaStore.Video.Thumbnails.MICRO_KIND);
                }
            }
        }

        try {

            // The database is created on first use. If creation fails, insertFile throws, and the
            // outer catch skips both the insert and the media scan.
            if (App.saveManager == null) {
                try {
                    App.saveManager = new InstaDatabase(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Stores the resolved filePath and the download's own URL, the duration in
            // milliseconds, and the total byte count as text.
            App.saveManager.insertFile(instagramFile.url,
                    instagramFile.thumbnailUrl
                    , instagramFile.fileName
                    , instagramFile.filePath
                    , instagramFile.title
                    , instagramFile.caption
                    , filePath
                    , download.getUrl()
                    , instagramFile.ownerName
                    , instagramFile.ownerAvatarUrl
                    , instagramFile.isVideo
                    , "" + duration
                    , "" + download.getTotal()
                    , instagramFile.location, uriString);
            // Closed after each insert. The instance stays in App.saveManager and is reused by the
            // next call.
            App.saveManager.close();

            // Scans download.getFile(). On Q and later, after a successful copy, that is the
            // private copy deleted above.
            MediaScannerConnection.scanFile(context, new String[]{download.getFile()}, null,
                    null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ext = instagramFile.ownerAvatarUrl;

        // Notification building is wrapped in one try, so a failure there still lets the method
        // return filePath.
        try {
            Intent mainIntent = new Intent(context, ImageGalleryActivity.class);
            // Request code 0 with the same intent each time, so every download notification opens
            // the gallery.
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_IMMUTABLE);
            String contentText = context.getString(R.string.download_click);
            try {
                if (ext.equalsIgnoreCase(".mp4")) {
                    contentText = context.getString(R.string.download_click_video);
                } else {
                    contentText = context.getString(R.string.download_click);
                }

                try {
                    // Scales the thumbnail to fit a 200 × 200 box while keeping its ratio. For
                    // example, 1920 × 1080 gives a ratio of about 1.78, so 200 × 112. A size of
                    // 1080 × 1920 gives a ratio of 0.5625, so 112 × 200.
                    int width = 200;
                    if (bitmap != null) {

                        float aspectRatio = bitmap.getWidth() /
                                (float) bitmap.getHeight();
                        width = 200;
                        int height;

                        if (aspectRatio > 1) {
                            width = 200;
                            height = (int) (width / aspectRatio);
                        } else {
                            height = 200;
                            width = (int) (height * aspectRatio);
                        }
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height,
                                true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Android O and later need a channel before posting. It is created with high
            // importance only if it does not exist yet, so repeated calls reuse it.
            String channelId = "keep_it_download_complete_listener";
            String channelName = context.getResources().getString(R.string.complete_channel_name);

            // Create ChannelID so we can send notification
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (mNotifyManager != null && mNotifyManager.getNotificationChannel(channelId) == null) {
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                    mNotifyManager.createNotificationChannel(notificationChannel);
                }
            }
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId);
            mBuilder.setSmallIcon(R.drawable.ic_stat_success);

            if (bitmap != null) {
                mBuilder.setLargeIcon(bitmap);
            }

            mBuilder.setContentTitle(context.getString(R.string.download_completed));
            mBuilder.setContentText(contentText);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(soundUri);
            mBuilder.setChannelId(channelId);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            // Waits 100 ms, then alternates 100 ms of vibration and 100 ms of pause.
            long[] pattern = { 100, 100, 100, 100, 100 };
            mBuilder.setVibrate(pattern);

            // Blinks the LED in the primary color, 300 ms on and 300 ms off.
            mBuilder.setLights(ContextCompat.getColor(context, R.color.colorPrimary),
                    300, 300);

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (mNotificationManager != null) {
                mNotificationManager.notify(notificationId.incrementAndGet(), mBuilder.build());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    /**
     * Splits the cookie string for url on ";" and returns the text after the first "=" in the
     * first segment that contains name. For example, "a=1; tok=xyz" with name "tok" returns "xyz".
     * Matching is by substring, so a shorter name can hit a longer cookie name. A matching segment
     * with no "=" throws ArrayIndexOutOfBoundsException. No cookies for url gives null.
     */
    public static String getCookieValue(String url, String name) {
        CookieManager cookieManager = CookieManager.getInstance();

        String cookies = cookieManager.getCookie(url);
        if (cookies != null && !cookies.isEmpty()) {
            String[] temp = cookies.split(";");
            for (String ar1 : temp) {
                if (ar1.contains(name)) {
                    String[] temp1 = ar1.split("=");
                    String id = temp1[1];
                    return id;
                }
            }
        }
        return null;
    }

    /**
     * Takes the text after the last "=" (the whole string if there is none), splits it on "_" and
     * returns piece pos. For example, "x?id=12_34" with pos 1 gives "34". A null url or an
     * out-of-range pos gives null.
     */
    public static String extractIdPart(int pos, String url) {
        try {
            String getUrlAfterEqualSign = url.substring(url.lastIndexOf("=") + 1);
            String[] urlAftersLash = getUrlAfterEqualSign.split("_");
            return urlAftersLash[pos];
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Returns piece id of url split on "/". For "a//b/c" the pieces are "a", "", "b" and "c", so
     * id 2 gives "b". An out-of-range id or a null url gives null.
     */
    public static String splitPathSegment(final int id, String url) {
        try {
            return url.split("/")[id];
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True when url splits on "/" into at most four pieces. split drops trailing empty pieces, so
     * "a//b/c/" counts as four pieces and is true, while "a//b/c/d" has five and is false. A null
     * url gives false.
     */
    public static boolean isSimplePostUrl(String url) {

        try {
            String[] splits = url.split("/");

            if (splits.length <= 4) {
                return true;
            }

            return false;
        } catch (Exception e) {
            return false;
        }

    }
}
