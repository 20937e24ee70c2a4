/*
 * Loads one page of up to 18 items from a profile's video timeline on the Instagram GraphQL
 * endpoint and returns it through ExtractionCallback.onExtractionSuccess. run forwards the stored
 * profile item and cursor to fetchUserFeed, which first resolves a missing user id through
 * callback.fetchUserId and writes it back into the passed InstagramFile, then requests, reads and
 * parses the page. Each resulting item copies owner and link data from that profile item, is
 * marked as a video, and carries the page's has_next_page and end_cursor in isMultiple and
 * shortcode. A read failure posts FeedErrorToast, an empty body posts FetchFailedToast, and any
 * other error returns an empty list.
 */
package app.fetch;

import android.util.Log;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import app.media.ScreenUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that loads one page of a user's video timeline and delivers it through onExtractionSuccess.
 */
public class UserFeedFetcher implements Runnable {
    /**
     * When true the cursor is sent as the after variable; when false the first page is requested
     * whatever the cursor holds.
     */
    public final boolean withCursor;
    /**
     * Profile item: title holds the user id, thumbnailUrl the profile link, and filePath and
     * ownerUsername are copied into every result; its title may be overwritten.
     */
    public final InstagramFile file;
    public final String cursor;
    public final ExtractionCallback loader;
    @Override
    public void run() {
        ExtractionCallback loader = this.loader;
        InstagramFile srcFile = this.file;
        boolean useCursor = this.withCursor;
        String cursorToken = this.cursor;
        // A null loader throws before any network work; otherwise onExtractionSuccess is called on
        // the thread running run, even with an empty list.
        Objects.requireNonNull(loader);
        loader.onExtractionSuccess(fetchUserFeed(loader, srcFile, useCursor, cursorToken));
    }
    /**
     * Returns the page's items, or an empty list on an empty body or on any exception outside the
     * per-item guards, which also discards items already added.
     */
    ArrayList<InstagramFile> fetchUserFeed(ExtractionCallback callback, InstagramFile file, boolean withCursor, String cursor) {
        ArrayList<InstagramFile> saveDatas = new ArrayList<>();
        try {
            StringBuilder tmp;
            BufferedReader br = null;
            String sessionId = file.title;
            // resolve the user id from the profile link when it is missing
            if (sessionId.equalsIgnoreCase("null") || sessionId.equalsIgnoreCase("") || sessionId.equalsIgnoreCase("-1") || sessionId.equalsIgnoreCase("0")) {
                sessionId = callback.fetchUserId(file.thumbnailUrl, file);
                // Writing the id back into the shared object lets later calls with it skip the
                // lookup when a usable id came back.
                file.title = sessionId;
            }
            HashMap<Object, Object> hashtag = new HashMap<>();
            hashtag.put("id", sessionId);
            hashtag.put("first", 18);
            // Example: withCursor true with cursor QVF adds "after":"QVF" next to "id" and
            // "first":18.
            if (withCursor)  hashtag.put("after", cursor);
            String url = "https://www.instagram.com/graphql/query/?query_hash=bc78b344a68ed16dd5d7f264681c4c76&variables=" + URLEncoder.encode(new JSONObject(hashtag).toString(), "UTF-8");
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            urlConnection.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.8,en;q=0.6");
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 11_4_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15G77 Instagram 60.0.0.12.77 (iPhone10,6; iOS 11_4_1; ru_RU; ru-RU; scale=3.00; gamut=wide; 1125x2436)");
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setRequestProperty("Referer",  "https://www.instagram." + "com/");
            urlConnection.setRequestProperty("authority", "i.instagram." + "com/");
            // Cookies are sent only when logged in, so the request can also go out without a
            // session.
            if (ScreenUtils.isLoggedIn())
                urlConnection.setRequestProperty("Cookie", ScreenUtils.getInstagramCookie());
            try {
                urlConnection.setRequestMethod("GET");
            } catch (ProtocolException pe) {
                pe.printStackTrace();
            }
            try {
                tmp = new StringBuilder();
                try {
                    br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    // With a gzip Content-Encoding the reader is rebuilt over a GZIPInputStream so
                    // readLine returns decompressed text.
                    if ("gzip".equals(urlConnection.getContentEncoding())) {
                        br = new BufferedReader(new InputStreamReader(new GZIPInputStream(urlConnection.getInputStream())));
                    }
                    String tmpString;
                    while ((tmpString = br.readLine()) != null)
                        tmp.append(tmpString);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (br != null)
                        try {
                            br.close();
                        } catch (IOException ioe) {
                            ioe.printStackTrace();
                        }
                    urlConnection.disconnect();
                    // Toasts must be shown on the UI thread, while this method runs on the worker
                    // thread.
                    callback.activity.runOnUiThread(new FeedErrorToast(callback));
                }
            } finally {
                // Runs on success and failure alike, so the reader and connection are released
                // before parsing starts.
                try {
                    if (br != null)
                        br.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
                urlConnection.disconnect();
            }
            // An empty body returns the still-empty list after the toast is posted.
            if (tmp.toString().equalsIgnoreCase("")) {
                callback.activity.runOnUiThread(new FetchFailedToast(callback));
                return saveDatas;
            }
            Log.i("txt", "postlist = " + tmp.toString());
            String postList = tmp.toString();
            JSONObject datas = new JSONObject(postList);
            // A missing key along this path throws and the outer catch returns an empty list,
            // whereas page_info below is optional.
            JSONArray edges = datas.getJSONObject("data").getJSONObject("user").getJSONObject("edge_felix_video_timeline").getJSONArray("edges");
            JSONObject pagenationData = null;
            try {
                pagenationData = datas.getJSONObject("data").getJSONObject("user").getJSONObject("edge_felix_video_timeline").getJSONObject("page_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < edges.length(); i++) {
                JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                // userName and the url id come from the profile item's filePath; filePath p gives
                // url p_instakeep_ plus 8 random UUID characters.
                String userName = "userName";
                String ownaerId = "";
                String id;
                try {
                    ownaerId = node.has("owner") ? node.getJSONObject("owner").getString("id") : "";
                    userName = file.filePath;
                    id = file.filePath + "_instakeep_" + UUID.randomUUID().toString().substring(0, 8);
                } catch (Exception e) {
                    e.printStackTrace();
                    id = "_instakeep_" + UUID.randomUUID().toString().substring(0, 8);
                }
                // The caption defaults to empty; a missing or empty caption edges array is caught
                // and leaves it empty.
                String cap = "";
                try {
                    if (node.has("edge_media_to_caption"))
                        cap = node.getJSONObject("edge_media_to_caption").getJSONArray("edges").getJSONObject(0).getJSONObject("node").getString("text");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    InstagramFile data = new InstagramFile();
                    data.url = id;
                    data.filePath = userName;
                    data.title = ownaerId;
                    // The post link defaults to the profile link and becomes a /tv/ link built
                    // from the shortcode when the node has one.
                    String postLink = file.thumbnailUrl;
                    if (node.has("shortcode")) {
                        data.createdAt = node.getString("shortcode");
                        postLink = "https://www.instagram." + "com" + "/tv/" + data.createdAt;
                    }
                    data.thumbnailUrl = postLink;
                    data.ownerUsername = file.ownerUsername;
                    data.caption = cap;
                    data.description = "";
                    // isSaved marks nodes that carry edge_sidecar_to_children.
                    data.isSaved = node.has("edge_sidecar_to_children");
                    data.source = "";
                    data.ownerId = "";
                    data.isSelected = false;
                    data.downloadState = 0;
                    // A missing id or display_url throws JSONException, which skips only this node
                    // and keeps the rest of the page.
                    data.location = node.getString("id");
                    String normalUrl = node.getString("display_url");
                    // display_url is stored in both ownerName and fileName.
                    data.ownerName = normalUrl;
                    // The extension and isVideo are set the same way for every item on this
                    // timeline.
                    data.ownerAvatarUrl = ".mp4";
                    data.isVideo = true;
                    data.fileName = normalUrl;
                    // Every item on the page gets the same has_next_page and end_cursor values;
                    // without page_info they stay unset.
                    if (pagenationData != null) {
                        try {
                            data.isMultiple = pagenationData.getBoolean("has_next_page");
                            data.shortcode = pagenationData.getString("end_cursor");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    saveDatas.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return saveDatas;
    }
    /**
     * cursor is only read when withCursor is true.
     */
    public UserFeedFetcher(ExtractionCallback callback, InstagramFile file, boolean withCursor, String cursor) {
        this.loader = callback;
        this.file = file;
        this.withCursor = withCursor;
        this.cursor = cursor;
    }
}
