/*
 * Keeps a field as a Java String while its JSON form is an integer. Reading accepts booleans,
 * numbers or strings, and writing turns the string into a JSON number through NumberUtil.parseInt.
 */
package com.melsanor.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.library.util.NumberUtil;

import java.io.IOException;

public class Int2StringAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                // A boolean becomes the text "true" or "false".
                return String.valueOf(in.nextBoolean());
            case NUMBER:
                // A fractional number such as 1.5 is truncated; one outside the int range is clamped.
                return String.valueOf((int) in.nextDouble());
            case STRING:
                return in.nextString();
            // Other tokens, such as JSON null, are skipped and yield null.
            default:
                in.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(NumberUtil.parseInt(value));
    }
}
