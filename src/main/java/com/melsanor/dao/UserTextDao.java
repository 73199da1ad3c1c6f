/*
 * greenDAO mapping for the USER_TEXT table, where each row is a typed text blob with an optional
 * language alias. createTable and dropTable manage the schema. bindValues turns an entity into
 * statement parameters, readEntity rebuilds one from a cursor row, and updateKeyAfterInsert writes
 * the new row id back into the entity. Property ordinals, CREATE TABLE column order, bind indexes
 * and cursor offsets must all line up.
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
 * DAO for table "USER_TEXT".
*/
public class UserTextDao extends AbstractDao<UserText, Long> {

    public static final String TABLENAME = "USER_TEXT";

    /**
     * Properties of entity UserText.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 3 follow the column order in createTable, and _id is the primary key
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, Integer.class, "type", false, "TYPE");
        public final static Property LanguageAlias = new Property(2, String.class, "languageAlias", false, "LANGUAGE_ALIAS");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    }

    public UserTextDao(DaoConfig config) {
        super(config);
    }

    public UserTextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is; with false, execSQL fails
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_TEXT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER," + // 1: type
                "\"LANGUAGE_ALIAS\" TEXT," + // 2: languageAlias
                "\"CONTENT\" TEXT);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_TEXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserText entity) {
        // The statement is reused, so it must be cleared first: a null field skips its bind and
        // has to end up as SQL NULL, not as the previous entity's value.
        stmt.clearBindings();

        if (entity.id != null) {
            // Bind indexes are 1-based while ordinals are 0-based, so id with ordinal 0 binds to
            // index 1.
            stmt.bindLong(1, entity.id);
        }
        if (entity.type != null) {
            stmt.bindLong(2, entity.type);
        }
        if (entity.languageAlias != null) {
            stmt.bindString(3, entity.languageAlias);
        }
        if (entity.content != null) {
            stmt.bindString(4, entity.content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserText entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserText readEntity(Cursor cursor, int offset) {
        UserText entity = new UserText();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserText entity, int offset) {
        // offset is where this entity's columns begin in the row; with offset 0, _id is column 0
        // and CONTENT is column 3. The isNull checks keep SQL NULL as Java null instead of 0.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.type = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.languageAlias = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.content = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserText entity, long rowId) {
        // An entity inserted with a null id carries the AUTOINCREMENT value afterwards, so later
        // updates and deletes reach its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UserText entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UserText entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
