/*
 * greenDAO mapping for VIDEO_ELEMENT, the stored form of VideoElement. Scalar fields map
 * one-to-one to INTEGER or TEXT columns. The tags list and the videoResource object are stored as
 * Gson JSON text: bindValues serializes them and readEntity parses them back. Property ordinals,
 * CREATE TABLE order, 1-based bind indexes and 0-based cursor offsets must stay aligned in all
 * four places.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.bean.ResourceVideoBean;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_ELEMENT".
*/
public class VideoElementDao extends AbstractDao<VideoElement, Long> {

    public static final String TABLENAME = "VIDEO_ELEMENT";

    /**
     * One Gson instance serves every bind and read, and a Gson instance can be used from several
     * threads at once.
     */
    private static final Gson GSON = new Gson();
    /**
     * The anonymous TypeToken subclass keeps the generic type List<String> available at runtime
     * for fromJson.
     */
    private static final Type TAGS_TYPE = new TypeToken<List<String>>() {
    }.getType();

    /**
     * Properties of entity VideoElement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VersionType = new Property(1, Integer.class, "versionType", false, "VERSION_TYPE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property ElementId = new Property(4, String.class, "elementId", false, "ELEMENT_ID");
        public final static Property Title = new Property(5, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property IsRequire = new Property(7, String.class, "isRequire", false, "IS_REQUIRE");
        /**
         * Tags is declared as String because the column holds JSON text, although the entity field
         * is a List<String>; the same holds for VideoResource.
         */
        public final static Property Tags = new Property(8, String.class, "tags", false, "TAGS");
        public final static Property VideoLocalPath = new Property(9, String.class, "videoLocalPath", false, "VIDEO_LOCAL_PATH");
        public final static Property Resource_id = new Property(10, String.class, "resource_id", false, "RESOURCE_ID");
        public final static Property VideoResource = new Property(11, String.class, "videoResource", false, "VIDEO_RESOURCE");
    }

    public VideoElementDao(DaoConfig config) {
        super(config);
    }

    public VideoElementDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is; with false, execSQL fails
        // when the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ELEMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VERSION_TYPE\" INTEGER," + // 1: versionType
                "\"USER_ID\" TEXT," + // 2: userId
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"ELEMENT_ID\" TEXT," + // 4: elementId
                "\"TITLE\" TEXT," + // 5: title
                "\"DESC\" TEXT," + // 6: desc
                "\"IS_REQUIRE\" TEXT," + // 7: isRequire
                "\"TAGS\" TEXT," + // 8: tags
                "\"VIDEO_LOCAL_PATH\" TEXT," + // 9: videoLocalPath
                "\"RESOURCE_ID\" TEXT," + // 10: resource_id
                "\"VIDEO_RESOURCE\" TEXT);"); // 11: videoResource
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ELEMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoElement entity) {
        // The statement is reused between entities, and any null field below is skipped, so
        // clearing makes it bind as NULL rather than as the previous entity's value.
        stmt.clearBindings();

        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.versionType != null) {
            stmt.bindLong(2, entity.versionType);
        }
        if (entity.userId != null) {
            stmt.bindString(3, entity.userId);
        }
        if (entity.parentId != null) {
            stmt.bindString(4, entity.parentId);
        }
        if (entity.elementId != null) {
            stmt.bindString(5, entity.elementId);
        }
        if (entity.title != null) {
            stmt.bindString(6, entity.title);
        }
        if (entity.desc != null) {
            stmt.bindString(7, entity.desc);
        }
        if (entity.isRequire != null) {
            stmt.bindString(8, entity.isRequire);
        }
        if (entity.tags != null) {
            // For example, tags ["intro","demo"] are stored as the text ["intro","demo"]. An empty
            // list becomes [], which stays distinct from a null list that leaves the column NULL.
            stmt.bindString(9, GSON.toJson(entity.tags));
        }
        if (entity.videoLocalPath != null) {
            stmt.bindString(10, entity.videoLocalPath);
        }
        if (entity.resource_id != null) {
            stmt.bindString(11, entity.resource_id);
        }
        if (entity.videoResource != null) {
            // The whole ResourceVideoBean is stored as one JSON object holding whatever fields
            // Gson serializes from it at insert time.
            stmt.bindString(12, GSON.toJson(entity.videoResource));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoElement entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public VideoElement readEntity(Cursor cursor, int offset) {
        VideoElement entity = new VideoElement();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoElement entity, int offset) {
        // offset is this entity's first column in the row, so each field sits at offset plus its
        // Property ordinal. For example, tags is at offset + 8 and videoResource at offset + 11,
        // and both are parsed back with Gson.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.versionType = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.userId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.parentId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.elementId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.title = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.desc = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.isRequire = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        // Text that is not valid JSON for the target type makes Gson throw JsonSyntaxException,
        // which propagates out of readEntity.
        entity.tags = cursor.isNull(offset + 8) ? null : GSON.fromJson(cursor.getString(offset + 8), TAGS_TYPE);
        entity.videoLocalPath = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.resource_id = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.videoResource = cursor.isNull(offset + 11) ? null : GSON.fromJson(cursor.getString(offset + 11), ResourceVideoBean.class);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoElement entity, long rowId) {
        // Copies the AUTOINCREMENT row id into the entity, so later update or delete calls, which
        // find rows by id, reach the inserted row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VideoElement entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(VideoElement entity) {
        // A null id marks the entity as not yet inserted, and greenDAO's save uses this to choose
        // between insert and update.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
