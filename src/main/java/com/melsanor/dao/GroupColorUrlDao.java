/*
 * Maps GroupColorUrl objects to rows of GROUP_COLOR_URL, with one plain TEXT column per string
 * field plus the rowid key held in dbId. The separate id field is an ordinary text column, not the
 * key. The Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal + 1) and
 * the cursor offsets (offset + ordinal) must stay in step whenever a column is added or moved.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP_COLOR_URL".
*/
public class GroupColorUrlDao extends AbstractDao<GroupColorUrl, Long> {

    public static final String TABLENAME = "GROUP_COLOR_URL";

    /**
     * Properties of entity GroupColorUrl.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key is dbId, mapped to _id. The id property below is a plain column with no
         * UNIQUE constraint, so several rows can share one id string.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Thumb = new Property(3, String.class, "thumb", false, "THUMB");
    }

    public GroupColorUrlDao(DaoConfig config) {
        super(config);
    }

    public GroupColorUrlDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the rowid of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_COLOR_URL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"ID\" TEXT," + // 1: id
                "\"URL\" TEXT," + // 2: url
                "\"THUMB\" TEXT);"); // 3: thumb
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_COLOR_URL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupColorUrl entity) {
        // Clearing keeps a null field from inheriting the value bound for the previous entity on
        // the reused statement; unbound parameters are NULL.
        stmt.clearBindings();

        if (entity.dbId != null) {
            stmt.bindLong(1, entity.dbId);
        }
        if (entity.id != null) {
            // Bind indexes are 1-based while Property ordinals are 0-based, so id (ordinal 1)
            // binds at 2.
            stmt.bindString(2, entity.id);
        }
        if (entity.url != null) {
            stmt.bindString(3, entity.url);
        }
        if (entity.thumb != null) {
            stmt.bindString(4, entity.thumb);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupColorUrl entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public GroupColorUrl readEntity(Cursor cursor, int offset) {
        GroupColorUrl entity = new GroupColorUrl();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GroupColorUrl entity, int offset) {
        // Each column is read at offset plus its ordinal; with offset 3, url would be read at
        // column 5.
        entity.dbId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.url = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.thumb = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupColorUrl entity, long rowId) {
        // Stores the rowid SQLite assigned on insert, so hasKey is true afterwards and updates
        // target this row.
        entity.dbId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(GroupColorUrl entity) {
        return entity != null ? entity.dbId : null;
    }

    @Override
    public boolean hasKey(GroupColorUrl entity) {
        // Reads the field directly, so it expects a non-null entity, unlike getKey.
        return entity.dbId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
