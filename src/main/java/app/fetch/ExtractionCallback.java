package app.fetch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import app.media.ScreenUtils;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads media from Instagram (a post link, an account's posts or stories) and reports the result
 * through onExtractionSuccess or onExtractionFail, which subclasses override; the loaders in this
 * package report through onExtractionSuccess too. Each reported file uses the fields DownloadUtils
 * and FullScreenShow read.
 */
public class ExtractionCallback {

    /** Failure message for a post of a private account seen without a session. */
    public static final String PRIVATE = "private";
    /** Failure message for a link that is no post link. */
    public static final String NO_POST = "no post link";

    /**
     * Set by extract. show tolerates a null activity. deliver uses it only when a dialog exists,
     * and execute creates one only when an activity is set.
     */
    public Activity activity;
    public Dialog dialog;

    public ExtractionCallback() {
    }

    public void onExtractionSuccess(List<InstagramFile> files) {
    }

    public void onExtractionFail(String error) {
    }

    /**
     * Shows the loading dialog ("Loading…" while downloading, else "Checking the link…") until
     * the result is reported by this class.
     */
    public void execute(boolean showDialog, boolean isDownloading) {
        if (showDialog && activity != null)
            dialog = ScreenUtils.showLoadingDialog(activity, isDownloading);
    }

    /**
     * Loads the media of a post link (/p/, /tv/ or /reel/): one file per carousel child, or the
     * post's image or video.
     */
    public void extract(boolean isDownloading, Context context, String url) {
        if (context instanceof Activity)
            activity = (Activity) context;
        // The optional segment allows a user name before the kind. Example:
        // "instagram.com/name/reel/AB-1/" gives shortcode "AB-1". A null url is matched as "" and
        // fails.
        Matcher matcher = Pattern.compile("instagram\\.com/(?:[\\w.]+/)?(?:p|tv|reel)/([\\w-]+)").matcher(url == null ? "" : url);
        if (!matcher.find()) {
            // A failed match is reported at once, on the calling thread, before any dialog is
            // shown.
            onExtractionFail(NO_POST);
            return;
        }
        String shortcode = matcher.group(1);
        // The dialog is shown before the thread starts, so deliver can always find it to close.
        execute(true, isDownloading);
        // The request runs on this worker thread. onExtractionSuccess and onExtractionFail are
        // called on it too, not on the UI thread.
        new Thread(() -> {
            ArrayList<InstagramFile> files = new ArrayList<>();
            try {
                String body = get("https://www.instagram.com/p/" + shortcode + "/?__a=1&__d=dis");
                JSONObject media = new JSONObject(body).getJSONObject("graphql").getJSONObject("shortcode_media");
                JSONObject owner = media.getJSONObject("owner");
                // Children are built with media as their post, so they share its shortcode and
                // caption.
                if (media.has("edge_sidecar_to_children")) {
                    JSONArray edges = media.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                    for (int i = 0; i < edges.length(); i++)
                        files.add(toFile(edges.getJSONObject(i).getJSONObject("node"), media, owner.getString("id"), owner.getString("username"), owner.optString("profile_pic_url")));
                } else {
                    files.add(toFile(media, media, owner.getString("id"), owner.getString("username"), owner.optString("profile_pic_url")));
                }
                for (int i = 0; i < files.size(); i++)
                    files.get(i).mediaType = i;
                deliver(files, null);
            } catch (Exception e) {
                e.printStackTrace();
                // The message is PRIVATE when get found no access. It may be null for exceptions
                // without a message.
                deliver(null, e.getMessage());
            }
        }).start();
    }

    /**
     * Loads one page of an account's posts (posts true; the page after cursor when hasMore) or
     * the account's current stories.
     */
    public void extract(Activity activity, boolean posts, InstagramFile user, boolean hasMore, String cursor) {
        this.activity = activity;
        new Thread(() -> {
            try {
                // The account's id lives in title. A fetched id is written back, so later pages
                // skip the profile lookup. A failed lookup stores "", which is looked up again
                // next time.
                String userId = user.title;
                // The text "null" counts as a missing id, as do null and "".
                if (userId == null || userId.equalsIgnoreCase("") || userId.equalsIgnoreCase("null")) {
                    userId = fetchUserId(user.thumbnailUrl, user);
                    user.title = userId;
                }
                // fetchUserId returns "" when the id can't be read.
                if (userId.equalsIgnoreCase("")) {
                    deliver(null, "no user id");
                    return;
                }
                if (!posts) {
                    deliver(loadReel("reel_ids", userId), null);
                    return;
                }
                HashMap<Object, Object> variables = new HashMap<>();
                variables.put("id", userId);
                // Pages hold 24 posts. "after" is sent only with hasMore, so cursor is ignored
                // otherwise.
                variables.put("first", 24);
                if (hasMore) variables.put("after", cursor);
                String body = get(query("472f257a40c653c64c666ce877d59d2b", variables));
                JSONObject timeline = new JSONObject(body).getJSONObject("data").getJSONObject("user").getJSONObject("edge_owner_to_timeline_media");
                JSONObject pageInfo = timeline.getJSONObject("page_info");
                JSONArray edges = timeline.getJSONArray("edges");
                ArrayList<InstagramFile> files = new ArrayList<>();
                for (int i = 0; i < edges.length(); i++) {
                    JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                    // The account's name and picture come from filePath and fileName, the places
                    // SearchLoader puts them.
                    InstagramFile file = toFile(node, node, userId, user.filePath, user.fileName);
                    // Every item carries the page's has_next_page in isMultiple and its
                    // end_cursor in shortcode, as the paging callbacks read them.
                    file.isMultiple = pageInfo.getBoolean("has_next_page");
                    file.shortcode = pageInfo.optString("end_cursor");
                    // A carousel stands for its children, as isSaved marks it.
                    file.isSaved = node.has("edge_sidecar_to_children");
                    if (file.isSaved) {
                        file.children = new ArrayList<>();
                        JSONArray children = node.getJSONObject("edge_sidecar_to_children").getJSONArray("edges");
                        // Children are built with node as their post, so they share the carousel's
                        // shortcode and caption.
                        for (int c = 0; c < children.length(); c++)
                            file.children.add(toFile(children.getJSONObject(c).getJSONObject("node"), node, userId, user.filePath, user.fileName));
                    }
                    files.add(file);
                }
                deliver(files, null);
            } catch (Exception e) {
                e.printStackTrace();
                deliver(null, e.getMessage());
            }
        }).start();
    }

    /**
     * Reads the user id from the profile page of the account link postUrl (or, without one, of
     * the file's user name). Returns "" when it can't be read.
     */
    public String fetchUserId(String postUrl, InstagramFile file) {
        try {
            Matcher matcher = Pattern.compile("instagram\\.com/([\\w.]+)").matcher(postUrl == null ? "" : postUrl);
            // Example: "instagram.com/name/" gives "name". Without a match, the user name in
            // file.filePath is used.
            String username = matcher.find() ? matcher.group(1) : file.filePath;
            String body = get("https://www.instagram.com/" + username + "/?__a=1&__d=dis");
            return new JSONObject(body).getJSONObject("graphql").getJSONObject("user").getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The items of reels: the stories of the account whose id is given (key "reel_ids") or the
     * items of a highlight (key "highlight_reel_ids").
     */
    ArrayList<InstagramFile> loadReel(String key, String id) throws Exception {
        HashMap<Object, Object> variables = new HashMap<>();
        // Both id lists are always sent. Only the one named by key replaces its empty array with
        // the given id.
        variables.put("reel_ids", new JSONArray());
        variables.put("highlight_reel_ids", new JSONArray());
        variables.put(key, new JSONArray().put(id));
        variables.put("precomposed_overlay", false);
        String body = get(query("de8017ee0a7c9c45ec4260733d81ea31", variables));
        ArrayList<InstagramFile> files = new ArrayList<>();
        JSONArray reels = new JSONObject(body).getJSONObject("data").getJSONArray("reels_media");
        for (int r = 0; r < reels.length(); r++) {
            JSONObject owner = reels.getJSONObject(r).getJSONObject("owner");
            JSONArray items = reels.getJSONObject(r).getJSONArray("items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                InstagramFile file = toFile(item, item, owner.getString("id"), owner.getString("username"), owner.optString("profile_pic_url"));
                // Replaces the post link set by toFile with the story's own link.
                file.thumbnailUrl = "https://www.instagram.com/stories/" + owner.getString("username") + "/" + item.getString("id");
                if (item.has("video_resources")) {
                    JSONArray resources = item.getJSONArray("video_resources");
                    // The src of the last entry in video_resources replaces the media URL taken
                    // from video_url.
                    file.ownerUsername = resources.getJSONObject(resources.length() - 1).getString("src");
                }
                files.add(file);
            }
        }
        return files;
    }

    /**
     * One media item (node) of a post or reel as a file to download: url the file name, thumbnailUrl
     * the post link, ownerUsername the media URL, ownerName the image, ownerAvatarUrl the extension.
     */
    InstagramFile toFile(JSONObject node, JSONObject post, String ownerId, String username, String avatar) throws Exception {
        InstagramFile file = new InstagramFile();
        // Without a shortcode in post, the node's id is used, so the post link and createdAt still
        // get a value.
        String shortcode = post.optString("shortcode", node.getString("id"));
        String caption = "";
        try {
            caption = post.getJSONObject("edge_media_to_caption").getJSONArray("edges").getJSONObject(0).getJSONObject("node").getString("text");
        } catch (Exception e) {
            // no caption
        }
        // Example: "ABC123_instakeep_1a2b3c4d". The 8 random hex characters keep two downloads of
        // the same post from sharing a name.
        file.url = shortcode + "_instakeep_" + UUID.randomUUID().toString().substring(0, 8);
        file.thumbnailUrl = "https://www.instagram.com/p/" + shortcode;
        file.createdAt = shortcode;
        file.fileName = avatar;
        file.filePath = username;
        file.title = ownerId;
        file.location = node.getString("id");
        file.caption = caption;
        file.ownerId = "";
        file.isVideo = node.getBoolean("is_video");
        file.ownerName = node.getString("display_url");
        file.ownerUsername = file.isVideo && node.has("video_url") ? node.getString("video_url") : file.ownerName;
        file.ownerAvatarUrl = file.isVideo ? ".mp4" : ".jpg";
        file.previewUrl = "0";
        // Counted against the free downloads.
        file.isEnabled = true;
        return file;
    }

    static String query(String hash, HashMap<Object, Object> variables) throws Exception {
        // The variables become URL-encoded UTF-8 JSON, e.g. {"first":24} becomes
        // %7B%22first%22%3A24%7D.
        return "https://www.instagram.com/graphql/query/?query_hash=" + hash + "&variables=" + URLEncoder.encode(new JSONObject(variables).toString(), "UTF-8");
    }

    /**
     * GETs url with the session cookie when logged in and returns the body. A failure shows its
     * toast and throws; the message is PRIVATE for a private account's media without a session.
     */
    String get(String url) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.8,en;q=0.6");
        con.setRequestProperty("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 11_4_1 like Mac OS X) AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15G77 Instagram 60.0.0.12.77 (iPhone10,6; iOS 11_4_1; ru_RU; ru-RU; scale=3.00; gamut=wide; 1125x2436)");
        con.setRequestProperty("Accept", "*/*");
        con.setRequestProperty("Referer", "https://www.instagram.com/");
        con.setRequestProperty("authority", "i.instagram.com/");
        // The session cookie is sent only when logged in. Without it, a private account's media
        // answers 401 or 403.
        if (ScreenUtils.isLoggedIn())
            con.setRequestProperty("Cookie", ScreenUtils.getInstagramCookie());
        con.setRequestMethod("GET");
        StringBuilder result = new StringBuilder();
        int code;
        try {
            code = con.getResponseCode();
            // The body is read only for 200; any other code leaves result empty.
            if (code == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String line;
                while ((line = br.readLine()) != null)
                    result.append(line);
                br.close();
            }
        } catch (Exception e) {
            // Only a connection or read failure shows this toast. The exception is rethrown, so
            // the caller still reports a failure.
            show(new ConnectionErrorToast(this));
            throw e;
        } finally {
            con.disconnect();
        }
        // login_required
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED || code == HttpURLConnection.HTTP_FORBIDDEN)
            throw new Exception(PRIVATE);
        // A 200 with an empty body also counts as a failure. The message names the code and the
        // url.
        if (code != HttpURLConnection.HTTP_OK || result.length() == 0) {
            show(new FetchFailedToast(this));
            throw new Exception("HTTP " + code + " " + url);
        }
        Log.i("txt", "extract = " + result);
        return result.toString();
    }

    /** Shows a toast on the UI thread. */
    void show(Runnable toast) {
        try {
            // Wrapped so a null or missing activity costs only the toast.
            activity.runOnUiThread(toast);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Closes the loading dialog, then reports the files, or error when files is null. */
    void deliver(List<InstagramFile> files, String error) {
        if (dialog != null) {
            // The field is cleared before dismissing, so a second deliver can't dismiss it again.
            // The dismiss is posted to the UI thread because deliver runs on a worker thread.
            Dialog shown = dialog;
            dialog = null;
            activity.runOnUiThread(shown::dismiss);
        }
        // Any non-null list, even an empty one, is reported as success.
        if (files != null)
            onExtractionSuccess(files);
        else
            onExtractionFail(error);
    }
}
