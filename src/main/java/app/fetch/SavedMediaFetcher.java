/*
 * Loads one page of the account's saved posts from the Instagram GraphQL endpoint and hands the
 * parsed list to ExtractionCallback.onExtractionSuccess. run is the entry point: it passes the
 * stored cursor to fetchArraySaved, which builds the query from the ds_user_id cookie value and
 * the session cookie, reads the body (gunzipping it when needed) and maps each edge to an
 * InstagramFile. Paging state travels inside every returned item, with isMultiple holding
 * has_next_page and shortcode holding end_cursor, which a caller can pass back as the next cursor.
 * Failures end in an empty list rather than an exception.
 */
package app.fetch;

import android.util.Log;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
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

import app.media.DownloadUtils;
import app.media.ScreenUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class SavedMediaFetcher implements Runnable {
    /**
     * Paging token for the next page; null or empty requests the first page.
     */
    public final String cursor;
    public final ExtractionCallback source;
    @Override
    public void run() {
        ExtractionCallback loader = this.source;
        String nextCursor = this.cursor;
        Objects.requireNonNull(loader);
        // Always calls onExtractionSuccess, even on failure, when it passes an empty list; a null source
        // fails here before any request is made.
        loader.onExtractionSuccess(fetchArraySaved(loader, nextCursor));
    }
    /**
     * Returns the parsed items, or a new empty list when the body is empty or any step outside the
     * per-item guards throws; items already added are discarded in that case.
     */
    ArrayList<InstagramFile> fetchArraySaved(ExtractionCallback callback, String nextCursor) {
        ArrayList<InstagramFile> saveDatas = new ArrayList<>();
        try {
            StringBuilder tmp;
            BufferedReader br = null;
            // The id variable comes from DownloadUtils.getCookieValue for the ds_user_id cookie
            // name.
            String sessionId = DownloadUtils.getCookieValue("https://www.instagram.com/", "ds_user_id");
            HashMap<Object, Object> hashtag = new HashMap<>();
            hashtag.put("id", sessionId);
            hashtag.put("first", 24);
            // Example: a null cursor yields variables {"id":...,"first":24}; a non-empty cursor
            // also adds "after", so the server continues past that position.
            if (nextCursor != null && !nextCursor.equalsIgnoreCase("")) {
                hashtag.put("after", nextCursor);
            }
            // The variables JSON is URL-encoded as UTF-8 so its braces and quotes survive in the
            // query string.
            String url = "https://www.instagram.com/graphql/query/?query_hash=2ce1d673055b99250e93b6f88f878fde&variables=" + URLEncoder.encode(new JSONObject(hashtag).toString(), "UTF-8");
            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setRequestProperty("accept-encoding", "gzip");
            urlConnection.setRequestProperty("x-ig-capabilities", "3w==");
            urlConnection.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.8,en;q=0.6");
            urlConnection.setRequestProperty("User-Agent", "Instagram 9.5.2 (iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+");
            urlConnection.setRequestProperty("Accept", "*/*");
            urlConnection.setRequestProperty("Referer", "https://www.instagram.com/");
            urlConnection.setRequestProperty("authority", "i.instagram.com/");
            // The session cookie is attached unconditionally here, unlike UserFeedFetcher, which
            // checks the login state first.
            urlConnection.setRequestProperty("Cookie", ScreenUtils.getInstagramCookie());
            try {
                // A ProtocolException is only printed; GET is also the HttpURLConnection default,
                // so the request still goes out as GET.
                urlConnection.setRequestMethod("GET");
            } catch (ProtocolException pe) {
                pe.printStackTrace();
            }
            try {
                tmp = new StringBuilder();
                try {
                    InputStream is = urlConnection.getInputStream();
                    InputStreamReader tmp2 = new InputStreamReader(is);
                    br = new BufferedReader(tmp2);
                    // Because gzip was requested, the body may arrive compressed; the reader is
                    // then rebuilt over a GZIPInputStream so readLine sees decompressed text.
                    if ("gzip".equals(urlConnection.getContentEncoding())) {
                        is = urlConnection.getInputStream();
                        is = new GZIPInputStream(is);
                        tmp2 = new InputStreamReader(is);
                        br = new BufferedReader(tmp2);
                    }
                    String tmpString;
                    // Lines are joined without separators, which JSON parsing does not need.
                    while ((tmpString = br.readLine()) != null)
                        tmp.append(tmpString);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a read failure the body stays empty, so the empty check below returns an
                    // empty list. The toast must be posted to the UI thread because this runs on a
                    // worker thread.
                    if (br != null)
                        try {
                            br.close();
                        } catch (IOException io) {
                            io.printStackTrace();
                        }
                    urlConnection.disconnect();
                    callback.activity.runOnUiThread(new SavedErrorToast(callback));
                }
            } finally {
                // Runs on success and failure alike, so the reader and connection are released
                // before parsing starts.
                if (br != null)
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                urlConnection.disconnect();
            }
            if (tmp.toString().equalsIgnoreCase(""))
                return new ArrayList<>();
            Log.i("txt", "getProfilesStories = " + tmp.toString());
            String postList = tmp.toString();
            JSONObject datas = new JSONObject(postList);
            // A missing data, user or edge_saved_media key throws JSONException, which the outer
            // catch turns into an empty list.
            JSONObject feeds = datas.getJSONObject("data").getJSONObject("user").getJSONObject("edge_saved_media");
            // page_info is optional; when it is absent the items carry no paging fields.
            JSONObject pagenationData = null;
            try {
                pagenationData = feeds.getJSONObject("page_info");
            } catch (Exception e) {
                e.printStackTrace();
            }
            JSONArray edges = feeds.getJSONArray("edges");
            for (int i = 0; i < edges.length(); i++) {
                JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                InstagramFile data = new InstagramFile();
                // Every item on the page gets the same has_next_page and end_cursor values.
                if (pagenationData != null) {
                    try {
                        data.isMultiple = pagenationData.getBoolean("has_next_page");
                        data.shortcode = pagenationData.getString("end_cursor");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
                // The url is unique per fetch: shortcode ABC becomes ABC_instakeep_ followed by
                // the first 8 characters of a random UUID.
                data.url = node.getString("shortcode") + "_instakeep_" + UUID.randomUUID().toString().substring(0, 8);
                String normalUrl = node.getString("display_url");
                data.caption = cap;
                // display_url is stored in both fileName and ownerName.
                data.fileName = normalUrl;
                data.ownerName = normalUrl;
                // createdAt holds the shortcode, which also builds the post link below.
                data.createdAt = node.getString("shortcode");
                data.filePath = "";
                data.title = node.getJSONObject("owner").getString("id");
                // isSaved is true only when __typename equals GraphSidecar, compared
                // case-insensitively.
                data.isSaved = node.getString("__typename").equalsIgnoreCase("GraphSidecar");
                data.isSelected = false;
                boolean isVideo = node.getBoolean("is_video");
                // ownerAvatarUrl carries the file extension chosen from is_video.
                if (isVideo) {
                    data.ownerAvatarUrl = ".mp4";
                    data.isVideo = true;
                } else {
                    data.ownerAvatarUrl = ".jpg";
                    data.isVideo = false;
                }
                // The download URL is the video's own URL for videos and the display URL otherwise.
                data.ownerUsername = isVideo ? node.optString("video_url", normalUrl) : normalUrl;
                // location holds the media id.
                data.location = node.getString("id");
                // downloadedAt stays unset when thumbnail_src is absent.
                if (node.has("thumbnail_src"))
                    data.downloadedAt = node.getString("thumbnail_src");
                // thumbnailUrl is the post page link built from the shortcode.
                data.thumbnailUrl = "https://www.instagram.com/p/" + node.getString("shortcode");
                saveDatas.add(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return saveDatas;
    }
    /**
     * cursor may be null to request the first page.
     */
    public SavedMediaFetcher(ExtractionCallback callback, String cursor) {
        this.source = callback;
        this.cursor = cursor;
    }
}
