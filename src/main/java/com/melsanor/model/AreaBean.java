/*
 * Parses a JSON array of state entries, each with a list of cities, and serves the state names in
 * array order and the cities for a given state. The constructor builds both the list and a
 * state-to-cities map, and the class also serves as the element type of that array.
 */
package com.melsanor.model;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AreaBean {

    private String state;
    private List<String> cities;
    private List<AreaBean> beans;
    private Map<String, List<String>> cityMaps;

    public AreaBean(String string) {
        beans = JsonUtil.Json2ListObject(string, new TypeToken<List<AreaBean>>() {
        });

        // The map stays null for null or empty input, so getValues then returns null; when a state
        // appears twice, its last city list wins.
        if (beans != null && beans.size() > 0) {
            cityMaps = new HashMap<>();
            for (AreaBean bean : beans) {
                cityMaps.put(bean.state, bean.cities);
            }
        }
    }

    /**
     * Returns null rather than an empty list when parsing produced no list.
     */
    public List<String> getKeys() {
        if (beans == null) {
            return null;
        }
        List<String> groups = new ArrayList<>();
        for (AreaBean bean : beans) {
            groups.add(bean.state);
        }
        return groups;
    }

    public List<String> getValues(String group) {
        if (cityMaps == null || TextUtils.isEmpty(group)) {
            return null;
        }

        return cityMaps.get(group);
    }
}
