/*
 * Maps TinyAIAudioEffectSetTable objects to the TINY_AIAUDIO_EFFECT_SET_TABLE table for greenDAO.
 * The entity holds lists and a map, but the table holds only text, so each of those fields has its
 * own converter: bindValues turns the field into a string before binding it, and readEntity turns
 * the column text back into the field. Column order runs from _id at index 0 to VOICE_TYPE_MAPPING
 * at index 7 and must match across Properties, the CREATE TABLE text, the bind positions and the
 * cursor offsets. After an insert, updateKeyAfterInsert writes the new row id back onto the
 * object.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melsanor.activity.session.tiny.edit.galmero.bean.AIAudioGlobalEffectSet;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TinyAIAudioEffectSetTableDao extends AbstractDao<TinyAIAudioEffectSetTable, Long> {

    public static final String TABLENAME = "TINY_AIAUDIO_EFFECT_SET_TABLE";

    /**
     * Properties of entity TinyAIAudioEffectSetTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Every non-key property is declared as String because its column stores the converter's
         * text, not the list or map type of the entity field.
         */
        public final static Property Voice_type = new Property(1, String.class, "voice_type", false, "VOICE_TYPE");
        public final static Property Speed = new Property(2, String.class, "speed", false, "SPEED");
        public final static Property Style = new Property(3, String.class, "style", false, "STYLE");
        public final static Property Background = new Property(4, String.class, "background", false, "BACKGROUND");
        public final static Property Avatar_status = new Property(5, String.class, "avatar_status", false, "AVATAR_STATUS");
        public final static Property Language = new Property(6, String.class, "language", false, "LANGUAGE");
        public final static Property VoiceTypeMapping = new Property(7, String.class, "voiceTypeMapping", false, "VOICE_TYPE_MAPPING");
    }

    /**
     * Each column gets its own converter instance, created with the DAO and reused for every row;
     * voice_type, speed, style and avatar_status share one converter class, while background,
     * language and voiceTypeMapping each use a class that fits their element type.
     */
    private final AIAudioEffectBgConverter.AIAudioListStringToStringConverter voice_typeConverter = new AIAudioEffectBgConverter.AIAudioListStringToStringConverter();
    private final AIAudioEffectBgConverter.AIAudioListStringToStringConverter speedConverter = new AIAudioEffectBgConverter.AIAudioListStringToStringConverter();
    private final AIAudioEffectBgConverter.AIAudioListStringToStringConverter styleConverter = new AIAudioEffectBgConverter.AIAudioListStringToStringConverter();
    private final AIAudioEffectBgConverter.AIAudioEffectBgStringConverter backgroundConverter = new AIAudioEffectBgConverter.AIAudioEffectBgStringConverter();
    private final AIAudioEffectBgConverter.AIAudioListStringToStringConverter avatar_statusConverter = new AIAudioEffectBgConverter.AIAudioListStringToStringConverter();
    private final AIAudioEffectBgConverter.AIAudioEffectLanguageStringConverter languageConverter = new AIAudioEffectBgConverter.AIAudioEffectLanguageStringConverter();
    private final AIAudioEffectBgConverter.AIAudioEffectMapListStringConverter voiceTypeMappingConverter = new AIAudioEffectBgConverter.AIAudioEffectMapListStringConverter();


    public TinyAIAudioEffectSetTableDao(DaoConfig config) {
        super(config);
    }

    public TinyAIAudioEffectSetTableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the IF NOT EXISTS prefix means creating the table a second time
        // does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is INTEGER; the seven other columns are TEXT because they hold converted
        // strings.
        db.execSQL("CREATE TABLE " + constraint + "\"TINY_AIAUDIO_EFFECT_SET_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VOICE_TYPE\" TEXT," + // 1: voice_type
                "\"SPEED\" TEXT," + // 2: speed
                "\"STYLE\" TEXT," + // 3: style
                "\"BACKGROUND\" TEXT," + // 4: background
                "\"AVATAR_STATUS\" TEXT," + // 5: avatar_status
                "\"LANGUAGE\" TEXT," + // 6: language
                "\"VOICE_TYPE_MAPPING\" TEXT);"); // 7: voiceTypeMapping
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TINY_AIAUDIO_EFFECT_SET_TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TinyAIAudioEffectSetTable entity) {
        // Clearing first means a null field, which is skipped below, is stored as SQL NULL rather
        // than the value bound for a previous row.
        stmt.clearBindings();

        // Leaving id unbound lets AUTOINCREMENT choose it on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        List<String> voice_type = entity.getVoice_type();
        if (voice_type != null) {
            // The converter is called only for non-null values, so a null list stays NULL in the
            // column and the converter is never given null here.
            stmt.bindString(2, voice_typeConverter.convertToDatabaseValue(voice_type));
        }

        List<String> speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(3, speedConverter.convertToDatabaseValue(speed));
        }

        List<String> style = entity.getStyle();
        if (style != null) {
            stmt.bindString(4, styleConverter.convertToDatabaseValue(style));
        }

        List<AIAudioGlobalEffectSet.EffectBackgroundItem> background = entity.getBackground();
        if (background != null) {
            stmt.bindString(5, backgroundConverter.convertToDatabaseValue(background));
        }

        List<String> avatar_status = entity.getAvatar_status();
        if (avatar_status != null) {
            stmt.bindString(6, avatar_statusConverter.convertToDatabaseValue(avatar_status));
        }

        List<AIAudioGlobalEffectSet.EffectLanguageItem> language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, languageConverter.convertToDatabaseValue(language));
        }

        Map<String, List<String>> voiceTypeMapping = entity.getVoiceTypeMapping();
        if (voiceTypeMapping != null) {
            stmt.bindString(8, voiceTypeMappingConverter.convertToDatabaseValue(voiceTypeMapping));
        }
    }

    /**
     * Same steps as the SQLiteStatement overload, used when greenDAO works through its Database
     * wrapper, so the two must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, TinyAIAudioEffectSetTable entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        List<String> voice_type = entity.getVoice_type();
        if (voice_type != null) {
            stmt.bindString(2, voice_typeConverter.convertToDatabaseValue(voice_type));
        }

        List<String> speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindString(3, speedConverter.convertToDatabaseValue(speed));
        }

        List<String> style = entity.getStyle();
        if (style != null) {
            stmt.bindString(4, styleConverter.convertToDatabaseValue(style));
        }

        List<AIAudioGlobalEffectSet.EffectBackgroundItem> background = entity.getBackground();
        if (background != null) {
            stmt.bindString(5, backgroundConverter.convertToDatabaseValue(background));
        }

        List<String> avatar_status = entity.getAvatar_status();
        if (avatar_status != null) {
            stmt.bindString(6, avatar_statusConverter.convertToDatabaseValue(avatar_status));
        }

        List<AIAudioGlobalEffectSet.EffectLanguageItem> language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(7, languageConverter.convertToDatabaseValue(language));
        }

        Map<String, List<String>> voiceTypeMapping = entity.getVoiceTypeMapping();
        if (voiceTypeMapping != null) {
            stmt.bindString(8, voiceTypeMappingConverter.convertToDatabaseValue(voiceTypeMapping));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block: with offset 2 it reads
        // column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public TinyAIAudioEffectSetTable readEntity(Cursor cursor, int offset) {
        // Builds an empty object and fills it through the in-place reader, so the column handling
        // lives in one method.
        TinyAIAudioEffectSetTable entity = new TinyAIAudioEffectSetTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, TinyAIAudioEffectSetTable entity, int offset) {
        // Each isNull check runs before the converter, so a NULL column gives a null field and the
        // converter only receives stored text.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVoice_type(cursor.isNull(offset + 1) ? null : voice_typeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setSpeed(cursor.isNull(offset + 2) ? null : speedConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setStyle(cursor.isNull(offset + 3) ? null : styleConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setBackground(cursor.isNull(offset + 4) ? null : backgroundConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setAvatar_status(cursor.isNull(offset + 5) ? null : avatar_statusConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setLanguage(cursor.isNull(offset + 6) ? null : languageConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setVoiceTypeMapping(cursor.isNull(offset + 7) ? null : voiceTypeMappingConverter.convertToEntityProperty(cursor.getString(offset + 7)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(TinyAIAudioEffectSetTable entity, long rowId) {
        // Stores SQLite's new row id on the object so that later saves replace this row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(TinyAIAudioEffectSetTable entity) {
        // A null entity gives a null key instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TinyAIAudioEffectSetTable entity) {
        // False until the object has been inserted or given an id.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO fill existing instances in place, as the readEntity overload that takes an
        // object does.
        return true;
    }

}
