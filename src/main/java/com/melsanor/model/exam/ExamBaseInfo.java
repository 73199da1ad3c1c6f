/*
 * Gson model for exam base info: a setup object holding the result-counting rule, and a totals
 * object whose finish and participate counts pass through StringToIntAdapter. That adapter lets
 * either JSON numbers or numeric strings fill the int fields.
 */
package com.melsanor.model.exam;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ExamBaseInfo {
    @SerializedName("setup")
    public SetupBean setup;
    @SerializedName("totalStat")
    public ExamTotalState state;

    //考试设置bean
    public static class SetupBean {
        @SerializedName("exam_result_setting")
        @ExamSettingDef.ExamResultSettingValue
        public String examResultSetting;
    }

    public static class ExamTotalState {
        @JsonAdapter(StringToIntAdapter.class)
        @SerializedName("finish")
        public int finish;
        @JsonAdapter(StringToIntAdapter.class)
        @SerializedName("participate")
        public int participate;
    }

    public static class StringToIntAdapter extends TypeAdapter<Integer> {
        @Override
        public Integer read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            if (peek == JsonToken.STRING) {
                // A string such as "12" parses to 12; a non-numeric string makes parseInt throw
                // NumberFormatException, which fails the parse.
                return Integer.parseInt(in.nextString());
            }
            if (peek == JsonToken.NUMBER) {
                return in.nextInt();
            }
            // Booleans, arrays and objects return 0 here.
            return 0;
        }

        @Override
        public void write(JsonWriter out, Integer value) throws IOException {
            // Always writes a JSON number, so a value read from "12" is written back as 12.
            out.value(value);
        }
    }
}
