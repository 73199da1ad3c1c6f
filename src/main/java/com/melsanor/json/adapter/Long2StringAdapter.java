/*
 * Keeps a field as a Java String whose JSON form is a long integer. Reading accepts booleans,
 * numbers or strings, and writing emits a JSON number through NumberUtil.parseLong.
 */
package com.melsanor.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.library.util.NumberUtil;

import java.io.IOException;

public class Long2StringAdapter extends TypeAdapter<String> {

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return String.valueOf(in.nextBoolean());
            // nextString returns the number's literal text, so a large value reaches
            // NumberUtil.parseLong without first being rounded through a double.
            case NUMBER:
                // A fractional number such as 3.7 is truncated toward zero.
                return String.valueOf(NumberUtil.parseLong(in.nextString()));
            case STRING:
                return in.nextString();
            default:
                // Other tokens, JSON null included, are skipped and read as null.
                in.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        out.value(NumberUtil.parseLong(value));
    }
}
