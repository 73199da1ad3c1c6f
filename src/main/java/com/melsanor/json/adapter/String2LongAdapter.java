/*
 * Reads a Long from booleans, numbers or numeric strings, with 0 for other tokens, and writes it
 * back as a JSON string.
 */
package com.melsanor.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.library.util.NumberUtil;

import java.io.IOException;

public class String2LongAdapter extends TypeAdapter<Long> {
    @Override
    public Long read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        switch (jsonToken) {
            case BOOLEAN:
                return in.nextBoolean() ? 1L : 0L;
            case NUMBER:
                // A fractional number such as 2.5 is truncated toward zero.
                String number = in.nextString();
                // The literal is first parsed as an exact long, so values beyond 2^53 keep every
                // digit. Only when that fails, as for "2.5" or "1e3", is it read as a double and
                // cast, giving 2 and 1000.
                try {
                    return Long.parseLong(number);
                } catch (NumberFormatException e) {
                    return (long) Double.parseDouble(number);
                }
            case STRING:
                return NumberUtil.parseLong(in.nextString());
            default:
                in.skipValue();
                return 0L;
        }
    }

    @Override
    public void write(JsonWriter out, Long value) throws IOException {
        // A null Long is written as "0".
        out.value(null == value ? "0" : String.valueOf(value));
    }
}
