/*
 * Accepts a value only when it is a JSON object and passes it to the Gson context for conversion
 * to the requested type. Any other element gives null, and serialization goes to the context
 * unchanged.
 */
package com.melsanor.json.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * 针对Object类型的脏数据Deserializer实现(如果脏数据则返回null)
 * 用于防止服务端字段类型返回错误时导致客户端数据报错的情况
 */
public class SafeObjectDeserializer<T> implements JsonDeserializer<T>, JsonSerializer<T> {
    @Override
    public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonObject()) {
            // typeOfT is passed on unchanged, so generic field types keep their type arguments.
            return context.deserialize(json, typeOfT);
        } else {
            return null;
        }
    }

    @Override
    public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, typeOfSrc);
    }
}
