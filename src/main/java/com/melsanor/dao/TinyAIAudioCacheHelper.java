/*
 * Reads and saves AI audio pre-edit rows and the stored effect set through the DaoSession from
 * DaoManager; the queries return null and the saves do nothing when no session exists. Each save
 * first looks up a matching row and copies its id onto the incoming object, so insertOrReplace
 * overwrites that row rather than adding another. Exceptions from the queries and inserts are
 * caught and printed, not thrown to callers.
 */
package com.melsanor.dao;

import android.text.TextUtils;

import app.bridge.UserInfoProvider;

import com.library.util.VersionTypeHelper;
import com.melsanor.support.media.UMULog;

import locator.ServiceLocator;

import org.greenrobot.greendao.AbstractDao;

public class TinyAIAudioCacheHelper {

    /**
     * Finds the single pre-edit row for the current version type, parent, element and teacher id;
     * returns null when none is found or the query throws, including when more than one row
     * matches.
     */
    public static TinyAIAudioPreEdit queryTinyAIAudio(String parentId, String elementId) {
        DaoSession daoSession = DaoManager.INSTANCE.getDaoSession();
        if (daoSession == null) {
            return null;
        }
        // The DAO is raw-typed, so the result of unique() has to be cast back to the entity type.
        AbstractDao tinyAIAudioDao = daoSession.getTinyAIAudioPreEditDao();
        try {
            // The query matches all four columns; with no UserInfoProvider registered, the user
            // filter becomes the empty string, so only rows saved with an empty user id can match.
            int versionType = VersionTypeHelper.getVersionType();
            UMULog.d("queryTinyAIAudio params: "
                    + "version_type " + versionType
                    + "\n"
                    + "ParentId: " + parentId
                    + "\n"
                    + "ElementId: " + elementId
                    + "\n"
                    + "hasUser: " + (ServiceLocator.get(UserInfoProvider.class) != null));
            // 使用 Query 类来构建和执行查询
            return (TinyAIAudioPreEdit) tinyAIAudioDao
                    .queryBuilder() // 使用 queryBuilder 来创建查询
                    .where(
                            TinyAIAudioPreEditDao.Properties.VersionType.eq(VersionTypeHelper.getVersionType()),
                            TinyAIAudioPreEditDao.Properties.ParentId.eq(parentId),
                            TinyAIAudioPreEditDao.Properties.ElementId.eq(elementId),
                            TinyAIAudioPreEditDao.Properties.UserId.eq(ServiceLocator.get(UserInfoProvider.class) == null ? "" : ServiceLocator.get(UserInfoProvider.class).getTeacherId())
                    )
                    .unique();
        } catch (Exception e) {
            UMULog.d("queryTinyAIAudio:" + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after an exception has been caught and logged.
        return null;
    }

    /**
     * Returns the effect-set row with no filter, so it works only while the table holds at most
     * one row; with two or more rows, unique() throws, the catch logs it and null is returned.
     */
    public static TinyAIAudioEffectSetTable queryTinyAIAudioEffectSet() {
        DaoSession daoSession = DaoManager.INSTANCE.getDaoSession();
        if (daoSession == null) {
            return null;
        }
        AbstractDao tinyAIAudioDao = daoSession.getTinyAIAudioEffectSetTableDao();
        try {

            // 使用 Query 类来构建和执行查询
            return (TinyAIAudioEffectSetTable) tinyAIAudioDao
                    .queryBuilder() // 使用 queryBuilder 来创建查询
                    .unique();
        } catch (Exception e) {
            UMULog.d("queryTinyAIAudio:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With a non-empty elementId, a stored row with the same parent, element, version type and
     * user supplies its id, so the save overwrites that row; with an empty elementId, the id the
     * object already carries decides between insert and replace.
     */
    public static void saveTinyAIAudio(TinyAIAudioPreEdit tinyAIAudio) {
        if (tinyAIAudio == null) {
            return;
        }
        String elementId = tinyAIAudio.elementId;
        String parentId = tinyAIAudio.parentId;
        if (!TextUtils.isEmpty(elementId)) {
            TinyAIAudioPreEdit audioEntity = queryTinyAIAudio(parentId, elementId);
            if (audioEntity != null) {
                tinyAIAudio.id = audioEntity.id;
            }
        }

        DaoSession daoSession = DaoManager.INSTANCE.getDaoSession();
        if (daoSession == null) {
            return;
        }
        AbstractDao tinyAIAudioDao = daoSession.getTinyAIAudioPreEditDao();
        try {
            // insertOrReplace returns the row id, which is written back so the caller's object
            // matches the stored row.
            tinyAIAudio.id = tinyAIAudioDao.insertOrReplace(tinyAIAudio);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the id of the stored effect set when the lookup finds exactly one, so the save
     * replaces it; if it finds none or more than one, the object keeps its own id, and a null id
     * inserts a new row.
     */
    public static void saveTinyAIAudioEffectSet(TinyAIAudioEffectSetTable tinyAIAudioEffectSet) {
        UMULog.d("saveTinyAIAudioEffectSet");
        if (tinyAIAudioEffectSet == null) {
            return;
        }
        TinyAIAudioEffectSetTable tinyAIAudioEffectSetSearch = queryTinyAIAudioEffectSet();
        if (tinyAIAudioEffectSetSearch != null) {
            tinyAIAudioEffectSet.id = tinyAIAudioEffectSetSearch.id;
            UMULog.d("tinyAIAudioEffectSet != null");
        }
        DaoSession daoSession = DaoManager.INSTANCE.getDaoSession();
        if (daoSession == null) {
            UMULog.d("daoSession == null");
            return;
        }
        AbstractDao tinyAIAudioDao = daoSession.getTinyAIAudioEffectSetTableDao();
        try {
            tinyAIAudioEffectSet.id = tinyAIAudioDao.insertOrReplace(tinyAIAudioEffectSet);
            UMULog.d("tinyAIAudioDao.insertOrReplace");
        } catch (Exception e) {
            e.printStackTrace();
            UMULog.d("saveTinyAIAudioEffectSet：" + e.getMessage());
        }
    }
}
