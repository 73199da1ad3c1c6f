/*
 * Maps Attitude entities to the ATTITUDE table through greenDAO's AbstractDao, keyed by the
 * nullable Long dbId in column _id. Properties fixes each field's column index. bindValues,
 * readEntity and createTable must keep that same order: statement slots are the index plus one,
 * and cursor columns are the offset plus the index. Inserts write the new row id back into dbId,
 * so a saved entity can then be updated or deleted by key.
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
 * DAO for table "ATTITUDE".
*/
public class AttitudeDao extends AbstractDao<Attitude, Long> {

    public static final String TABLENAME = "ATTITUDE";

    /**
     * Properties of entity Attitude.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property carries the primary-key flag; its Long type lets a new entity have no
         * key yet.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property HomeworkId = new Property(1, String.class, "homeworkId", false, "HOMEWORK_ID");
        public final static Property Id = new Property(2, long.class, "id", false, "ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Timestamp = new Property(4, int.class, "timestamp", false, "TIMESTAMP");
        public final static Property Operation = new Property(5, int.class, "operation", false, "OPERATION");
        public final static Property IsPrivate = new Property(6, boolean.class, "isPrivate", false, "IS_PRIVATE");
        public final static Property VoiceLocalPath = new Property(7, String.class, "voiceLocalPath", false, "VOICE_LOCAL_PATH");
        public final static Property Content = new Property(8, String.class, "content", false, "CONTENT");
        public final static Property Duration = new Property(9, int.class, "duration", false, "DURATION");
        /**
         * A Boolean rather than a boolean, so a stored NULL reads back as null instead of false.
         */
        public final static Property IsPraise = new Property(10, Boolean.class, "isPraise", false, "IS_PRAISE");
    }

    public AttitudeDao(DaoConfig config) {
        super(config);
    }

    public AttitudeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix the create fails if the table already exists; with IF NOT EXISTS it
        // does nothing then.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ATTITUDE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dbId
                "\"HOMEWORK_ID\" TEXT NOT NULL," + // 1: homeworkId
                "\"ID\" INTEGER NOT NULL," + // 2: id
                "\"TYPE\" INTEGER NOT NULL," + // 3: type
                "\"TIMESTAMP\" INTEGER NOT NULL," + // 4: timestamp
                "\"OPERATION\" INTEGER NOT NULL," + // 5: operation
                "\"IS_PRIVATE\" INTEGER NOT NULL," + // 6: isPrivate
                "\"VOICE_LOCAL_PATH\" TEXT," + // 7: voiceLocalPath
                "\"CONTENT\" TEXT," + // 8: content
                "\"DURATION\" INTEGER NOT NULL," + // 9: duration
                "\"IS_PRAISE\" INTEGER);"); // 10: isPraise
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ATTITUDE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Attitude entity) {
        // Clearing sets every slot to NULL, so a field skipped below is stored as NULL rather than
        // a value bound earlier.
        stmt.clearBindings();

        if (entity.dbId != null) {
            // Leaving the key unbound binds NULL, which lets AUTOINCREMENT choose the row id on
            // insert.
            stmt.bindLong(1, entity.dbId);
        }
        if (entity.homeworkId != null) {
            // HOMEWORK_ID is NOT NULL in the table, so a null homeworkId leaves the slot NULL and
            // the write is rejected by SQLite.
            stmt.bindString(2, entity.homeworkId);
        }
        stmt.bindLong(3, entity.id);
        stmt.bindLong(4, entity.type);
        stmt.bindLong(5, entity.timestamp);
        stmt.bindLong(6, entity.operation);
        // Booleans are stored as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(7, entity.isPrivate ? 1L : 0L);
        if (entity.voiceLocalPath != null) {
            stmt.bindString(8, entity.voiceLocalPath);
        }
        if (entity.content != null) {
            stmt.bindString(9, entity.content);
        }
        stmt.bindLong(10, entity.duration);
        if (entity.isPraise != null) {
            // A null isPraise stays NULL, keeping the three states apart: NULL, 0 and 1.
            stmt.bindLong(11, entity.isPraise ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Attitude entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at the _id column; a NULL there means the row has no key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public Attitude readEntity(Cursor cursor, int offset) {
        Attitude entity = new Attitude();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Attitude entity, int offset) {
        // Reads columns in the order bindValues wrote them. For example, with offset 0, content is
        // column 8 and isPraise is column 10.
        entity.dbId = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.homeworkId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.id = cursor.getLong(offset + 2);
        entity.type = cursor.getInt(offset + 3);
        entity.timestamp = cursor.getInt(offset + 4);
        entity.operation = cursor.getInt(offset + 5);
        entity.isPrivate = cursor.getShort(offset + 6) != 0;
        entity.voiceLocalPath = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.content = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.duration = cursor.getInt(offset + 9);
        // NULL gives null, 0 gives false and any other value gives true.
        entity.isPraise = cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(Attitude entity, long rowId) {
        // Writes the new row id into the entity so later updates and deletes find the row.
        entity.dbId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(Attitude entity) {
        return entity != null ? entity.dbId : null;
    }

    @Override
    public boolean hasKey(Attitude entity) {
        // Unlike getKey, this dereferences entity, so entity must not be null.
        return entity.dbId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
