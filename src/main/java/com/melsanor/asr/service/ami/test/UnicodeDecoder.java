/*
 * Replaces each backslash-u escape followed by four hex digits with the single UTF-16 char it
 * names and leaves all other text unchanged, so the recognizer's JSON can be logged and parsed
 * with its real characters. test runs the decoder on a fixed sample payload with the same results,
 * tokens, confidence and time fields that AmiASRService parses.
 */
package com.melsanor.asr.service.ami.test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeDecoder {
    public static String decodeUnicode(String unicodeText) {
        // Matches a backslash, a lowercase u and exactly four hex digits of either case. An escape
        // with fewer digits or an uppercase U stays as it is, and the pattern is compiled again on
        // every call.
        Pattern pattern = Pattern.compile("\\\\u([0-9A-Fa-f]{4})");
        Matcher matcher = pattern.matcher(unicodeText);
        // StringBuffer is used because appendReplacement's StringBuffer overload exists on every
        // Java version, unlike its StringBuilder overload.
        StringBuffer decodedText = new StringBuffer();
        while (matcher.find()) {
            // For example, the escape ending in 0041 gives parseInt("0041", 16) = 65, which casts
            // to 'A'. Each escape becomes one char, so a character outside the basic plane arrives
            // as two escapes forming a surrogate pair and comes out as two chars.
            int unicodeCodePoint = Integer.parseInt(matcher.group(1), 16);
            // The decoded character is inserted literally ('$' and '\' are not group references)
            matcher.appendReplacement(decodedText, Matcher.quoteReplacement(String.valueOf((char) unicodeCodePoint)));
        }
        // Copies the text after the last escape, or the whole input when nothing matched; without
        // it the trailing part would be lost.
        matcher.appendTail(decodedText);
        return decodedText.toString();
    }

    /**
     * Returns the decoded form of a fixed sample, so decoding can be checked without a live
     * recognizer.
     */
    public static String test() {
        // The payload holds one alternative with a confidence, start and end times, joined text
        // and a token list. Each token carries written and spoken forms, its own confidence and
        // its own times. The escapes are doubled inside the Java literal, so the string really
        // contains backslash-u sequences for the decoder to replace.
        String json = "{\"results\":[{\"tokens\":[{\"written\":\"\\u30a2\\u30c9\\u30d0\\u30f3\\u30b9\\u30c8\\u30fb\\u30e1\\u30c7\\u30a3\\u30a2\",\"confidence\":1.00,\"starttime\":506,\"endtime\":1578,\"spoken\":\"\\u3042\\u3069\\u3070\\u3093\\u3059\\u3068\\u3081\\u3067\\u3043\\u3042\"},{\"written\":\"\\u306f\",\"confidence\":1.00,\"starttime\":1578,\"endtime\":1930,\"spoken\":\"\\u306f\"},{\"written\":\"\\u3001\",\"confidence\":0.36,\"starttime\":1930,\"endtime\":2026,\"spoken\":\"_\"},{\"written\":\"\\u4eba\",\"confidence\":0.82,\"starttime\":2026,\"endtime\":2314,\"spoken\":\"\\u3072\\u3068\"},{\"written\":\"\\u3068\",\"confidence\":1.00,\"starttime\":2314,\"endtime\":2426,\"spoken\":\"\\u3068\"},{\"written\":\"\\u6a5f\\u68b0\",\"confidence\":1.00,\"starttime\":2426,\"endtime\":2826,\"spoken\":\"\\u304d\\u304b\\u3044\"},{\"written\":\"\\u3068\",\"confidence\":1.00,\"starttime\":2826,\"endtime\":2938,\"spoken\":\"\\u3068\"},{\"written\":\"\\u306e\",\"confidence\":0.97,\"starttime\":2938,\"endtime\":3082,\"spoken\":\"\\u306e\"},{\"written\":\"\\u81ea\\u7136\",\"confidence\":1.00,\"starttime\":3082,\"endtime\":3434,\"spoken\":\"\\u3057\\u305c\\u3093\"},{\"written\":\"\\u306a\",\"confidence\":1.00,\"starttime\":3434,\"endtime\":3530,\"spoken\":\"\\u306a\"},{\"written\":\"\\u30b3\\u30df\\u30e5\\u30cb\\u30b1\\u30fc\\u30b7\\u30e7\\u30f3\",\"confidence\":1.00,\"starttime\":3530,\"endtime\":4362,\"spoken\":\"\\u3053\\u307f\\u3085\\u306b\\u3051\\u30fc\\u3057\\u3087\\u3093\"},{\"written\":\"\\u3092\",\"confidence\":1.00,\"starttime\":4362,\"endtime\":4442,\"spoken\":\"\\u3092\"},{\"written\":\"\\u5b9f\\u73fe\",\"confidence\":1.00,\"starttime\":4442,\"endtime\":4922,\"spoken\":\"\\u3058\\u3064\\u3052\\u3093\"},{\"written\":\"\\u3057\",\"confidence\":1.00,\"starttime\":4922,\"endtime\":5306,\"spoken\":\"\\u3057\"},{\"written\":\"\\u3001\",\"confidence\":0.63,\"starttime\":5306,\"endtime\":5626,\"spoken\":\"_\"},{\"written\":\"\\u8c4a\\u304b\",\"confidence\":1.00,\"starttime\":5626,\"endtime\":5994,\"spoken\":\"\\u3086\\u305f\\u304b\"},{\"written\":\"\\u306a\",\"confidence\":1.00,\"starttime\":5994,\"endtime\":6090,\"spoken\":\"\\u306a\"},{\"written\":\"\\u672a\\u6765\",\"confidence\":1.00,\"starttime\":6090,\"endtime\":6490,\"spoken\":\"\\u307f\\u3089\\u3044\"},{\"written\":\"\\u3092\",\"confidence\":1.00,\"starttime\":6490,\"endtime\":6570,\"spoken\":\"\\u3092\"},{\"written\":\"\\u5275\\u9020\",\"confidence\":0.96,\"starttime\":6570,\"endtime\":7050,\"spoken\":\"\\u305d\\u3046\\u305e\\u3046\"},{\"written\":\"\\u3057\\u3066\",\"confidence\":1.00,\"starttime\":7050,\"endtime\":7226,\"spoken\":\"\\u3057\\u3066\"},{\"written\":\"\\u3044\\u304f\",\"confidence\":1.00,\"starttime\":7226,\"endtime\":7418,\"spoken\":\"\\u3044\\u304f\"},{\"written\":\"\\u3053\\u3068\",\"confidence\":0.95,\"starttime\":7418,\"endtime\":7674,\"spoken\":\"\\u3053\\u3068\"},{\"written\":\"\\u3092\",\"confidence\":1.00,\"starttime\":7674,\"endtime\":7722,\"spoken\":\"\\u3092\"},{\"written\":\"\\u76ee\\u6307\\u3057\",\"confidence\":0.78,\"starttime\":7722,\"endtime\":8090,\"spoken\":\"\\u3081\\u3056\\u3057\"},{\"written\":\"\\u307e\\u3059\",\"confidence\":0.79,\"starttime\":8090,\"endtime\":8538,\"spoken\":\"\\u307e\\u3059\"},{\"written\":\"\\u3002\",\"confidence\":0.94,\"starttime\":8538,\"endtime\":8746,\"spoken\":\"_\"}],\"confidence\":0.981,\"starttime\":250,\"endtime\":8746,\"tags\":[],\"rulename\":\"\",\"text\":\"\\u30a2\\u30c9\\u30d0\\u30f3\\u30b9\\u30c8\\u30fb\\u30e1\\u30c7\\u30a3\\u30a2\\u306f\\u3001\\u4eba\\u3068\\u6a5f\\u68b0\\u3068\\u306e\\u81ea\\u7136\\u306a\\u30b3\\u30df\\u30e5\\u30cb\\u30b1\\u30fc\\u30b7\\u30e7\\u30f3\\u3092\\u5b9f\\u73fe\\u3057\\u3001\\u8c4a\\u304b\\u306a\\u672a\\u6765\\u3092\\u5275\\u9020\\u3057\\u3066\\u3044\\u304f\\u3053\\u3068\\u3092\\u76ee\\u6307\\u3057\\u307e\\u3059\\u3002\"}],\"utteranceid\":\"20240715/14/0190b4cf26ab0a301da294c4_20240715_141313\",\"text\":\"\\u30a2\\u30c9\\u30d0\\u30f3\\u30b9\\u30c8\\u30fb\\u30e1\\u30c7\\u30a3\\u30a2\\u306f\\u3001\\u4eba\\u3068\\u6a5f\\u68b0\\u3068\\u306e\\u81ea\\u7136\\u306a\\u30b3\\u30df\\u30e5\\u30cb\\u30b1\\u30fc\\u30b7\\u30e7\\u30f3\\u3092\\u5b9f\\u73fe\\u3057\\u3001\\u8c4a\\u304b\\u306a\\u672a\\u6765\\u3092\\u5275\\u9020\\u3057\\u3066\\u3044\\u304f\\u3053\\u3068\\u3092\\u76ee\\u6307\\u3057\\u307e\\u3059\\u3002\",\"code\":\"\",\"message\":\"\"}";
        return decodeUnicode(json);
    }
}
