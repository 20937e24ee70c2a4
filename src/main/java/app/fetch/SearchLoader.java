package app.fetch;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the accounts (tags false) or the hashtags (tags true) that Instagram's web search finds for
 * query. An account has its name in filePath, its picture in fileName, its id in title and its
 * profile link in thumbnailUrl; a hashtag has its name in filePath and its explore link in
 * thumbnailUrl. The list is empty when the request or the answer fails.
 */
public class SearchLoader implements Runnable {
    public final ExtractionCallback listener;
    public final String query;
    public final boolean tags;

    public SearchLoader(ExtractionCallback listener, String query, boolean tags) {
        this.listener = listener;
        this.query = query;
        this.tags = tags;
    }

    @Override
    public void run() {
        ArrayList<InstagramFile> files = new ArrayList<>();
        try {
            // The query is URL-encoded, so spaces and '#' reach the search intact.
            JSONObject result = new JSONObject(listener.get("https://www.instagram.com/web/search/topsearch/?context=blended&query=" + URLEncoder.encode(query, "UTF-8")));
            // One answer holds both lists; tags picks the one read.
            JSONArray items = result.getJSONArray(tags ? "hashtags" : "users");
            for (int i = 0; i < items.length(); i++) {
                InstagramFile file = new InstagramFile();
                if (tags) {
                    JSONObject hashtag = items.getJSONObject(i).getJSONObject("hashtag");
                    file.filePath = hashtag.getString("name");
                    file.caption = hashtag.optString("search_result_subtitle");
                    // A hashtag's picture is optional and "" when absent. An account's picture is
                    // required, and a missing one ends the list there.
                    file.fileName = hashtag.optString("profile_pic_url");
                    file.thumbnailUrl = "https://www.instagram.com/explore/tags/" + file.filePath + "/";
                } else {
                    JSONObject user = items.getJSONObject(i).getJSONObject("user");
                    file.filePath = user.getString("username");
                    file.caption = user.optString("full_name");
                    file.fileName = user.getString("profile_pic_url");
                    // The account's pk is its user id, kept in title where extract looks for it.
                    file.title = user.getString("pk");
                    file.thumbnailUrl = "https://www.instagram.com/" + file.filePath + "/";
                }
                files.add(file);
            }
        } catch (Exception e) {
            // A failure partway keeps the items already read. The result still goes to
            // onExtractionSuccess, never to onExtractionFail.
            e.printStackTrace();
        }
        // Called on whichever thread runs this Runnable.
        listener.onExtractionSuccess(files);
    }
}
