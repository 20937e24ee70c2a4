/*
 * Looks up the logged-in user's own story reel and returns the reel owner as a single
 * InstagramFile. run() reads the user id from the ds_user_id cookie and skips any request when
 * that id is missing or a placeholder. Otherwise it queries Instagram's GraphQL endpoint with only
 * the reel included, decompressing gzip responses. A network failure posts a ConnectionErrorToast,
 * and an empty body posts a StoriesFetchFailedToast. The callback always receives a list holding
 * at most one item.
 */
package app.fetch;

import android.util.Log;

import app.media.DownloadUtils;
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
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class OwnStoriesLoader implements Runnable {

    public final ExtractionCallback listener;

    public OwnStoriesLoader(ExtractionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ExtractionCallback listener = this.listener;

        ArrayList<InstagramFile> instagramFiles = new ArrayList<>();

        try
        {
            String userid = DownloadUtils.getCookieValue("https://www.instagram.com/", "ds_user_id");
            // This is the literal text "null", compared ignoring case, so "NULL" is rejected as
            // well.
            String idk = "null";
            // Without a valid logged-in user id there is nothing to request
            if(!(userid.equalsIgnoreCase(idk) || userid.equalsIgnoreCase("") || userid.equalsIgnoreCase("-1")  || userid.equalsIgnoreCase("0")))
            {

                String id = userid;
                String hash = "d4d88dc1500312af6f937f7b804c68c3";


                // Only include_reel is true, so the response carries the reel but none of the
                // other optional sections.
                java.util.Map<String, Object> variables_test = new java.util.HashMap<>();
                variables_test.put("user_id", id);
                variables_test.put("include_chaining", false);
                variables_test.put("include_reel", true);
                variables_test.put("include_suggested_users", false);
                variables_test.put("include_logged_out_extras", false);
                variables_test.put("include_highlight_reels", false);
                variables_test.put("include_live_status", false);

                JSONObject json = new JSONObject(variables_test);


                URL url = new URL("https://www.instagram.com/graphql/query/?query_hash=" + hash + "&variables=" + URLEncoder.encode(json.toString(), "UTF-8"));

                HttpURLConnection con = (HttpURLConnection) url.openConnection();

                con.setRequestProperty("Accept-Encoding", "gzip");
                con.setRequestProperty("Accept-Language", "en-GB,en-US;q=0.8,en;q=0.6");
                con.setRequestProperty("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 11_4_1 like Mac OS X) " +
                        "AppleWebKit/605.1.15 (KHTML, like Gecko) Mobile/15G77 Instagram 60.0.0.12.77 (iPhone10,6; iOS 11_4_1; ru_RU; ru-RU; scale=3.00; gamut=wide; 1125x2436)");
                con.setRequestProperty("Accept", "*/*");
                con.setRequestProperty("Referer", "https://www.instagram.com/");
                con.setRequestProperty("authority", "i.instagram.com/");

                // Unlike the hashtag loader, the cookie is attached only when ScreenUtils reports
                // a login.
                if(ScreenUtils.isLoggedIn())
                    con.setRequestProperty("Cookie", ScreenUtils.getInstagramCookie());
                try
                {
                    con.setRequestMethod("GET");
                } catch (ProtocolException e1)
                {
                    e1.printStackTrace();
                }

                String all_post = "";
                BufferedReader br = null;
                StringBuilder result = new StringBuilder();
                try
                {
                    br = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    // When the response reports gzip, a decompressing reader over the same stream
                    // replaces the plain one.
                    if ("gzip".equals(con.getContentEncoding()))
                        br = new BufferedReader(new InputStreamReader(new GZIPInputStream(con.getInputStream())));

                    while ((all_post = br.readLine()) != null)
                    {
                        result.append(all_post);
                    }
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    con.disconnect();
                    // A read failure usually leaves the result empty, so the failed-fetch toast
                    // below is posted as well, and both messages appear.
                    listener.activity.runOnUiThread(new ConnectionErrorToast(listener));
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

                if(!result.toString().equalsIgnoreCase(""))
                {
                    Log.i("txt", "postlist = " + result.toString());

                    // Parse errors here go to the outer catch. Because the item is added last, the
                    // list is still empty when that happens.
                    JSONObject postslist = new JSONObject(result.toString());
                    JSONObject data1 = postslist.getJSONObject("data");
                    JSONObject user = data1.getJSONObject("user");
                    JSONObject reel = user.getJSONObject("reel");

                    JSONObject user2 = null;
                    // The reel's "user" object is preferred, with "owner" as the fallback. If
                    // neither exists, no item is added.
                    if(reel.has("user"))
                    {
                        user2 = reel.getJSONObject("user");
                    }
                    else if(reel.has("owner"))
                    {
                        user2 = reel.getJSONObject("owner");

                    }

                    if(user2!=null)
                    {
                        InstagramFile file = new InstagramFile();
                        file.title = user2.getString("id");
                        file.fileName = user2.getString("profile_pic_url");
                        file.filePath = user2.getString("username");
                        file.thumbnailUrl = "https://www.instagram.com/" + file.filePath + "/";
                        instagramFiles.add(file);
                    }
                }
                else
                {
                    listener.activity.runOnUiThread(new StoriesFetchFailedToast(listener));
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The callback is reached even when the user id was rejected or any step threw, and in
        // those cases it receives an empty list.
        this.listener.onExtractionSuccess(instagramFiles);
    }
}
