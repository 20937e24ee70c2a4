/*
 * Fetches one page of posts for a hashtag from Instagram's GraphQL endpoint and turns each post
 * node into an InstagramFile. run() builds the query variables from the tag and paging cursor,
 * sends a GET with the user's cookie, and reads the body, gunzipping it when needed. On the first
 * page, top posts are listed before recent media. A network failure posts a HashtagErrorToast to
 * the UI thread. Whatever the outcome, the callback receives a list, which is empty when nothing
 * could be parsed.
 */
package app.fetch;

import android.util.Log;

import app.media.ScreenUtils;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class HashtagPostsLoader implements Runnable {

    public final ExtractionCallback listener;
    /**
     * Only filePath is read from this object, and it holds the tag name to search.
     */
    public final InstagramFile file;
    /**
     * This is the paging cursor. Null or empty means the first page.
     */
    public final String cur;

    public HashtagPostsLoader(ExtractionCallback listener, InstagramFile file, String cur) {
        this.listener = listener;
        this.file = file;
        this.cur = cur;
    }

    @Override
    public void run() {
        ExtractionCallback listener = this.listener;
        InstagramFile file = this.file;
        String cursor = this.cur;

        ArrayList<InstagramFile> instagramFiles = new ArrayList<>();
        try
        {
            // This query hash picks the server-side query, so the variables below must match what
            // that query expects.
            String id = "9b498c08113f1e09617a1703c22b2f32";

            java.util.Map<String, Object> hashtagStories = new java.util.HashMap<>();

            hashtagStories.put("tag_name", file.filePath);
            // Each page asks for at most 24 recent media items.
            hashtagStories.put("first", 24);
            // The first request omits "after". Later requests pass the end_cursor returned by the
            // previous page.
            if (cursor!=null && !cursor.equalsIgnoreCase(""))
                hashtagStories.put("after", cursor);

            JSONObject need = new JSONObject(hashtagStories);

            // For the first page of tag "cats", the variables are {"tag_name":"cats","first":24}
            // (key order may vary), URL-encoded as UTF-8 into the query string.
            URL url = new URL("https://www.instagram.com/graphql/query/?query_hash=" + id + "&variables=" + URLEncoder.encode(need.toString(), "UTF-8"));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("accept-encoding", "gzip");
            con.setRequestProperty("x-ig-capabilities", "3w==");
            con.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.8,en;q=0.6");
            con.setRequestProperty("User-Agent", "Instagram 9.5.2 " +
                    "(iPhone7,2; iPhone OS 9_3_3; en_US; en-US; scale=2.00; 750x1334) AppleWebKit/420+");
            con.setRequestProperty("Accept", "*/*");
            con.setRequestProperty("Referer", "https://www.instagram.com/");
            con.setRequestProperty("authority", "i.instagram.com/");
            // The cookie is always sent here, whether or not the user is logged in.
            con.setRequestProperty("Cookie", ScreenUtils.getInstagramCookie());
            try
            {
                // A failure here is only logged, and the connection keeps its default method,
                // which is GET.
                con.setRequestMethod("GET");
            }
            catch (ProtocolException e1)
            {
                e1.printStackTrace();
            }
            String all_post = "";
            BufferedReader br = null;
            StringBuilder result = new StringBuilder();
            try
            {
                // The gzip header was requested explicitly, so when the response reports gzip, the
                // reader is replaced by one that decompresses the same stream.
                br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                if ("gzip".equals(con.getContentEncoding()))
                    br = new BufferedReader(new InputStreamReader(new GZIPInputStream(con.getInputStream())));

                // readLine strips line breaks, so the lines are joined with nothing between them,
                // which is harmless for JSON.
                while ((all_post = br.readLine()) != null)
                {
                    result.append(all_post);
                }
            }
            catch (Exception e2)
            {
                // On a read failure the body may be partial or empty. The error toast is posted,
                // and finally then closes and disconnects a second time.
                e2.printStackTrace();
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                con.disconnect();
                listener.activity.runOnUiThread(new HashtagErrorToast(listener));
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                con.disconnect();
            }

            // An empty body skips parsing, so the callback receives an empty list.
            if (!result.toString().equalsIgnoreCase(""))
            {
                Log.i("txt", "getProfilesStories = " + result.toString());
                try
                {
                    JSONObject story_data = new JSONObject(result.toString());

                    JSONObject data = story_data.getJSONObject("data");
                    JSONObject hashtag = data.getJSONObject("hashtag");
                    JSONObject page_info = null;
                    try
                    {
                        // Each section is read in its own try. A missing section leaves its
                        // variable null, and the loops below check for that.
                        page_info = hashtag.getJSONObject("edge_hashtag_to_media").getJSONObject("page_info");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    JSONArray edges = null;
                    try
                    {
                        edges = hashtag.getJSONObject("edge_hashtag_to_media").getJSONArray("edges");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    JSONArray edges2 = null;
                    try
                    {
                        // Top posts come from a separate edge list from the paged recent media.
                        edges2 = hashtag.getJSONObject("edge_hashtag_to_top_posts").getJSONArray("edges");
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // caption and taken_at_timestamp are declared outside the loops. A node
                    // without those keys gets empty values, as each pass resets them.
                    String taken_at_timestamp = "", caption = "";
                    // Top posts are only added on the first page
                    if (cursor == null || cursor.equalsIgnoreCase(""))
                    {
                        for (int i = 0; edges2 != null && i < edges2.length(); i++)
                        {
                            JSONObject node = edges2.getJSONObject(i).getJSONObject("node");
                            InstagramFile file_part = new InstagramFile();
                            // The values are reset for each node so that one post's caption or
                            // shortcode never leaks into the next.
                            caption = taken_at_timestamp = "";
                            if (page_info != null)
                            {
                                try
                                {
                                    // The paging state is copied onto every item: has_next_page
                                    // goes into isMultiple and end_cursor into shortcode.
                                    file_part.isMultiple = page_info.getBoolean("has_next_page");
                                    file_part.shortcode = page_info.getString("end_cursor");
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                            try
                            {
                                // Only the first caption edge is used. A node with no caption
                                // edges throws here, which is caught and leaves the caption empty.
                                if (node.has("edge_media_to_caption"))
                                    caption = node.getJSONObject("edge_media_to_caption").getJSONArray("edges").getJSONObject(0)
                                            .getJSONObject("node").getString("text");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            // Despite its name, the variable holds the post shortcode, which feeds
                            // url, createdAt and the post link.
                            if (node.has("shortcode"))
                                taken_at_timestamp = node.getString("shortcode");
                            // Shortcode "ABC" gives something like "ABC_instakeep_1f3a9c2e": the
                            // first 8 hex digits of a random UUID, so the value differs on every
                            // fetch.
                            file_part.url = taken_at_timestamp + "_instakeep_" + UUID.randomUUID().toString().substring(0, 8);
                            // display_url, owner.id, __typename, is_video and id are read without
                            // checks. If any is missing, the catch below discards every item
                            // parsed so far.
                            String display_url = node.getString("display_url");
                            file_part.caption = caption;
                            file_part.ownerName = display_url;
                            file_part.ownerUsername = display_url;
                            file_part.createdAt = taken_at_timestamp;
                            file_part.filePath = "";
                            file_part.title = node.getJSONObject("owner").getString("id");
                            // isSaved is true only for nodes of type GraphSidecar.
                            file_part.isSaved = node.getString("__typename").equalsIgnoreCase("GraphSidecar");
                            file_part.isSponsored = false;
                            // ownerAvatarUrl holds the file extension: ".mp4" for video and ".jpg"
                            // otherwise.
                            if (node.getBoolean("is_video"))
                            {
                                file_part.ownerAvatarUrl = ".mp4";
                                file_part.isVideo = true;
                            }
                            else
                            {
                                file_part.ownerAvatarUrl = ".jpg";
                                file_part.isVideo = false;
                            }
                            file_part.fileName = display_url;
                            file_part.location = node.getString("id");
                            // thumbnailUrl holds the post's page link built from the shortcode.
                            file_part.thumbnailUrl = "https://www.instagram.com/p/" + taken_at_timestamp;
                            // downloadedAt prefers the third thumbnail_resources entry. If that
                            // array has fewer than three entries, it falls back to thumbnail_src.
                            // With neither key present, it stays unset.
                            if (!node.has("thumbnail_resources"))
                            {
                                if (node.has("thumbnail_src"))
                                    file_part.downloadedAt = node.getString("thumbnail_src");
                            }
                            else
                            {
                                try
                                {
                                    file_part.downloadedAt = node.getJSONArray("thumbnail_resources").getJSONObject(2).getString("src");
                                }
                                catch (Exception e)
                                {
                                    if (node.has("thumbnail_src"))
                                        file_part.downloadedAt = node.getString("thumbnail_src");
                                    e.printStackTrace();
                                }
                            }
                            instagramFiles.add(file_part);
                        }
                    }
                    // Recent media uses the same field mapping as top posts and is appended after
                    // them, on every page.
                    for (int i = 0; edges != null && i < edges.length(); i++)
                    {
                        JSONObject node = edges.getJSONObject(i).getJSONObject("node");

                        InstagramFile file_part = new InstagramFile();
                        caption = taken_at_timestamp = "";
                        if (page_info != null)
                        {
                            try
                            {
                                file_part.isMultiple = page_info.getBoolean("has_next_page");
                                file_part.shortcode = page_info.getString("end_cursor");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        try
                        {
                            if (node.has("edge_media_to_caption"))
                                caption = node.getJSONObject("edge_media_to_caption").getJSONArray("edges").getJSONObject(0)
                                        .getJSONObject("node").getString("text");
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        if (node.has("shortcode"))
                            taken_at_timestamp = node.getString("shortcode");
                        file_part.url = taken_at_timestamp + "_instakeep_" + UUID.randomUUID().toString().substring(0, 8);
                        String display_url = node.getString("display_url");
                        file_part.caption = caption;
                        file_part.ownerName = display_url;
                        file_part.ownerUsername = display_url;
                        file_part.createdAt = taken_at_timestamp;
                        file_part.filePath = "";
                        file_part.title = node.getJSONObject("owner").getString("id");
                        file_part.isSaved = node.getString("__typename").equalsIgnoreCase("GraphSidecar");
                        file_part.isSponsored = false;
                        if (node.getBoolean("is_video"))
                        {
                            file_part.ownerAvatarUrl = ".mp4";
                            file_part.isVideo = true;
                        }
                        else
                        {
                            file_part.ownerAvatarUrl = ".jpg";
                            file_part.isVideo = false;
                        }
                        file_part.fileName = display_url;
                        file_part.location = node.getString("id");
                        file_part.thumbnailUrl = "https://www.instagram.com/p/" + taken_at_timestamp;
                        if (!node.has("thumbnail_resources"))
                        {
                            if (node.has("thumbnail_src"))
                                file_part.downloadedAt = node.getString("thumbnail_src");
                        }
                        else
                        {
                            try
                            {
                                file_part.downloadedAt = node.getJSONArray("thumbnail_resources").getJSONObject(2).getString("src");
                            }
                            catch (Exception e)
                            {
                                if (node.has("thumbnail_src"))
                                    file_part.downloadedAt = node.getString("thumbnail_src");
                                e.printStackTrace();
                            }
                        }
                        instagramFiles.add(file_part);
                    }
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                    // Any parse error empties the list, so the callback never receives a partly
                    // parsed page.
                    instagramFiles = new ArrayList<>();
                }
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The callback runs on the thread executing this Runnable, after success, failure or an
        // empty response alike.
        this.listener.onExtractionSuccess(instagramFiles);
    }
}
