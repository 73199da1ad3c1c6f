/*
 * Checks that a Gson built with the safe Integer or Long deserializer registered still serializes
 * a plain object to its field's number, using the field's initial value as the expected output.
 */
package com.melsanor.json.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;

import org.junit.Test;

public class SafeIntDeserializerTest {

    /**
     * Its field starts at 5, so serializing a fresh instance must give {"n":5}.
     */
    static class Count {
        Integer n = 5;
    }

    /**
     * Its field starts at 7L, so a fresh instance must serialize as {"n":7} with no decimal point
     * or quotes.
     */
    static class Size {
        Long n = 7L;
    }

    @Test
    public void registeredForIntegerWritesTheNumber() {
        String json = new GsonBuilder().registerTypeAdapter(Integer.class, new SafeIntDeserializer()).create().toJson(new Count());
        assertEquals("{\"n\":5}", json);
    }

    @Test
    public void registeredForLongWritesTheNumber() {
        String json = new GsonBuilder().registerTypeAdapter(Long.class, new SafeLongDeserializer()).create().toJson(new Size());
        assertEquals("{\"n\":7}", json);
    }
}
