package app.fetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tallatia.save_photo_video_stories.Model.InstagramFile;

import instagram.InstagramServer;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HashtagPostsLoaderTest {
    List<InstagramFile> page;

    List<InstagramFile> load(String cursor) {
        InstagramFile tag = new InstagramFile();
        tag.filePath = "sunset";
        new HashtagPostsLoader(new ExtractionCallback() {
            @Override
            public void onExtractionSuccess(List<InstagramFile> files) {
                page = files;
            }
        }, tag, cursor).run();
        return page;
    }

    @Test
    public void secondPageFollowsTheCursor() throws Exception {
        InstagramServer.start();
        // 30 posts tagged #sunset: 3 top posts and 24 recent ones first, then the last 6 recent
        List<InstagramFile> first = load(null);
        assertEquals(27, first.size());
        assertTrue(first.get(0).isMultiple);
        List<InstagramFile> second = load(first.get(0).shortcode);
        assertEquals(6, second.size());
        assertEquals("CDay0022", second.get(0).createdAt);
        assertFalse(second.get(0).isMultiple);
    }
}
