/*
 * Parses a minimal live-start JSON with the app's shared Gson and checks that the nested
 * live_stream object, empty as it is, comes out of the getters non-null.
 */
package livesdk;

import static org.junit.Assert.assertNotNull;

import com.library.util.JsonUtil;

import org.junit.Test;

/** The live-start answer hands out the stream it carries. */
public class LiveStartResponseTest {
    @Test
    public void parsedLiveStreamIsHandedOut() {
        LiveStartResponse response = JsonUtil.getGsonInstance().fromJson(
                "{\"resource_data\":{\"live_status\":\"READY\",\"live_stream\":{}}}", LiveStartResponse.class);
        assertNotNull(response.getResourceData().getLiveStream());
    }
}
