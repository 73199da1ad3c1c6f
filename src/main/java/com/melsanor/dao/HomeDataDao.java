/*
 * Maps HomeData objects to HOME_DATA rows for greenDAO's AbstractDao: the rowid key plus 23 TEXT
 * columns, each copied as a string with no conversion. Four lists must stay aligned by position:
 * the Properties ordinals 0 to 23, the CREATE TABLE columns, the bind indexes 1 to 24 in
 * bindValues, and the cursor offsets offset + 0 to offset + 23 in readEntity. Adding a column in
 * the middle means renumbering every later entry in all four. An existing database keeps its old
 * table shape unless the table is dropped and created again.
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
 * DAO for table "HOME_DATA".
*/
public class HomeDataDao extends AbstractDao<HomeData, Long> {

    /**
     * The same name appears quoted in createTable and dropTable; changing one without the others
     * points them at different tables.
     */
    public static final String TABLENAME = "HOME_DATA";

    /**
     * Properties of entity HomeData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key; as an INTEGER PRIMARY KEY, its _id column is SQLite's alias for
         * the rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LanguageAlias = new Property(1, String.class, "languageAlias", false, "LANGUAGE_ALIAS");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property ProgramId = new Property(3, String.class, "programId", false, "PROGRAM_ID");
        public final static Property GroupId = new Property(4, String.class, "groupId", false, "GROUP_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property HeadImg = new Property(6, String.class, "headImg", false, "HEAD_IMG");
        public final static Property SessionNum = new Property(7, String.class, "sessionNum", false, "SESSION_NUM");
        public final static Property ParticipateNum = new Property(8, String.class, "participateNum", false, "PARTICIPATE_NUM");
        public final static Property ShareQrc = new Property(9, String.class, "shareQrc", false, "SHARE_QRC");
        public final static Property ShareUrl = new Property(10, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property Icon = new Property(11, String.class, "icon", false, "ICON");
        /**
         * Property names match the HomeData field names, and the column names are the upper-case,
         * underscore-separated forms used in createTable.
         */
        public final static Property Jump = new Property(12, String.class, "jump", false, "JUMP");
        public final static Property ItemType = new Property(13, String.class, "itemType", false, "ITEM_TYPE");
        public final static Property Auth = new Property(14, String.class, "auth", false, "AUTH");
        public final static Property Lock = new Property(15, String.class, "lock", false, "LOCK");
        public final static Property AccessCode = new Property(16, String.class, "accessCode", false, "ACCESS_CODE");
        public final static Property ModuleNum = new Property(17, String.class, "moduleNum", false, "MODULE_NUM");
        public final static Property GroupNum = new Property(18, String.class, "groupNum", false, "GROUP_NUM");
        public final static Property OpenModule = new Property(19, String.class, "openModule", false, "OPEN_MODULE");
        public final static Property ShowIndex = new Property(20, String.class, "showIndex", false, "SHOW_INDEX");
        public final static Property ShareCardView = new Property(21, String.class, "shareCardView", false, "SHARE_CARD_VIEW");
        public final static Property ObjId = new Property(22, String.class, "objId", false, "OBJ_ID");
        /**
         * The last ordinal is 23, matching bind index 24 and cursor offset + 23.
         */
        public final static Property ObjType = new Property(23, String.class, "objType", false, "OBJ_TYPE");
    }

    public HomeDataDao(DaoConfig config) {
        super(config);
    }

    public HomeDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing when the table already exists, whatever its columns.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the rowid of a deleted row, so a new row never
        // takes an old row's id.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LANGUAGE_ALIAS\" TEXT," + // 1: languageAlias
                "\"TYPE\" TEXT," + // 2: type
                "\"PROGRAM_ID\" TEXT," + // 3: programId
                "\"GROUP_ID\" TEXT," + // 4: groupId
                "\"TITLE\" TEXT," + // 5: title
                "\"HEAD_IMG\" TEXT," + // 6: headImg
                "\"SESSION_NUM\" TEXT," + // 7: sessionNum
                "\"PARTICIPATE_NUM\" TEXT," + // 8: participateNum
                "\"SHARE_QRC\" TEXT," + // 9: shareQrc
                "\"SHARE_URL\" TEXT," + // 10: shareUrl
                "\"ICON\" TEXT," + // 11: icon
                "\"JUMP\" TEXT," + // 12: jump
                "\"ITEM_TYPE\" TEXT," + // 13: itemType
                "\"AUTH\" TEXT," + // 14: auth
                "\"LOCK\" TEXT," + // 15: lock
                "\"ACCESS_CODE\" TEXT," + // 16: accessCode
                "\"MODULE_NUM\" TEXT," + // 17: moduleNum
                "\"GROUP_NUM\" TEXT," + // 18: groupNum
                "\"OPEN_MODULE\" TEXT," + // 19: openModule
                "\"SHOW_INDEX\" TEXT," + // 20: showIndex
                "\"SHARE_CARD_VIEW\" TEXT," + // 21: shareCardView
                "\"OBJ_ID\" TEXT," + // 22: objId
                "\"OBJ_TYPE\" TEXT);"); // 23: objType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeData entity) {
        // The compiled statement is reused across entities and keeps its bindings. Clearing first
        // makes each null field below bind as NULL rather than the previous entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, and SQLite then assigns a fresh rowid on insert.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        // Each field binds at its ordinal plus one: languageAlias has ordinal 1 and binds at 2.
        if (entity.languageAlias != null) {
            stmt.bindString(2, entity.languageAlias);
        }
        if (entity.type != null) {
            stmt.bindString(3, entity.type);
        }
        if (entity.programId != null) {
            stmt.bindString(4, entity.programId);
        }
        if (entity.groupId != null) {
            stmt.bindString(5, entity.groupId);
        }
        // title binds at 6 and is read back at offset + 5, the same column under both numberings.
        if (entity.title != null) {
            stmt.bindString(6, entity.title);
        }
        if (entity.headImg != null) {
            stmt.bindString(7, entity.headImg);
        }
        if (entity.sessionNum != null) {
            stmt.bindString(8, entity.sessionNum);
        }
        if (entity.participateNum != null) {
            stmt.bindString(9, entity.participateNum);
        }
        if (entity.shareQrc != null) {
            stmt.bindString(10, entity.shareQrc);
        }
        if (entity.shareUrl != null) {
            stmt.bindString(11, entity.shareUrl);
        }
        if (entity.icon != null) {
            stmt.bindString(12, entity.icon);
        }
        if (entity.jump != null) {
            stmt.bindString(13, entity.jump);
        }
        // Example from the middle: itemType is ordinal 13 and binds at 14, between jump at 13 and
        // auth at 15.
        if (entity.itemType != null) {
            stmt.bindString(14, entity.itemType);
        }
        if (entity.auth != null) {
            stmt.bindString(15, entity.auth);
        }
        if (entity.lock != null) {
            stmt.bindString(16, entity.lock);
        }
        if (entity.accessCode != null) {
            stmt.bindString(17, entity.accessCode);
        }
        if (entity.moduleNum != null) {
            stmt.bindString(18, entity.moduleNum);
        }
        if (entity.groupNum != null) {
            stmt.bindString(19, entity.groupNum);
        }
        if (entity.openModule != null) {
            stmt.bindString(20, entity.openModule);
        }
        // showIndex binds at 21 and is read at offset + 20; an off-by-one in either place would
        // give it the neighboring column's value.
        if (entity.showIndex != null) {
            stmt.bindString(21, entity.showIndex);
        }
        if (entity.shareCardView != null) {
            stmt.bindString(22, entity.shareCardView);
        }
        if (entity.objId != null) {
            stmt.bindString(23, entity.objId);
        }
        if (entity.objType != null) {
            // objType, ordinal 23, is the last parameter at 24; an added field must bind after it,
            // at 25.
            stmt.bindString(24, entity.objType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeData entity) {
        // The raw SQLiteStatement is wrapped so both statement kinds share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at offset itself.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public HomeData readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and fills it through the three-argument readEntity, which does
        // the column work.
        HomeData entity = new HomeData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HomeData entity, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 0, title is read
        // at 5 and objType at 23.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.languageAlias = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.programId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.groupId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.title = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.headImg = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.sessionNum = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.participateNum = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.shareQrc = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.shareUrl = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.icon = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.jump = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.itemType = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.auth = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        // lock is ordinal 15, so it is read at offset + 15 and bound at 16.
        entity.lock = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.accessCode = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.moduleNum = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.groupNum = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.openModule = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.showIndex = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.shareCardView = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.objId = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        // Checking isNull before each read keeps NULL columns as null fields, matching the fields
        // left unbound in bindValues.
        entity.objType = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
    }

    @Override
    protected final Long updateKeyAfterInsert(HomeData entity, long rowId) {
        // Receives the rowid SQLite assigned on insert and stores it in id, so hasKey becomes true
        // and later updates and deletes address this row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(HomeData entity) {
        // Returns null both for a null entity and for an entity whose id is still null.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(HomeData entity) {
        // Reads the field directly, so the entity must not be null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
