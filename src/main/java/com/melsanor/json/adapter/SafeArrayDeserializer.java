/*
 * Guards list fields against a JSON value of the wrong shape. An array is converted through the
 * Gson context, and anything else yields an empty list instead of a parse error.
 */
package com.melsanor.json.adapter;

import com.google.common.collect.Lists;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

public class SafeArrayDeserializer<T> implements JsonDeserializer<List<T>>, JsonSerializer<List<T>> {

    @Override
    public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonArray()) {
            return context.deserialize(json, typeOfT);
        } else {
            // A JSON object or primitive in place of the array becomes a new, empty, mutable
            // ArrayList.
            return Lists.newArrayList();
        }
    }

    @Override
    public JsonElement serialize(List<T> src, Type typeOfSrc, JsonSerializationContext context) {
        // Serialization adds nothing and hands the list straight to the context.
        return context.serialize(src, typeOfSrc);
    }
}
