/*
 * Reads a Float from booleans, numbers or numeric strings, with 0 for other tokens, and writes it
 * back as a JSON string.
 */
package com.melsanor.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.library.util.NumberUtil;

import java.io.IOException;

public class String2FloatAdapter extends TypeAdapter<Float> {
    @Override
    public Float read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        switch (jsonToken) {
            case BOOLEAN:
                return in.nextBoolean() ? 1f : 0f;
            case NUMBER:
                // The number is read as a double and passed to NumberUtil.parseFloat, so digits
                // beyond float precision do not survive in the returned Float.
                return NumberUtil.parseFloat(in.nextDouble());
            case STRING:
                return NumberUtil.parseFloat(in.nextString());
            default:
                in.skipValue();
                return 0f;
        }
    }

    @Override
    public void write(JsonWriter out, Float value) throws IOException {
        // A null Float is written as "0", and 1.5f as "1.5".
        out.value(null == value ? "0" : String.valueOf(value));
    }
}
