/*
 * Removes unwanted characters from text using a negated character class. The class is either one
 * the caller supplies or a default chosen by version type.
 */
package com.library.util;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 正则表达式工具类
 *
 */

public class RegExUtils {
    @NonNull
    public static String getDefaultInputRegexString(){
        // The two patterns differ only in the lower bound of their first character range; version
        // type 4 gets the first pattern.
        if (VersionTypeHelper.getVersionType() == 4) {
            return "[^\\u0800-\\u9fa5+_)(=!\uff01,\uff0c\u3002.  \u3001:\uff1a?\uff1f{}\\[\\]\\-|a-zA-Z0-9(?:.|\\n)\\'\\\"\u201c\u201d@]";
        } else {
            return "[^\\u4e00-\\u9fa5+_)(=!\uff01,\uff0c\u3002.  \u3001:\uff1a?\uff1f{}\\[\\]\\-|a-zA-Z0-9(?:.|\\n)\\'\\\"\u201c\u201d@]";
        }
    }

    /**
     * 判断是否为以"[^"开头、以"]"结尾的正则
     */
    public static boolean isAIRegStr(String regStr) {
        if (TextUtils.isEmpty(regStr)) {
            return false;
        }
        // Checks only the outer shape, not whether the text inside forms a valid class.
        return regStr.startsWith("[^") && regStr.endsWith("]");
    }

    public static String matchChEnNumSymbol(String str, String aimInput) throws PatternSyntaxException {
        // A caller pattern not shaped like [^...] is replaced by the default. A correctly shaped
        // but malformed one makes compile throw PatternSyntaxException to the caller.
        Pattern pattern = Pattern.compile(RegExUtils.isAIRegStr(aimInput) ? aimInput : RegExUtils.getDefaultInputRegexString());
        Log.e("RegExUtils", RegExUtils.isAIRegStr(aimInput) + " *** " + aimInput);
        Matcher matcher = pattern.matcher(str);
        // Deletes each character the negated class matches, keeping only allowed ones: with
        // aimInput "[^0-9]", "a1b2" becomes "12".
        return matcher.replaceAll("");
    }
}
