/*
 * Runs HashtagPostsLoader synchronously for the tag sunset and checks the pages it hands to the
 * callback. Pages come from InstagramServer, or from bodies injected through a JVM-wide default
 * ResponseCache. serve installs a cache that answers every following request with a fixed body,
 * optionally in a Content-Encoding. stopServing removes that cache after each test, so the next
 * test reaches the server again. firstPage fetches the normal first page so a test can edit its
 * JSON before serving it.
 */
package app.fetch;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import instagram.InstagramServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.HttpURLConnection;
import java.net.ResponseCache;
import java.net.SecureCacheResponse;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.Principal;
import java.security.cert.Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashtagPostsLoaderTest {
    /**
     * The list most recently delivered to onExtractionSuccess, returned by load.
     */
    List<InstagramFile> page;

    @Before
    public void start() throws Exception {
        InstagramServer.start();
    }

    @After
    public void stopServing() {
        ResponseCache.setDefault(null);
    }

    /**
     * run() executes on the calling thread, so the callback has set page before load returns. A
     * null cursor asks for the first page. Only onExtractionSuccess stores anything, so if no
     * success is delivered, page keeps whatever an earlier call stored.
     */
    List<InstagramFile> load(String cursor) {
        InstagramFile tag = new InstagramFile();
        // filePath carries the tag name that the loader's requests ask for.
        tag.filePath = "sunset";
        new HashtagPostsLoader(new ExtractionCallback() {
            @Override
            public void onExtractionSuccess(List<InstagramFile> files) {
                page = files;
            }
        }, tag, cursor).run();
        return page;
    }

    /** The stand-in's first #sunset page, as the loader asks for it. */
    static JSONObject firstPage() throws Exception {
        // The variables JSON is URL-encoded into the query string. Its page size of 24 is the
        // count of recent posts the tests expect on a first page.
        String variables = URLEncoder.encode("{\"tag_name\":\"sunset\",\"first\":24}", "UTF-8");
        URLConnection con = new URL("https://www.instagram.com/graphql/query/?query_hash=9b498c08113f1e09617a1703c22b2f32&variables=" + variables).openConnection();
        try (InputStream in = con.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
    }

    /** Answers the next requests with body, in the given Content-Encoding only when the request accepts it. */
    static void serve(byte[] body, String encoding) {
        // A default ResponseCache is consulted by every later URLConnection in the JVM, not just
        // the loader's, until stopServing sets it back to null.
        ResponseCache.setDefault(new ResponseCache() {
            @Override
            public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
                // Header names are matched ignoring case. The values list is joined through
                // List.toString, for example "[gzip, deflate]", and contains then searches that
                // text.
                String accepted = "";
                for (Map.Entry<String, List<String>> header : headers.entrySet())
                    if ("accept-encoding".equalsIgnoreCase(header.getKey())) accepted = header.getValue().toString();
                // Returning null means no cached answer, so the request goes on to the network. A
                // request that does not advertise the encoding is therefore never handed bytes it
                // can't decode.
                if (encoding != null && !accepted.contains(encoding)) return null;
                Map<String, List<String>> answer = new HashMap<>();
                // The null key carries the status line, as it does in URLConnection header maps.
                answer.put(null, List.of("HTTP/1.1 200 OK"));
                answer.put("Content-Type", List.of("application/json; charset=utf-8"));
                if (encoding != null) answer.put("Content-Encoding", List.of(encoding));
                // The https requests receive a SecureCacheResponse. Its cipher, certificate and
                // principal details are all null, because no handshake takes place.
                return new SecureCacheResponse() {
                    public Map<String, List<String>> getHeaders() { return answer; }
                    // A fresh stream is created on each call, so the same body can answer several
                    // requests.
                    public InputStream getBody() { return new ByteArrayInputStream(body); }
                    public String getCipherSuite() { return null; }
                    public List<Certificate> getLocalCertificateChain() { return null; }
                    public List<Certificate> getServerCertificateChain() { return null; }
                    public Principal getPeerPrincipal() { return null; }
                    public Principal getLocalPrincipal() { return null; }
                };
            }

            @Override
            public CacheRequest put(URI uri, URLConnection con) {
                return null;
            }
        });
    }

    @Test
    public void secondPageFollowsTheCursor() throws Exception {
        // 30 posts tagged #sunset: 3 top posts and 24 recent ones first, then the last 6 recent
        List<InstagramFile> first = load(null);
        assertEquals(27, first.size());
        // The first item of the first page has isMultiple set, while the first item of the second
        // page does not.
        assertTrue(first.get(0).isMultiple);
        // The first item's shortcode is passed back as the cursor. The second page holds the
        // remaining 6 recent posts, starting with createdAt CDay0022.
        List<InstagramFile> second = load(first.get(0).shortcode);
        assertEquals(6, second.size());
        assertEquals("CDay0022", second.get(0).createdAt);
        assertFalse(second.get(0).isMultiple);
    }

    @Test
    public void pageInAnAdvertisedEncodingIsRead() throws Exception {
        // The first page is deflated and served only to requests that accept deflate. Getting all
        // 27 items shows the loader both advertised the encoding and inflated the body.
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(deflated)) {
            out.write(firstPage().toString().getBytes(UTF_8));
        }
        serve(deflated.toByteArray(), "deflate");
        assertEquals(27, load(null).size());
    }

    @Test
    public void firstPageWithoutTopPostsKeepsTheRecentOnes() throws Exception {
        JSONObject body = firstPage();
        // With edge_hashtag_to_top_posts removed, the page must still yield its 24 recent posts
        // instead of failing.
        body.getJSONObject("data").getJSONObject("hashtag").remove("edge_hashtag_to_top_posts");
        serve(body.toString().getBytes(UTF_8), null);
        assertEquals(24, load(null).size());
    }

    @Test
    public void postWithoutCaptionGetsNoneOfThePreviousOne() throws Exception {
        JSONObject body = firstPage();
        // Removes the caption of the second recent post. The loader must produce an empty caption
        // for it rather than carry over the caption of the post before it.
        body.getJSONObject("data").getJSONObject("hashtag").getJSONObject("edge_hashtag_to_media").getJSONArray("edges")
                .getJSONObject(1).getJSONObject("node").remove("edge_media_to_caption");
        serve(body.toString().getBytes(UTF_8), null);
        List<InstagramFile> files = load(null);
        // after the 3 top posts and the captioned newest post
        assertEquals("", files.get(4).caption);
    }
}
