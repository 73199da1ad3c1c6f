package app.url.cdn;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * CDN URL 匹配工具
 * 
 * 提供 CDN URL 的正则匹配功能
 */
public class CdnUrlMatcher {

    /**
     * 正则匹配：静态资源 CDN
     */
    public static boolean isStaticAssetUrl(String imgUrl) {
        // Dots in the host pattern are not escaped, so they match any character, and find allows
        // trailing text.
        Pattern pattern = Pattern.compile("^(http|https):\\/\\/assets-(.*).media.example");
        Matcher matcher = pattern.matcher(imgUrl);
        return matcher.find();
    }

    /**
     * 正则匹配：桶存储 CDN
     * <p>
     * Example: http://bucket-cos.{name}
     *          https://bucket-cos.{name}
     */
    public static boolean isBucketCosUrl(String imgUrl) {
        // Only the scheme and the bucket-cos prefix are checked; the host after it can be
        // anything.
        Pattern pattern = Pattern.compile("^(http|https):\\/\\/bucket-cos.(.*)");
        Matcher matcher = pattern.matcher(imgUrl);
        return matcher.find();
    }
}
