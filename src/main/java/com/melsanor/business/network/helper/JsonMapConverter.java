/*
 * Flattens any object into a string map by serializing it to a Gson tree and reading that tree
 * back as Map<String, String>; a null input or a null parse gives a new empty HashMap instead of
 * null.
 */
package com.melsanor.business.network.helper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class JsonMapConverter {
    public static Map<String, String> toMap(Object data) {
        if (data == null) {
            return new HashMap<>();
        } else {
            JsonElement jsonElement = new Gson().toJsonTree(data);
            Map<String, String> map =
                    new Gson().fromJson(jsonElement, new TypeToken<Map<String, String>>() {
                    }.getType());
            return map == null ? new HashMap<String, String>() : map;
        }
    }
}
