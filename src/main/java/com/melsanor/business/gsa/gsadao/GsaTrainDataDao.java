/*
 * Maps GsaTrainData objects to rows of the SQLite table GSA_TRAIN_DATA and back, on top of
 * greenDAO's AbstractDao with a Long key. createTable and dropTable manage the schema. When the
 * base class writes an entity it calls one of the two bindValues methods to fill the statement
 * parameters, and when it reads rows it calls readKey and readEntity on a cursor. Each of these
 * methods addresses columns by position, not by name, so the Properties ordinals, the CREATE TABLE
 * column list, the bind indexes and the cursor offsets must stay in the same order. The two
 * StringListConverter fields are used on both the write and the read path, so list values pass
 * through text in both directions.
 */
package com.melsanor.business.gsa.gsadao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import com.melsanor.dao.GreenDaoConverter.StringListConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GSA_TRAIN_DATA".
*/
public class GsaTrainDataDao extends AbstractDao<GsaTrainData, Long> {

    /**
     * The same name is also written literally into the SQL of createTable and dropTable, so a
     * rename has to change all three places.
     */
    public static final String TABLENAME = "GSA_TRAIN_DATA";

    /**
     * Properties of entity GsaTrainData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (the true flag) and maps to column _id. Each ordinal n is
         * read at cursor index offset + n and bound at statement index n + 1; for example,
         * UploadState at ordinal 13 is bound at index 14.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cache_id = new Property(1, String.class, "cache_id", false, "CACHE_ID");
        /**
         * Declared as primitive long, so its column is NOT NULL and bindValues binds it without a
         * check; boxed types such as Integer for VersionType are nullable and are bound only when
         * set.
         */
        public final static Property RecodeId = new Property(2, long.class, "recodeId", false, "RECODE_ID");
        public final static Property VersionType = new Property(3, Integer.class, "versionType", false, "VERSION_TYPE");
        public final static Property UserId = new Property(4, String.class, "userId", false, "USER_ID");
        public final static Property VideoLocalPath = new Property(5, String.class, "videoLocalPath", false, "VIDEO_LOCAL_PATH");
        public final static Property AudioLocalPath = new Property(6, String.class, "audioLocalPath", false, "AUDIO_LOCAL_PATH");
        public final static Property Template_id = new Property(7, String.class, "template_id", false, "TEMPLATE_ID");
        public final static Property Training_id = new Property(8, String.class, "training_id", false, "TRAINING_ID");
        public final static Property Task_id = new Property(9, String.class, "task_id", false, "TASK_ID");
        public final static Property Resource_cover_id = new Property(10, String.class, "resource_cover_id", false, "RESOURCE_COVER_ID");
        public final static Property Resource_video_id = new Property(11, String.class, "resource_video_id", false, "RESOURCE_VIDEO_ID");
        public final static Property Resource_audio_id = new Property(12, String.class, "resource_audio_id", false, "RESOURCE_AUDIO_ID");
        public final static Property UploadState = new Property(13, int.class, "uploadState", false, "UPLOAD_STATE");
        public final static Property VideoUrl = new Property(14, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property AudioUrl = new Property(15, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property CoverUrl = new Property(16, String.class, "coverUrl", false, "COVER_URL");
        public final static Property Time = new Property(17, String.class, "time", false, "TIME");
        public final static Property Duration = new Property(18, long.class, "duration", false, "DURATION");
        /**
         * Declared as String although the entity holds a List<String>, because the column stores
         * the text produced by coverArrayConverter.
         */
        public final static Property CoverArray = new Property(19, String.class, "coverArray", false, "COVER_ARRAY");
        public final static Property Cover = new Property(20, String.class, "cover", false, "COVER");
        public final static Property Source = new Property(21, String.class, "source", false, "SOURCE");
        /**
         * The four IsBind flags are primitive ints and so, like UploadState and Duration, map to
         * NOT NULL columns that bindValues always writes.
         */
        public final static Property IsBindVideo = new Property(22, int.class, "isBindVideo", false, "IS_BIND_VIDEO");
        public final static Property IsBindAudio = new Property(23, int.class, "isBindAudio", false, "IS_BIND_AUDIO");
        public final static Property IsBindCover = new Property(24, int.class, "isBindCover", false, "IS_BIND_COVER");
        public final static Property IsBindFile = new Property(25, int.class, "isBindFile", false, "IS_BIND_FILE");
        public final static Property Template_title = new Property(26, String.class, "template_title", false, "TEMPLATE_TITLE");
        public final static Property Max_period = new Property(27, String.class, "max_period", false, "MAX_PERIOD");
        public final static Property Training_mode = new Property(28, String.class, "training_mode", false, "TRAINING_MODE");
        /**
         * Stored as text through recodeImgArrayConverter, in the same way as CoverArray.
         */
        public final static Property RecodeImgArray = new Property(29, String.class, "recodeImgArray", false, "RECODE_IMG_ARRAY");
    }

    /**
     * There is one converter per list column; both bindValues methods and readEntity use these
     * same instances, so a list is encoded and decoded by one converter.
     */
    private final StringListConverter coverArrayConverter = new StringListConverter();
    private final StringListConverter recodeImgArrayConverter = new StringListConverter();

    /**
     * Builds the DAO without a session; the second constructor also hands a DaoSession to the base
     * class.
     */
    public GsaTrainDataDao(DaoConfig config) {
        super(config);
    }
    
    public GsaTrainDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in property ordinal order, and primitive fields get NOT NULL. The _id
        // column is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the key when an insert
        // leaves it NULL and does not reuse the keys of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"GSA_TRAIN_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CACHE_ID\" TEXT," + // 1: cache_id
                "\"RECODE_ID\" INTEGER NOT NULL ," + // 2: recodeId
                "\"VERSION_TYPE\" INTEGER," + // 3: versionType
                "\"USER_ID\" TEXT," + // 4: userId
                "\"VIDEO_LOCAL_PATH\" TEXT," + // 5: videoLocalPath
                "\"AUDIO_LOCAL_PATH\" TEXT," + // 6: audioLocalPath
                "\"TEMPLATE_ID\" TEXT," + // 7: template_id
                "\"TRAINING_ID\" TEXT," + // 8: training_id
                "\"TASK_ID\" TEXT," + // 9: task_id
                "\"RESOURCE_COVER_ID\" TEXT," + // 10: resource_cover_id
                "\"RESOURCE_VIDEO_ID\" TEXT," + // 11: resource_video_id
                "\"RESOURCE_AUDIO_ID\" TEXT," + // 12: resource_audio_id
                "\"UPLOAD_STATE\" INTEGER NOT NULL ," + // 13: uploadState
                "\"VIDEO_URL\" TEXT," + // 14: videoUrl
                "\"AUDIO_URL\" TEXT," + // 15: audioUrl
                "\"COVER_URL\" TEXT," + // 16: coverUrl
                "\"TIME\" TEXT," + // 17: time
                "\"DURATION\" INTEGER NOT NULL ," + // 18: duration
                "\"COVER_ARRAY\" TEXT," + // 19: coverArray
                "\"COVER\" TEXT," + // 20: cover
                "\"SOURCE\" TEXT," + // 21: source
                "\"IS_BIND_VIDEO\" INTEGER NOT NULL ," + // 22: isBindVideo
                "\"IS_BIND_AUDIO\" INTEGER NOT NULL ," + // 23: isBindAudio
                "\"IS_BIND_COVER\" INTEGER NOT NULL ," + // 24: isBindCover
                "\"IS_BIND_FILE\" INTEGER NOT NULL ," + // 25: isBindFile
                "\"TEMPLATE_TITLE\" TEXT," + // 26: template_title
                "\"MAX_PERIOD\" TEXT," + // 27: max_period
                "\"TRAINING_MODE\" TEXT," + // 28: training_mode
                "\"RECODE_IMG_ARRAY\" TEXT);"); // 29: recodeImgArray
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not present makes execSQL fail; with true
        // the SQL reads DROP TABLE IF EXISTS "GSA_TRAIN_DATA".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GSA_TRAIN_DATA\"";
        db.execSQL(sql);
    }

    /**
     * Fills the parameters of a prepared insert or update statement from the entity, at parameter
     * index = property ordinal + 1, which must match the column order in createTable.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GsaTrainData entity) {
        // Resets every parameter to NULL first, so a null field leaves its column NULL instead of
        // keeping a value bound for an earlier entity when the statement is reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and therefore NULL, which lets SQLite assign a new row id on
        // insert; updateKeyAfterInsert then copies that id back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cache_id = entity.getCache_id();
        if (cache_id != null) {
            stmt.bindString(2, cache_id);
        }
        // Bound without a null check because the property is a primitive long and its column is
        // NOT NULL.
        stmt.bindLong(3, entity.getRecodeId());
 
        Integer versionType = entity.getVersionType();
        if (versionType != null) {
            // The Integer is unboxed and widened to long for bindLong; SQLite stores it in the
            // INTEGER column.
            stmt.bindLong(4, versionType);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(6, videoLocalPath);
        }
 
        String audioLocalPath = entity.getAudioLocalPath();
        if (audioLocalPath != null) {
            stmt.bindString(7, audioLocalPath);
        }
 
        String template_id = entity.getTemplate_id();
        if (template_id != null) {
            stmt.bindString(8, template_id);
        }
 
        String training_id = entity.getTraining_id();
        if (training_id != null) {
            stmt.bindString(9, training_id);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindString(10, task_id);
        }
 
        String resource_cover_id = entity.getResource_cover_id();
        if (resource_cover_id != null) {
            stmt.bindString(11, resource_cover_id);
        }
 
        String resource_video_id = entity.getResource_video_id();
        if (resource_video_id != null) {
            stmt.bindString(12, resource_video_id);
        }
 
        String resource_audio_id = entity.getResource_audio_id();
        if (resource_audio_id != null) {
            stmt.bindString(13, resource_audio_id);
        }
        // UploadState is a primitive int, so index 14 is always written.
        stmt.bindLong(14, entity.getUploadState());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(15, videoUrl);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(16, audioUrl);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(17, coverUrl);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(18, time);
        }
        // Duration is a primitive long, so index 19 is always written.
        stmt.bindLong(19, entity.getDuration());
 
        List<String> coverArray = entity.getCoverArray();
        if (coverArray != null) {
            // Only a non-null list goes to the converter. A null list leaves the column NULL, and
            // readEntity turns NULL back into null without calling the converter.
            stmt.bindString(20, coverArrayConverter.convertToDatabaseValue(coverArray));
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(21, cover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(22, source);
        }
        // The four flags at indexes 23 to 26 are primitive ints and are written unconditionally.
        stmt.bindLong(23, entity.getIsBindVideo());
        stmt.bindLong(24, entity.getIsBindAudio());
        stmt.bindLong(25, entity.getIsBindCover());
        stmt.bindLong(26, entity.getIsBindFile());
 
        String template_title = entity.getTemplate_title();
        if (template_title != null) {
            stmt.bindString(27, template_title);
        }
 
        String max_period = entity.getMax_period();
        if (max_period != null) {
            stmt.bindString(28, max_period);
        }
 
        String training_mode = entity.getTraining_mode();
        if (training_mode != null) {
            stmt.bindString(29, training_mode);
        }
 
        List<String> recodeImgArray = entity.getRecodeImgArray();
        if (recodeImgArray != null) {
            // Index 30 is the last parameter and matches the thirtieth column, RECODE_IMG_ARRAY.
            stmt.bindString(30, recodeImgArrayConverter.convertToDatabaseValue(recodeImgArray));
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement version, but for Android's
     * SQLiteStatement. Both methods must keep the same indexes and null handling, or an entity
     * written through one would be stored differently from one written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GsaTrainData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cache_id = entity.getCache_id();
        if (cache_id != null) {
            stmt.bindString(2, cache_id);
        }
        stmt.bindLong(3, entity.getRecodeId());
 
        Integer versionType = entity.getVersionType();
        if (versionType != null) {
            stmt.bindLong(4, versionType);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }
 
        String videoLocalPath = entity.getVideoLocalPath();
        if (videoLocalPath != null) {
            stmt.bindString(6, videoLocalPath);
        }
 
        String audioLocalPath = entity.getAudioLocalPath();
        if (audioLocalPath != null) {
            stmt.bindString(7, audioLocalPath);
        }
 
        String template_id = entity.getTemplate_id();
        if (template_id != null) {
            stmt.bindString(8, template_id);
        }
 
        String training_id = entity.getTraining_id();
        if (training_id != null) {
            stmt.bindString(9, training_id);
        }
 
        String task_id = entity.getTask_id();
        if (task_id != null) {
            stmt.bindString(10, task_id);
        }
 
        String resource_cover_id = entity.getResource_cover_id();
        if (resource_cover_id != null) {
            stmt.bindString(11, resource_cover_id);
        }
 
        String resource_video_id = entity.getResource_video_id();
        if (resource_video_id != null) {
            stmt.bindString(12, resource_video_id);
        }
 
        String resource_audio_id = entity.getResource_audio_id();
        if (resource_audio_id != null) {
            stmt.bindString(13, resource_audio_id);
        }
        stmt.bindLong(14, entity.getUploadState());
 
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(15, videoUrl);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(16, audioUrl);
        }
 
        String coverUrl = entity.getCoverUrl();
        if (coverUrl != null) {
            stmt.bindString(17, coverUrl);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(18, time);
        }
        stmt.bindLong(19, entity.getDuration());
 
        List<String> coverArray = entity.getCoverArray();
        if (coverArray != null) {
            stmt.bindString(20, coverArrayConverter.convertToDatabaseValue(coverArray));
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(21, cover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(22, source);
        }
        stmt.bindLong(23, entity.getIsBindVideo());
        stmt.bindLong(24, entity.getIsBindAudio());
        stmt.bindLong(25, entity.getIsBindCover());
        stmt.bindLong(26, entity.getIsBindFile());
 
        String template_title = entity.getTemplate_title();
        if (template_title != null) {
            stmt.bindString(27, template_title);
        }
 
        String max_period = entity.getMax_period();
        if (max_period != null) {
            stmt.bindString(28, max_period);
        }
 
        String training_mode = entity.getTraining_mode();
        if (training_mode != null) {
            stmt.bindString(29, training_mode);
        }
 
        List<String> recodeImgArray = entity.getRecodeImgArray();
        if (recodeImgArray != null) {
            stmt.bindString(30, recodeImgArrayConverter.convertToDatabaseValue(recodeImgArray));
        }
    }

    /**
     * Reads only the key column, at offset + 0. isNull is checked first, so a NULL key comes back
     * as null instead of going through getLong.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an empty entity and fills it through the three-argument overload, so both read paths
     * share one column mapping.
     */
    @Override
    public GsaTrainData readEntity(Cursor cursor, int offset) {
        GsaTrainData entity = new GsaTrainData();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Copies one row into an existing entity, reading column n of this table at cursor index
     * offset + n; a non-zero offset lets the row start part-way through a wider cursor. Nullable
     * columns are checked with isNull and set to null when empty, while the NOT NULL columns (2,
     * 13, 18 and 22 to 25) are read directly.
     */
    @Override
    public void readEntity(Cursor cursor, GsaTrainData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCache_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRecodeId(cursor.getLong(offset + 2));
        // getInt is used only when the column is not NULL, and its result is boxed into the
        // entity's Integer.
        entity.setVersionType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoLocalPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAudioLocalPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTemplate_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTraining_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTask_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setResource_cover_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setResource_video_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setResource_audio_id(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUploadState(cursor.getInt(offset + 13));
        entity.setVideoUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAudioUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCoverUrl(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTime(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDuration(cursor.getLong(offset + 18));
        // The stored text is decoded back into a list by the same converter used in bindValues; a
        // NULL column skips the converter and sets the list to null.
        entity.setCoverArray(cursor.isNull(offset + 19) ? null : coverArrayConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setCover(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setSource(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // The four flag columns are read as plain ints, matching the unconditional binds at
        // indexes 23 to 26.
        entity.setIsBindVideo(cursor.getInt(offset + 22));
        entity.setIsBindAudio(cursor.getInt(offset + 23));
        entity.setIsBindCover(cursor.getInt(offset + 24));
        entity.setIsBindFile(cursor.getInt(offset + 25));
        entity.setTemplate_title(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setMax_period(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTraining_mode(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Column 29 is the last one. A new column needs its own line here, a bind at the next
        // index in both bindValues methods, a new Properties ordinal and a new entry in
        // createTable.
        entity.setRecodeImgArray(cursor.isNull(offset + 29) ? null : recodeImgArrayConverter.convertToEntityProperty(cursor.getString(offset + 29)));
     }
    
    /**
     * Called after an insert with the row id SQLite returned; writing it into the entity lets a
     * later update or delete of the same object find that row through getKey.
     */
    @Override
    protected final Long updateKeyAfterInsert(GsaTrainData entity, long rowId) {
        // The row id is both stored on the entity and returned, so the base class can use it as
        // the key directly.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns the entity's id, or null both for a null entity and for an entity whose id has not
     * been set.
     */
    @Override
    public Long getKey(GsaTrainData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as having a key once its id is non-null, for example after
     * updateKeyAfterInsert has set it.
     */
    @Override
    public boolean hasKey(GsaTrainData entity) {
        return entity.getId() != null;
    }

    /**
     * Tells the base class that entities of this type can be changed after creation, for example
     * by receiving their row id in updateKeyAfterInsert.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
