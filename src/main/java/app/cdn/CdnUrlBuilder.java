package app.cdn;

import app.image2.ImageUrlUtil;

/**
 * Turns a storage-bucket url into the url of that bucket's CDN host; other urls pass unchanged.
 */
public class CdnUrlBuilder {

    public static String normalize(String url) {
        return ImageUrlUtil.rewriteAuthority(url);
    }

    public static String build(String url) {
        return ImageUrlUtil.convertToCdn(url);
    }
}
