package com.melsanor.business.gsa.gsadao;

import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a string list as one JSON array text column.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {
    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        return JsonUtil.Json2ListObject(databaseValue, new TypeToken<List<String>>() {});
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return JsonUtil.ListObject2Json(entityProperty);
    }
}
