// Stand-in for Instagram's web endpoints (www.instagram.com graphql queries, post and profile pages with ?__a=1, web search,
// the scontent.cdninstagram.com media CDN), which can't be reached here. It answers the requests the app makes
// from the small data set below, on 127.0.0.1:443 with the certificate in keystore.p12; the JVM reaches it
// through -Djdk.net.hosts.file=stubs/instagram/hosts and -Djavax.net.ssl.trustStore=stubs/instagram/truststore.p12.
package instagram;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class InstagramServer {
    public static final String CDN = "https://scontent.cdninstagram.com";
    /**
     * Every image the CDN branch serves gets these same bytes, whatever picture the URL names.
     */
    static final byte[] JPG = Base64.getDecoder().decode("/9j/4AAQSkZJRgABAgAAAQABAAD/2wBDAAgGBgcGBQgHBwcJCQgKDBQNDAsLDBkSEw8UHRofHh0aHBwgJC4nICIsIxwcKDcpLDAxNDQ0Hyc5PTgyPC4zNDL/wAALCAACAAIBAREA/8QAHwAAAQUBAQEBAQEAAAAAAAAAAAECAwQFBgcICQoL/8QAtRAAAgEDAwIEAwUFBAQAAAF9AQIDAAQRBRIhMUEGE1FhByJxFDKBkaEII0KxwRVS0fAkM2JyggkKFhcYGRolJicoKSo0NTY3ODk6Q0RFRkdISUpTVFVWV1hZWmNkZWZnaGlqc3R1dnd4eXqDhIWGh4iJipKTlJWWl5iZmqKjpKWmp6ipqrKztLW2t7i5usLDxMXGx8jJytLT1NXW19jZ2uHi4+Tl5ufo6erx8vP09fb3+Pn6/9oACAEBAAA/APn+v//Z");
    // an mp4 file's first box (ftyp isom), standing for a video
    static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'i', 's', 'o', '2'};

    static final class User {
        final String id, username, fullName; final boolean isPrivate;
        final List<Post> posts = new ArrayList<>(), saved = new ArrayList<>();
        final List<Media> stories = new ArrayList<>();
        final List<Highlight> highlights = new ArrayList<>();
        User(String id, String username, String fullName, boolean isPrivate) {
            this.id = id; this.username = username; this.fullName = fullName; this.isPrivate = isPrivate;
        }
    }
    static final class Media {
        final String id; final boolean video;
        Media(String id, boolean video) { this.id = id; this.video = video; MEDIA.add(id); }
    }
    static final class Post {
        /**
         * Times are made up: each post gets 1600000000 plus an hour for every post built before
         * it, so CDay0027, built first, gets 1600000000 and CSidecar01, the 30th, gets 1600104400.
         */
        final String code, type, caption; final User owner; final List<Media> media; final long taken = 1600000000L + 3600 * POSTS.size();
        Post(String code, User owner, String caption, Media... media) {
            this.code = code; this.owner = owner; this.caption = caption; this.media = Arrays.asList(media);
            type = media.length > 1 ? "GraphSidecar" : media[0].video ? "GraphVideo" : "GraphImage";
            owner.posts.add(this); POSTS.put(code, this);
        }
    }
    static final class Highlight {
        final String id, title; final User owner; final List<Media> items;
        Highlight(String id, String title, User owner, Media... items) {
            this.id = id; this.title = title; this.owner = owner; this.items = Arrays.asList(items);
            owner.highlights.add(this); HIGHLIGHTS.put(id, this);
        }
    }

    static final List<String> MEDIA = new ArrayList<>();
    static final Map<String, User> USERS = new LinkedHashMap<>();
    static final Map<String, Post> POSTS = new LinkedHashMap<>();
    static final Map<String, Highlight> HIGHLIGHTS = new HashMap<>();

    // The data set: a public account with 30 posts tagged #sunset (a carousel of an image and a video, an image,
    // a video, 27 day images), stories and a highlight; a private account with a post, a story and a highlight;
    // the signed-in account (ds_user_id 1003) with a story and a saved collection of three posts.
    static {
        User sunny = user("1001", "sunny.days", "Sunny Days", false);
        User garden = user("1002", "quiet.garden", "Quiet Garden", true);
        User me = user("1003", "me.saver", "Me Saver", false);
        for (int i = 27; i >= 1; i--) new Post(String.format("CDay%04d", i), sunny, "Day " + i + " #sunset", new Media("30" + (10 + i), false));
        new Post("CVideo0001", sunny, "Waves #sunset", new Media("2004", true));
        new Post("CImage0001", sunny, "Evening light #sunset", new Media("2003", false));
        new Post("CSidecar01", sunny, "Two from the beach #sunset", new Media("2001", false), new Media("2002", true));
        new Post("CPrivate01", garden, "Morning tea", new Media("2101", false));
        sunny.stories.addAll(Arrays.asList(new Media("4001", false), new Media("4002", true)));
        garden.stories.add(new Media("4201", false));
        me.stories.add(new Media("4401", false));
        new Highlight("17900000000000001", "Beach", sunny, new Media("4101", false), new Media("4102", true));
        new Highlight("17900000000000002", "Garden", garden, new Media("4301", false));
        me.saved.addAll(Arrays.asList(POSTS.get("CSidecar01"), POSTS.get("CImage0001"), POSTS.get("CPrivate01")));
    }

    static User user(String id, String username, String fullName, boolean isPrivate) {
        User u = new User(id, username, fullName, isPrivate);
        USERS.put(id, u);
        return u;
    }

    static HttpsServer server;

    /** Starts the server once per JVM (each Robolectric sandbox loads this class anew); later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null || System.getProperty("instagram.server") != null) return;
        String trust = System.getProperty("javax.net.ssl.trustStore", "stubs/instagram/truststore.p12");
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(new File(trust).getParentFile(), "keystore.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "instagram"); t.setDaemon(true); return t; }));
        s.createContext("/", InstagramServer::handle);
        s.start();
        server = s;
        System.setProperty("instagram.server", "started");
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    static final Pattern POST = Pattern.compile("/(?:p|tv|reel)/([\\w-]+)/?"), PROFILE = Pattern.compile("/([\\w.]+)/?"),
            FILE = Pattern.compile("/v/(?:profile_)?(\\w+)\\.(jpg|mp4)");

    static void handle(HttpExchange ex) {
        try {
            String host = ex.getRequestHeaders().getFirst("Host"), path = ex.getRequestURI().getPath();
            Map<String, String> query = split(ex.getRequestURI().getRawQuery(), "&");
            Map<String, String> cookies = split(ex.getRequestHeaders().getFirst("Cookie"), ";");
            // signed in: a non-empty sessionid; the viewer is ds_user_id, and sees private accounts too
            String viewer = cookies.getOrDefault("sessionid", "").isEmpty() ? null : cookies.get("ds_user_id");
            Matcher m;
            if (host != null && host.startsWith("scontent.")) {
                // Only the extension picks the body, so /v/2001.mp4 returns the video bytes though
                // 2001 is an image, and the ?w= widths on thumbnail URLs are not applied.
                if ((m = FILE.matcher(path)).matches() && (MEDIA.contains(m.group(1)) || USERS.containsKey(m.group(1))))
                    send(ex, 200, m.group(2).equals("mp4") ? "video/mp4" : "image/jpeg", m.group(2).equals("mp4") ? MP4 : JPG);
                else send(ex, 404, "text/plain", "Not Found");
            } else if (path.equals("/graphql/query/")) {
                graphql(ex, query.getOrDefault("query_hash", ""), query.getOrDefault("variables", "{}"), viewer);
            } else if ((m = POST.matcher(path)).matches() && POSTS.containsKey(m.group(1))) {
                Post p = POSTS.get(m.group(1));
                if (visible(p.owner, viewer)) json(ex, obj("graphql", obj("shortcode_media", node(p))));
                else loginRequired(ex);
            } else if (path.equals("/web/search/topsearch/")) {
                search(ex, query.getOrDefault("query", "").replace("#", "").toLowerCase());
            } else if ((m = PROFILE.matcher(path)).matches() && byName(m.group(1)) != null) {
                User u = byName(m.group(1));
                json(ex, obj("graphql", obj("user", obj("id", u.id, "username", u.username, "full_name", u.fullName,
                        "is_private", u.isPrivate, "profile_pic_url", pic(u), "profile_pic_url_hd", pic(u),
                        "edge_owner_to_timeline_media", page(visible(u, viewer) ? u.posts : List.of(), "12", null)))));
            } else {
                send(ex, 404, "text/html", "<html><body>Sorry, this page isn't available.</body></html>");
            }
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", String.valueOf(e)); } catch (Exception ignored) { }
        }
    }

    /** The web search: the accounts whose user or full name and the hashtags (of public posts) whose name contain q. */
    static void search(HttpExchange ex, String q) throws Exception {
        List<Object> users = new ArrayList<>(), hashtags = new ArrayList<>();
        for (User u : USERS.values())
            if (!q.isEmpty() && (u.username + " " + u.fullName).toLowerCase().contains(q))
                users.add(obj("position", users.size(), "user", obj("pk", u.id, "username", u.username, "full_name", u.fullName,
                        "is_private", u.isPrivate, "profile_pic_url", pic(u))));
        Map<String, Integer> tags = new java.util.TreeMap<>();
        for (Post p : POSTS.values()) {
            Matcher m = Pattern.compile("#(\\w+)").matcher(p.caption);
            while (!p.owner.isPrivate && m.find()) tags.merge(m.group(1), 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> t : tags.entrySet())
            if (!q.isEmpty() && t.getKey().toLowerCase().contains(q))
                hashtags.add(obj("position", hashtags.size(), "hashtag", obj("name", t.getKey(), "id", "1794" + t.getKey().length(),
                        "media_count", t.getValue(), "search_result_subtitle", t.getValue() + " posts", "profile_pic_url", "")));
        // places is always empty, and a hashtag's id is 1794 followed by the length of its name,
        // so sunset gets 17946 and tags of equal length share an id.
        json(ex, obj("users", arr(users), "places", arr(List.of()), "hashtags", arr(hashtags), "status", "ok"));
    }

    static void graphql(HttpExchange ex, String hash, String vars, String viewer) throws Exception {
        User u = USERS.get(var(vars, "id") != null ? var(vars, "id") : var(vars, "user_id"));
        String first = var(vars, "first"), after = var(vars, "after");
        switch (hash) {
            case "9b498c08113f1e09617a1703c22b2f32": { // hashtag media; private accounts' posts are not listed
                String tag = var(vars, "tag_name");
                List<Post> tagged = new ArrayList<>();
                for (Post p : POSTS.values()) if (!p.owner.isPrivate && p.caption.contains("#" + tag)) tagged.add(p);
                if (tagged.isEmpty()) { notFound(ex); return; }
                List<Object> top = new ArrayList<>();
                // Top posts are just the last three tagged posts built, here CVideo0001,
                // CImage0001 and CSidecar01, not a ranking.
                for (Post p : tagged.subList(tagged.size() - 3, tagged.size())) top.add(obj("node", node(p)));
                json(ex, obj("data", obj("hashtag", obj("id", "1794" + tag.length(), "name", tag,
                        "edge_hashtag_to_media", page(reversed(tagged), first, after),
                        "edge_hashtag_to_top_posts", obj("edges", arr(top))))));
                return;
            }
            case "bc78b344a68ed16dd5d7f264681c4c76": // a user's video (IGTV) timeline
            case "472f257a40c653c64c666ce877d59d2b": { // a user's posts
                if (u == null) { notFound(ex); return; }
                boolean igtv = hash.startsWith("bc7");
                List<Post> posts = new ArrayList<>();
                // Posts were built oldest first, so reversing lists them newest first; visible
                // depends only on u, so either every post passes the check or none does.
                for (Post p : reversed(u.posts)) if (visible(u, viewer) && (!igtv || p.type.equals("GraphVideo"))) posts.add(p);
                json(ex, obj("data", obj("user", obj(igtv ? "edge_felix_video_timeline" : "edge_owner_to_timeline_media", page(posts, first, after)))));
                return;
            }
            case "2ce1d673055b99250e93b6f88f878fde": // the signed-in user's saved media
                if (viewer == null) { loginRequired(ex); return; }
                if (u == null || !u.id.equals(viewer)) { notFound(ex); return; }
                json(ex, obj("data", obj("user", obj("edge_saved_media", page(u.saved, first, after)))));
                return;
            case "d4d88dc1500312af6f937f7b804c68c3": { // a user's reel and highlight tray
                if (u == null) { notFound(ex); return; }
                List<Object> trays = new ArrayList<>();
                if (visible(u, viewer)) for (Highlight h : u.highlights)
                    trays.add(obj("node", obj("__typename", "GraphHighlightReel", "id", h.id, "title", h.title, "owner", owner(u),
                            "cover_media", obj("thumbnail_src", img(h.items.get(0))),
                            "cover_media_cropped_thumbnail", obj("url", img(h.items.get(0))))));
                json(ex, obj("data", obj("user", obj(
                        "true".equals(var(vars, "include_reel")) ? "reel" : null, obj("__typename", "GraphReel", "id", u.id, "owner", owner(u)),
                        "true".equals(var(vars, "include_highlight_reels")) ? "edge_highlight_reels" : null, obj("edges", arr(trays))))));
                return;
            }
            case "de8017ee0a7c9c45ec4260733d81ea31": { // the items of reels (stories) and highlights
                List<Object> reels = new ArrayList<>();
                for (String id : list(var(vars, "reel_ids"))) {
                    User r = USERS.get(id);
                    if (r == null) { notFound(ex); return; }
                    if (visible(r, viewer) && !r.stories.isEmpty()) reels.add(reel("GraphReel", r.id, r, r.stories));
                }
                for (String id : list(var(vars, "highlight_reel_ids"))) {
                    Highlight h = HIGHLIGHTS.get(id);
                    if (h == null) { notFound(ex); return; }
                    if (visible(h.owner, viewer)) reels.add(reel("GraphHighlightReel", "highlight:" + h.id, h.owner, h.items));
                }
                json(ex, obj("data", obj("reels_media", arr(reels))));
                return;
            }
            default:
                notFound(ex);
        }
    }

    /**
     * Any signed-in viewer sees private accounts here, while the real site shows them only to
     * approved followers, so viewer 1003 gets quiet.garden's posts though nothing links the two
     * accounts; the sessionid value itself is never checked.
     */
    static boolean visible(User u, String viewer) {
        return !u.isPrivate || viewer != null;
    }

    static User byName(String name) {
        for (User u : USERS.values()) if (u.username.equals(name)) return u;
        return null;
    }

    static <T> List<T> reversed(List<T> list) {
        List<T> r = new ArrayList<>(list);
        java.util.Collections.reverse(r);
        return r;
    }

    static List<String> list(String joined) {
        return joined == null || joined.isEmpty() ? List.of() : Arrays.asList(joined.split(","));
    }

    static String img(Media m) { return CDN + "/v/" + m.id + ".jpg"; }

    static String pic(User u) { return CDN + "/v/profile_" + u.id + ".jpg"; }

    static Raw owner(User u) {
        return obj("id", u.id, "username", u.username, "full_name", u.fullName, "is_private", u.isPrivate, "profile_pic_url", pic(u));
    }

    /** A post as the timeline edges, hashtag pages, saved media and the post page (shortcode_media) carry it. */
    static Raw node(Post p) {
        Media m = p.media.get(0);
        List<Object> thumbs = new ArrayList<>(), children = new ArrayList<>();
        for (int w : new int[]{150, 240, 320, 480, 640})
            thumbs.add(obj("src", img(m) + "?w=" + w, "config_width", w, "config_height", w));
        for (Media c : p.media)
            children.add(obj("node", obj("__typename", c.video ? "GraphVideo" : "GraphImage", "id", c.id, "display_url", img(c),
                    "is_video", c.video, c.video ? "video_url" : null, CDN + "/v/" + c.id + ".mp4")));
        // A carousel's id is 9 followed by its first item's id, so CSidecar01 gets 92001; single
        // posts use their media's id.
        return obj("__typename", p.type, "id", p.media.size() > 1 ? "9" + m.id : m.id, "shortcode", p.code, "display_url", img(m), "thumbnail_src", img(m),
                "thumbnail_resources", arr(thumbs), "is_video", m.video && p.media.size() == 1,
                m.video && p.media.size() == 1 ? "video_url" : null, CDN + "/v/" + m.id + ".mp4",
                "taken_at_timestamp", p.taken, "owner", owner(p.owner),
                "edge_media_to_caption", obj("edges", arr(List.of(obj("node", obj("text", p.caption))))),
                p.media.size() > 1 ? "edge_sidecar_to_children" : null, obj("edges", arr(children)));
    }

    static Raw reel(String type, String id, User owner, List<Media> items) {
        List<Object> list = new ArrayList<>();
        for (Media m : items)
            list.add(obj("__typename", m.video ? "GraphStoryVideo" : "GraphStoryImage", "id", m.id, "display_url", img(m),
                    "is_video", m.video, "taken_at_timestamp", 1600000000L + Integer.parseInt(m.id),
                    m.video ? "video_resources" : null, arr(List.of(obj("src", CDN + "/v/" + m.id + ".mp4", "profile", "MAIN")))));
        return obj("__typename", type, "id", id, "owner", owner(owner), "items", arr(list));
    }

    /** One page of edges: `first` items after the cursor `after` (an opaque offset). */
    static Raw page(List<Post> posts, String first, String after) {
        // The cursor is base64url of a decimal offset, so with 30 sunset posts and first=12 the
        // pages cover 0 to 12, 12 to 24 and 24 to 30, and the last page has a null cursor.
        int from = after == null ? 0 : Integer.parseInt(new String(Base64.getUrlDecoder().decode(after), StandardCharsets.UTF_8));
        int to = Math.min(posts.size(), from + (first == null ? 12 : Integer.parseInt(first)));
        List<Object> edges = new ArrayList<>();
        for (Post p : posts.subList(Math.min(from, to), to)) edges.add(obj("node", node(p)));
        String cursor = to < posts.size() ? Base64.getUrlEncoder().encodeToString(String.valueOf(to).getBytes(StandardCharsets.UTF_8)) : null;
        return obj("count", posts.size(), "page_info", obj("has_next_page", cursor != null, "end_cursor", cursor), "edges", arr(edges));
    }

    /** A value of the variables JSON: a string, a number or boolean, or a string array joined with ",". */
    static String var(String json, String key) {
        // It takes the first place the key appears, nested objects included, and escape sequences
        // other than \/ stay as written.
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|\\[([^\\]]*)]|([^,}\\s]+))").matcher(json);
        if (!m.find()) return null;
        if (m.group(1) != null) return m.group(1).replace("\\/", "/");
        if (m.group(2) != null) return m.group(2).replaceAll("[\"\\s]", "");
        return m.group(3).equals("null") ? null : m.group(3);
    }

    static Map<String, String> split(String s, String sep) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (s != null) for (String part : s.split(sep)) {
            int i = part.indexOf('=');
            if (i > 0) map.put(part.substring(0, i).trim(), URLDecoder.decode(part.substring(i + 1).trim(), "UTF-8"));
        }
        return map;
    }

    static void notFound(HttpExchange ex) throws Exception {
        send(ex, 404, "application/json", "{\"message\":\"Page not found\",\"status\":\"fail\"}");
    }

    static void loginRequired(HttpExchange ex) throws Exception {
        send(ex, 403, "application/json", "{\"message\":\"login_required\",\"require_login\":true,\"status\":\"fail\"}");
    }

    static void json(HttpExchange ex, Raw data) throws Exception {
        send(ex, 200, "application/json; charset=utf-8", data.toString());
    }

    static void send(HttpExchange ex, int code, String type, Object body) throws Exception {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** JSON text, built by obj and arr. */
    static final class Raw {
        final String s;
        Raw(String s) { this.s = s; }
        @Override public String toString() { return s; }
    }

    /** An object from key, value pairs; a pair with a null key is left out. */
    static Raw obj(Object... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2)
            if (kv[i] != null) b.append(b.length() > 1 ? "," : "").append(value(kv[i])).append(':').append(value(kv[i + 1]));
        return new Raw(b.append('}').toString());
    }

    static Raw arr(List<?> items) {
        StringBuilder b = new StringBuilder("[");
        for (Object o : items) b.append(b.length() > 1 ? "," : "").append(value(o));
        return new Raw(b.append(']').toString());
    }

    static String value(Object v) {
        if (!(v instanceof String)) return String.valueOf(v);
        return "\"" + ((String) v).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
