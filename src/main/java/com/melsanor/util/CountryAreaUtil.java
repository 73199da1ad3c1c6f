/*
 * Loads the country and area list for the current app language, caches it, and picks default
 * entries and removal filters by version type. loadCountries either serves a cached list at once
 * or parses a raw JSON file on a background thread. Either way, notifyCallback hands a filtered
 * copy to the callback on the UI thread. The cache holds one language at a time because a miss
 * clears it before loading.
 */
package com.melsanor.util;

import android.content.Context;
import android.text.TextUtils;

import app.callbacks.ValueCallback2;
import app.resource.LanguageResources;
import com.library.base.BaseActivity;
import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.library.util.OS;
import com.library.util.RawUtils;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.model.CountryArea;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CountryAreaUtil {
    // Shared across calls; synchronized because background loads write it from a worker thread.
    private static final Map<String, List<CountryArea>> countryCache = Collections.synchronizedMap(new HashMap<>());

    private static void notifyCallback(List<CountryArea> list, CountryAreaFilter filter, ValueCallback2 cb) {
        // The callback gets a fresh list, so a filter that adds or removes entries never changes
        // the cached list, though the CountryArea objects themselves are shared.
        ArrayList<CountryArea> callbackList = new ArrayList<>();
        if (list != null) {
            callbackList.addAll(list);
        }
        if (filter != null) {
            filter.filter(callbackList);
        }
        // Only the callback hops to the UI thread. The filter runs on whichever thread called
        // notifyCallback: the caller's on a cache hit, the worker's after a load.
        OS.runOnUiThread(() -> cb.callback(callbackList));
    }

    /**
     * 默认选中代码为 44 的国家或地区, 找不到时选中第一个
     */
    public static CountryArea getDefaultCountry(ArrayList<CountryArea> startCountries) {
        if (startCountries == null || startCountries.isEmpty()) return null;
        // indexOf matches through CountryArea.equals against a throwaway CountryArea(44).
        int loc = startCountries.indexOf(new CountryArea(44));
        if (loc == -1) {
            loc = 0;
        }
        return startCountries.get(loc);
    }

    /**
     * 获取需要移除的国家或地区
     */
    public static CountryAreaFilter getRemovalFilter(Context context) {
        if (context == null) return null;
        // Only raw version types 2 and 5 get a filter; every other type returns null, which
        // notifyCallback treats as no filtering.
        int versionType = VersionTypeHelper.getRawVersionType();
        switch (versionType) {
            case 2:
            case 5:
                String[] removalArray = LanguageResources.getStringArray(R.array.com_apk_removal_area);
                final int[] codes = new int[removalArray.length];
                for (int i = 0, size = removalArray.length; i < size; i++) {
                    // Each array entry must be a decimal integer. Integer.parseInt throws
                    // NumberFormatException otherwise, and nothing here catches it.
                    codes[i] = Integer.parseInt(removalArray[i]);
                }

                return new CountryAreaRemovalFilter() {
                    @Override
                    public int[] getExcludedAreaIds() {
                        return codes;
                    }
                };

            default:
                return null;
        }
    }

    public static void loadCountries(BaseActivity context, ValueCallback2 cb) {
        loadCountries(context, cb, null);
    }

    public static void loadCountries(BaseActivity context, ValueCallback2 cb, CountryAreaFilter filter) {
        // A null activity or callback makes the call a silent no-op, so the callback never fires.
        if (context == null || cb == null) return;
        String aliasName = LanguageUtil.getLanguage().getAlias();
        List<CountryArea> cached = countryCache.get(aliasName);

        if (cached != null) { //有缓存
            notifyCallback(cached, filter, cb);
        } else {
            // A miss empties the whole cache, so switching languages drops the previous language's
            // list.
            countryCache.clear();
            OS.async(() -> {
                List<CountryArea> tempList = null;
                if (!TextUtils.isEmpty(aliasName)) {
                    // The raw file is picked by name from the alias, so alias "EN" looks up
                    // config_country_en. An empty alias uses config_country_us.
                    String jsonFileName = "config_country_" + aliasName.toLowerCase();
                    int rawResource = ThemeUtil.getRawId(jsonFileName);
                    String json = RawUtils.getRawFileString(context, rawResource);
                    tempList = JsonUtil.Json2Object(json, new CountryAreaListType());
                } else {
                    String json = RawUtils.getRawFileString(context, R.raw.config_country_us);
                    tempList = JsonUtil.Json2Object(json, new CountryAreaListType());
                }

                // An unparsable or missing file becomes an empty list, so later steps never see
                // null.
                if (tempList == null) {
                    tempList = new ArrayList<>();
                }

                int rawVersion = VersionTypeHelper.getRawVersionType();
                // For raw version type 1 only, entries with codes 852, 853 and 886 get their name
                // a from string resources. The list is then sorted by a with a Collator for the
                // app locale, before it is cached.
                if (rawVersion == 1) {
                    CountryAreaFilter countryAreaFilter = new CountryAreaFilter() {
                        @Override
                        public void filter(List<CountryArea> list) {
                            if (list == null || list.isEmpty()) {
                                return;
                            }
                            for (CountryArea countryArea : list) {
                                switch (countryArea.c) {
                                    case "852":
                                        countryArea.a = LanguageResources.getString(R.string.china_hong_kong);
                                        break;
                                    case "853":
                                        countryArea.a = LanguageResources.getString(R.string.china_macao);
                                        break;
                                    case "886":
                                        countryArea.a = LanguageResources.getString(R.string.china_taiwan);
                                        break;
                                }
                            }

                            try {
                                Locale locale = LanguageUtil.getLocale(context);
                                // Locale.TAIWAN is swapped for Locale.CHINA before the Collator is
                                // built, so sorting follows Locale.CHINA collation.
                                if (locale.equals(Locale.TAIWAN)) {
                                    locale = Locale.CHINA;
                                }
                                Comparator<Object> comparator = Collator.getInstance(locale);
                                Collections.sort(list, (CountryArea o1, CountryArea o2) -> comparator.compare(o1.a, o2.a));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    countryAreaFilter.filter(tempList);
                }

                // Empty results are not cached, so the next call retries the raw file.
                if (!tempList.isEmpty()) {
                    countryCache.put(aliasName, tempList);
                }
                notifyCallback(tempList, filter, cb);
            });
        }
    }

    /**
     * 选中各版本默认的国家
     */
    public static CountryArea getDefaultCountryByVersion(ArrayList<CountryArea> startCountries) {
        if (startCountries == null || startCountries.isEmpty()) return null;

        // Uses getVersionType, not the raw type used elsewhere in this class. Version 2 keeps 44,
        // versions 3 and 4 use fixed codes, version 5 uses the first entry's p, and any other type
        // uses 825. A code with no match falls back to index 0.
        int versionType = VersionTypeHelper.getVersionType();

        int areaCode = 44;
        switch (versionType) {
            case 2:
                break;
            case 3:
                areaCode = 506;
                break;
            case 4:
                areaCode = 429;
                break;
            case 5:
                CountryArea defaultCountry = startCountries.get(0);
                if (defaultCountry != null) {
                    areaCode = defaultCountry.p;
                }
                break;
            default:
                areaCode = 825;
                break;
        }

        int loc = startCountries.indexOf(new CountryArea(areaCode));
        if (loc == -1) {
            loc = 0;
        }
        return startCountries.get(loc);
    }
}
