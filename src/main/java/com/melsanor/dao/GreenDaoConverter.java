/*
 * Converts list-valued entity fields to JSON array text for a database TEXT column and back,
 * through greenDAO's PropertyConverter interface. One shared base class handles both directions
 * with a shared Gson instance. Each public subclass only supplies the full generic list type,
 * which Gson needs to rebuild elements of the right class. Null maps to null in both directions.
 */
package com.melsanor.dao;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melsanor.model.MP3Segment;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 列表字段与数据库 TEXT 列之间的转换（JSON）
 */
public class GreenDaoConverter {

    /**
     * Gson instances are thread-safe, so one static instance serves every converter.
     */
    private static final Gson GSON = new Gson();

    /**
     * 列表存为 JSON 数组；无法解析的旧数据读成 null
     */
    private abstract static class JsonListConverter<T> implements PropertyConverter<List<T>, String> {
        /**
         * The full parameterized type, such as List<String>; without it Gson would read object
         * elements back as generic maps instead of the element class.
         */
        private final Type type;

        JsonListConverter(Type type) {
            this.type = type;
        }

        @Override
        public List<T> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) {
                return null;
            }
            try {
                // Example with StringListConverter: the text ["a","b"] becomes a two-element list
                // of String. Malformed text throws JsonParseException, and the converter returns
                // null instead.
                return GSON.fromJson(databaseValue, type);
            } catch (JsonParseException e) {
                return null;
            }
        }

        @Override
        public String convertToDatabaseValue(List<T> entityProperty) {
            return entityProperty == null ? null : GSON.toJson(entityProperty, type);
        }
    }

    public static class StringListConverter extends JsonListConverter<String> {
        public StringListConverter() {
            super(new TypeToken<List<String>>() {
            }.getType());
        }
    }

    public static class TinyRecordActionListConverter extends JsonListConverter<TinyRecordAction> {
        public TinyRecordActionListConverter() {
            super(new TypeToken<List<TinyRecordAction>>() {
            }.getType());
        }
    }

    public static class MP3SegmentListConverter extends JsonListConverter<MP3Segment> {
        public MP3SegmentListConverter() {
            super(new TypeToken<List<MP3Segment>>() {
            }.getType());
        }
    }

    public static class TinyCourseImageUrlListConverter extends JsonListConverter<TinyCourseImageUrl> {
        public TinyCourseImageUrlListConverter() {
            super(new TypeToken<List<TinyCourseImageUrl>>() {
            }.getType());
        }
    }
}
