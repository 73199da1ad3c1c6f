/*
 * Maps Boolean fields to JSON 1 or 0, and reads back booleans, numbers or strings, treating any
 * other token as false.
 */
package com.melsanor.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Bin2BooleanAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        // Only exact ones mean true. The number 1.0 and the string "1" give true, while 2 or the
        // string "true" give false.
        switch (jsonToken) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                return 1d == in.nextDouble();
            case STRING:
                return "1".equals(in.nextString());
            default:
                in.skipValue();
                return false;
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // A null Boolean is written as 0, the same as false.
        out.value(null != value && value ? 1 : 0);
    }
}
