/*
 * Either a single key/value pair or, when built from a JSON string, a container whose list holds
 * one pair per map entry, sorted by key. getSpecifiedCountry matches ThemeUtil.getCountry()
 * against values, and shortToCountryName maps a value back to its key. Ordering and equality use
 * only the key.
 */
package com.melsanor.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.melsanor.util.ThemeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class CountryBean implements Comparable<CountryBean> {
    private List<CountryBean> beans;
    public String key;
    public String value;


    public CountryBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * If JsonUtil returns null, beans stays null and getList returns null. The sort makes the list
     * order independent of the map's iteration order.
     */
    public CountryBean(String data) {
        Map<String, String> maps = JsonUtil.Json2Object(data, new TypeToken<Map<String, String>>() {
        });
        if (null != maps) {
            beans = new ArrayList<>();
            Set<Map.Entry<String, String>> entrySet = maps.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                CountryBean bean = new CountryBean(entry.getKey(), entry.getValue());
                beans.add(bean);
            }
            Collections.sort(beans);
        }
    }

    public List<CountryBean> getList() {
        return beans;
    }

    @Override
    public int compareTo(CountryBean countryBean) {
        // A null argument sorts after this one; otherwise keys are compared with String.compareTo,
        // which is case-sensitive.
        if (countryBean == null) {
            return -1;
        } else if (this == countryBean) {
            return 0;
        }
        return this.key.compareTo(countryBean.key);
    }

    public CountryBean getSpecifiedCountry() {
        String countryName = ThemeUtil.getCountry();
        if (null == beans || beans.isEmpty()) {
            return null;
        }
        // With no country from ThemeUtil, the first entry in key order is returned; with a country
        // that matches no value, null is returned.
        if (countryName == null) {
            return beans.get(0);
        }
        for (CountryBean bean : beans) {
            if (countryName.equals(bean.value)) {
                return bean;
            }
        }
        return null;
    }

    public String shortToCountryName(String shortName) {
        // Null or empty input is returned as given; otherwise null means that no entry's value
        // equals it.
        if (TextUtils.isEmpty(shortName)) {
            return shortName;
        }
        if (null == beans || beans.isEmpty()) {
            return null;
        }
        for (CountryBean bean : beans) {
            if (shortName.equals(bean.value)) {
                return bean.key;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        CountryBean cb = (CountryBean) obj;
        return key.equals(cb.key);
    }
}
