/*
 * Maps ChatMessageState records to the CHAT_MESSAGE_STATE table through greenDAO, keyed by the
 * nullable Long id in column _id. Every other column is nullable and every field is a boxed type,
 * so nulls pass through both ways. A null field leaves its slot unbound, and a NULL column reads
 * back as null. Properties, createTable, bindValues and readEntity list the columns in the same
 * order, and they must keep it so that slot index plus one and offset plus index line up.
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
 * DAO for table "CHAT_MESSAGE_STATE".
*/
public class ChatMessageStateDao extends AbstractDao<ChatMessageState, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE_STATE";

    /**
     * Properties of entity ChatMessageState.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only the key property has the primary-key flag; its Long type lets an unsaved record
         * have no id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SessionId = new Property(1, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(2, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property MessageId = new Property(3, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property State = new Property(4, Integer.class, "state", false, "STATE");
    }

    public ChatMessageStateDao(DaoConfig config) {
        super(config);
    }

    public ChatMessageStateDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With an empty prefix the create fails if the table exists; with IF NOT EXISTS it does
        // nothing then.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_MESSAGE_STATE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SESSION_ID\" TEXT," + // 1: sessionId
                "\"SESSION_TYPE\" INTEGER," + // 2: sessionType
                "\"MESSAGE_ID\" TEXT," + // 3: messageId
                "\"STATE\" INTEGER);"); // 4: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_MESSAGE_STATE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageState entity) {
        // Clearing makes every field skipped below NULL instead of a value left from an earlier
        // bind.
        stmt.clearBindings();

        // An unbound key on insert lets AUTOINCREMENT assign the next row id.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.sessionId != null) {
            stmt.bindString(2, entity.sessionId);
        }
        if (entity.sessionType != null) {
            // Integer fields are unboxed and widened to long, matching the INTEGER columns.
            stmt.bindLong(3, entity.sessionType);
        }
        if (entity.messageId != null) {
            stmt.bindString(4, entity.messageId);
        }
        if (entity.state != null) {
            stmt.bindLong(5, entity.state);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageState entity) {
        // Wraps the platform statement so both overloads share one binding path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatMessageState readEntity(Cursor cursor, int offset) {
        ChatMessageState entity = new ChatMessageState();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageState entity, int offset) {
        // With offset 0, columns 0 to 4 are _id, SESSION_ID, SESSION_TYPE, MESSAGE_ID and STATE,
        // each null-checked before it is read.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.sessionId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.sessionType = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.messageId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.state = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessageState entity, long rowId) {
        // Copies the new row id into the record so it can be updated or deleted by key afterwards.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageState entity) {
        // A null record gives a null key here, while hasKey would throw on one.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(ChatMessageState entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
