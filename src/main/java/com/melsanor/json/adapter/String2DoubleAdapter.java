/*
 * Reads a Double from booleans, numbers or numeric strings, with 0 for anything else, and writes
 * it back as a JSON string rather than a number.
 */
package com.melsanor.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.library.util.NumberUtil;

import java.io.IOException;

public class String2DoubleAdapter extends TypeAdapter<Double> {
    @Override
    public Double read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        switch (jsonToken) {
            case BOOLEAN:
                // true reads as 1.0 and false as 0.0.
                return in.nextBoolean() ? 1d : 0d;
            case NUMBER:
                return in.nextDouble();
            case STRING:
                return NumberUtil.parseDouble(in.nextString());
            default:
                in.skipValue();
                return 0d;
        }
    }

    @Override
    public void write(JsonWriter out, Double value) throws IOException {
        // String.valueOf keeps Java's double form, so 3 is written as "3.0" and a null Double as
        // "0".
        out.value(null == value ? "0" : String.valueOf(value));
    }
}
