/*
 * Opens the app's greenDAO SQLite databases and keeps their schema current. The database named
 * "main" is treated as a shared public store, and any other name as a per-user store. The name
 * passed to the constructor decides everything: onCreate builds either the public or the user
 * table set, and onUpgrade takes the matching migration chain. Each chain is a switch on the
 * stored version whose cases fall through with no break, so a database at version N runs every
 * step from N to the last case, in order. Steps mix raw CREATE/ALTER/DROP SQL with the generated
 * Dao createTable and dropTable helpers.
 */
package com.melsanor.dao;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Extends the generated greenDAO OpenHelper, itself an SQLiteOpenHelper; one instance serves the
 * single database file named at construction.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {
    /**
     * Name that marks the public database; isUserDb compares against it exactly and
     * case-sensitively, so "Main" counts as a user database.
     */
    public static final String PUBLIC_DB_NAME = "main";
    /**
     * Name this helper was built with, fixed for its lifetime; onCreate and onUpgrade read it to
     * choose between the public and the user schema.
     */
    private final String dbName;

    /**
     * Hands the name to the greenDAO helper, which supplies the schema version that
     * SQLiteOpenHelper compares with the stored one to choose onCreate, onUpgrade or neither.
     */
    public DbOpenHelper(Context context, String name) {
        super(context, name);
        this.dbName = name;
    }

    /**
     * Returns true for every name except the exact string "main"; a null name also counts as a
     * user database, because equals(null) returns false rather than throwing.
     */
    public static boolean isUserDb(String dbName) {
        return !PUBLIC_DB_NAME.equals(dbName);
    }

    /**
     * Creates each public table through its generated Dao. With ifNotExist true, each statement
     * becomes CREATE TABLE IF NOT EXISTS and the call can be repeated; with false, it fails on a
     * table that already exists.
     */
    public static void createPublicTables(Database db, boolean ifNotExist) {
        GroupColorListDao.createTable(db, ifNotExist);
        GroupColorUrlDao.createTable(db, ifNotExist);
        GroupCoverDao.createTable(db, ifNotExist);
        GroupRemindDao.createTable(db, ifNotExist);
        TeacherDao.createTable(db, ifNotExist);
        TinyPlayActionDao.createTable(db, ifNotExist);
        TinyCourseDao.createTable(db, ifNotExist);
        MivoViaDataDao.createTable(db, ifNotExist);
        ImgtxtDao.createTable(db, ifNotExist);
        VideoElementDao.createTable(db, ifNotExist);
        TinyAIAudioPreEditDao.createTable(db, ifNotExist);
        TinyAIAudioEffectSetTableDao.createTable(db, ifNotExist);
    }

    /**
     * Creates the per-user tables under the same ifNotExist rule; none of these calls touch
     * TEACHER or the course tables, so a freshly built user database never holds them.
     */
    public static void createUserTables(Database db, boolean ifNotExist) {
        ChatMessageStateDao.createTable(db, ifNotExist);
        HomeDataDao.createTable(db, ifNotExist);
        UserTextDao.createTable(db, ifNotExist);
        AttitudeDao.createTable(db, ifNotExist);
        MsgDraftDao.createTable(db, ifNotExist);
        MsgFailDao.createTable(db, ifNotExist);
    }

    /**
     * Runs when SQLiteOpenHelper finds no stored version, and builds only the table set that fits
     * this file. Tables are created with ifNotExist false, so an existing table raises an
     * SQLException and SQLiteOpenHelper rolls back the surrounding transaction.
     */
    @Override
    public void onCreate(org.greenrobot.greendao.database.Database db) {
        // The version in this message is a literal and is not read from the helper's version
        // number.
        Log.i("greenDAO", "Creating tables for schema version 79");
        // A user database gets only the user tables and returns early, so the public tables below
        // are never created in it.
        if (isUserDb(dbName)) {
            createUserTables(db, false);
            return;
        }
        // Reached only for the database named exactly "main".
        createPublicTables(db, false);
    }

    /**
     * Called when the stored version is below the helper's version. newVersion is never read, so
     * every step from oldVersion to the last case runs whatever the target is. An oldVersion that
     * matches no case, such as 0, runs nothing. An SQLException from any unguarded statement ends
     * the upgrade; SQLiteOpenHelper runs it inside a transaction, so earlier steps roll back and
     * the stored version stays as it was.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // Public chain: execution starts at the case equal to oldVersion and falls through to case
        // 78. For example, oldVersion 76 runs steps 76, 77 and 78 and adds three TEACHER columns.
        // An oldVersion above 78 matches nothing here.
        if (!isUserDb(dbName)) {
            //更新引导用户也登录的公用数据库
            switch (oldVersion) {
                // A plain CREATE, so a database at version 1 must not have TEACHER yet; every
                // later ALTER on TEACHER relies on this table existing.
                case 1:
                    db.execSQL("CREATE TABLE \"TEACHER\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ENTER_NAME\" TEXT,\"TOKEN\" TEXT,\"IS_ACTIVE\" INTEGER,\"TEACHER_ID\" TEXT UNIQUE ,\"TEACHER_MARK\" TEXT,\"TEACHER_NAME\" TEXT,\"PHONE\" TEXT,\"DESC\" TEXT,\"ADDRESS\" TEXT,\"PHOTO_URL\" TEXT,\"SCENE\" TEXT,\"SCENE_OTHER\" TEXT,\"COMPANY\" TEXT,\"TEACHER_STATUS\" TEXT,\"QUOTA\" TEXT,\"WEIKE_QUOTA\" TEXT,\"IMAGE_QUOTA\" TEXT,\"ENTERPRISE_ID\" TEXT,\"COMPLETE_GROUP_COUNT\" TEXT,\"CITY_COUNT\" TEXT,\"STUDENT_COUNT\" TEXT,\"FOLLOW_COUNT\" TEXT,\"TOTAL_AMOUNT\" TEXT,\"BALANCE\" TEXT,\"PANDA_AMOUNT\" TEXT,\"PANDA_REPLY_NUM\" TEXT,\"HOME_URL\" TEXT,\"HOME_QR_URL\" TEXT,\"INVITE_URL\" TEXT,\"INVITE_QR_URL\" TEXT,\"OPEN_PANDA\" INTEGER,\"OPEN_LIVE\" INTEGER,\"OPEN_VIDEO\" INTEGER,\"VIDEO_MAX_DURATION\" TEXT,\"VIDEO_MAX_SIZE\" TEXT,\"BIND_AREA_CODE\" TEXT,\"BIND_PHONE\" TEXT,\"BIND_WX\" TEXT,\"BIND_WX_AVATAR\" TEXT,\"BIND_WX_NAME\" TEXT);");
                case 2:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"EMAIL\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"NEED_CHECK_VIDEO\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"NEED_CHECK_LIVE\" TEXT");
                // Version 3 has no step of its own and shares step 4; a database at version 2 also
                // reaches it by falling through.
                case 3:
                case 4:
                    // Upgrading from version 4 or lower creates IMGTXT_DATA here, and step 24
                    // drops it again, so a full run ends without that table.
                    db.execSQL("CREATE TABLE \"IMGTXT_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GROUP_ID\" TEXT,\"SESSION_ID\" TEXT UNIQUE ,\"SESSION_DATA_JSON_STR\" TEXT,\"IMGTXT_ITEMS_JSON_STR\" TEXT);");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"REGISTER_INVITE_COUNT\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"OPEN_IMG\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"IMG_NUM\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"TXT_NUM\" INTEGER");
                case 5:
                    // Step 5 also creates HOME_DB_DATA in the public database. No later step and
                    // no createPublicTables call touches it, so only databases upgraded from
                    // version 5 or lower have it.
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"ROLE_TYPE\" TEXT");
                    //主页数据
                    db.execSQL("CREATE TABLE \"HOME_DB_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TEACHER_ID\" TEXT UNIQUE ,\"DATA_JSON_STR\" TEXT,\"BANNER_DATA_JSON_STR\" TEXT,\"ASSIGNMENT_DATA_JSON_STR\" TEXT);");
                case 6:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"VERSION_TYPE\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"STUDENT_ID\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"UMU_ID\" TEXT");
                case 7:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"VERIFY_EMAIL\" INTEGER");
                case 8:
                    // VERSION_TYPE is UNIQUE, so GROUP_COVER holds at most one row per
                    // VERSION_TYPE value; step 46 later adds COVER_TYPE to it and THUMB to
                    // GROUP_COLOR_URL.
                    db.execSQL("CREATE TABLE \"GROUP_COVER\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"GROUP_COVER_ID\" INTEGER,\"UPDATE_TIME\" INTEGER,\"VERSION_TYPE\" INTEGER UNIQUE );");
                    db.execSQL("CREATE TABLE \"GROUP_COLOR_LIST\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );");
                    db.execSQL("CREATE TABLE \"GROUP_COLOR_URL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ID\" TEXT,\"URL\" TEXT);");
                case 9:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"IM_ACCOUNT_ID\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"IM_TOKEN\" TEXT");
                case 10:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_COURSE_TYPE_CN\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_COURSE_TYPE_TW\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_COURSE_TYPE_EN\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_COURSE_TYPE_JP\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_CONTENT_TYPE_CN\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_CONTENT_TYPE_TW\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_CONTENT_TYPE_EN\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_CONTENT_TYPE_JP\" TEXT");
                case 11:
                    // SESSION_ID and ACTION are NOT NULL, so any insert into TINY_PLAY_ACTION must
                    // supply both.
                    db.execSQL("CREATE TABLE \"TINY_PLAY_ACTION\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SESSION_ID\" TEXT NOT NULL ,\"ACTION\" TEXT NOT NULL );");
                case 12:
                    // GROUP_REMIND likewise keeps at most one row per VERSION_TYPE because of its
                    // UNIQUE column.
                    db.execSQL("CREATE TABLE \"GROUP_REMIND\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VERSION_TYPE\" INTEGER UNIQUE ,\"GROUP_ID\" TEXT,\"CONTENT\" TEXT);");
                case 13:
                    // dropTable with ifExists true issues DROP TABLE IF EXISTS, so this step
                    // succeeds whether or not the public file has CHAT_MESSAGE_STATE; the user
                    // chain creates that table in user databases instead.
                    ChatMessageStateDao.dropTable(db, true);
                // Versions 14 and 15 carry no public change and fall into step 16's two TEACHER
                // columns.
                case 14:
                case 15:
                case 16:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"SHOW_UPGRADE\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"STATUS_INFO\" TEXT");
                case 17:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"SIGN_QRC_URL\" TEXT");
                case 18:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"MEETING_CAN_USE\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"MEETING_CAN_NUM\" INTEGER");
                case 19:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"LOGIN_NAME\" TEXT");
                // Versions 20 and 21 have no public change; they share the six TEACHER columns
                // added under 22.
                case 20:
                case 21:
                case 22:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"USER_LEVEL\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"SHOW_USER_LEVEL\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"USER_MEDAL_TYPE\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"MEDAL_TYPE_LIST\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"MEDAL_COUNT\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"ATTENTION_COUNT\" TEXT");
                case 23:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"LIVE_CLARITY\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"LIVE_CLARITY_DEFAULT\" INTEGER");
                case 24:
                    // The guard keeps this step from failing on files that lack VIDEO_LOCAL_URL,
                    // since no step in this chain creates it; IMGTXT_DATA from step 4 is removed
                    // here, and IMGTXT is created a few statements later.
                    db.execSQL("DROP TABLE IF EXISTS \"VIDEO_LOCAL_URL\"");
                    db.execSQL("DROP TABLE IF EXISTS \"IMGTXT_DATA\"");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"CLASS_URL\" TEXT");//班级跳转路由
                    // These four tables use plain CREATE TABLE, so a database upgraded from
                    // version 24 or lower must not have them yet. Steps 28, 60, 64 and 75 add
                    // columns to TINY_COURSE, IMGTXT and MIVOVIA_DATA and rely on them.
                    db.execSQL("CREATE TABLE \"TINY_COURSE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VERSION_TYPE\" INTEGER,\"USER_ID\" TEXT,\"PARENT_ID\" TEXT,\"ELEMENT_ID\" TEXT,\"TITLE\" TEXT,\"TAGS\" TEXT,\"DESC\" TEXT,\"AUDIO_URL\" TEXT,\"AUDIO_DURATION\" TEXT,\"SPARE_AUDIO_URL\" TEXT,\"ACTIONS\" TEXT,\"MP3_SEGMENTS\" TEXT,\"TINY_IMG_URLS\" TEXT,\"THUMBNAIL\" TEXT,\"STUDENT_IDS\" TEXT,\"COMMENT_IDS\" TEXT,\"PHOTO_IDS\" TEXT,\"FROM_SESSION_ID\" TEXT,\"IS_REQUIRE\" TEXT);");
                    db.execSQL("CREATE TABLE \"MIVOVIA_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VERSION_TYPE\" INTEGER,\"USER_ID\" TEXT,\"PARENT_ID\" TEXT,\"ELEMENT_ID\" TEXT,\"IS_LOCAL_VIDEO\" INTEGER NOT NULL ,\"TITLE\" TEXT,\"VIDEO_LOCAL_PATH\" TEXT,\"COVER_ARRAY\" TEXT,\"SELECT_IMG_URL\" TEXT,\"AI_STATISTIC_FILE_PATH\" TEXT,\"AI_SCORE_JSON\" TEXT);");
                    db.execSQL("CREATE TABLE \"IMGTXT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VERSION_TYPE\" INTEGER,\"USER_ID\" TEXT,\"PARENT_ID\" TEXT,\"ELEMENT_ID\" TEXT,\"IS_HOMEWORK\" INTEGER NOT NULL ,\"TITLE\" TEXT,\"RESOURCE_IMG_TEXT_ID\" TEXT,\"IMGTXTS\" TEXT,\"COVER\" TEXT);");
                    db.execSQL("CREATE TABLE \"VIDEO_ELEMENT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VERSION_TYPE\" INTEGER,\"USER_ID\" TEXT,\"PARENT_ID\" TEXT,\"ELEMENT_ID\" TEXT,\"TITLE\" TEXT,\"DESC\" TEXT,\"IS_REQUIRE\" TEXT,\"TAGS\" TEXT,\"VIDEO_LOCAL_PATH\" TEXT,\"RESOURCE_ID\" TEXT,\"VIDEO_RESOURCE\" TEXT);");
                case 25:
                // Versions 25 and 26 share the two photo permission columns.
                case 26:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"PHOTO_READ_PERMISSION\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"PHOTO_WRITE_PERMISSION\" TEXT");
                case 27:
                case 28:
                    // Versions 27 and 28 share these six TINY_COURSE columns; the table must
                    // already exist, either from step 24 or from createPublicTables.
                    db.execSQL("ALTER TABLE \"TINY_COURSE\" ADD \"TEXT_RESOURCE_ID\" TEXT");
                    db.execSQL("ALTER TABLE \"TINY_COURSE\" ADD \"TEXT_FILE_SIZE\" TEXT");
                    db.execSQL("ALTER TABLE \"TINY_COURSE\" ADD \"TEXT_PATH\" TEXT");
                    db.execSQL("ALTER TABLE \"TINY_COURSE\" ADD \"SEGMENT_RESOURCE_ID\" TEXT");
                    db.execSQL("ALTER TABLE \"TINY_COURSE\" ADD \"SEGMENT_FILE_SIZE\" TEXT");
                    db.execSQL("ALTER TABLE \"TINY_COURSE\" ADD \"SEGMENT_PATH\" TEXT");
                case 29:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"INFLUENCE_ACTIVITY_URL\" TEXT");
                case 30:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"PRIVILEGE_COUNT\" TEXT");
                case 31:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"SPLASH_INFO\" TEXT");
                case 32:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"ENTERPRISE_CLONE_CIRCLE_NUM\" INTEGER");
                case 33:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"HOMEWORK_VIDEO_CAN_USE\" INTEGER");
                case 34:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"HOMEWORK_VOICE_QUOTA\" TEXT");
                case 35:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"ALLOW_CREATE_CIRCLE4_ENTERPRISE\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"ALLOW_DISPLAY_CIRCLE4_ENTERPRISE\" INTEGER");
                case 36:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_COURSE_TYPE_ES\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_COURSE_TYPE_TH\" TEXT");
                case 37:
                    // Creates both TINY_AIAUDIO tables with plain CREATE; steps 48 and 50 then add
                    // LANGUAGE and VOICE_TYPE_MAPPING to the effect-set table, so those steps
                    // depend on this one.
                    db.execSQL("CREATE TABLE \"TINY_AIAUDIO_PRE_EDIT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VERSION_TYPE\" INTEGER,\"USER_ID\" TEXT,\"PARENT_ID\" TEXT,\"ELEMENT_ID\" TEXT,\"ELEMENT_TITLE\" TEXT,\"EDIT_CONTENT\" TEXT,\"UPLOAD_ICON_PATH\" TEXT,\"SETTING_DATA\" TEXT);");
                    db.execSQL("CREATE TABLE \"TINY_AIAUDIO_EFFECT_SET_TABLE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"VOICE_TYPE\" TEXT,\"SPEED\" TEXT,\"STYLE\" TEXT,\"BACKGROUND\" TEXT,\"AVATAR_STATUS\" TEXT);");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"OPEN_AIAUDIO\" INTEGER");
                case 38:
                // Versions 38 and 39 share the step that adds the private message and encrypted id
                // columns.
                case 39:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"IS_ALLOW_PRIVATE_MESSAGE\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"ENCRYPT_UMU_ID\" TEXT");
                case 40:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"OPEN_IXVATEC\" INTEGER");
                case 41:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"OPEN_OJT\" INTEGER");
                case 42:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_COURSE_TYPE_KO\" TEXT");
                case 43:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"IS_OPEN_COURSE_TEMPLATE\" INTEGER");
                case 44:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GROUP_COURSE_TYPE_FR\" TEXT");
                case 45:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"HOMEWORK_GESTURE_CAN_USE\" INTEGER");
                case 46:
                    // Alters tables created in step 8, so these columns appear only where
                    // GROUP_COVER and GROUP_COLOR_URL already exist.
                    db.execSQL("ALTER TABLE \"GROUP_COVER\" ADD \"COVER_TYPE\" INTEGER");
                    db.execSQL("ALTER TABLE \"GROUP_COLOR_URL\" ADD \"THUMB\" TEXT");
                case 47:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"TEACHER_MANAGE_STAT\" TEXT");
                case 48:
                    db.execSQL("ALTER TABLE \"TINY_AIAUDIO_EFFECT_SET_TABLE\" ADD \"LANGUAGE\" TEXT");
                case 49:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"ENTERPRISE_CERTIFICATE_STAT\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"ENTERPRISE_CERTIFICATE_COUNT\" TEXT");

                case 50:
                    db.execSQL("ALTER TABLE \"TINY_AIAUDIO_EFFECT_SET_TABLE\" ADD \"VOICE_TYPE_MAPPING\" TEXT");

                case 51:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"CHATBOT_CAN_USE\" INTEGER");
                case 52:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"EXPIRE_TIME\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"IS_EXPIRE\" INTEGER");
                case 53:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"UASR_ENABLED\" INTEGER");
                case 54:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"SHOW_DEPARTMENT_BOARD\" INTEGER");
                case 55:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"AI_COURSE_DESC_SWITCH\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"AI_DESC_STATUS\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"USER_LANG\" TEXT");
                case 56:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"AI_SUBTITLE_TRANS_CAN_USE\" INTEGER");
                case 57:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"IS_ENABLE_KNOWLEDGE_POINT\" INTEGER");
                case 58:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"DEPARTMENT_BOARD_AUTH\" INTEGER");
                case 59:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"IS_ASSESSMENT\" INTEGER");
                case 60:
                    // DEL_IDS goes to the IMGTXT table from step 24, not to IMGTXT_DATA, which
                    // step 24 removed.
                    db.execSQL("ALTER TABLE \"IMGTXT\" ADD \"DEL_IDS\" TEXT");
                case 61:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"FONT_SIZE\" TEXT");
                case 62:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"HOMEWORK_KEYWORDS_MAX_NUMBER\" INTEGER");
                case 63:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"ENTERPRISE_LOGO\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"PLATFORM_PERMISSION\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"PLATFORM_SE_ID\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"PLATFORM\" TEXT");
                case 64:
                    // MIVOVIA_DATA, here and in step 75, is the table created in step 24; this
                    // step changes it first and then TEACHER.
                    db.execSQL("ALTER TABLE \"MIVOVIA_DATA\" ADD \"SPEAKER_NUM\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"HOMEWORK_ROLE_PLAY\" INTEGER");
                case 65:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"SHOW_MULTI_CRITERIA\" INTEGER");
                case 66:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"LOGO_ACCOUNT\" TEXT");
                case 67:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"IS_DEPARTMENT_MANAGER\" INTEGER");
                case 68:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"HOMEWORK_BLURRED_BACKGROUND_SWITCH\" TEXT");
                case 69:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"AI_RESOURCE_SUMMARY\" TEXT");
                case 70:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"AI_DIGITAL_HUMAN_CAN_USE\" INTEGER");
                case 71:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"HOMEWORK_VIDEO_BITRATE\" INTEGER");
                case 72:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"CONTENT_CATEGORY_REQUIRED\" INTEGER");
                case 73:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"MANAGER_PERMISSION\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"DEFAULT_SETUP\" TEXT");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"DISABLE_EDIT_EMAIL\" INTEGER");
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"DISABLE_EDIT_PHONE\" INTEGER");
                case 74:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"PDF_WATERMARK\" TEXT");
                case 75:
                    db.execSQL("ALTER TABLE \"MIVOVIA_DATA\" ADD \"ASR_TYPE\" INTEGER");
                case 76:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"DEPARTMENT_BOARD_PERMISSION_FOR_DEPARTMENT_HEAD\" TEXT");
                case 77:
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"AI_SWITCH_SETUP\" TEXT");
                case 78:
                    // Last public step, so a database at version 78 runs only this ALTER. A new
                    // column belongs in a new case after this one, so that every older version
                    // reaches it by falling through.
                    db.execSQL("ALTER TABLE \"TEACHER\" ADD \"GOOGLE_USER\" TEXT");
            }
        } else {
            //更新登录用户的数据库
            switch (oldVersion) {
                // User chain, under the same fall-through rule: versions 1 to 9 share one step, so
                // any of them creates CHAT_MESSAGE_STATE and then runs every later case. An
                // oldVersion of 40 or more matches nothing.
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // A plain CREATE, so a user database at version 9 or lower must not have this
                    // table yet.
                    db.execSQL("CREATE TABLE \"CHAT_MESSAGE_STATE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SESSION_ID\" TEXT,\"SESSION_TYPE\" INTEGER,\"MESSAGE_ID\" TEXT,\"STATE\" INTEGER);");
                case 10:
                case 11:
                case 12:
                case 13:
                    // Removes the public tables from a user database with DROP TABLE IF EXISTS, so
                    // a user file that never held them still upgrades, and only user tables are
                    // left.
                    GroupColorListDao.dropTable(db, true);
                    GroupColorUrlDao.dropTable(db, true);
                    GroupCoverDao.dropTable(db, true);
                    GroupRemindDao.dropTable(db, true);
                    TeacherDao.dropTable(db, true);
                    TinyPlayActionDao.dropTable(db, true);
                    db.execSQL("DROP TABLE IF EXISTS \"VIDEO_LOCAL_URL\"");
                    db.execSQL("DROP TABLE IF EXISTS \"IMGTXT_DATA\"");
                    // Plain CREATE for USER_TEXT and HOME_DATA, reached only from versions 10 to
                    // 13; the next step repeats them with a guard.
                    db.execSQL("CREATE TABLE \"USER_TEXT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TYPE\" INTEGER,\"LANGUAGE_ALIAS\" TEXT,\"CONTENT\" TEXT);");
                    //主页数据
                    db.execSQL("CREATE TABLE \"HOME_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LANGUAGE_ALIAS\" TEXT,\"TYPE\" TEXT,\"PROGRAM_ID\" TEXT,\"GROUP_ID\" TEXT,\"TITLE\" TEXT,\"HEAD_IMG\" TEXT,\"SESSION_NUM\" TEXT,\"PARTICIPATE_NUM\" TEXT,\"SHARE_QRC\" TEXT,\"SHARE_URL\" TEXT,\"ICON\" TEXT,\"JUMP\" TEXT,\"ITEM_TYPE\" TEXT,\"AUTH\" TEXT);");
                case 14:
                    // Step 14 uses IF NOT EXISTS, so a file that already has these tables is left
                    // alone, whether it had them before or created them just above. A version 14
                    // file that lacks them gets them here.
                    db.execSQL("CREATE TABLE IF NOT EXISTS \"HOME_DATA\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LANGUAGE_ALIAS\" TEXT,\"TYPE\" TEXT,\"PROGRAM_ID\" TEXT,\"GROUP_ID\" TEXT,\"TITLE\" TEXT,\"HEAD_IMG\" TEXT,\"SESSION_NUM\" TEXT,\"PARTICIPATE_NUM\" TEXT,\"SHARE_QRC\" TEXT,\"SHARE_URL\" TEXT,\"ICON\" TEXT,\"JUMP\" TEXT,\"ITEM_TYPE\" TEXT,\"AUTH\" TEXT);");
                    db.execSQL("CREATE TABLE IF NOT EXISTS \"USER_TEXT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"TYPE\" INTEGER,\"LANGUAGE_ALIAS\" TEXT,\"CONTENT\" TEXT);");
                case 15:
                    // ALTER needs HOME_DATA, which the two steps above ensure for every oldVersion
                    // up to 15.
                    db.execSQL("ALTER TABLE \"HOME_DATA\" ADD \"LOCK\" TEXT");
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    // Versions 16 to 20 share this step. ACCESS_CODE has its own try, so a failure
                    // there does not stop the three columns that follow.
                    try {
                        db.execSQL("ALTER TABLE \"HOME_DATA\" ADD \"ACCESS_CODE\" TEXT");
                    } catch (SQLException e) {
                        e.printStackTrace();//在本代码里当此列存在时抛出异常
                    }
                    // The three columns share one try. An SQLException on MODULE_NUM skips
                    // GROUP_NUM and OPEN_MODULE, and one on GROUP_NUM skips OPEN_MODULE; either
                    // way the upgrade goes on to step 21.
                    try {
                        db.execSQL("ALTER TABLE \"HOME_DATA\" ADD \"MODULE_NUM\" TEXT");
                        db.execSQL("ALTER TABLE \"HOME_DATA\" ADD \"GROUP_NUM\" TEXT");
                        db.execSQL("ALTER TABLE \"HOME_DATA\" ADD \"OPEN_MODULE\" TEXT");
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                case 21:
                    // Most columns are NOT NULL, so inserts into ATTITUDE must supply HOMEWORK_ID,
                    // ID, TYPE, TIMESTAMP, OPERATION, IS_PRIVATE and DURATION; CONTENT,
                    // VOICE_LOCAL_PATH and IS_PRAISE may be null.
                    db.execSQL(
                            "CREATE TABLE \"ATTITUDE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"HOMEWORK_ID\" TEXT NOT NULL ,\"ID\" INTEGER NOT NULL ,\"TYPE\" INTEGER NOT NULL ,\"TIMESTAMP\" INTEGER NOT NULL ,\"OPERATION\" INTEGER NOT NULL ,\"IS_PRIVATE\" INTEGER NOT NULL ,\"VOICE_LOCAL_PATH\" TEXT,\"CONTENT\" TEXT,\"DURATION\" INTEGER NOT NULL ,\"IS_PRAISE\" INTEGER);");
                case 22:
                case 23:
                case 24:
                    // Versions 22 to 24 land here and add SHOW_INDEX; the next HOME_DATA columns
                    // follow one step each.
                    db.execSQL("ALTER TABLE \"HOME_DATA\" ADD \"SHOW_INDEX\" TEXT");
                case 25:
                    db.execSQL("ALTER TABLE \"HOME_DATA\" ADD \"SHARE_CARD_VIEW\" TEXT");
                case 26:
                case 27:
                    // Versions 26 and 27 share the two OBJ columns added to HOME_DATA.
                    db.execSQL("ALTER TABLE \"HOME_DATA\" ADD \"OBJ_ID\" TEXT");
                    db.execSQL("ALTER TABLE \"HOME_DATA\" ADD \"OBJ_TYPE\" TEXT");
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                    // Versions 28 to 39 reach only this last user step, which creates the draft
                    // and failed-message tables with plain CREATE. A user file at any of those
                    // versions must not have them yet.
                    db.execSQL("CREATE TABLE \"MSG_DRAFT\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"SESSION_ID\" TEXT,\"SESSION_TYPE\" INTEGER,\"TIME\" INTEGER,\"CONTENT\" TEXT);");
                    // Created in the same step as MSG_DRAFT; besides its autoincrement _id,
                    // MSG_FAIL keeps its own UUID text column.
                    db.execSQL("CREATE TABLE \"MSG_FAIL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"UUID\" TEXT,\"SESSION_ID\" TEXT,\"SESSION_TYPE\" INTEGER,\"TIME\" INTEGER,\"TYPE\" INTEGER,\"CONTENT\" TEXT,\"ATTACHMENT\" TEXT,\"SEND_FAILURE_REASON\" INTEGER);");
            }
        }
    }
}
