/*
 * Reads flags from booleans, numbers or strings but writes them as the JSON strings "1" and "0". A
 * numeric 1 that is read and written back therefore comes out as a string.
 */
package com.melsanor.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BinStr2BooleanAdapter extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        // A number is true only when it equals 1 exactly, and a string only when it is "1". Other
        // tokens, including JSON null, give false.
        switch (token) {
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

    /**
     * A null Boolean is written as "0".
     */
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        // 序列化为1或0
        out.value(null != value && value ? "1" : "0");
    }
}
