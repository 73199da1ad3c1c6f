/*
 * Resolves UI text for a key from the cached text held by LanguageDataManager, falling back to the
 * Android resource resId. Each getter first asks isLanguageLoaded(). When that returns true, or
 * the cached text for the key is empty, the resource is read instead, and a resId of 0 yields an
 * empty string or empty array. Otherwise the cached text is used: split on "|" for arrays, passed
 * through String.format for formatted strings, or parsed as quantity:text entries for plurals.
 * setLanguage only forwards to the data manager.
 */
package language;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.library.base.XApplication;
import com.library.util.LanguageUtil;
import com.melsanor.business.language.R;
import com.melsanor.support.media.UMULog;

import app.language.StringResolver;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class LaResEntityImpl implements StringResolver {

    private static final String TAG = "LaResEntityImpl";

    /**
     * The pipe is escaped because split takes a regex and a bare "|" would match empty strings;
     * "a|b|c" gives three entries, and String.split drops trailing empty ones, so "a|b|" gives
     * two.
     */
    static String[] splitEntries(@NonNull String value) {
        return value.split("\\|");
    }

    // Parses "quantity:text|quantity:text" into a map keyed by quantity.
    static Map<String, String> parseEntryMap(@NonNull String value) {
        final Map<String, String> map = new HashMap<>();
        final String[] split = value.split("\\|");
        for (String item : split) {
            // Items without a colon are skipped silently, and a repeated quantity key keeps the
            // later text because put overwrites.
            if (item.contains(":")) {
                // The limit of 2 keeps colons inside the text, so "one:%d:item" maps "one" to
                // "%d:item".
                String[] entry = item.split(":", 2);
                map.put(entry[0], entry[1]);
            }
        }
        return map;
    }

    // Picks the entry for the device's plural category, falling back to "other", then to the given fallback.
    static String selectPluralEntry(@NonNull String value, int quantity, String fallback) {
        // The quantity string from module_la_holder becomes the map key, so that resource's text
        // must match the keys in the cached value; with "one:%d file|other:%d files", a result of
        // "one" selects "%d file".
        String key = XApplication.currentContext()
                .getResources()
                .getQuantityString(R.plurals.module_la_holder, quantity);

        Map<String, String> map = parseEntryMap(value);
        // An empty entry counts as missing, so "few:|other:%d files" falls through to the "other"
        // text.
        if (TextUtils.isEmpty(map.get(key))) {
            // When the key is already "other" and that entry is empty, the fallback is returned.
            if (!"other".equals(key) && !TextUtils.isEmpty(map.get("other"))) {
                key = "other";
            } else {
                return fallback;
            }
        }
        return map.get(key);
    }


    @Override
    public String getPlural(String key, int resId, int intCount, Object... format) {
        // When isLanguageLoaded() returns true, the cached text is not consulted and the resource
        // plural is formatted with the caller's arguments.
        if (LanguageDataManager.getInstance().isLanguageLoaded()) {
            UMULog.d(TAG, "not available laKey: " + key + " resId : " + resId);
            if (resId == 0) {
                return "";
            }
            return XApplication.currentContext()
                    .getResources()
                    .getQuantityString(resId, intCount, format);
        }
        String value = LanguageDataManager.getInstance().getCachedText(key);
        if (TextUtils.isEmpty(value)) {
            UMULog.d(TAG, "available resId : " + resId);
            if (resId == 0) {
                return "";
            }
            return XApplication.currentContext()
                    .getResources()
                    .getQuantityString(resId, intCount, format);
        }
        // The resource text is computed before selection so that a cached value lacking both the
        // matching key and "other" still yields localized text; with resId 0 that fallback is "".
        String backup = "";
        if (resId != 0) {
            backup = XApplication.currentContext()
                    .getResources()
                    .getQuantityString(resId, intCount, format);
        }
        String entry = selectPluralEntry(value, intCount, backup);
        // A specifier that does not fit the arguments, such as %d given a String, is caught and
        // turns into "" instead of reaching the caller.
        try {
            Objects.requireNonNull(entry);
            return String.format(entry, format);
        } catch (Exception e) {
            UMULog.d(TAG, "getPluralsText exception : " + value + " key: " + key);
            return "";
        }
    }

    @Override
    public void setLanguage(LanguageUtil.Language lang) {
        // The switch is handed entirely to LanguageDataManager, which owns the cached text the
        // getters read.
        LanguageDataManager.getInstance().switchLanguage(lang);
    }

    @Override
    public String[] getStringArray(String key, int resId) {
        if (LanguageDataManager.getInstance().isLanguageLoaded()) {
            UMULog.d(TAG, "not available laKey: " + key + " resId : " + resId);
            if (resId == 0) {
                return new String[0];
            }
            return XApplication.currentContext().getResources().getStringArray(resId);
        }
        String value = LanguageDataManager.getInstance().getCachedText(key);
        UMULog.d(TAG, "available resId getArrayText: laKey=" + key + "  value=" + value);
        if (TextUtils.isEmpty(value)) {
            UMULog.d(TAG, "available resId : " + resId);
            if (resId == 0) {
                return new String[0];
            }
            return XApplication.currentContext().getResources().getStringArray(resId);
        }
        // Splits the cached value on "|", so the array length follows the number of pipes in the
        // cached value and does not depend on the resource.
        return splitEntries(value);
    }

    @Override
    public String getFormattedString(String key, int resId, Object... objects) {
        if (LanguageDataManager.getInstance().isLanguageLoaded()) {
            UMULog.d(TAG, "not available laKey: " + key + " resId : " + resId);
            if (resId == 0) {
                return "";
            }
            return XApplication.currentContext()
                    .getResources()
                    .getString(resId, objects);
        }

        String value = LanguageDataManager.getInstance().getCachedText(key);
        UMULog.d(TAG, "available resId getSingleText format: laKey=" + key + "  value=" + value);

        // An empty cached value counts as missing, so an entry stored as "" falls back to the
        // resource instead of being shown blank.
        if (TextUtils.isEmpty(value)) {
            UMULog.d(TAG, "not available value resId : " + key);
            if (resId == 0) {
                return "";
            }

            return XApplication.currentContext()
                    .getResources()
                    .getString(resId, objects);
        }

        UMULog.d(TAG, "available value : " + value);

        try {
            // String.format applies the default locale, so digits and separators in number
            // specifiers follow the device settings.
            return String.format(value, objects);
        } catch (Exception e) {
            UMULog.e(TAG, "getSingleText exception : " + value + " key: " + key);
            // The stack trace goes to android.util.Log in addition to UMULog.
            Log.e(TAG, "exception", e);
            return "";
        }
    }

    @Override
    public String getString(String key, int resId) {
        if (LanguageDataManager.getInstance().isLanguageLoaded()) {
            UMULog.d(TAG, "not available laKey: " + key + " resId : " + resId);
            if (resId == 0) {
                return "";
            }
            return XApplication.currentContext().getResources().getString(resId);
        }

        String value = LanguageDataManager.getInstance().getCachedText(key);
        UMULog.d(TAG, "available resId getSingleText: laKey=" + key + "  value=" + value);

        if (TextUtils.isEmpty(value)) {
            UMULog.d(TAG, "not available value resId : " + key);
            if (resId == 0) {
                return "";
            }
            return XApplication.currentContext().getResources().getString(resId);
        }
        UMULog.d(TAG, "available value : " + value);
        // The cached text is returned unformatted, so any % specifiers in it stay literal.
        return value;
    }

    @Override
    public String getPluralCount(String key, int resId, int intCount) {
        if (LanguageDataManager.getInstance().isLanguageLoaded()) {
            UMULog.d(TAG, "not available laKey: " + key + " resId : " + resId);
            if (resId == 0) {
                return "";
            }
            return XApplication.currentContext()
                    .getResources()
                    .getQuantityString(resId, intCount);
        }
        String value = LanguageDataManager.getInstance().getCachedText(key);
        if (TextUtils.isEmpty(value)) {
            UMULog.d(TAG, "available resId : " + resId);
            if (resId == 0) {
                return "";
            }

            return XApplication.currentContext()
                    .getResources()
                    .getQuantityString(resId, intCount);
        }
        // This path passes no format arguments, so a selected entry such as "%d files" reaches the
        // caller with its placeholder unreplaced.
        String backup = "";
        if (resId != 0) {
            backup = XApplication.currentContext()
                    .getResources()
                    .getQuantityString(resId, intCount);
        }
        // Unlike getPlural, no null check follows. The selected entry is returned to the caller
        // as is.
        value = selectPluralEntry(value, intCount, backup);

        return value;
    }
}
