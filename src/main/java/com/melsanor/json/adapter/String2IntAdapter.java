/*
 * Reads an Integer from booleans, numbers or numeric strings and writes it back as a JSON string.
 * The field stays an int in Java while its JSON form is text.
 */
package com.melsanor.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.library.util.NumberUtil;

import java.io.IOException;

public class String2IntAdapter extends TypeAdapter<Integer> {

    @Override
    public Integer read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        switch (jsonToken) {
            case BOOLEAN:
                // true reads as 1 and false as 0.
                return in.nextBoolean() ? 1 : 0;
            case NUMBER:
                // A fractional number such as 2.5 is truncated; one outside the int range is clamped.
                return (int) in.nextDouble();
            case STRING:
                return NumberUtil.parseInt(in.nextString());
            default:
                in.skipValue();
                // Other tokens, JSON null included, are skipped and read as 0.
                return 0;
        }
    }

    @Override
    public void write(JsonWriter out, Integer value) throws IOException {
        // A null Integer is written as "0", and 7 as "7".
        out.value(null == value ? "0" : String.valueOf(value));
    }
}
