/*
 * Maps Imgtxt drafts to the IMGTXT SQLite table through greenDAO's AbstractDao, which calls
 * bindValues to write a row, readEntity to rebuild one from a cursor and updateKeyAfterInsert to
 * store the new row id. Properties, createTable, the bind indices (ordinal plus one) and the
 * cursor offsets all share one column order, so a column added or moved must change all four
 * together. The item list and the cover have no SQL type of their own, so they travel as Gson JSON
 * strings in TEXT columns.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.model.ImgtxtCover;
import com.melsanor.model.ImgtxtItem;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMGTXT".
*/
public class ImgtxtDao extends AbstractDao<Imgtxt, Long> {

    public static final String TABLENAME = "IMGTXT";

    /**
     * One Gson instance serves both writing and reading, so the JSON shape written by bindValues
     * is the one readEntity parses.
     */
    private static final Gson GSON = new Gson();
    /**
     * Captures the full generic type List<ImgtxtItem>; passing List.class to Gson instead would
     * rebuild the items as generic maps rather than ImgtxtItem objects, because the element type
     * is erased at runtime.
     */
    private static final Type IMGTXTS_TYPE = new TypeToken<List<ImgtxtItem>>() {
    }.getType();

    /**
     * Properties of entity Imgtxt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionType = new Property(1, Integer.class, "versionType", false, "VERSION_TYPE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property ElementId = new Property(4, String.class, "elementId", false, "ELEMENT_ID");
        public final static Property IsHomework = new Property(5, boolean.class, "isHomework", false, "IS_HOMEWORK");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Resource_imgText_id = new Property(7, String.class, "resource_imgText_id", false, "RESOURCE_IMG_TEXT_ID");
        /**
         * Declared as String because the column holds the JSON text of the list, not the list
         * itself; the same holds for Cover.
         */
        public final static Property Imgtxts = new Property(8, String.class, "imgtxts", false, "IMGTXTS");
        public final static Property Cover = new Property(9, String.class, "cover", false, "COVER");
        public final static Property DelIds = new Property(10, String.class, "delIds", false, "DEL_IDS");
    }

    public ImgtxtDao(DaoConfig config) {
        super(config);
    }

    public ImgtxtDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on a database that already has the
        // table; with false a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so a draft saved with a null id gets a fresh row id; IS_HOMEWORK
        // is the only NOT NULL column because it mirrors a primitive boolean that bindValues
        // writes on every call.
        db.execSQL("CREATE TABLE " + constraint + "\"IMGTXT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_TYPE\" INTEGER," + // 1: versionType
                "\"USER_ID\" TEXT," + // 2: userId
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"ELEMENT_ID\" TEXT," + // 4: elementId
                "\"IS_HOMEWORK\" INTEGER NOT NULL," + // 5: isHomework
                "\"TITLE\" TEXT," + // 6: title
                "\"RESOURCE_IMG_TEXT_ID\" TEXT," + // 7: resource_imgText_id
                "\"IMGTXTS\" TEXT," + // 8: imgtxts
                "\"COVER\" TEXT," + // 9: cover
                "\"DEL_IDS\" TEXT);"); // 10: delIds
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Only with ifExists true does dropping a missing table pass quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMGTXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Imgtxt entity) {
        // The statement is reused across entities, so clearing first is what leaves every skipped
        // null field as SQL NULL; without it a null title would keep the previous draft's title.
        stmt.clearBindings();

        // A null id stays unbound, so on insert SQLite assigns the next AUTOINCREMENT value.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.versionType != null) {
            stmt.bindLong(2, entity.versionType);
        }
        if (entity.userId != null) {
            stmt.bindString(3, entity.userId);
        }
        if (entity.parentId != null) {
            stmt.bindString(4, entity.parentId);
        }
        if (entity.elementId != null) {
            stmt.bindString(5, entity.elementId);
        }
        // Stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(6, entity.isHomework ? 1L : 0L);
        if (entity.title != null) {
            stmt.bindString(7, entity.title);
        }
        if (entity.resource_imgText_id != null) {
            stmt.bindString(8, entity.resource_imgText_id);
        }
        // An empty list is written as "[]" and comes back as an empty list, while a null list is
        // written as SQL NULL and comes back as null, so the two cases stay distinct.
        if (entity.imgtxts != null) {
            stmt.bindString(9, GSON.toJson(entity.imgtxts));
        }
        if (entity.cover != null) {
            stmt.bindString(10, GSON.toJson(entity.cover));
        }
        if (entity.delIds != null) {
            stmt.bindString(11, entity.delIds);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Imgtxt entity) {
        // Wraps the platform SQLiteStatement so both statement kinds go through the same binding
        // logic.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, the first column of this entity's block in the
        // cursor.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Imgtxt readEntity(Cursor cursor, int offset) {
        Imgtxt entity = new Imgtxt();
        // offset lets the same cursor carry other tables' columns first, as in joined queries;
        // each column here is read at offset plus its ordinal.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Imgtxt entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.versionType = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.userId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.parentId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.elementId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // No null check because the column is NOT NULL; a stored 1 gives true and 0 gives false.
        entity.isHomework = cursor.getShort(offset + 5) != 0;
        entity.title = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.resource_imgText_id = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // Gson throws on text that is not valid JSON for the type, so a malformed stored value
        // makes the whole row fail to load.
        entity.imgtxts = cursor.isNull(offset + 8) ? null : GSON.fromJson(cursor.getString(offset + 8), IMGTXTS_TYPE);
        entity.cover = cursor.isNull(offset + 9) ? null : GSON.fromJson(cursor.getString(offset + 9), ImgtxtCover.class);
        entity.delIds = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }

    @Override
    protected final Long updateKeyAfterInsert(Imgtxt entity, long rowId) {
        // Writes the new row id back into the object, so a later update or delete with the same
        // object targets this row instead of inserting again.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Imgtxt entity) {
        // Returns null both for a null entity and for one that was never inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(Imgtxt entity) {
        // Unlike getKey, this dereferences entity, so it must not be called with null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() rewrite existing rows in place.
        return true;
    }
}
