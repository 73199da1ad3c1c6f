/*
 * Measures text in column units, where each char from U+0800 to U+9FA5 counts 2 and every other
 * char counts 1. It can sum a whole string or count how many leading chars fit within a width.
 */
package app.media4;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextWidthUtil {
    /**
     * 计算给定宽度内能显示的字符串数量，英文等同于1，中文等同于2
     */
    public static int truncateByWidth(String text, int maxWidth) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int width = 0;
        int length = 0;
        String reg = "[\u0800-\u9fa5]";
        char[] characters = text.toCharArray();
        Pattern pattern = Pattern.compile(reg); // 比较符
        for (char character : characters) {
            // Example: "ab中文" with maxWidth 4 counts 1, 2, then 4 for 中, and returns 3 at the top
            // of the next pass. With maxWidth 3, 中 pushes the width to 4, so 2 is returned.
            if (width >= maxWidth) {
                return length;
            }
            Matcher matcher = pattern.matcher(String.valueOf(character)); // 是否匹配汉字
            if (matcher.matches()) { // 是
                width += 2;
            } else { // 不是
                width += 1;
            }
            if (width > maxWidth) {
                return length;
            }
            length += 1;
        }
        if (width <= maxWidth) {
            return text.length();
        }
        return length;
    }

    /**
     * Sums the same per-char weights over the whole string, so "ab中" gives 4 and null or empty
     * gives 0.
     */
    public static int getDisplayWidth(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int width = 0;
        String reg = "[\u0800-\u9fa5]";
        char[] characters = text.toCharArray();
        Pattern pattern = Pattern.compile(reg); // 比较符
        for (char character : characters) {
            Matcher matcher = pattern.matcher(String.valueOf(character)); // 是否匹配汉字
            if (matcher.matches()) { // 是
                width += 2;
            } else { // 不是
                width += 1;
            }
        }
        return width;
    }
}
