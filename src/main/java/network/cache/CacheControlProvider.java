/*
 * Provides a default OkHttp CacheControl through one static method, which returns null.
 */
package network.cache;

import okhttp3.CacheControl;

public class CacheControlProvider {

    public static CacheControl defaultCacheControl() {
        return null;
    }
}
