package com.melsanor.business.language.utils;

import java.util.Map;

/**
 * Language maps parsed by Gson carry numbers (as Double), booleans and nested objects; the string
 * cache holds text only, so every value is turned into its text in place.
 */
public class LanguageCacheUtil {

    public static void normalize(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                continue;
            }
            if (value instanceof Double && !((Double) value).isInfinite() && (Double) value == Math.rint((Double) value)) {
                entry.setValue(String.valueOf(((Double) value).longValue()));
            } else if (value instanceof Number || value instanceof Boolean) {
                entry.setValue(String.valueOf(value));
            } else {
                entry.setValue(LanguageJsonUtils.toJson(value));
            }
        }
    }
}
