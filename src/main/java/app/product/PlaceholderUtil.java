/*
 * Replaces every literal "(f)" marker in a text with the app name, either through the application
 * instance or through a given context.
 */
package app.product;

import android.content.Context;
import android.text.TextUtils;

import com.library.base.XApplication;

public class PlaceholderUtil {

    public static String format(String text) {
        return replaceAppName(text);
    }

    public final static String replaceAppName(String text) {
        // The pattern escapes both parentheses so it matches "(f)" literally; empty or null text
        // is returned unchanged.
        return !TextUtils.isEmpty(text) ? text.replaceAll("\\(f\\)", getAppName(XApplication.getInstance())) : text;
    }

    public final static String replaceAppName(Context context, String text) {
        // A null context or null text returns the text as it is.
        return context != null && text != null ? text.replaceAll("\\(f\\)", getAppName(context)) : text;
    }

    /**
     * Ignores the context and always returns the same constant.
     */
    public final static String getAppName(Context context) {
        return "UMU";
    }
}
