/*
 * Static entry point for localized strings: each lookup turns the resource id into its entry name
 * through the application's resources and passes both name and id to the primary provider, which
 * returns the text. The fallback provider is touched only by setLanguage, which switches both
 * providers together. format, formatString and getQuantityString are aliases for the formatted
 * lookups.
 */
package app.resource;

import android.content.Context;

import androidx.annotation.AnyRes;
import androidx.annotation.ArrayRes;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;

import com.library.base.XApplication;
import com.library.util.LanguageUtil;
import com.melsanor.support.media.UMULog;

import app.language.StringResolver;
import language.LaResEntityImpl;
import language.RawLanguageProvider;

/**
 * 【语言资源类】
 */
public class LanguageResources {
    /**
     * 【主要 数据提供方】
     */
    private static final StringResolver primaryProvider = new LaResEntityImpl();

    /**
     * 【副方 数据提供方】
     */
    private static final StringResolver fallbackProvider = new RawLanguageProvider();

    public static String[] getStringArray(@ArrayRes int id) {
        return primaryProvider.getStringArray(getResourceName(id), id);
    }

    public static String getPlural(@PluralsRes int id, int quantity) {
        return primaryProvider.getPluralCount(getResourceName(id), id, quantity);
    }

    public static String getPluralFormatted(@PluralsRes int id, int quantity, Object... formatArgs) {
        return primaryProvider.getPlural(getResourceName(id), id, quantity, formatArgs);
    }

    /**
     * Any failure, such as an id unknown to the application's resources, is caught and yields an
     * empty name, so the lookup still reaches the provider with the id.
     */
    private static String getResourceName(@AnyRes int res) {
        try {
            return XApplication.getInstance().getResources().getResourceEntryName(res);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getString(@StringRes int id) {
        return primaryProvider.getString(getResourceName(id), id);
    }

    public static String getFormattedString(@StringRes int id, Object... formatArgs) {
        return primaryProvider.getFormattedString(getResourceName(id), id, formatArgs);
    }

    public static String format(@StringRes int id, Object... formatArgs) {
        return getFormattedString(id, formatArgs);
    }

    public static String formatString(@StringRes int id, Object... formatArgs) {
        return getFormattedString(id, formatArgs);
    }

    /**
     * With no format arguments the plain string is returned unformatted; with any arguments it
     * goes through the formatted lookup.
     */
    public static String getSingleText(@StringRes int id, Object... formatArgs) {
        return formatArgs.length == 0 ? getString(id) : getFormattedString(id, formatArgs);
    }

    public static String getQuantityString(@PluralsRes int id, int quantity, Object... formatArgs) {
        return getPluralFormatted(id, quantity, formatArgs);
    }

    /**
     * getIdentifier returns 0 for a name with no string resource, so the provider then receives
     * the name with id 0.
     */
    public static String getStringByName(String name) {
        Context context = XApplication.getInstance();
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return primaryProvider.getString(name, resId);
    }

    public static String getFormattedStringByName(String name, Object... formatArgs) {
        Context context = XApplication.getInstance();
        int resId = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return primaryProvider.getFormattedString(name, resId, formatArgs);
    }

    /**
     * Synchronized on the class so concurrent language changes update both providers as a pair; a
     * null language is logged and leaves both unchanged. Lookups are not synchronized.
     */
    public synchronized static void setLanguage(LanguageUtil.Language language) {
        if (language == null) {
            UMULog.d("LaResProxy", "init Locale is null");
            return;
        }
        UMULog.d("LaResProxy", "init Locale is " + language.getName());
        primaryProvider.setLanguage(language);
        fallbackProvider.setLanguage(language);
    }
}
