/*
 * JSON helpers that share one Gson instance. The parsing methods catch exceptions and return null
 * instead of throwing, so callers must check for null.
 */
package com.melsanor.business.language.utils;

import android.text.TextUtils;

import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.melsanor.support.media.UMULog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LanguageJsonUtils {

    private static final Gson gson = new GsonBuilder().create();

    /**
     * Null signals a parse exception. A null result from Gson, as for null or empty input, becomes
     * an empty list, so callers can tell a bad payload from an empty one.
     */
    public static <T> List<T> fromJsonList(String json, TypeToken<List<T>> typeToken) {
        List<T> list = null;
        try {
            list = gson.fromJson(json, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return gson.fromJson(json, clazz); // 使用 Gson 实例进行反序列化
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> String listToJson(List<T> list) {
        return gson.toJson(list); // 使用 Gson 实例进行序列化
    }

    /**
     * Returns null for empty input or a parse error. The result is Guava's filtered live view of
     * the parsed map, which drops entries with a null key or value. Gson parses untyped JSON
     * numbers as Double, so {"a":1} gives a=1.0.
     */
    public static Map<String, Object> jsonToMap(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            UMULog.e("LanguageJsonUtils", "TextUtils.isEmpty(jsonString)");
            return null;
        }

        try {
            Type type = new TypeToken<HashMap<String, Object>>() {}.getType();

            Map<String, Object> map = gson.fromJson(jsonString, type);

            //过滤掉可能为空的数据
            Map<String,Object> target = Maps.filterEntries(map, input -> {
                return  (input != null) && (input.getKey() != null) &&
                        (input.getValue() != null) ;
            });

            return target;
        } catch (Exception ex) {
            UMULog.e("LanguageJsonUtils", "json2Map ex : " + ex.getMessage());
        }
        return null;
    }


    /**
     * A null map gives "" rather than the text "null".
     */
    public static String mapToJson(Map<String, Object> map) {
        if (map == null) {
            return "";
        }

        return gson.toJson(map);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
