/*
 * Keeps the app's chosen display language in static state and applies it to Android resource
 * configurations. A Locale arrives through selectLanguage or setDefaultLocale and may be saved to
 * preferences. setLanguage then caches it in appLocale, maps it to a Language in mode through the
 * per-version-type language lists, updates the application resources and posts a
 * LanguageChangeEvent. attachBaseContext and resetLanguage act only when mode is set. getLocale
 * reads the cached appLocale first, then the stored preference values, then the device default.
 */
package com.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageUtil
{
    private static final String LANGUAGE = "LANGUAGE";
    private static final String SYSTEM_LOCALE_COUNTRY_STRING = "SYSTEM_LOCALE_COUNTRY_STRING";
    private static final String SYSTEM_LOCALE_LANGUAGE_STRING = "SYSTEM_LOCALE_LANGUAGE_STRING";
    private static final String TAG = "LanguageUtil";
    /**
     * Last locale passed to setLanguage, or the one rebuilt from preferences by getLocale; once
     * non-null, both getLocale overloads return it without reading preferences again.
     */
    private static Locale appLocale = null;
    /**
     * Language matched from appLocale by localeToLanguage; null until setLanguage runs, and
     * several methods treat null as no selection.
     */
    private static Language mode = null;
    /**
     * Built lazily on the first getLanguageForVersionType call and kept for the rest of the
     * process.
     */
    private static SparseArray<List<Language>> versionToLanguageListMapping = null;

    /**
     * Returns a wrapper around a context whose configuration uses mode's locale; when no language
     * has been set yet, the original context is wrapped unchanged.
     */
    static public ContextWrapper attachBaseContext(Context context) {
        if (mode != null) {
            Locale locale = mode.getLocale();
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            context = buildLanguageContext(context, configuration, locale);
        }
        return new ContextWrapper(context);
    }

    /**
     * Sets the locale on the configuration object passed in, modifying it in place. On API 24 and
     * later it also replaces the process default LocaleList with a single-entry list. It then
     * returns a new context built from that configuration.
     */
    @NonNull
    private static Context buildLanguageContext(Context context, Configuration configuration, @Nullable Locale locale) {
        configuration.setLocale(locale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PlaceholderUtil.doNothing();
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            configuration.setLocales(localeList);
        }
        return context.createConfigurationContext(configuration);
    }

    /**
     * Builds a locale context from the cached or stored locale through getLocale(context), or from
     * the device default when nothing is stored, so it works even before mode is set.
     */
    @NonNull
    public static Context buildLoadContext(@NonNull Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = getLocale(context);
        return buildLanguageContext(context, configuration, locale);
    }

    /**
     * Maps version-type codes to the languages offered; types 2 and 5 share the full list. Type 4
     * depends on ProductType.isAtes() at build time, and because the map is cached that check is
     * not repeated. Arrays.asList lists are fixed-size, so callers must copy a list before
     * removing from it.
     */
    private static SparseArray<List<Language>> buildVersionToLanguageListMapping() {
        SparseArray<List<Language>> languageMap = new SparseArray<>();

        languageMap.put(1,
                Arrays.asList(Language.Chinese, Language.TW, Language.English));
        languageMap.put(3,
                Arrays.asList(Language.TW, Language.English));
        languageMap.put(4,
                ProductType.isAtes() ? Arrays.asList(Language.JP, Language.English)
                        : Arrays.asList(Language.JP, Language.English, Language.Chinese, Language.TW));

        Language[] languages = {
        Language.English, Language.ES, Language.FR, Language.DE, Language.PT, Language.NL, Language.SV
        , Language.AR, Language.HE, Language.IT, Language.RU, Language.Chinese, Language.TW, Language.KO,
        Language.JP, Language.TH, Language.VI, Language.IN};


        languageMap.put(2, Arrays.asList(languages));
        languageMap.put(5, Arrays.asList(languages));
        return languageMap;
    }

    static public Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    static public Language getLanguage() {
        return mode;
    }

    /**
     * Returns the cached list for versionType, or the list for type 2 when the type has no entry;
     * for example, an unmapped type 7 gets the 18-language list.
     */
    static public List<Language> getLanguageForVersionType(
            @VersionTypeHelper.VersionType int versionType) {
        if (versionToLanguageListMapping == null) {
            versionToLanguageListMapping = buildVersionToLanguageListMapping();
        }
        List<Language> studentVoices = versionToLanguageListMapping.get(versionType);
        if (studentVoices == null) {
            studentVoices = versionToLanguageListMapping.get(2);
        }
        return studentVoices;
    }

    /**
     * Returns the cached appLocale, otherwise builds it from the language and country saved by
     * setLocale. When no language is stored, the device default is returned without caching, so
     * preferences are read again on the next call.
     */
    static public Locale getLocale() {
        if (appLocale == null) {
            String language = new SharePreferenceUtil(LANGUAGE)
                    .getParameter(SYSTEM_LOCALE_LANGUAGE_STRING);
            String country = new SharePreferenceUtil(LANGUAGE)
                    .getParameter(SYSTEM_LOCALE_COUNTRY_STRING);

            if (TextUtils.isEmpty(language)) {
                return getDefaultLocale();
            } else {
                appLocale = new Locale(language, country);
            }
        }
        return appLocale;
    }

    /**
     * Same lookup as getLocale(), but reads the preferences through the given context.
     */
    static public Locale getLocale(Context context) {
        if (appLocale == null) {
            String language = new SharePreferenceUtil(context, LANGUAGE)
                    .getParameter(SYSTEM_LOCALE_LANGUAGE_STRING);
            String country = new SharePreferenceUtil(context, LANGUAGE)
                    .getParameter(SYSTEM_LOCALE_COUNTRY_STRING);

            if (TextUtils.isEmpty(language)) {
                return getDefaultLocale();
            } else {
                appLocale = new Locale(language, country);
            }
        }
        return appLocale;
    }

    /**
     * Returns mode's locale name, such as zh-tw for TW, or an empty string when no language is
     * set.
     */
    static public String getLocaleString() {
        return getLocaleString(mode);
    }

    static public String getLocaleString(Language currentLanguage) {
        if (currentLanguage != null) {
            return currentLanguage.getLocaleName();
        }
        return "";
    }

    /**
     * Lowercased alias of mode; for English, US becomes us. Needs mode to be set.
     */
    static public String getShortLocaleString() {
        return mode.getAlias().toLowerCase();
    }

    static public Locale getSystemLocale() {
        return Resources.getSystem()
                .getConfiguration().locale;
    }

    static public String getSystemLocaleString() {
        Locale systemLocale = getSystemLocale();
        // Joins language and country with a hyphen, so en and US give en-us.
        String lockStringRealName = systemLocale.getLanguage().concat("-")
                .concat(systemLocale.getCountry());
        return lockStringRealName.toLowerCase();
    }

    /**
     * True only for Chinese and TW, and false when no language is set.
     */
    static public boolean isIdeographicText() {
        if (mode == null) {
            return false;
        }

        switch (mode) {
            case Chinese:
            case TW:
                return true;
        }
        return false;
    }

    static public boolean isLanguageChina() {
        return mode == Language.Chinese;
    }

    /**
     * Picks the Language for a locale by language code and keeps the last match, unless a match
     * also has the same country. Example with type 1 and zh-HK: the list becomes TW, English,
     * Chinese. TW and Chinese both match zh but neither matches HK, so Chinese is returned, while
     * zh-TW stops at TW.
     */
    static private Language localeToLanguage(Locale locale) {
        int versionType = VersionTypeHelper.getVersionType();
        List<Language> languages = getLanguageForVersionType(versionType);
        // Copied because remove would throw on the fixed-size cached list.
        languages = new ArrayList<>(languages);
        if (versionType != 3) {
            // Chinese is checked last so it wins over other "zh" entries without an exact country match
            if (languages.remove(Language.Chinese)) {
                languages.add(Language.Chinese);
            }
        }
        Language previousLanguage = null;
        for (Language language : languages) {
            Locale previousLocale = language.getLocale();
            if (previousLocale.getLanguage().equals(locale.getLanguage())) {
                previousLanguage = language;
                if (previousLocale.getCountry().equals(locale.getCountry())) {
                    break;
                }
            }
        }

        // No language code matched, so the fallback is chosen by the raw version type, with
        // English for any other type.
        if (previousLanguage == null) {
            switch (VersionTypeHelper.getRawVersionType()) {
            case 1:
                return Language.Chinese;
            case 3:
                return Language.TW;
            case 4:
                return Language.JP;
            }
            return Language.English;
        }
        return previousLanguage;
    }

    /**
     * Reapplies mode's locale to the activity's resources only when their language code differs; a
     * country-only difference, such as zh-CN versus zh-TW, is left as is. The change takes effect
     * through updateConfiguration on the activity's resources.
     */
    static public void resetLanguage(Activity activity) {
        if (mode != null) {
            Locale appointLocal = mode.locale;
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            String language = configuration.locale.getLanguage();
            if (!language.equals(appointLocal.getLanguage())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    configuration.setLocale(appointLocal);
                    PlaceholderUtil.doNothing();
                    LocaleList localeList = new LocaleList(appointLocal);
                    LocaleList.setDefault(localeList);
                    configuration.setLocales(localeList);
                    activity.createConfigurationContext(configuration);
                } else {
                    configuration.setLocale(appointLocal);
                    activity.createConfigurationContext(configuration);
                }

                resources.updateConfiguration(configuration, displayMetrics);
            }
        }
    }

    /**
     * Applies the chosen language, saving it to preferences when save_local is true, then notifies
     * the listener. A null language does nothing and the listener is not called.
     */
    static public void selectLanguage(Context context, boolean save_local, Language language, ChangeLanguageListener listener) {
        if (language != null) {
            setLocale(context, save_local, language.getLocale());

            if (listener != null) {
                listener.onChange();
            }
        }
    }

    /**
     * Reapplies the cached or stored locale, or the device default when none is stored.
     */
    static public void setDefaultLocale(Context context) {
        setLanguage(context, getLocale());
    }

    /**
     * Caches the exact locale in appLocale while mode holds its nearest Language, so the two can
     * differ: with the full list, de-AT keeps appLocale de-AT and sets mode to DE. It then updates
     * the application-level Resources configuration and posts a LanguageChangeEvent on the default
     * EventBus.
     */
    static public void setLanguage(Context context, Locale locale) {
        if (locale != null) {
            appLocale = locale;
            mode = localeToLanguage(locale);
            Log.d(TAG, "setCountry： " + mode.getLocale().getCountry());
            Log.d(TAG, "setLanguage： " + mode.getLocale().getLanguage());

            Resources resources = context.getApplicationContext().getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(locale);
                PlaceholderUtil.doNothing();
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                configuration.setLocales(localeList);
                context.createConfigurationContext(configuration);
            } else {
                configuration.setLocale(locale);
                context.createConfigurationContext(configuration);
            }

            resources.updateConfiguration(configuration, displayMetrics);
            org.greenrobot.eventbus.EventBus.getDefault().post(new LanguageChangeEvent());
        }
    }

    /**
     * When save_local is true, saves country and language under the LANGUAGE preferences, where
     * the getLocale overloads read them back, then applies the locale. A null locale is ignored.
     */
    static private void setLocale(Context context, boolean save_local, Locale locale) {
        if (locale != null) {
            Log.d(TAG, "country: " + locale.getCountry());
            Log.d(TAG, "language: " + locale.getLanguage());
            if (save_local) {
                new SharePreferenceUtil(LANGUAGE).addParameter(
                        SYSTEM_LOCALE_COUNTRY_STRING, locale.getCountry());
                new SharePreferenceUtil(LANGUAGE).addParameter(
                        SYSTEM_LOCALE_LANGUAGE_STRING, locale.getLanguage());
            }

            setLanguage(context, locale);
        }
    }

    /**
     * Supported display languages, each with a display name, locale, short alias and lowercase
     * language-country name. Constants are singletons, so changes made through isSelect and
     * setName are seen by every user of the constant.
     */
    static public enum Language {
        Chinese("中文(简体)", Locale.CHINA, "CN", "zh-cn"),
        TW("中文(繁體)", Locale.TAIWAN, "TW", "zh-tw"),
        English("English", Locale.ENGLISH, "US", "en-us"),
        JP("日本語", Locale.JAPAN, "JP", "ja-jp"),
        TH("ภาษาไทย", new Locale("th", "TH"), "TH", "th-th"),
        ES("Español", new Locale("es", "ES"), "ES", "es-es"),
        KO("한국어", Locale.KOREA, "KR", "ko-kr"),
        FR("Français", Locale.FRANCE, "FR", "fr-fr"),
        RU("Русский", new Locale("ru", "RU"), "RU", "ru-ru"),
        IN("Indonesia", new Locale("id", "ID"), "ID", "id-id"),
        PT("Português", new Locale("pt", "BR"), "PT", "pt-br"),
        DE("Deutsch", Locale.GERMANY, "DE", "de-de"),
        IT("Italiano", Locale.ITALY, "IT", "it-it"),
        VI("Tiếng Việt", new Locale("vi", "VN"), "VI", "vi-vn"),
        SV("Svenska", new Locale("sv", "SE"), "SV", "sv-se"),
        NL("Nederlands", new Locale("nl", "NL"), "NL", "nl-nl"),
        AR("العربية", new Locale("ar", "AE"), "AR", "ar-ae"),
        /**
         * HE has an empty country, so any he locale matches it by language code, and an exact
         * country match happens only for a locale that has no country.
         */
        HE("עִבְרִית", new Locale("he", ""), "HE", "he-il");
        public boolean isSelect;
        private final String alias;
        private String name;
        private final Locale locale;
        private final String localeName;

        Language(String name, Locale locale, String alias, String localeName) {
            this.name = name;
            this.locale = locale;
            this.alias = alias;
            this.localeName = localeName;
        }

        /**
         * Finds the constant whose localeName equals the argument exactly and case-sensitively;
         * zh-tw gives TW. Returns null when nothing matches, including for null or differently
         * cased input such as ZH-TW.
         */
        static public Language valueOf4LocaleName(String language) {
            Language[] languages = values();
            for (Language e : languages) {
                if (e.localeName.equals(language)) {
                    return e;
                }
            }
            return null;
        }

        public String getAlias() {
            return this.alias;
        }

        public Locale getLocale() {
            return this.locale;
        }

        public String getLocaleName() {
            return this.localeName;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Posted with no data by setLanguage after the resources are updated.
     */
    static public class LanguageChangeEvent
    {
        public LanguageChangeEvent() {
        }
    }

    /**
     * Called by selectLanguage after the new locale has been applied.
     */
    static public interface ChangeLanguageListener
    {
        void onChange();
    }
}
