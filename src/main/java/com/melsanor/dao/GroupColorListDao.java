/*
 * Maps GroupColorList objects to rows of the GROUP_COLOR_LIST table for greenDAO's AbstractDao.
 * bindValues writes both list fields as JSON text with Gson, and readEntity parses them back. The
 * Properties entries, the CREATE TABLE column order, the bind indexes and the cursor offsets must
 * all agree: property ordinal n is column n, bind index n + 1 and cursor offset + n. The key is
 * the SQLite rowid, which is copied back into the entity after insert.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_COLOR_LIST"; both cover lists are stored as JSON text.
*/
public class GroupColorListDao extends AbstractDao<GroupColorList, Long> {

    public static final String TABLENAME = "GROUP_COLOR_LIST";

    private static final Gson GSON = new Gson();
    /**
     * Both list columns hold the same element type. The TypeToken subclass keeps the
     * List<GroupColorUrl> type that erasure would drop, so elements parse as GroupColorUrl.
     */
    private static final Type BANNER_TYPE = new TypeToken<List<GroupColorUrl>>() {
    }.getType();
    private static final Type ILLUSTRATION_TYPE = new TypeToken<List<GroupColorUrl>>() {
    }.getType();

    /**
     * Properties of entity GroupColorList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String because the column holds the list's JSON text, not the list itself.
         */
        public final static Property Banner = new Property(1, String.class, "banner", false, "BANNER");
        public final static Property Illustration = new Property(2, String.class, "illustration", false, "ILLUSTRATION");
    }

    public GroupColorListDao(DaoConfig config) {
        super(config);
    }

    public GroupColorListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the rowid of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_COLOR_LIST\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BANNER\" TEXT," + // 1: banner
                "\"ILLUSTRATION\" TEXT);"); // 2: illustration
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_COLOR_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupColorList entity) {
        // The statement keeps old bindings between executions. Clearing first makes any field
        // skipped below bind as NULL instead of the previous entity's value.
        stmt.clearBindings();

        if (entity.id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, entity.id);
        }
        if (entity.banner != null) {
            stmt.bindString(2, GSON.toJson(entity.banner));
        }
        if (entity.illustration != null) {
            stmt.bindString(3, GSON.toJson(entity.illustration));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupColorList entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GroupColorList readEntity(Cursor cursor, int offset) {
        GroupColorList entity = new GroupColorList();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupColorList entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        // offset is where this entity's first column sits in the cursor; with offset 0 the three
        // columns are read at 0, 1 and 2.
        entity.banner = cursor.isNull(offset + 1) ? null : GSON.fromJson(cursor.getString(offset + 1), BANNER_TYPE);
        entity.illustration = cursor.isNull(offset + 2) ? null : GSON.fromJson(cursor.getString(offset + 2), ILLUSTRATION_TYPE);
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupColorList entity, long rowId) {
        // Called after insert with the rowid SQLite assigned, so the entity now carries the key
        // that later updates and deletes use.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GroupColorList entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GroupColorList entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
