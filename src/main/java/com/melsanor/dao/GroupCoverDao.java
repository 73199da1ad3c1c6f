/*
 * Maps GroupCover objects to GROUP_COVER rows. bindValues serializes the nested GroupColorList
 * whole to JSON text, including its own id and both URL lists, and readEntity parses it back with
 * Gson; this DAO does not touch any GROUP_COLOR_LIST row. The three scalar columns are stored as
 * INTEGER. The Properties ordinals, column order, bind indexes (ordinal + 1) and cursor offsets
 * (offset + ordinal) must agree.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_COVER"; the cover list is stored as JSON text.
*/
public class GroupCoverDao extends AbstractDao<GroupCover, Long> {

    public static final String TABLENAME = "GROUP_COVER";

    private static final Gson GSON = new Gson();

    /**
     * Properties of entity GroupCover.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed String because the LIST column holds JSON text, so query conditions on it compare
         * text, not list contents.
         */
        public final static Property List = new Property(1, String.class, "list", false, "LIST");
        public final static Property UpdateTime = new Property(2, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property VersionType = new Property(3, Integer.class, "versionType", false, "VERSION_TYPE");
        public final static Property CoverType = new Property(4, Integer.class, "coverType", false, "COVER_TYPE");
    }

    public GroupCoverDao(DaoConfig config) {
        super(config);
    }

    public GroupCoverDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nothing here enforces one row per versionType and coverType pair; two inserts with the
        // same pair give two rows.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_COVER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LIST\" TEXT," + // 1: list
                "\"UPDATE_TIME\" INTEGER," + // 2: updateTime
                "\"VERSION_TYPE\" INTEGER," + // 3: versionType
                "\"COVER_TYPE\" INTEGER);"); // 4: coverType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_COVER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupCover entity) {
        // Clearing prevents a null field from keeping the value bound for the previous entity.
        stmt.clearBindings();

        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.list != null) {
            // By default Gson leaves out null fields. A GroupColorList whose illustration is null
            // is therefore written without that key, and it reads back with illustration null.
            stmt.bindString(2, GSON.toJson(entity.list));
        }
        if (entity.updateTime != null) {
            stmt.bindLong(3, entity.updateTime);
        }
        if (entity.versionType != null) {
            // The Integer is widened and bound as a long; SQLite stores it as INTEGER either way.
            stmt.bindLong(4, entity.versionType);
        }
        if (entity.coverType != null) {
            stmt.bindLong(5, entity.coverType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupCover entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GroupCover readEntity(Cursor cursor, int offset) {
        GroupCover entity = new GroupCover();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupCover entity, int offset) {
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        // Parsed with the plain class, because GroupColorList declares its fields as
        // List<GroupColorUrl> and Gson reads element types from those field declarations.
        entity.list = cursor.isNull(offset + 1) ? null : GSON.fromJson(cursor.getString(offset + 1), GroupColorList.class);
        entity.updateTime = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        // getInt reads the INTEGER column back; values written from an Integer fit, so nothing is
        // truncated.
        entity.versionType = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.coverType = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupCover entity, long rowId) {
        // Writes back the rowid SQLite assigned, giving the entity the key that later updates use.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GroupCover entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(GroupCover entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
