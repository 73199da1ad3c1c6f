/*
 * Rewrites raw JSON text so that chosen keys whose value is an empty array carry an empty object
 * instead. The Builder gathers key names in a set; its transform hands the text and the set to a
 * private instance, which runs one regex replacement per key.
 */
package com.melsanor.http;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 功能描述:类型, 空数组=> 空对象  {@code [] => {}}
 *
 */
public class EmptyArray2Object {
    private String raw;
    private HashSet<String> params;

    private EmptyArray2Object(String raw, HashSet<String> params) {
        this.raw = raw;
        this.params = params;
    }

    /**
     * transform array to object
     *
     * @return json string
     */
    public String transform() {
        if (TextUtils.isEmpty(raw)) {
            return null;
        }

        String json = raw;
        for (String param : params) {
            // Matches only the exact text "key":[] with no spaces, anywhere in the string, nested
            // or not; with key data, {"data":[],"n":1} becomes {"data":{},"n":1}.
            json = json.replaceAll("\"" + param + "\":\\[\\]", "\"" + param + "\":{}");
        }

        return json;
    }

    /**
     * helper to build EmptyArray2Object
     */
    public static class Builder {
        private String raw;
        private HashSet<String> params;

        public Builder(String raw) {
            this.raw = raw;
            this.params = new HashSet<>();

        }

        public Builder(String raw, String[] params) {
            this.raw = raw;
            this.params = new HashSet<>();
            List<String> list = Arrays.asList(params).subList(0, params.length);
            this.params.addAll(list);
        }

        /**
         * Keeps the caller's set itself, so addParam and removeParam change that same set.
         */
        public Builder(String raw, HashSet<String> params) {
            this.raw = raw;
            this.params = params;
        }

        public Builder addParam(String param) {
            params.add(param);
            return this;
        }

        public Builder removeParam(String param) {
            params.remove(param);
            return this;
        }

        public String transform() {
            return new EmptyArray2Object(raw, params).transform();
        }

    }
}
