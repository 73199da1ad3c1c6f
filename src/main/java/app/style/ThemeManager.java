/*
 * Holds one process-wide DynamicTheme and gives access to its colors and component styles.
 * getTheme parses a built-in JSON string with Gson on first use, under the class lock, and caches
 * the result in theme. getThemeColor reads a public field of that theme by name through
 * reflection. The JSON is only produced once application is set. application must therefore be
 * assigned before the first getTheme call, otherwise the theme stays unparsed until a later call
 * succeeds.
 */
package app.style;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.melsanor.support.ui.dynamic.model.DynamicTheme;
import com.melsanor.support.ui.dynamic.model.UMUDialogStyle;
import com.melsanor.support.ui.dynamic.model.UMUInputBoxStyle;
import com.melsanor.support.ui.dynamic.model.UMUSearchStyle;

public final class ThemeManager {
    /**
     * Must be set before the first getTheme call; while it is null, getThemeJson returns an empty
     * string.
     */
    public static Application application;

    /**
     * Cached parse result, null until a parse yields a theme; it is public, so code can replace it
     * directly.
     */
    public static volatile DynamicTheme theme;

    public static String getThemeColor(String key) throws Exception {
        // An empty key fails at once, and ColorUtil2 turns that failure into its default color.
        if (TextUtils.isEmpty(key)) throw new Exception("colorName is empty");
        DynamicTheme current = getTheme();
        // key must name a public field of DynamicTheme, such as cblue. An unknown name throws
        // NoSuchFieldException, and a value that is not a String gives an empty string.
        Object color = current.getClass().getField(key).get(current);
        return color instanceof String ? (String) color : "";
    }

    @NonNull
    public static synchronized DynamicTheme getTheme() {
        // A failed or null parse leaves theme null, so the next call parses again. The
        // synchronized method keeps two callers from parsing at the same time.
        if (theme == null) {
            String themeJson = getThemeJson();
            try {
                theme = createGson().fromJson(themeJson, DynamicTheme.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return theme;
    }

    private static String getThemeJson() {
        // Without an application, the JSON is empty and getTheme yields no theme.
        if (application == null) return "";
        // The flat entries form the color palette as ARGB hex strings. The component blocks, such
        // as UMUDialog, UMUTab and UMUButton, refer to palette keys like c22 or give a literal hex
        // color.
        return "{\n  \"cyellow1\": \"#FFFAB400\",\n  " +
                "\"cyellow2\": \"#FFF2AF2E\",\n  " +
                "\"cblue\": \"#FF1E6EE6\",\n  " +
                "\"cred\": \"#FFDD4E40\",\n  " +
                "\"c22\": \"#FF222222\",\n  " +
                "\"c66\": \"#FF666666\",\n  " +
                "\"c99\": \"#FF999999\",\n  " +
                "\"ccc\": \"#FFCCCCCC\",\n  " +
                "\"cff\": \"#FFFFFFFF\",\n  " +
                "\"ce0\": \"#FFE0E0E0\",\n  " +
                "\"cee\": \"#FFEEEEEE\",\n  " +
                "\"cf5\": \"#FFF5F5F5\",\n  " +
                "\"cfc\": \"#FFFCFCFC\",\n  " +
                "\"UMUSearch\": {\n    \"textColor\": \"c22\",\n    " +
                "\"fontSize\": 14,\n    " +
                "\"placeholderTextColor\": \"c99\",\n    " +
                "\"tintColor\": \"c22\"\n  },\n  " +
                "\"UMUInputBox\": {\n    \"textColor\": \"c22\",\n    " +
                "\"fontSize\": 14,\n    " +
                "\"placeholderTextColor\": \"c99\",\n    " +
                "\"tintColor\": \"c22\"\n  },\n  " +
                "\"UMUDialog\": {\n    \"dialogTitle\": {\n      " +
                "\"textColor\": \"c22\",\n      " +
                "\"fontSize\": 16\n    },\n    " +
                "\"dialogContent\": {\n      " +
                "\"textColor\": \"c22\",\n      " +
                "\"fontSize\": 15\n    },\n    " +
                "\"dialogAction\": [\n      {\n        " +
                "\"textColor\": \"cblue\",\n        " +
                "\"fontSize\": 16,\n        " +
                "\"backgroundColor\": \"#00000000\",\n        " +
                "\"selectBackgroundColor\": \"#00000000\",\n        " +
                "\"disabledBackgroundColor\": \"#00000000\",\n        " +
                "\"borderWidth\": 0,\n        " +
                "\"borderColor\": \"cff\",\n        " +
                "\"cornerRadius\": 0\n      },\n      {\n        " +
                "\"textColor\": \"c66\",\n        " +
                "\"fontSize\": 16,\n        " +
                "\"backgroundColor\": \"#00000000\",\n        " +
                "\"selectBackgroundColor\": \"#00000000\",\n        " +
                "\"disabledBackgroundColor\": \"#00000000\",\n        " +
                "\"borderWidth\": 0,\n        " +
                "\"borderColor\": \"cff\",\n        " +
                "\"cornerRadius\": 0\n      }\n    ],\n    " +
                "\"dialogClose\": 0\n  },\n  " +
                "\"UMUTab\": {\n    \"horizontalScrollable\": {\n      " +
                "\"textColor\": \"c22\",\n      " +
                "\"fontSize\": 14,\n      " +
                "\"selectTextColor\": \"c22\",\n      " +
                "\"selectFontSize\": 14,\n      " +
                "\"indicatorLineColor\": \"cyellow1\"\n    },\n    " +
                "\"horizontalEvenly\": {\n      " +
                "\"textColor\": \"c22\",\n      " +
                "\"fontSize\": 14,\n      " +
                "\"selectTextColor\": \"c22\",\n      " +
                "\"selectFontSize\": 14,\n      " +
                "\"indicatorLineColor\": \"cyellow1\"\n    },\n    " +
                "\"horizontalEvenlyComplex\": {\n      " +
                "\"hintTextColor\": \"c22\",\n      " +
                "\"hintFontSize\": 18,\n      " +
                "\"textColor\": \"c22\",\n      " +
                "\"fontSize\": 14,\n      " +
                "\"indicatorLineColor\": \"cyellow1\"\n    },\n    " +
                "\"vertical\": {\n      " +
                "\"textColor\": \"c22\",\n      " +
                "\"fontSize\": 14,\n      " +
                "\"selectTextColor\": \"c22\",\n      " +
                "\"selectFontSize\": 14,\n      " +
                "\"indicatorLineColor\": \"cyellow1\"\n    }\n  },\n  " +
                "\"UMUButton\": {\n    \"strokeButton\": {\n      " +
                "\"textColor\": \"cyellow2\",\n      " +
                "\"selectTextColor\": \"cyellow2\",\n      " +
                "\"disabledTextColor\": \"ccc\",\n      " +
                "\"backgroundColor\": \"cff\",\n      " +
                "\"selectBackgroundColor\": \"#1AF2AF2E\",\n      " +
                "\"disabledBackgroundColor\": \"cf5\",\n      " +
                "\"borderWidth\": 1,\n      " +
                "\"borderColor\": \"cyellow2\",\n      " +
                "\"disabledBorderColor\": \"ccc\",\n      " +
                "\"cornerRadius\": 4\n    },\n    " +
                "\"solidButton\": {\n      " +
                "\"textColor\": \"cff\",\n      " +
                "\"selectTextColor\": \"cff\",\n      " +
                "\"disabledTextColor\": \"cff\",\n      " +
                "\"backgroundColor\": \"cyellow1\",\n      " +
                "\"selectBackgroundColor\": \"#EAA900\",\n      " +
                "\"disabledBackgroundColor\": \"ccc\",\n      " +
                "\"cornerRadius\": 4\n    }\n  }\n}";
    }

    /**
     * Returns a new default Gson on each call, with no custom type adapters registered.
     */
    public static Gson createGson() {
        return new Gson();
    }

    /**
     * Each style getter returns null, rather than throwing, when no theme could be parsed.
     */
    public static UMUDialogStyle getDialogStyle() {
        DynamicTheme theme = getTheme();
        if (theme == null) return null;
        return theme.umuDialogStyle;
    }

    /**
     * Returns null when no theme is available, like getDialogStyle.
     */
    public static UMUInputBoxStyle getInputBoxStyle() {
        DynamicTheme theme = getTheme();
        if (theme == null) return null;
        return theme.umuInputBoxStyle;
    }

    /**
     * Returns null when no theme is available, like getDialogStyle.
     */
    public static UMUSearchStyle getSearchStyle() {
        DynamicTheme theme = getTheme();
        if (theme == null) return null;
        return theme.umuSearchStyle;
    }
}
