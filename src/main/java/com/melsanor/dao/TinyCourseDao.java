/*
 * Maps TinyCourse entities to the TINY_COURSE SQLite table through greenDAO's AbstractDao. The
 * static createTable and dropTable manage the schema. bindValues copies an entity's 27 fields into
 * a prepared insert or update statement, and readEntity rebuilds an entity from a cursor row. Four
 * list-valued fields pass through converter objects held by the DAO: each list is turned into one
 * TEXT column on write and parsed back on read. The column order is shared by the Properties
 * ordinals, the CREATE TABLE statement, the bind indexes and the cursor offsets, so all four must
 * change together; keys are the SQLite row id, copied into the entity after an insert.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsanor.model.MP3Segment;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TINY_COURSE".
*/
public class TinyCourseDao extends AbstractDao<TinyCourse, Long> {

    /**
     * Table name constant; createTable and dropTable spell the same name as a quoted literal
     * instead of reading this field, so a rename has to touch all three places.
     */
    public static final String TABLENAME = "TINY_COURSE";

    /**
     * Properties of entity TinyCourse.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property carries its ordinal, Java type, field name, primary-key flag and column
         * name. The ordinal is the cursor offset readEntity uses and is one less than the 1-based
         * bind index in bindValues: Title has ordinal 5, is read from offset + 5 and bound at
         * index 6. Only Id is flagged as primary key and maps to the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionType = new Property(1, Integer.class, "versionType", false, "VERSION_TYPE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property ElementId = new Property(4, String.class, "elementId", false, "ELEMENT_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        /**
         * Tags is declared with type String because the column holds the converter's text form,
         * while the entity itself exposes a List<String>; a query condition on this property
         * compares against that stored text.
         */
        public final static Property Tags = new Property(6, String.class, "tags", false, "TAGS");
        public final static Property Desc = new Property(7, String.class, "desc", false, "DESC");
        public final static Property AudioUrl = new Property(8, String.class, "audioUrl", false, "AUDIO_URL");
        public final static Property AudioDuration = new Property(9, String.class, "audioDuration", false, "AUDIO_DURATION");
        public final static Property SpareAudioUrl = new Property(10, String.class, "spareAudioUrl", false, "SPARE_AUDIO_URL");
        /**
         * Actions, Mp3Segments and TinyImgUrls likewise hold converter text for lists of
         * TinyRecordAction, MP3Segment and TinyCourseImageUrl objects.
         */
        public final static Property Actions = new Property(11, String.class, "actions", false, "ACTIONS");
        public final static Property Mp3Segments = new Property(12, String.class, "mp3Segments", false, "MP3_SEGMENTS");
        public final static Property TinyImgUrls = new Property(13, String.class, "tinyImgUrls", false, "TINY_IMG_URLS");
        public final static Property Thumbnail = new Property(14, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property StudentIds = new Property(15, String.class, "studentIds", false, "STUDENT_IDS");
        public final static Property CommentIds = new Property(16, String.class, "commentIds", false, "COMMENT_IDS");
        public final static Property PhotoIds = new Property(17, String.class, "photoIds", false, "PHOTO_IDS");
        public final static Property FromSessionId = new Property(18, String.class, "fromSessionId", false, "FROM_SESSION_ID");
        public final static Property IsRequire = new Property(19, String.class, "isRequire", false, "IS_REQUIRE");
        public final static Property TextResourceId = new Property(20, String.class, "textResourceId", false, "TEXT_RESOURCE_ID");
        /**
         * TextFileSize and SegmentFileSize, like AudioDuration, are TEXT columns, so SQL ordering
         * or comparison on them is by string, not number: the value '9' sorts after '10'.
         */
        public final static Property TextFileSize = new Property(21, String.class, "textFileSize", false, "TEXT_FILE_SIZE");
        public final static Property TextPath = new Property(22, String.class, "textPath", false, "TEXT_PATH");
        public final static Property SegmentResourceId = new Property(23, String.class, "segmentResourceId", false, "SEGMENT_RESOURCE_ID");
        public final static Property SegmentFileSize = new Property(24, String.class, "segmentFileSize", false, "SEGMENT_FILE_SIZE");
        public final static Property SegmentPath = new Property(25, String.class, "segmentPath", false, "SEGMENT_PATH");
        public final static Property TemplateId = new Property(26, String.class, "templateId", false, "TEMPLATE_ID");
    }

    /**
     * Converters are per-DAO instance fields shared by both bindValues overloads and readEntity,
     * so the text written for a list is always parsed back by the same converter type.
     */
    private final GreenDaoConverter.StringListConverter tagsConverter = new GreenDaoConverter.StringListConverter();
    private final GreenDaoConverter.TinyRecordActionListConverter actionsConverter = new GreenDaoConverter.TinyRecordActionListConverter();
    private final GreenDaoConverter.MP3SegmentListConverter mp3SegmentsConverter = new GreenDaoConverter.MP3SegmentListConverter();
    private final GreenDaoConverter.TinyCourseImageUrlListConverter tinyImgUrlsConverter = new GreenDaoConverter.TinyCourseImageUrlListConverter();

    /**
     * Builds the DAO from a DaoConfig alone; the two-argument form below also hands the DaoSession
     * to AbstractDao.
     */
    public TinyCourseDao(DaoConfig config) {
        super(config);
    }
    
    public TinyCourseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a schema that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns increasing ids that are not
        // reused after deletes and _id equals the row id an insert returns. No other column is NOT
        // NULL, which matches bindValues leaving null fields unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"TINY_COURSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_TYPE\" INTEGER," + // 1: versionType
                "\"USER_ID\" TEXT," + // 2: userId
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"ELEMENT_ID\" TEXT," + // 4: elementId
                "\"TITLE\" TEXT," + // 5: title
                "\"TAGS\" TEXT," + // 6: tags
                "\"DESC\" TEXT," + // 7: desc
                "\"AUDIO_URL\" TEXT," + // 8: audioUrl
                "\"AUDIO_DURATION\" TEXT," + // 9: audioDuration
                "\"SPARE_AUDIO_URL\" TEXT," + // 10: spareAudioUrl
                "\"ACTIONS\" TEXT," + // 11: actions
                "\"MP3_SEGMENTS\" TEXT," + // 12: mp3Segments
                "\"TINY_IMG_URLS\" TEXT," + // 13: tinyImgUrls
                "\"THUMBNAIL\" TEXT," + // 14: thumbnail
                "\"STUDENT_IDS\" TEXT," + // 15: studentIds
                "\"COMMENT_IDS\" TEXT," + // 16: commentIds
                "\"PHOTO_IDS\" TEXT," + // 17: photoIds
                "\"FROM_SESSION_ID\" TEXT," + // 18: fromSessionId
                "\"IS_REQUIRE\" TEXT," + // 19: isRequire
                "\"TEXT_RESOURCE_ID\" TEXT," + // 20: textResourceId
                "\"TEXT_FILE_SIZE\" TEXT," + // 21: textFileSize
                "\"TEXT_PATH\" TEXT," + // 22: textPath
                "\"SEGMENT_RESOURCE_ID\" TEXT," + // 23: segmentResourceId
                "\"SEGMENT_FILE_SIZE\" TEXT," + // 24: segmentFileSize
                "\"SEGMENT_PATH\" TEXT," + // 25: segmentPath
                "\"TEMPLATE_ID\" TEXT);"); // 26: templateId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error; a
        // successful drop discards every stored course row.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TINY_COURSE\"";
        db.execSQL(sql);
    }

    /**
     * Fills a prepared statement from the entity, one field per column in Property order. Bind
     * indexes are 1-based, running from 1 for id to 27 for templateId; each is the field's
     * Property ordinal plus one.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TinyCourse entity) {
        // The statement is reused across entities, so bindings are cleared first; without this a
        // null field would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so an insert writes NULL into _id and SQLite assigns the next
        // row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // versionType is read straight from the entity's field rather than through a getter; its
        // Integer value is widened to long for bindLong.
        Integer versionType = entity.versionType;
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
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        // A null list leaves TAGS as NULL; any non-null list, including an empty one, goes through
        // tagsConverter and the returned string is bound at index 7.
        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tagsConverter.convertToDatabaseValue(tags));
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(9, audioUrl);
        }
 
        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(10, audioDuration);
        }
 
        String spareAudioUrl = entity.getSpareAudioUrl();
        if (spareAudioUrl != null) {
            stmt.bindString(11, spareAudioUrl);
        }
 
        // The three object-list fields follow the same rule at indexes 12 to 14, each through its
        // own converter.
        List<TinyRecordAction> actions = entity.getActions();
        if (actions != null) {
            stmt.bindString(12, actionsConverter.convertToDatabaseValue(actions));
        }
 
        List<MP3Segment> mp3Segments = entity.getMp3Segments();
        if (mp3Segments != null) {
            stmt.bindString(13, mp3SegmentsConverter.convertToDatabaseValue(mp3Segments));
        }
 
        List<TinyCourseImageUrl> tinyImgUrls = entity.getTinyImgUrls();
        if (tinyImgUrls != null) {
            stmt.bindString(14, tinyImgUrlsConverter.convertToDatabaseValue(tinyImgUrls));
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(15, thumbnail);
        }
 
        String studentIds = entity.getStudentIds();
        if (studentIds != null) {
            stmt.bindString(16, studentIds);
        }
 
        String commentIds = entity.getCommentIds();
        if (commentIds != null) {
            stmt.bindString(17, commentIds);
        }
 
        String photoIds = entity.getPhotoIds();
        if (photoIds != null) {
            stmt.bindString(18, photoIds);
        }
 
        String fromSessionId = entity.getFromSessionId();
        if (fromSessionId != null) {
            stmt.bindString(19, fromSessionId);
        }
 
        String isRequire = entity.getIsRequire();
        if (isRequire != null) {
            stmt.bindString(20, isRequire);
        }
 
        String textResourceId = entity.getTextResourceId();
        if (textResourceId != null) {
            stmt.bindString(21, textResourceId);
        }
 
        String textFileSize = entity.getTextFileSize();
        if (textFileSize != null) {
            stmt.bindString(22, textFileSize);
        }
 
        String textPath = entity.getTextPath();
        if (textPath != null) {
            stmt.bindString(23, textPath);
        }
 
        String segmentResourceId = entity.getSegmentResourceId();
        if (segmentResourceId != null) {
            stmt.bindString(24, segmentResourceId);
        }
 
        String segmentFileSize = entity.getSegmentFileSize();
        if (segmentFileSize != null) {
            stmt.bindString(25, segmentFileSize);
        }
 
        String segmentPath = entity.getSegmentPath();
        if (segmentPath != null) {
            stmt.bindString(26, segmentPath);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(27, templateId);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, but through greenDAO's DatabaseStatement
     * wrapper. Both bodies must keep identical indexes and conversions, or rows written on one
     * path would read back differently from rows written on the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TinyCourse entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer versionType = entity.versionType;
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
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(6, title);
        }
 
        List<String> tags = entity.getTags();
        if (tags != null) {
            stmt.bindString(7, tagsConverter.convertToDatabaseValue(tags));
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(8, desc);
        }
 
        String audioUrl = entity.getAudioUrl();
        if (audioUrl != null) {
            stmt.bindString(9, audioUrl);
        }
 
        String audioDuration = entity.getAudioDuration();
        if (audioDuration != null) {
            stmt.bindString(10, audioDuration);
        }
 
        String spareAudioUrl = entity.getSpareAudioUrl();
        if (spareAudioUrl != null) {
            stmt.bindString(11, spareAudioUrl);
        }
 
        List<TinyRecordAction> actions = entity.getActions();
        if (actions != null) {
            stmt.bindString(12, actionsConverter.convertToDatabaseValue(actions));
        }
 
        List<MP3Segment> mp3Segments = entity.getMp3Segments();
        if (mp3Segments != null) {
            stmt.bindString(13, mp3SegmentsConverter.convertToDatabaseValue(mp3Segments));
        }
 
        List<TinyCourseImageUrl> tinyImgUrls = entity.getTinyImgUrls();
        if (tinyImgUrls != null) {
            stmt.bindString(14, tinyImgUrlsConverter.convertToDatabaseValue(tinyImgUrls));
        }
 
        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(15, thumbnail);
        }
 
        String studentIds = entity.getStudentIds();
        if (studentIds != null) {
            stmt.bindString(16, studentIds);
        }
 
        String commentIds = entity.getCommentIds();
        if (commentIds != null) {
            stmt.bindString(17, commentIds);
        }
 
        String photoIds = entity.getPhotoIds();
        if (photoIds != null) {
            stmt.bindString(18, photoIds);
        }
 
        String fromSessionId = entity.getFromSessionId();
        if (fromSessionId != null) {
            stmt.bindString(19, fromSessionId);
        }
 
        String isRequire = entity.getIsRequire();
        if (isRequire != null) {
            stmt.bindString(20, isRequire);
        }
 
        String textResourceId = entity.getTextResourceId();
        if (textResourceId != null) {
            stmt.bindString(21, textResourceId);
        }
 
        String textFileSize = entity.getTextFileSize();
        if (textFileSize != null) {
            stmt.bindString(22, textFileSize);
        }
 
        String textPath = entity.getTextPath();
        if (textPath != null) {
            stmt.bindString(23, textPath);
        }
 
        String segmentResourceId = entity.getSegmentResourceId();
        if (segmentResourceId != null) {
            stmt.bindString(24, segmentResourceId);
        }
 
        String segmentFileSize = entity.getSegmentFileSize();
        if (segmentFileSize != null) {
            stmt.bindString(25, segmentFileSize);
        }
 
        String segmentPath = entity.getSegmentPath();
        if (segmentPath != null) {
            stmt.bindString(26, segmentPath);
        }
 
        String templateId = entity.getTemplateId();
        if (templateId != null) {
            stmt.bindString(27, templateId);
        }
    }

    /**
     * Reads the key from the first column of the entity's block, offset + 0; isNull is checked
     * first so a NULL _id gives null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Creates an empty TinyCourse and fills it through the three-argument overload, so both read
     * paths share one column mapping.
     */
    @Override
    public TinyCourse readEntity(Cursor cursor, int offset) {
        TinyCourse entity = new TinyCourse();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /**
     * Copies one cursor row into an existing entity, starting at column offset, which lets the
     * entity's columns sit after other columns in a wider row. With offset 0, tags comes from
     * column 6; with offset 10 it would come from column 16. Every column is checked with isNull
     * first, so NULL becomes a null field rather than a default value.
     */
    @Override
    public void readEntity(Cursor cursor, TinyCourse entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getInt matches the INTEGER column and the Integer field; every column after this one is
        // read as a string.
        entity.setVersionType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setElementId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Only non-NULL text reaches the converter; a NULL column sets the list to null without
        // calling it, mirroring the null check in bindValues.
        entity.setTags(cursor.isNull(offset + 6) ? null : tagsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setDesc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudioUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAudioDuration(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSpareAudioUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setActions(cursor.isNull(offset + 11) ? null : actionsConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setMp3Segments(cursor.isNull(offset + 12) ? null : mp3SegmentsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setTinyImgUrls(cursor.isNull(offset + 13) ? null : tinyImgUrlsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setThumbnail(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setStudentIds(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCommentIds(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setPhotoIds(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFromSessionId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsRequire(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setTextResourceId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTextFileSize(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setTextPath(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setSegmentResourceId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setSegmentFileSize(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSegmentPath(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setTemplateId(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
    }
    
    /**
     * Called with SQLite's row id after an insert. Because _id is the INTEGER PRIMARY KEY, the row
     * id is the key, and storing it in the entity lets later updates and deletes find the row.
     * Example: if the highest id ever used was 41, inserting an entity with a null id yields row
     * id 42, which becomes the entity's id.
     */
    @Override
    protected final Long updateKeyAfterInsert(TinyCourse entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null both for a null entity and for an entity whose id is still unset.
     */
    @Override
    public Long getKey(TinyCourse entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity counts as keyed as soon as its id is set, whether or not a row with that id exists
     * yet.
     */
    @Override
    public boolean hasKey(TinyCourse entity) {
        return entity.getId() != null;
    }

    /**
     * Tells AbstractDao that TinyCourse objects may be modified, which lets it write the generated
     * key back through updateKeyAfterInsert after inserts.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
