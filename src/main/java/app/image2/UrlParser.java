/*
 * Contract turning an image URL payload into the URL to load.
 */
package app.image2;

/**
 * 解析图片url的接口
 */
public interface UrlParser {
    String parse(String payload);
}
