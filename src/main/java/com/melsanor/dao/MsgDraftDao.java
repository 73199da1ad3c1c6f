/*
 * Maps MsgDraft objects to the MSG_DRAFT table for greenDAO. bindValues writes the five fields in
 * the column order that Properties and createTable declare, readEntity reads them back at offset
 * plus ordinal, and updateKeyAfterInsert copies the new row id onto the object. Every column is
 * nullable, so any field left null is written and read back as null.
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
 * DAO for table "MSG_DRAFT".
*/
public class MsgDraftDao extends AbstractDao<MsgDraft, Long> {

    public static final String TABLENAME = "MSG_DRAFT";

    /**
     * Properties of entity MsgDraft.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(2, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Time = new Property(3, Long.class, "time", false, "TIME");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
    }

    public MsgDraftDao(DaoConfig config) {
        super(config);
    }

    public MsgDraftDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No uniqueness constraint on SESSION_ID, so keeping one draft per session depends on
        // callers reusing the existing row's id instead of inserting a new row.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_DRAFT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"SESSION_TYPE\" INTEGER," + // 2: sessionType
                "\"TIME\" INTEGER," + // 3: time
                "\"CONTENT\" TEXT);"); // 4: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_DRAFT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgDraft entity) {
        // Clearing first means a null sessionType or content is stored as NULL rather than the
        // value bound for the previous draft.
        stmt.clearBindings();

        // With a null id, insert lets AUTOINCREMENT choose the key, and updateKeyAfterInsert then
        // fills it in.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.sessionId != null) {
            stmt.bindString(2, entity.sessionId);
        }
        if (entity.sessionType != null) {
            stmt.bindLong(3, entity.sessionType);
        }
        if (entity.time != null) {
            // time is bound as a raw long and read back with getLong, so whatever unit the caller
            // uses survives unchanged.
            stmt.bindLong(4, entity.time);
        }
        if (entity.content != null) {
            stmt.bindString(5, entity.content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgDraft entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MsgDraft readEntity(Cursor cursor, int offset) {
        MsgDraft entity = new MsgDraft();
        // Delegates to the three-argument form so building a new object and refreshing an existing
        // one share one column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MsgDraft entity, int offset) {
        // offset is where this entity's columns start in the cursor; the five fields follow in
        // Properties order.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.sessionId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.sessionType = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.time = cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3);
        entity.content = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(MsgDraft entity, long rowId) {
        // Keeps the object in step with its row so a later update touches the same record.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(MsgDraft entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(MsgDraft entity) {
        // entity must be non-null here; getKey above accepts null but this method does not.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables update() on existing drafts.
        return true;
    }
}
