/*
 * Builds a CacheMediaObj for the given URL with mediaType fixed at 3.
 */
package audio2;

import com.melsanor.model.CacheMediaObj;

public class CacheMediaFactory {
    public static CacheMediaObj create(String url) {
        CacheMediaObj cacheMediaObj = new CacheMediaObj();
        cacheMediaObj.mediaType = 3;
        cacheMediaObj.mediaUrl = url;
        return cacheMediaObj;
    }
}
