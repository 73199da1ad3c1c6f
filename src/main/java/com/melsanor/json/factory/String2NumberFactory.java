/*
 * Lets Gson read the four primitive number types through dedicated adapters. When Gson asks for an
 * adapter, create compares the requested raw type with each boxed and primitive class pair and
 * returns a new adapter for int, long, float or double. For any other type it returns null, so
 * Gson moves on to its other factories.
 */
package com.melsanor.json.factory;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.melsanor.json.adapter.String2DoubleAdapter;
import com.melsanor.json.adapter.String2FloatAdapter;
import com.melsanor.json.adapter.String2IntAdapter;
import com.melsanor.json.adapter.String2LongAdapter;

/**
 * 为 Gson 的数字类型提供兼容字符串的适配器
 */
public class String2NumberFactory  implements TypeAdapterFactory {

    private static final String TAG = "String2NumberFactory";

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();

        // Runs before any match, so it logs every type Gson asks about, not only numbers.
        Log.d(TAG, "rawTypeName : " + rawType.getName());

        // Both the boxed and the primitive class are checked because a field declared as int
        // reports int.class while an Integer field reports Integer.class.
        if (rawType == Integer.class || rawType == int.class) {
            return (TypeAdapter<T>) new String2IntAdapter();
        }

        if (rawType == Long.class || rawType == long.class) {
            return (TypeAdapter<T>) new String2LongAdapter();
        }

        if (rawType == Float.class || rawType == float.class) {
            return (TypeAdapter<T>) new String2FloatAdapter();
        }

        if (rawType == Double.class || rawType == double.class) {
            return (TypeAdapter<T>) new String2DoubleAdapter();
        }

        return null;
    }

}
