/*
 * Keeps the scene configuration JSON as a USER_TEXT row of type TYPE_SCENE and reads its "scene"
 * and "identity" arrays back as lists. saveScene replaces the stored text. getScene and
 * getUserInfo both go through readItems, which parses the stored JSON again on every call. It
 * returns an empty list when there is no session, no row, empty content, no such key, or JSON that
 * does not parse.
 */
package com.melsanor.dao;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.melsanor.model.EnterpriseContentType;
import com.melsanor.model.GroupType;
import com.melsanor.model.IdentityBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景配置（sceneConfig 接口原文）存在 USER_TEXT 表里；其中 scene 为场景列表，identity 为身份列表，每项 {id, name}。
 */
public class UserTextDbHelper {

    public static void saveScene(String json) {
        DaoSession session = DaoManager.INSTANCE.getUserDaoSession();
        if (session == null) {
            return;
        }
        UserTextDao dao = session.getUserTextDao();
        // Deleting every TYPE_SCENE row before the insert leaves only the new text under that
        // type. This bulk delete does not detach UserText objects the DAO has already loaded.
        dao.queryBuilder().where(UserTextDao.Properties.Type.eq(UserText.TYPE_SCENE))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        UserText text = new UserText();
        text.setType(UserText.TYPE_SCENE);
        text.setContent(json);
        dao.insert(text);
    }

    public static List<GroupType> getScene(Context context) {
        List<GroupType> result = new ArrayList<>();
        for (EnterpriseContentType item : readItems("scene")) {
            result.add(GroupType.valueOf(item));
        }
        return result;
    }

    public static List<IdentityBean> getUserInfo(Context context) {
        List<IdentityBean> result = new ArrayList<>();
        for (EnterpriseContentType item : readItems("identity")) {
            result.add(new IdentityBean(item.id, item.name, false));
        }
        return result;
    }

    private static List<EnterpriseContentType> readItems(String key) {
        DaoSession session = DaoManager.INSTANCE.getUserDaoSession();
        if (session == null) {
            return new ArrayList<>();
        }
        List<UserText> texts = session.getUserTextDao().queryBuilder()
                .where(UserTextDao.Properties.Type.eq(UserText.TYPE_SCENE)).limit(1).list();
        // Only the first TYPE_SCENE row is read, and null or empty content counts as nothing
        // stored.
        if (texts.isEmpty() || TextUtils.isEmpty(texts.get(0).getContent())) {
            return new ArrayList<>();
        }
        try {
            // For stored text like {"scene":[...]}, asking for "identity" finds no array, so
            // optJSONArray returns null and the result is an empty list, not an exception.
            JSONArray array = new JSONObject(texts.get(0).getContent()).optJSONArray(key);
            if (array == null) {
                return new ArrayList<>();
            }
            List<EnterpriseContentType> items = JsonUtil.Json2Object(array.toString(),
                    new TypeToken<List<EnterpriseContentType>>() {
                    });
            return items != null ? items : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
