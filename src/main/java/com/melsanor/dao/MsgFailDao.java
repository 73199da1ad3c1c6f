/*
 * Maps MsgFail objects to rows of the MSG_FAIL SQLite table for greenDAO, which calls these
 * overrides when it inserts, loads, updates or refreshes. createTable and dropTable manage the
 * schema. bindValues writes an object's nine fields into a prepared statement, and the readKey and
 * readEntity methods read them back from a cursor. All of them rely on one column order, from _id
 * at index 0 to SEND_FAILURE_REASON at index 8, so the Properties ordinals, the CREATE TABLE text,
 * the bind positions and the cursor offsets must change together.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "MSG_FAIL".
*/
public class MsgFailDao extends AbstractDao<MsgFail, Long> {

    public static final String TABLENAME = "MSG_FAIL";

    /**
     * Properties of entity MsgFail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal used as the cursor offset, the Java type, the field
         * name, whether it is the primary key and the column name; only Id is the key, and it maps
         * to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property SessionId = new Property(2, String.class, "sessionId", false, "SESSION_ID");
        public final static Property SessionType = new Property(3, Integer.class, "sessionType", false, "SESSION_TYPE");
        public final static Property Time = new Property(4, Long.class, "time", false, "TIME");
        public final static Property Type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property Attachment = new Property(7, String.class, "attachment", false, "ATTACHMENT");
        public final static Property SendFailureReason = new Property(8, Integer.class, "sendFailureReason", false, "SEND_FAILURE_REASON");
    }


    public MsgFailDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Takes the session so greenDAO can tie loaded objects to it; the one-argument form builds the
     * DAO without a session.
     */
    public MsgFailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "MSG_FAIL", so
        // running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id uses AUTOINCREMENT, so SQLite assigns an id when none is bound and does not reuse
        // the ids of deleted rows; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MSG_FAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UUID\" TEXT," + // 1: uuid
                "\"SESSION_ID\" TEXT," + // 2: sessionId
                "\"SESSION_TYPE\" INTEGER," + // 3: sessionType
                "\"TIME\" INTEGER," + // 4: time
                "\"TYPE\" INTEGER," + // 5: type
                "\"CONTENT\" TEXT," + // 6: content
                "\"ATTACHMENT\" TEXT," + // 7: attachment
                "\"SEND_FAILURE_REASON\" INTEGER);"); // 8: sendFailureReason
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MSG_FAIL\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MsgFail entity) {
        // Statements can be reused, so earlier bindings are cleared first; any field skipped below
        // because it is null is then stored as SQL NULL, not as a value left over from the
        // previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind positions are one-based, so each one is the Property ordinal plus one; leaving
            // id unbound on insert lets SQLite choose it.
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        Integer sessionType = entity.getSessionType();
        if (sessionType != null) {
            // Integer fields are widened to long, because the statement offers only a long binding
            // for integers.
            stmt.bindLong(4, sessionType);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(8, attachment);
        }
 
        Integer sendFailureReason = entity.getSendFailureReason();
        if (sendFailureReason != null) {
            stmt.bindLong(9, sendFailureReason);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for the raw Android statement, so the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MsgFail entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
 
        String sessionId = entity.getSessionId();
        if (sessionId != null) {
            stmt.bindString(3, sessionId);
        }
 
        Integer sessionType = entity.getSessionType();
        if (sessionType != null) {
            stmt.bindLong(4, sessionType);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
 
        String attachment = entity.getAttachment();
        if (attachment != null) {
            stmt.bindString(8, attachment);
        }
 
        Integer sendFailureReason = entity.getSendFailureReason();
        if (sendFailureReason != null) {
            stmt.bindLong(9, sendFailureReason);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, and offset is where that block
        // starts: with offset 3 the id is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MsgFail readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order and passes them to the constructor in that same
        // order; the isNull checks keep SQL NULL as a Java null instead of 0.
        MsgFail entity = new MsgFail(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sessionId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sessionType
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachment
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // sendFailureReason
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MsgFail entity, int offset) {
        // Fills an object greenDAO already holds, for example on refresh, using the same column
        // mapping as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSessionId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAttachment(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSendFailureReason(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(MsgFail entity, long rowId) {
        // Called after an insert with SQLite's row id; storing it on the object lets later updates
        // and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MsgFail entity) {
        if(entity != null) {
            // A null entity gives a null key instead of failing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MsgFail entity) {
        // A null id means the object has not been inserted yet.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports that instances may be changed after loading, which the in-place readEntity and
        // updateKeyAfterInsert depend on.
        return true;
    }
    
}
