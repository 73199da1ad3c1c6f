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
public class SafeLongDeserializer implements JsonDeserializer<Number>, JsonSerializer<Number> {
    /**
     * Long counterpart of SafeIntDeserializer: anything that cannot be read as a long becomes 0L.
     */
    @Override
    public Long deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonPrimitive()) {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            try {
                // getAsLong throws on a non-numeric string; the exception is swallowed and the
                // method falls through to 0L.
                return primitive.getAsLong();
            } catch (Exception e) {

            }
        }

        // A JSON null, object or array reaches here too, so the field is never null.
        return 0L;
    }

    @Override
    public JsonElement serialize(Number src, Type typeOfSrc, JsonSerializationContext context) {
        // Written as a plain number: handing it back to the context for the same type would
        // re-enter this serializer when it is registered for that type.
        return new JsonPrimitive(src);
    }
}
