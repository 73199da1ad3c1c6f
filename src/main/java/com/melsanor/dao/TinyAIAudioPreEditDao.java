/*
 * A greenDAO data access object that maps TinyAIAudioPreEdit to the table TINY_AIAUDIO_PRE_EDIT,
 * with nine columns and the auto-increment _id as key. Writes go through bindValues, which binds
 * each non-null field to its 1-based parameter and turns settingData into text through a
 * converter. Reads go through readEntity, which takes columns offset+0 to offset+8 in the same
 * order. The ordinals in Properties, the column order in CREATE TABLE, the bind positions and the
 * cursor offsets must all agree, or values land in the wrong field. After an insert,
 * updateKeyAfterInsert writes the row id back into the entity.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 批量编辑表格dao
 */
public class TinyAIAudioPreEditDao extends AbstractDao<TinyAIAudioPreEdit, Long> {

    public static final String TABLENAME = "TINY_AIAUDIO_PRE_EDIT";

    /**
     * One converter per DAO instance, shared by both bindValues overloads and readEntity. The
     * stored text format is whatever this converter produces and accepts.
     */
    private final AIAudioPreSetConverter.AIAudioSettingDataStringConverter settingDataConverter = new AIAudioPreSetConverter.AIAudioSettingDataStringConverter();

    /**
     * Properties of entity TinyAIAudioPreEdit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It equals the column's position in the table
         * and its cursor offset in readEntity, so Id is 0 and SettingData is 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionType = new Property(1, Integer.class, "versionType", false, "VERSION_TYPE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property ElementId = new Property(4, String.class, "elementId", false, "ELEMENT_ID");
        public final static Property ElementTitle = new Property(5, String.class, "elementTitle", false, "ELEMENT_TITLE");
        public final static Property EditContent = new Property(6, String.class, "editContent", false, "EDIT_CONTENT");
        public final static Property UploadIconPath = new Property(7, String.class, "uploadIconPath", false, "UPLOAD_ICON_PATH");
        /**
         * Declared as String because the settings object is stored as converted text, not as its
         * own type.
         */
        public final static Property SettingData = new Property(8, String.class, "settingData", false, "SETTING_DATA");
    }


    public TinyAIAudioPreEditDao(DaoConfig config) {
        super(config);
    }

    public TinyAIAudioPreEditDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement gains IF NOT EXISTS, so calling it on a database
        // that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With AUTOINCREMENT, SQLite does not reuse the row id of a deleted row for a later
        // insert.
        db.execSQL("CREATE TABLE " + constraint + "\"TINY_AIAUDIO_PRE_EDIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_TYPE\" INTEGER," + // 1: versionType
                "\"USER_ID\" TEXT," + // 2: userId
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"ELEMENT_ID\" TEXT," + // 4: elementId
                "\"ELEMENT_TITLE\" TEXT," + // 5: elementTitle
                "\"EDIT_CONTENT\" TEXT," + // 6: editContent
                "\"UPLOAD_ICON_PATH\" TEXT," + // 7: uploadIconPath
                "\"SETTING_DATA\" TEXT);"); // 8: settingData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a table that is absent does not raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TINY_AIAUDIO_PRE_EDIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TinyAIAudioPreEdit entity) {
        // Clears every parameter to NULL first. This matters because a null field skips its bind
        // below: without clearing, that slot could keep a value bound for an earlier entity.
        stmt.clearBindings();

        Long id = entity.getId();
        // Parameters are 1-based, so _id is parameter 1 and SETTING_DATA is 9. A null id stays
        // NULL, which lets SQLite assign a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer versionType = entity.getVersionType();
        if (versionType != null) {
            // The Integer is widened to long because SQLite binds integers only as 64-bit values.
            stmt.bindLong(2, versionType);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }

        String elementId = entity.getElementId();
        if (elementId != null) {
            stmt.bindString(5, elementId);
        }

        String elementTitle = entity.getElementTitle();
        if (elementTitle != null) {
            stmt.bindString(6, elementTitle);
        }

        String editContent = entity.getEditContent();
        if (editContent != null) {
            stmt.bindString(7, editContent);
        }

        String uploadIconPath = entity.getUploadIconPath();
        if (uploadIconPath != null) {
            stmt.bindString(8, uploadIconPath);
        }

        ResourceAIAudioInfo.AIAudioSettingData settingData = entity.getSettingData();
        if (settingData != null) {
            // Only a non-null settings object is converted. A null one leaves the column NULL,
            // which readEntity maps back to null.
            stmt.bindString(9, settingDataConverter.convertToDatabaseValue(settingData));
        }

    }

    /**
     * Same binding as the DatabaseStatement overload above, but for the platform SQLiteStatement.
     * Both write the same table, so any change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TinyAIAudioPreEdit entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer versionType = entity.getVersionType();
        if (versionType != null) {
            stmt.bindLong(2, versionType);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }

        String elementId = entity.getElementId();
        if (elementId != null) {
            stmt.bindString(5, elementId);
        }

        String elementTitle = entity.getElementTitle();
        if (elementTitle != null) {
            stmt.bindString(6, elementTitle);
        }

        String editContent = entity.getEditContent();
        if (editContent != null) {
            stmt.bindString(7, editContent);
        }

        String uploadIconPath = entity.getUploadIconPath();
        if (uploadIconPath != null) {
            stmt.bindString(8, uploadIconPath);
        }

        ResourceAIAudioInfo.AIAudioSettingData settingData = entity.getSettingData();
        if (settingData != null) {
            stmt.bindString(9, settingDataConverter.convertToDatabaseValue(settingData));
        }

    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin. It is 0 for a plain query
        // and larger when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public TinyAIAudioPreEdit readEntity(Cursor cursor, int offset) {
        // The new entity briefly holds the constructor's default versionType and userId.
        // readEntity then replaces both with the row's values.
        TinyAIAudioPreEdit entity = new TinyAIAudioPreEdit();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TinyAIAudioPreEdit entity, int offset) {
        // Each column is checked for NULL so that a missing value becomes null instead of a
        // default 0 or similar. With offset 0, column 0 feeds id and column 8 feeds settingData.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setElementId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setElementTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEditContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploadIconPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // The converter is only called on non-NULL text. A NULL column gives a null settingData.
        entity.setSettingData(!cursor.isNull(offset + 8) ? settingDataConverter.convertToEntityProperty(cursor.getString(offset + 8)) : null);
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(TinyAIAudioPreEdit entity, long rowId) {
        // Copies the SQLite row id into the entity, so the same object can later be updated or
        // deleted by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TinyAIAudioPreEdit entity) {
        // Returns null for a null entity or for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TinyAIAudioPreEdit entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true marks entities of this type as updatable in place, which fits the public
        // setters that readEntity(Cursor, entity, offset) uses.
        return true;
    }
}
