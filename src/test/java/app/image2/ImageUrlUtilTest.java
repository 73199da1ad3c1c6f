/*
 * Decodes the URL that appendWidth returns for a partner image: past the partner image endpoint,
 * its path is Base64 JSON, which the test reads back into a map.
 */
package app.image2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.library.util.JsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Image URLs of the partner host are rebuilt on its image endpoint from their bucket and key. */
@RunWith(RobolectricTestRunner.class)
public class ImageUrlUtilTest {
    @Test
    public void aPartnerImageGetsItsWidthOnThePartnerEndpoint() {
        String url = ImageUrlUtil.appendWidth("https://partner.static.example/course/cover.png?v=2", 750);

        String endPoint = "https://partner-img.static.example/";
        assertTrue(url, url.startsWith(endPoint));
        String json = new String(Base64.decode(url.substring(endPoint.length()), Base64.DEFAULT));
        Map<String, Object> params = JsonUtil.json2Map(json);
        assertEquals("media-partner", params.get("bucket"));
        // The key is the original path without its leading slash and without the ?v=2 query.
        assertEquals("course/cover.png", params.get("key"));
        // The width sits nested at edits.resize.width; it is cast to Number and read with
        // intValue, so the check holds whatever numeric type the map holds.
        assertEquals(750, ((Number) ((Map) ((Map) params.get("edits")).get("resize")).get("width")).intValue());
    }
}
