/*
 * Supplies a greenDAO converter that stores one AI audio preset settings object as a JSON text
 * column and parses it back through JsonUtil on read.
 */
package com.melsanor.dao;

import com.library.util.JsonUtil;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * AI 配音的 preset 数据序列化转换
 *
 */
public class AIAudioPreSetConverter {

    public static class AIAudioSettingDataStringConverter implements PropertyConverter<ResourceAIAudioInfo.AIAudioSettingData, String> {

        @Override
        public ResourceAIAudioInfo.AIAudioSettingData convertToEntityProperty(String databaseValue) {
            // Parses by class rather than by TypeToken, because the target is a single non-generic
            // object.
            return JsonUtil.Json2Object(databaseValue, ResourceAIAudioInfo.AIAudioSettingData.class);
        }

        @Override
        public String convertToDatabaseValue(ResourceAIAudioInfo.AIAudioSettingData entityProperty) {
            return JsonUtil.object2Json(entityProperty);
        }
    }
}
