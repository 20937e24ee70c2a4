/*
 * Fetches either the items of one highlight or an account's list of highlights, and reports them
 * through an ExtractionCallback, which also makes the requests. Every path through run ends in
 * deliver: a list with a null message on success, or a null list with the exception's message when
 * any step throws.
 */
package app.fetch;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the items of one highlight (itemsOfOneHighlight, file being the highlight) or the
 * highlights of an account (file being the account) and reports them to the callback.
 */
public class ExtractionRunnable implements Runnable {
    public final ExtractionCallback callback;
    public final boolean itemsOfOneHighlight;
    public final InstagramFile file;

    public ExtractionRunnable(ExtractionCallback callback, boolean itemsOfOneHighlight, InstagramFile file) {
        this.callback = callback;
        this.itemsOfOneHighlight = itemsOfOneHighlight;
        this.file = file;
    }

    @Override
    public void run() {
        ExtractionCallback callback = this.callback;
        try {
            // A highlight's title holds its id, as an account's title holds the user id.
            if (itemsOfOneHighlight) {
                // loadReel gets the key "highlight_reel_ids" and the highlight id, and its result
                // is delivered as is.
                callback.deliver(callback.loadReel("highlight_reel_ids", file.title), null);
                return;
            }
            String userId = file.title;
            // A title that is null, empty or the text "null" counts as missing, and the id is then
            // resolved from the account's link in thumbnailUrl.
            if (userId == null || userId.equalsIgnoreCase("") || userId.equalsIgnoreCase("null"))
                userId = callback.fetchUserId(file.thumbnailUrl, file);
            // Only the highlight reels are requested; every other include flag is off.
            HashMap<Object, Object> variables = new HashMap<>();
            variables.put("user_id", userId);
            variables.put("include_chaining", false);
            variables.put("include_reel", false);
            variables.put("include_suggested_users", false);
            variables.put("include_logged_out_extras", false);
            variables.put("include_highlight_reels", true);
            variables.put("include_live_status", false);
            String body = callback.get(ExtractionCallback.query("d4d88dc1500312af6f937f7b804c68c3", variables));
            // Any missing key along data.user.edge_highlight_reels.edges throws, which ends in the
            // failure delivery below; an empty edges array gives an empty list.
            JSONArray edges = new JSONObject(body).getJSONObject("data").getJSONObject("user").getJSONObject("edge_highlight_reels").getJSONArray("edges");
            ArrayList<InstagramFile> highlights = new ArrayList<>();
            for (int i = 0; i < edges.length(); i++) {
                JSONObject node = edges.getJSONObject(i).getJSONObject("node");
                InstagramFile highlight = new InstagramFile();
                // A highlight keeps its id in title, the field the itemsOfOneHighlight branch
                // reads, its name in caption and its cover picture URL in ownerName.
                highlight.title = node.getString("id");
                highlight.caption = node.getString("title");
                highlight.ownerName = node.getJSONObject("cover_media_cropped_thumbnail").getString("url");
                // the account's link, name and picture, shown on the highlight's screen
                highlight.thumbnailUrl = file.thumbnailUrl;
                highlight.filePath = file.filePath;
                highlight.fileName = file.fileName;
                highlights.add(highlight);
            }
            callback.deliver(highlights, null);
        } catch (Exception e) {
            e.printStackTrace();
            callback.deliver(null, e.getMessage());
        }
    }
}
