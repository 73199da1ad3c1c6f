/*
 * Gson deserializer that turns a JSON tree into plain Java maps, lists, strings, booleans and
 * numbers, returning whole numbers as Long rather than Double. deserialize hands the root element
 * to read, which recurses through arrays and objects.
 */
package com.library.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MapDeserializerNumFix implements JsonDeserializer<Map<String, Object>>
{
    /**
     * Returns a List for arrays and a key-order-preserving LinkedTreeMap for objects, converting
     * each child recursively. JSON null, or any element not handled here, yields null.
     */
    public Object read(JsonElement json) {

        if (json.isJsonArray()) {
            List<Object> list = new ArrayList<Object>();
            JsonArray arr = json.getAsJsonArray();
            for (JsonElement anArr : arr) {
                list.add(read(anArr));
            }
            return list;
        } else if (json.isJsonObject()) {
            Map<String, Object> map = new LinkedTreeMap<String, Object>();
            JsonObject obj = json.getAsJsonObject();
            Set<Map.Entry<String, JsonElement>> entitySet = obj.entrySet();
            for (Map.Entry<String, JsonElement> entry : entitySet) {
                map.put(entry.getKey(), read(entry.getValue()));
            }
            return map;
        } else if (json.isJsonPrimitive()) {
            JsonPrimitive prim = json.getAsJsonPrimitive();
            if (prim.isBoolean()) {
                return prim.getAsBoolean();
            } else if (prim.isString()) {
                return prim.getAsString();
            } else if (prim.isNumber()) {
                Number num = prim.getAsNumber();
                // whole-number values such as 3.0 are returned as long
                if (num.doubleValue() == num.longValue())
                    return num.longValue();
                else {
                    // Fractional values stay double; 2.5 is returned as 2.5, while 3 and 3.0 both
                    // become 3L.
                    return num.doubleValue();
                }
            }
        }
        return null;
    }

    /**
     * The root is expected to be a JSON object, since read returns a Map only for objects.
     */
    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return (Map<String, Object>) read(json);
    }
}
