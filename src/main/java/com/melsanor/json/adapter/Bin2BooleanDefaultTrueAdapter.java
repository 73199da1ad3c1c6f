/*
 * Maps Boolean fields to JSON 1 or 0 as the false-default variant does, except that missing input
 * counts as true. Other token kinds, such as JSON null, read as true, and a null Boolean is
 * written as 1.
 */
package com.melsanor.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class Bin2BooleanDefaultTrueAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken jsonToken = in.peek();
        switch (jsonToken) {
            case BOOLEAN:
                return in.nextBoolean();
            case NUMBER:
                return 1d == in.nextDouble();
            case STRING:
                return "1".equals(in.nextString());
            default:
                // The value is consumed so that the reader stays positioned on the next token.
                in.skipValue();
                return true;
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        out.value(null == value || value ? 1 : 0);
    }
}
