/*
 * Keeps one cached copy of the course content category JSON in the user database's USER_TEXT
 * table, under type TYPE_GROUP_CONTENT.
 */
package com.melsanor.dao;

import java.util.List;

/**
 * 课程内容分类接口原文，存在 USER_TEXT 表里（type TYPE_GROUP_CONTENT）。
 */
public class CategoryDbHelper {

    public static String getCategoryJson() {
        DaoSession session = DaoManager.INSTANCE.getUserDaoSession();
        // Without a user session the result is null, just as when nothing is cached.
        if (session == null) {
            return null;
        }
        List<UserText> texts = session.getUserTextDao().queryBuilder()
                .where(UserTextDao.Properties.Type.eq(UserText.TYPE_GROUP_CONTENT)).limit(1).list();
        return texts.isEmpty() ? null : texts.get(0).getContent();
    }

    public static void setCategoryJson(String json) {
        DaoSession session = DaoManager.INSTANCE.getUserDaoSession();
        if (session == null) {
            return;
        }
        UserTextDao dao = session.getUserTextDao();
        // Deleting every row of this type before the insert leaves a single row, so the limit(1)
        // read finds the one just written.
        dao.queryBuilder().where(UserTextDao.Properties.Type.eq(UserText.TYPE_GROUP_CONTENT))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        UserText text = new UserText();
        text.setType(UserText.TYPE_GROUP_CONTENT);
        text.setContent(json);
        dao.insert(text);
    }
}
