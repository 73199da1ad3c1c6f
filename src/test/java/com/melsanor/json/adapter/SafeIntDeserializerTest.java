package com.melsanor.json.adapter;

import static org.junit.Assert.assertEquals;

import com.google.gson.GsonBuilder;

import org.junit.Test;

public class SafeIntDeserializerTest {

    static class Count {
        Integer n = 5;
    }

    @Test
    public void registeredForIntegerWritesTheNumber() {
        String json = new GsonBuilder().registerTypeAdapter(Integer.class, new SafeIntDeserializer()).create().toJson(new Count());
        assertEquals("{\"n\":5}", json);
    }
}
