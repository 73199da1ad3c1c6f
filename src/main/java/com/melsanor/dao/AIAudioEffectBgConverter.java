/*
 * Holds greenDAO property converters that store AI audio effect data as JSON text columns and
 * rebuild it on read. Each nested class pairs an object-to-JSON step with its reverse through
 * JsonUtil. greenDAO calls convertToDatabaseValue on write and convertToEntityProperty on read.
 * The map converter also logs both directions at debug level under the shared TAG.
 */
package com.melsanor.dao;

import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;
import com.melsanor.support.media.UMULog;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * AI 配音的 bg 数据序列化转换
 *
 */
public class AIAudioEffectBgConverter {

    /**
     * Shared log tag, read only by AIAudioEffectMapListStringConverter; its text differs from the
     * outer class name, so logs must be searched by this string.
     */
    private static final String TAG = "MapListStringConverter";

    public static class AIAudioEffectBgStringConverter implements PropertyConverter<List<AIAudioGlobalEffectSet.EffectBackgroundItem>, String> {

        @Override
        public List<AIAudioGlobalEffectSet.EffectBackgroundItem> convertToEntityProperty(String databaseValue) {
            // The anonymous TypeToken subclass keeps the full List<EffectBackgroundItem> type at
            // runtime, so the parser can build item objects instead of untyped maps.
            return JsonUtil.Json2ListObject(databaseValue, new TypeToken<List<AIAudioGlobalEffectSet.EffectBackgroundItem>>() {});
        }

        @Override
        public String convertToDatabaseValue(List<AIAudioGlobalEffectSet.EffectBackgroundItem> entityProperty) {
            return JsonUtil.ListObject2Json(entityProperty);
        }
    }

    public static class AIAudioListStringToStringConverter implements PropertyConverter<List<String>, String> {
        @Override
        public List<String> convertToEntityProperty(String databaseValue) {
            return JsonUtil.Json2ListObject(databaseValue, new TypeToken<List<String>>() {});
        }

        @Override
        public String convertToDatabaseValue(List<String> entityProperty) {
            return JsonUtil.ListObject2Json(entityProperty);
        }
    }

    public static class AIAudioEffectLanguageStringConverter implements PropertyConverter<List<AIAudioGlobalEffectSet.EffectLanguageItem>, String> {

        @Override
        public List<AIAudioGlobalEffectSet.EffectLanguageItem> convertToEntityProperty(String databaseValue) {
            return JsonUtil.Json2ListObject(databaseValue, new TypeToken<List<AIAudioGlobalEffectSet.EffectLanguageItem>>() {});
        }

        @Override
        public String convertToDatabaseValue(List<AIAudioGlobalEffectSet.EffectLanguageItem> entityProperty) {
            return JsonUtil.ListObject2Json(entityProperty);
        }
    }

    // Map<String, List(String)>
    public static class AIAudioEffectMapListStringConverter implements PropertyConverter<Map<String, List<String>>, String> {

        @Override
        public Map<String, List<String>> convertToEntityProperty(String databaseValue) {
            // Logged before parsing, so the raw stored text reaches the log even when the parse
            // that follows throws.
            UMULog.d(TAG, "convertToEntityProperty : " + databaseValue);
            return JsonUtil.json2MapTypeListString(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(Map<String, List<String>> entityProperty) {
            // Unlike the list converters, this one serialises through the general object2Json
            // path, then logs the exact string about to be stored.
            String json = JsonUtil.object2Json(entityProperty);
            UMULog.d(TAG, "convertToDatabaseValue : " + json);
            return json;
        }
    }
}
