/*
 * Keeps numeric JSON values as Java Strings. Writing turns the strings back into JSON numbers,
 * choosing a double or a long by whether the text contains a decimal point.
 */
package com.melsanor.json.adapter;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.library.util.NumberUtil;

import java.io.IOException;

public class Number2StringAdapter extends TypeAdapter<String> {
    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return String.valueOf(in.nextBoolean());
            case NUMBER:
                // 需要去除double中整数部分带有的.0, 例如"17.00"到"17"
                return NumberUtil.subZeroAndDot(in.nextString());
            case STRING:
                return in.nextString();
            default:
                // Other tokens are skipped and read as null.
                in.skipValue();
                return null;
        }
    }

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        // TextUtils.isEmpty is true for null as well as "", so both are written as 0.
        if (TextUtils.isEmpty(value)) {
            out.value(0);
        } else if (value.contains(".")) {
            // 包含.按照double处理
            out.value(NumberUtil.parseDouble(value));
        } else {
            // Text without a dot goes through parseLong, so "17" is written as 17, while "17.5"
            // takes the double branch above.
            out.value(NumberUtil.parseLong(value));
        }
    }
}
