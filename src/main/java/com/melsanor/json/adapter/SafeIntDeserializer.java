package com.melsanor.json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 针对Number类型的脏数据Deserializer实现(如果脏数据则返回0)
 * 用于防止服务端字段类型返回错误时导致客户端数据报错的情况
 */
public class SafeIntDeserializer implements JsonDeserializer<Number>, JsonSerializer<Number> {
    /**
     * Returns the primitive's int value; an object, an array, or a primitive that cannot be read
     * as an int becomes 0.
     */
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            try {
                // getAsInt throws on a non-numeric string such as "abc"; the empty catch turns
                // that into the 0 below.
                return primitive.getAsInt();
            } catch (Exception e) {

            }
        }

        // A JSON null is not a primitive, so it also reads as 0 rather than null.
        return 0;
    }

    @Override
    public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
        // Written as a plain number: handing it back to the context for the same type would
        // re-enter this serializer when it is registered for that type.
        return new JsonPrimitive(src);
    }
}
