/*
 * Maps MivoViaData to the MIVOVIA_DATA SQLite table for greenDAO. Properties fixes each column's
 * ordinal, and createTable lays the columns out in that order. bindValues binds each column at its
 * ordinal plus one, and readEntity reads it at the cursor offset plus its ordinal, so all four
 * must agree. The cover list is turned into one text column through a StringListConverter, while
 * every other field is stored directly. After an insert, updateKeyAfterInsert puts the generated
 * row id back on the entity, and hasKey and getKey then use that id for later updates and deletes.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MivoViaDataDao extends AbstractDao<MivoViaData, Long> {

    public static final String TABLENAME = "MIVOVIA_DATA";

    /**
     * Each ordinal equals the column's zero-based position; readEntity uses it as the cursor
     * offset, and bindValues adds one to get the bind index.
     */
    public static class Properties {
        /**
         * Flagged as the primary key on column _id, which createTable declares INTEGER PRIMARY KEY
         * AUTOINCREMENT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionType = new Property(1, Integer.class, "versionType", false, "VERSION_TYPE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property ElementId = new Property(4, String.class, "elementId", false, "ELEMENT_ID");
        public final static Property IsLocalVideo = new Property(5, boolean.class, "isLocalVideo", false, "IS_LOCAL_VIDEO");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property VideoLocalPath = new Property(7, String.class, "videoLocalPath", false, "VIDEO_LOCAL_PATH");
        /**
         * Declared as String because the column holds the converted text, not the List the entity
         * exposes.
         */
        public final static Property CoverArray = new Property(8, String.class, "coverArray", false, "COVER_ARRAY");
        public final static Property SelectImgUrl = new Property(9, String.class, "selectImgUrl", false, "SELECT_IMG_URL");
        public final static Property AiStatisticFilePath = new Property(10, String.class, "aiStatisticFilePath", false, "AI_STATISTIC_FILE_PATH");
        public final static Property AiScoreJson = new Property(11, String.class, "aiScoreJson", false, "AI_SCORE_JSON");
        public final static Property SpeakerNum = new Property(12, int.class, "speakerNum", false, "SPEAKER_NUM");
        public final static Property AsrType = new Property(13, int.class, "asrType", false, "ASR_TYPE");
    }

    /**
     * One converter instance per DAO, shared by both bindValues overloads and by readEntity.
     */
    private final GreenDaoConverter.StringListConverter coverArrayConverter = new GreenDaoConverter.StringListConverter();

    public MivoViaDataDao(DaoConfig config) {
        super(config);
    }

    public MivoViaDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MIVOVIA_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_TYPE\" INTEGER," + // 1: versionType
                "\"USER_ID\" TEXT," + // 2: userId
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"ELEMENT_ID\" TEXT," + // 4: elementId
                "\"IS_LOCAL_VIDEO\" INTEGER NOT NULL ," + // 5: isLocalVideo
                "\"TITLE\" TEXT," + // 6: title
                "\"VIDEO_LOCAL_PATH\" TEXT," + // 7: videoLocalPath
                "\"COVER_ARRAY\" TEXT," + // 8: coverArray
                "\"SELECT_IMG_URL\" TEXT," + // 9: selectImgUrl
                "\"AI_STATISTIC_FILE_PATH\" TEXT," + // 10: aiStatisticFilePath
                "\"AI_SCORE_JSON\" TEXT," + // 11: aiScoreJson
                "\"SPEAKER_NUM\" INTEGER NOT NULL ," + // 12: speakerNum
                "\"ASR_TYPE\" INTEGER NOT NULL );"); // 13: asrType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MIVOVIA_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MivoViaData entity) {
        // A null field is simply left unbound, and SQLite writes an unbound parameter as NULL;
        // without clearing first, a reused statement would keep the previous entity's value in
        // that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus one, since SQLite parameters start at 1;
            // a null id leaves the key to AUTOINCREMENT on insert.
            stmt.bindLong(1, id);
        }

        Integer versionType = entity.getVersionType();
        if (versionType != null) {
            stmt.bindLong(2, versionType);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }

        String elementId = entity.getElementId();
        if (elementId != null) {
            stmt.bindString(5, elementId);
        }
        // Stored as 1 or 0 because the column is INTEGER NOT NULL.
        stmt.bindLong(6, entity.getIsLocalVideo() ? 1L: 0L);

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String localVideo = entity.getVideoLocalPath();
        if (localVideo != null) {
            stmt.bindString(8, localVideo);
        }

        List<String> coverArray = entity.getCoverArray();
        if (coverArray != null) {
            // A null list stays SQL NULL; any non-null list, even an empty one, is converted and
            // stored as text.
            stmt.bindString(9, coverArrayConverter.convertToDatabaseValue(coverArray));
        }

        String selectImgUrl = entity.getSelectImgUrl();
        if (selectImgUrl != null) {
            stmt.bindString(10, selectImgUrl);
        }

        String aiStatisticImg = entity.getAiStatisticFilePath();
        if (aiStatisticImg != null) {
            stmt.bindString(11, aiStatisticImg);
        }

        String aiScore = entity.getAiScoreJson();
        if (aiScore != null) {
            stmt.bindString(12, aiScore);
        }

        // The primitive ints are always bound, matching their NOT NULL columns.
        stmt.bindLong(13, entity.getSpeakerNum());
        stmt.bindLong(14, entity.getAsrType());
    }

    /**
     * Same bindings as the DatabaseStatement overload, here for the platform SQLiteStatement; any
     * column change has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MivoViaData entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer versionType = entity.getVersionType();
        if (versionType != null) {
            stmt.bindLong(2, versionType);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }

        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }

        String elementId = entity.getElementId();
        if (elementId != null) {
            stmt.bindString(5, elementId);
        }
        stmt.bindLong(6, entity.getIsLocalVideo() ? 1L: 0L);

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }

        String localVideo = entity.getVideoLocalPath();
        if (localVideo != null) {
            stmt.bindString(8, localVideo);
        }

        List<String> coverArray = entity.getCoverArray();
        if (coverArray != null) {
            stmt.bindString(9, coverArrayConverter.convertToDatabaseValue(coverArray));
        }
        String selectImgUrl = entity.getSelectImgUrl();
        if (selectImgUrl != null) {
            stmt.bindString(10, selectImgUrl);
        }

        String aiStatisticImg = entity.getAiStatisticFilePath();
        if (aiStatisticImg != null) {
            stmt.bindString(11, aiStatisticImg);
        }

        String aiScore = entity.getAiScoreJson();
        if (aiScore != null) {
            stmt.bindString(12, aiScore);
        }

        stmt.bindLong(13, entity.getSpeakerNum());
        stmt.bindLong(14, entity.getAsrType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, so it sits at offset itself with ordinal 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MivoViaData readEntity(Cursor cursor, int offset) {
        // Goes through the public constructor, so versionType and userId first get the current
        // defaults and are then overwritten by the row values, NULL included.
        MivoViaData entity = new MivoViaData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MivoViaData entity, int offset) {
        // offset is where this entity's columns start in the cursor, so a query can place them
        // after other columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVersionType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setElementId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // NOT NULL flag column, read without a null check; any nonzero value means true.
        entity.setIsLocalVideo(cursor.getShort(offset + 5) != 0);
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setVideoLocalPath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // SQL NULL gives a null list; only stored text goes through the converter.
        entity.setCoverArray(cursor.isNull(offset + 8) ? null : coverArrayConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setSelectImgUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAiStatisticFilePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAiScoreJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSpeakerNum(cursor.getInt(offset + 12));
        entity.setAsrType(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(MivoViaData entity, long rowId) {
        // Writes the generated row id back so that later update, delete and hasKey calls treat
        // this entity as stored.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MivoViaData entity) {
        // Returns null both for a null entity and for one not yet inserted.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MivoViaData entity) {
        // True once an id exists; greenDAO uses this to tell stored entities from new ones, as in
        // save.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on this table.
        return true;
    }

}
