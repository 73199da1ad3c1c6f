/*
 * Walks a MemoryCache through init, download, upload, update and a second upload for the module
 * "home", then checks that the text goes back to the value it had at download.
 */
package language;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/** A module snapshot taken on download is put back as it was on every upload. */
@RunWith(RobolectricTestRunner.class)
public class MemoryCacheTest {
    @Test
    public void aSecondUploadRestoresTheOriginalSnapshot() {
        MemoryCache cache = new MemoryCache();
        ConcurrentHashMap<String, String> table = new ConcurrentHashMap<>();
        table.put("title", "Home");
        cache.init(table);
        List<String> ids = Collections.singletonList("en");
        cache.downloadLanguages(ids, "home", "0", null);
        cache.uploadLanguages(ids, "home", null);
        ConcurrentHashMap<String, String> update = new ConcurrentHashMap<>();
        update.put("title", "Start");
        // After this update the cache would answer "Start" for title; the second upload must put
        // back "Home" from the download snapshot.
        cache.update(update);

        cache.uploadLanguages(ids, "home", null);

        assertEquals("Home", cache.getLocalizedText("title"));
    }
}
