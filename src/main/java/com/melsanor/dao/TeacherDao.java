/*
 * Maps the Teacher entity to the SQLite table TEACHER for greenDAO. The static Properties table
 * names all 85 columns, createTable and dropTable manage the schema, and the AbstractDao base
 * class calls bindValues to write an entity and readEntity to rebuild one from a cursor. Each
 * column's position is set by one ordinal that must agree in four places: the Properties entry,
 * the CREATE TABLE column order, the bind index (ordinal plus one) and the cursor index (offset
 * plus ordinal). Wrapper fields become SQL NULL by leaving their parameter unbound, primitive
 * fields are always written, and object or list fields pass through one shared Gson instance as
 * JSON text.
 */
package com.melsanor.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melsanor.model.EnterpriseInfo;
import com.melsanor.model.SplashInfo;
import com.melsanor.model.UserMedal;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TEACHER": one row per signed-in account. Object-valued columns are stored as JSON text.
*/
public class TeacherDao extends AbstractDao<Teacher, Long> {

    /**
     * DaoConfig reads this static field by name to build the DAO's statements, so both the field
     * name and its value must stay as they are. createTable and dropTable spell the table name out
     * literally and must be kept equal to it.
     */
    public static final String TABLENAME = "TEACHER";

    /**
     * One Gson instance is shared by every JSON-valued column, so the same serialization settings
     * apply when bindValues writes the text and when readEntity parses it back.
     */
    private static final Gson GSON = new Gson();
    /**
     * Runtime type for List<String>. Erasure means a plain List.class carries no element type, so
     * readEntity passes this to Gson when parsing the SCENE column. For example, the text
     * ["a","b"] comes back as a two-element list of strings.
     */
    private static final Type SCENE_TYPE = new TypeToken<List<String>>() {
    }.getType();
    /**
     * Runtime type for List<UserMedal>, used when parsing MEDAL_TYPE_LIST. With a raw List type
     * Gson would build each element as a generic map rather than a UserMedal, and reading a medal
     * field would then fail with a cast error.
     */
    private static final Type MEDALTYPELIST_TYPE = new TypeToken<List<UserMedal>>() {
    }.getType();

    /**
     * Properties of entity Teacher.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * This is the only property whose primary-key flag (the fourth argument) is true. Its
         * column is named _id rather than ID, and it is the AUTOINCREMENT key that readKey reads
         * and updateKeyAfterInsert sets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EnterName = new Property(1, String.class, "enterName", false, "ENTER_NAME");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property IsActive = new Property(3, Integer.class, "isActive", false, "IS_ACTIVE");
        /**
         * createTable gives this column a UNIQUE constraint, so no two rows may share a teacherId.
         * A plain insert of a duplicate fails with a constraint error, while an insert-or-replace
         * first deletes the older conflicting row, including that row's _id.
         */
        public final static Property TeacherId = new Property(4, String.class, "teacherId", false, "TEACHER_ID");
        public final static Property TeacherMark = new Property(5, String.class, "teacherMark", false, "TEACHER_MARK");
        public final static Property TeacherName = new Property(6, String.class, "teacherName", false, "TEACHER_NAME");
        public final static Property Phone = new Property(7, String.class, "phone", false, "PHONE");
        public final static Property Desc = new Property(8, String.class, "desc", false, "DESC");
        public final static Property Address = new Property(9, String.class, "address", false, "ADDRESS");
        public final static Property PhotoUrl = new Property(10, String.class, "photoUrl", false, "PHOTO_URL");
        /**
         * The property type is String because the column holds JSON text, while the entity field
         * holds the list parsed with SCENE_TYPE. A query condition on this property therefore
         * compares against the whole JSON string, not against a single list element.
         */
        public final static Property Scene = new Property(11, String.class, "scene", false, "SCENE");
        public final static Property Scene_other = new Property(12, String.class, "scene_other", false, "SCENE_OTHER");
        public final static Property TeacherStatus = new Property(13, String.class, "teacherStatus", false, "TEACHER_STATUS");
        public final static Property Quota = new Property(14, String.class, "quota", false, "QUOTA");
        public final static Property WeikeQuota = new Property(15, String.class, "weikeQuota", false, "WEIKE_QUOTA");
        public final static Property EnterpriseId = new Property(16, String.class, "enterpriseId", false, "ENTERPRISE_ID");
        public final static Property FollowCount = new Property(17, String.class, "followCount", false, "FOLLOW_COUNT");
        public final static Property AttentionCount = new Property(18, String.class, "attentionCount", false, "ATTENTION_COUNT");
        public final static Property TotalAmount = new Property(19, String.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property HomeUrl = new Property(20, String.class, "homeUrl", false, "HOME_URL");
        public final static Property OpenLive = new Property(21, Integer.class, "openLive", false, "OPEN_LIVE");
        public final static Property OpenVideo = new Property(22, Integer.class, "openVideo", false, "OPEN_VIDEO");
        public final static Property VideoMaxSize = new Property(23, String.class, "videoMaxSize", false, "VIDEO_MAX_SIZE");
        public final static Property BindAreaCode = new Property(24, String.class, "bindAreaCode", false, "BIND_AREA_CODE");
        public final static Property BindPhone = new Property(25, String.class, "bindPhone", false, "BIND_PHONE");
        public final static Property BindWx = new Property(26, String.class, "bindWx", false, "BIND_WX");
        public final static Property Email = new Property(27, String.class, "email", false, "EMAIL");
        public final static Property NeedCheckVideo = new Property(28, String.class, "needCheckVideo", false, "NEED_CHECK_VIDEO");
        public final static Property OpenImg = new Property(29, Integer.class, "openImg", false, "OPEN_IMG");
        public final static Property Role_type = new Property(30, String.class, "role_type", false, "ROLE_TYPE");
        public final static Property VersionType = new Property(31, Integer.class, "versionType", false, "VERSION_TYPE");
        public final static Property StudentId = new Property(32, String.class, "studentId", false, "STUDENT_ID");
        public final static Property UmuId = new Property(33, String.class, "umuId", false, "UMU_ID");
        public final static Property ShowUpgrade = new Property(34, String.class, "showUpgrade", false, "SHOW_UPGRADE");
        public final static Property StatusInfo = new Property(35, String.class, "statusInfo", false, "STATUS_INFO");
        public final static Property MeetingCanUse = new Property(36, Integer.class, "meetingCanUse", false, "MEETING_CAN_USE");
        public final static Property MeetingCanNum = new Property(37, Integer.class, "meetingCanNum", false, "MEETING_CAN_NUM");
        public final static Property LoginName = new Property(38, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property UserLevel = new Property(39, String.class, "userLevel", false, "USER_LEVEL");
        public final static Property ShowUserLevel = new Property(40, String.class, "showUserLevel", false, "SHOW_USER_LEVEL");
        /**
         * Holds the JSON text of one UserMedal object. MedalTypeList on the next property holds a
         * JSON array of them instead.
         */
        public final static Property UserMedalType = new Property(41, String.class, "userMedalType", false, "USER_MEDAL_TYPE");
        public final static Property MedalTypeList = new Property(42, String.class, "medalTypeList", false, "MEDAL_TYPE_LIST");
        public final static Property MedalCount = new Property(43, String.class, "medalCount", false, "MEDAL_COUNT");
        /**
         * Declared with primitive int, so bindValues always writes this column and readEntity
         * reads it without a null check. The same holds for ordinals 45, 61, 63, 64, 73, 80, 81
         * and 82.
         */
        public final static Property LiveClarity = new Property(44, int.class, "liveClarity", false, "LIVE_CLARITY");
        public final static Property LiveClarityDefault = new Property(45, int.class, "liveClarityDefault", false, "LIVE_CLARITY_DEFAULT");
        public final static Property ClassUrl = new Property(46, String.class, "classUrl", false, "CLASS_URL");
        public final static Property Photo_read_permission = new Property(47, String.class, "photo_read_permission", false, "PHOTO_READ_PERMISSION");
        public final static Property Photo_write_permission = new Property(48, String.class, "photo_write_permission", false, "PHOTO_WRITE_PERMISSION");
        /**
         * Holds the JSON text of a SplashInfo object. readEntity parses it back with
         * SplashInfo.class.
         */
        public final static Property SplashInfo = new Property(49, String.class, "splashInfo", false, "SPLASH_INFO");
        public final static Property HomeworkVideoCanUse = new Property(50, Integer.class, "homeworkVideoCanUse", false, "HOMEWORK_VIDEO_CAN_USE");
        public final static Property HomeworkVoiceQuota = new Property(51, String.class, "homeworkVoiceQuota", false, "HOMEWORK_VOICE_QUOTA");
        /**
         * Wrapper Boolean stored as INTEGER. Unlike the primitive isExpire, this field keeps three
         * states through a round trip: NULL, 0 and 1.
         */
        public final static Property AllowCreateCircle4Enterprise = new Property(52, Boolean.class, "allowCreateCircle4Enterprise", false, "ALLOW_CREATE_CIRCLE4_ENTERPRISE");
        public final static Property AllowDisplayCircle4Enterprise = new Property(53, Boolean.class, "allowDisplayCircle4Enterprise", false, "ALLOW_DISPLAY_CIRCLE4_ENTERPRISE");
        public final static Property OpenAIAudio = new Property(54, Integer.class, "openAIAudio", false, "OPEN_AIAUDIO");
        public final static Property IsAllowPrivateMessage = new Property(55, Integer.class, "isAllowPrivateMessage", false, "IS_ALLOW_PRIVATE_MESSAGE");
        public final static Property EncryptUmuId = new Property(56, String.class, "encryptUmuId", false, "ENCRYPT_UMU_ID");
        public final static Property OpenOjt = new Property(57, Integer.class, "openOjt", false, "OPEN_OJT");
        public final static Property IsOpenCourseTemplate = new Property(58, Integer.class, "isOpenCourseTemplate", false, "IS_OPEN_COURSE_TEMPLATE");
        public final static Property HomeworkGestureCanUse = new Property(59, Integer.class, "homeworkGestureCanUse", false, "HOMEWORK_GESTURE_CAN_USE");
        public final static Property TeacherManageStat = new Property(60, String.class, "teacherManageStat", false, "TEACHER_MANAGE_STAT");
        public final static Property EnterpriseCertificateStat = new Property(61, int.class, "enterpriseCertificateStat", false, "ENTERPRISE_CERTIFICATE_STAT");
        public final static Property EnterpriseCertificateCount = new Property(62, String.class, "enterpriseCertificateCount", false, "ENTERPRISE_CERTIFICATE_COUNT");
        /**
         * Primitive long stored in an INTEGER column. SQLite integers are 64-bit, so the full long
         * range round-trips.
         */
        public final static Property ExpireTime = new Property(63, long.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property IsExpire = new Property(64, boolean.class, "isExpire", false, "IS_EXPIRE");
        public final static Property UasrEnabled = new Property(65, Integer.class, "uasrEnabled", false, "UASR_ENABLED");
        public final static Property ShowDepartmentBoard = new Property(66, Integer.class, "showDepartmentBoard", false, "SHOW_DEPARTMENT_BOARD");
        public final static Property DepartmentBoardAuth = new Property(67, Integer.class, "departmentBoardAuth", false, "DEPARTMENT_BOARD_AUTH");
        /**
         * The field name is assessment but the column is IS_ASSESSMENT; DepartmentManager differs
         * in the same way. Build queries from these constants rather than deriving a column name
         * from the field name.
         */
        public final static Property Assessment = new Property(68, Integer.class, "assessment", false, "IS_ASSESSMENT");
        public final static Property EnterpriseLogo = new Property(69, String.class, "enterpriseLogo", false, "ENTERPRISE_LOGO");
        public final static Property PlatformPermission = new Property(70, String.class, "platformPermission", false, "PLATFORM_PERMISSION");
        public final static Property PlatformSeId = new Property(71, String.class, "platformSeId", false, "PLATFORM_SE_ID");
        public final static Property Platform = new Property(72, String.class, "platform", false, "PLATFORM");
        public final static Property HomeworkRolePlay = new Property(73, boolean.class, "homeworkRolePlay", false, "HOMEWORK_ROLE_PLAY");
        public final static Property LogoAccount = new Property(74, String.class, "logoAccount", false, "LOGO_ACCOUNT");
        public final static Property DepartmentManager = new Property(75, Integer.class, "departmentManager", false, "IS_DEPARTMENT_MANAGER");
        public final static Property AiDigitalHumanCanUse = new Property(76, Integer.class, "aiDigitalHumanCanUse", false, "AI_DIGITAL_HUMAN_CAN_USE");
        public final static Property ContentCategoryRequired = new Property(77, Integer.class, "contentCategoryRequired", false, "CONTENT_CATEGORY_REQUIRED");
        /**
         * This property and the next hold JSON text for the nested classes
         * EnterpriseInfo.EnterpriseInfoDefaultSetup and EnterpriseInfo.AiSwitchSetup.
         */
        public final static Property DefaultSetup = new Property(78, String.class, "defaultSetup", false, "DEFAULT_SETUP");
        public final static Property AiSwitchSetup = new Property(79, String.class, "aiSwitchSetup", false, "AI_SWITCH_SETUP");
        public final static Property DisableEditName = new Property(80, boolean.class, "disableEditName", false, "DISABLE_EDIT_NAME");
        public final static Property IdentityIsEducationStaff = new Property(81, boolean.class, "identityIsEducationStaff", false, "IDENTITY_IS_EDUCATION_STAFF");
        public final static Property VideoPermissionFrom = new Property(82, int.class, "videoPermissionFrom", false, "VIDEO_PERMISSION_FROM");
        public final static Property UScoreEnabled = new Property(83, Integer.class, "uScoreEnabled", false, "U_SCORE_ENABLED");
        /**
         * This is the last ordinal, 84. It binds at parameter 85 and is read at offset plus 84,
         * matching the final column in createTable.
         */
        public final static Property FontSize = new Property(84, String.class, "fontSize", false, "FONT_SIZE");
    }

    /**
     * Takes the database, table name and column list that greenDAO keeps in DaoConfig. This form
     * has no session attached.
     */
    public TeacherDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also ties the DAO to the DaoSession that created it, so base-class operations can reach that
     * session.
     */
    public TeacherDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS "TEACHER", and
        // running it against an existing table does nothing. With false, it raises an error if the
        // table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions readEntity reads at offset plus ordinal. A new
        // column must be appended at the end, with the next ordinal, a Properties entry, a bind
        // call and a read call. AUTOINCREMENT on _id makes SQLite never reuse the id of a deleted
        // row.
        db.execSQL("CREATE TABLE " + constraint + "\"TEACHER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ENTER_NAME\" TEXT," + // 1: enterName
                "\"TOKEN\" TEXT," + // 2: token
                "\"IS_ACTIVE\" INTEGER," + // 3: isActive
                "\"TEACHER_ID\" TEXT UNIQUE," + // 4: teacherId
                "\"TEACHER_MARK\" TEXT," + // 5: teacherMark
                "\"TEACHER_NAME\" TEXT," + // 6: teacherName
                "\"PHONE\" TEXT," + // 7: phone
                "\"DESC\" TEXT," + // 8: desc
                "\"ADDRESS\" TEXT," + // 9: address
                "\"PHOTO_URL\" TEXT," + // 10: photoUrl
                "\"SCENE\" TEXT," + // 11: scene
                "\"SCENE_OTHER\" TEXT," + // 12: scene_other
                "\"TEACHER_STATUS\" TEXT," + // 13: teacherStatus
                "\"QUOTA\" TEXT," + // 14: quota
                "\"WEIKE_QUOTA\" TEXT," + // 15: weikeQuota
                "\"ENTERPRISE_ID\" TEXT," + // 16: enterpriseId
                "\"FOLLOW_COUNT\" TEXT," + // 17: followCount
                "\"ATTENTION_COUNT\" TEXT," + // 18: attentionCount
                "\"TOTAL_AMOUNT\" TEXT," + // 19: totalAmount
                "\"HOME_URL\" TEXT," + // 20: homeUrl
                "\"OPEN_LIVE\" INTEGER," + // 21: openLive
                "\"OPEN_VIDEO\" INTEGER," + // 22: openVideo
                "\"VIDEO_MAX_SIZE\" TEXT," + // 23: videoMaxSize
                "\"BIND_AREA_CODE\" TEXT," + // 24: bindAreaCode
                "\"BIND_PHONE\" TEXT," + // 25: bindPhone
                "\"BIND_WX\" TEXT," + // 26: bindWx
                "\"EMAIL\" TEXT," + // 27: email
                "\"NEED_CHECK_VIDEO\" TEXT," + // 28: needCheckVideo
                "\"OPEN_IMG\" INTEGER," + // 29: openImg
                "\"ROLE_TYPE\" TEXT," + // 30: role_type
                "\"VERSION_TYPE\" INTEGER," + // 31: versionType
                "\"STUDENT_ID\" TEXT," + // 32: studentId
                "\"UMU_ID\" TEXT," + // 33: umuId
                "\"SHOW_UPGRADE\" TEXT," + // 34: showUpgrade
                "\"STATUS_INFO\" TEXT," + // 35: statusInfo
                "\"MEETING_CAN_USE\" INTEGER," + // 36: meetingCanUse
                "\"MEETING_CAN_NUM\" INTEGER," + // 37: meetingCanNum
                "\"LOGIN_NAME\" TEXT," + // 38: loginName
                "\"USER_LEVEL\" TEXT," + // 39: userLevel
                "\"SHOW_USER_LEVEL\" TEXT," + // 40: showUserLevel
                "\"USER_MEDAL_TYPE\" TEXT," + // 41: userMedalType
                "\"MEDAL_TYPE_LIST\" TEXT," + // 42: medalTypeList
                "\"MEDAL_COUNT\" TEXT," + // 43: medalCount
                "\"LIVE_CLARITY\" INTEGER," + // 44: liveClarity
                "\"LIVE_CLARITY_DEFAULT\" INTEGER," + // 45: liveClarityDefault
                "\"CLASS_URL\" TEXT," + // 46: classUrl
                "\"PHOTO_READ_PERMISSION\" TEXT," + // 47: photo_read_permission
                "\"PHOTO_WRITE_PERMISSION\" TEXT," + // 48: photo_write_permission
                "\"SPLASH_INFO\" TEXT," + // 49: splashInfo
                "\"HOMEWORK_VIDEO_CAN_USE\" INTEGER," + // 50: homeworkVideoCanUse
                "\"HOMEWORK_VOICE_QUOTA\" TEXT," + // 51: homeworkVoiceQuota
                "\"ALLOW_CREATE_CIRCLE4_ENTERPRISE\" INTEGER," + // 52: allowCreateCircle4Enterprise
                "\"ALLOW_DISPLAY_CIRCLE4_ENTERPRISE\" INTEGER," + // 53: allowDisplayCircle4Enterprise
                "\"OPEN_AIAUDIO\" INTEGER," + // 54: openAIAudio
                "\"IS_ALLOW_PRIVATE_MESSAGE\" INTEGER," + // 55: isAllowPrivateMessage
                "\"ENCRYPT_UMU_ID\" TEXT," + // 56: encryptUmuId
                "\"OPEN_OJT\" INTEGER," + // 57: openOjt
                "\"IS_OPEN_COURSE_TEMPLATE\" INTEGER," + // 58: isOpenCourseTemplate
                "\"HOMEWORK_GESTURE_CAN_USE\" INTEGER," + // 59: homeworkGestureCanUse
                "\"TEACHER_MANAGE_STAT\" TEXT," + // 60: teacherManageStat
                "\"ENTERPRISE_CERTIFICATE_STAT\" INTEGER," + // 61: enterpriseCertificateStat
                "\"ENTERPRISE_CERTIFICATE_COUNT\" TEXT," + // 62: enterpriseCertificateCount
                "\"EXPIRE_TIME\" INTEGER," + // 63: expireTime
                "\"IS_EXPIRE\" INTEGER," + // 64: isExpire
                "\"UASR_ENABLED\" INTEGER," + // 65: uasrEnabled
                "\"SHOW_DEPARTMENT_BOARD\" INTEGER," + // 66: showDepartmentBoard
                "\"DEPARTMENT_BOARD_AUTH\" INTEGER," + // 67: departmentBoardAuth
                "\"IS_ASSESSMENT\" INTEGER," + // 68: assessment
                "\"ENTERPRISE_LOGO\" TEXT," + // 69: enterpriseLogo
                "\"PLATFORM_PERMISSION\" TEXT," + // 70: platformPermission
                "\"PLATFORM_SE_ID\" TEXT," + // 71: platformSeId
                "\"PLATFORM\" TEXT," + // 72: platform
                "\"HOMEWORK_ROLE_PLAY\" INTEGER," + // 73: homeworkRolePlay
                "\"LOGO_ACCOUNT\" TEXT," + // 74: logoAccount
                "\"IS_DEPARTMENT_MANAGER\" INTEGER," + // 75: departmentManager
                "\"AI_DIGITAL_HUMAN_CAN_USE\" INTEGER," + // 76: aiDigitalHumanCanUse
                "\"CONTENT_CATEGORY_REQUIRED\" INTEGER," + // 77: contentCategoryRequired
                "\"DEFAULT_SETUP\" TEXT," + // 78: defaultSetup
                "\"AI_SWITCH_SETUP\" TEXT," + // 79: aiSwitchSetup
                "\"DISABLE_EDIT_NAME\" INTEGER," + // 80: disableEditName
                "\"IDENTITY_IS_EDUCATION_STAFF\" INTEGER," + // 81: identityIsEducationStaff
                "\"VIDEO_PERMISSION_FROM\" INTEGER," + // 82: videoPermissionFrom
                "\"U_SCORE_ENABLED\" INTEGER," + // 83: uScoreEnabled
                "\"FONT_SIZE\" TEXT);"); // 84: fontSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added, so dropping a missing table does nothing instead
        // of raising an error. Either way, every stored row is removed along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEACHER\"";
        db.execSQL(sql);
    }

    /**
     * AbstractDao calls this to fill its insert and update statements. Each property goes into
     * parameter ordinal plus one; for example, fontSize (ordinal 84) binds index 85. For an
     * update, the base class binds the key after these 85 parameters, so the count here must match
     * the column count exactly.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Teacher entity) {
        // greenDAO reuses cached statements across entities, and a binding stays in place until it
        // is cleared. Without this call, a null field would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so the insert writes NULL into _id and SQLite
        // assigns the next AUTOINCREMENT value, which updateKeyAfterInsert then copies back. A
        // non-null id is inserted as given.
        if (entity.id != null) {
            stmt.bindLong(1, entity.id);
        }
        if (entity.enterName != null) {
            stmt.bindString(2, entity.enterName);
        }
        if (entity.token != null) {
            stmt.bindString(3, entity.token);
        }
        // Integer wrappers are widened to long for bindLong, so a value such as 1 is stored as the
        // INTEGER 1. A null wrapper skips the bind and leaves the column NULL.
        if (entity.isActive != null) {
            stmt.bindLong(4, entity.isActive);
        }
        if (entity.teacherId != null) {
            stmt.bindString(5, entity.teacherId);
        }
        if (entity.teacherMark != null) {
            stmt.bindString(6, entity.teacherMark);
        }
        if (entity.teacherName != null) {
            stmt.bindString(7, entity.teacherName);
        }
        if (entity.phone != null) {
            stmt.bindString(8, entity.phone);
        }
        if (entity.desc != null) {
            stmt.bindString(9, entity.desc);
        }
        if (entity.address != null) {
            stmt.bindString(10, entity.address);
        }
        if (entity.photoUrl != null) {
            stmt.bindString(11, entity.photoUrl);
        }
        if (entity.scene != null) {
            // The list is stored as JSON text; for example, a list holding "a" and "b" becomes
            // ["a","b"]. An empty list is stored as [] rather than NULL, so readEntity returns an
            // empty list, not null.
            stmt.bindString(12, GSON.toJson(entity.scene));
        }
        if (entity.scene_other != null) {
            stmt.bindString(13, entity.scene_other);
        }
        if (entity.teacherStatus != null) {
            stmt.bindString(14, entity.teacherStatus);
        }
        if (entity.quota != null) {
            stmt.bindString(15, entity.quota);
        }
        if (entity.weikeQuota != null) {
            stmt.bindString(16, entity.weikeQuota);
        }
        if (entity.enterpriseId != null) {
            stmt.bindString(17, entity.enterpriseId);
        }
        if (entity.followCount != null) {
            stmt.bindString(18, entity.followCount);
        }
        if (entity.attentionCount != null) {
            stmt.bindString(19, entity.attentionCount);
        }
        if (entity.totalAmount != null) {
            stmt.bindString(20, entity.totalAmount);
        }
        if (entity.homeUrl != null) {
            stmt.bindString(21, entity.homeUrl);
        }
        // Integer flags such as this one keep NULL distinct from 0, because only a non-null value
        // is bound.
        if (entity.openLive != null) {
            stmt.bindLong(22, entity.openLive);
        }
        if (entity.openVideo != null) {
            stmt.bindLong(23, entity.openVideo);
        }
        if (entity.videoMaxSize != null) {
            stmt.bindString(24, entity.videoMaxSize);
        }
        if (entity.bindAreaCode != null) {
            stmt.bindString(25, entity.bindAreaCode);
        }
        if (entity.bindPhone != null) {
            stmt.bindString(26, entity.bindPhone);
        }
        if (entity.bindWx != null) {
            stmt.bindString(27, entity.bindWx);
        }
        if (entity.email != null) {
            stmt.bindString(28, entity.email);
        }
        if (entity.needCheckVideo != null) {
            stmt.bindString(29, entity.needCheckVideo);
        }
        if (entity.openImg != null) {
            stmt.bindLong(30, entity.openImg);
        }
        if (entity.role_type != null) {
            stmt.bindString(31, entity.role_type);
        }
        if (entity.versionType != null) {
            stmt.bindLong(32, entity.versionType);
        }
        if (entity.studentId != null) {
            stmt.bindString(33, entity.studentId);
        }
        if (entity.umuId != null) {
            stmt.bindString(34, entity.umuId);
        }
        if (entity.showUpgrade != null) {
            stmt.bindString(35, entity.showUpgrade);
        }
        if (entity.statusInfo != null) {
            stmt.bindString(36, entity.statusInfo);
        }
        if (entity.meetingCanUse != null) {
            stmt.bindLong(37, entity.meetingCanUse);
        }
        if (entity.meetingCanNum != null) {
            stmt.bindLong(38, entity.meetingCanNum);
        }
        if (entity.loginName != null) {
            stmt.bindString(39, entity.loginName);
        }
        if (entity.userLevel != null) {
            stmt.bindString(40, entity.userLevel);
        }
        if (entity.showUserLevel != null) {
            stmt.bindString(41, entity.showUserLevel);
        }
        if (entity.userMedalType != null) {
            // A single object is serialized to a JSON object string, which readEntity parses back
            // with UserMedal.class. The element type stored here and the class used there must
            // stay the same.
            stmt.bindString(42, GSON.toJson(entity.userMedalType));
        }
        if (entity.medalTypeList != null) {
            // The medal list is stored as a JSON array and read back with MEDALTYPELIST_TYPE. A
            // null list stores NULL, and an empty one stores [].
            stmt.bindString(43, GSON.toJson(entity.medalTypeList));
        }
        if (entity.medalCount != null) {
            stmt.bindString(44, entity.medalCount);
        }
        // liveClarity and liveClarityDefault are primitives with no null state, so they are bound
        // unconditionally. This method never leaves these two columns NULL.
        stmt.bindLong(45, entity.liveClarity);
        stmt.bindLong(46, entity.liveClarityDefault);
        if (entity.classUrl != null) {
            stmt.bindString(47, entity.classUrl);
        }
        if (entity.photo_read_permission != null) {
            stmt.bindString(48, entity.photo_read_permission);
        }
        if (entity.photo_write_permission != null) {
            stmt.bindString(49, entity.photo_write_permission);
        }
        if (entity.splashInfo != null) {
            // The splash object is stored as its JSON text. Parsing it back needs a SplashInfo
            // with fields that Gson can populate from that text.
            stmt.bindString(50, GSON.toJson(entity.splashInfo));
        }
        if (entity.homeworkVideoCanUse != null) {
            stmt.bindLong(51, entity.homeworkVideoCanUse);
        }
        if (entity.homeworkVoiceQuota != null) {
            stmt.bindString(52, entity.homeworkVoiceQuota);
        }
        if (entity.allowCreateCircle4Enterprise != null) {
            // Boolean wrappers are stored as 1 for true and 0 for false. A null wrapper leaves
            // NULL, so all three states survive the round trip.
            stmt.bindLong(53, entity.allowCreateCircle4Enterprise ? 1L : 0L);
        }
        if (entity.allowDisplayCircle4Enterprise != null) {
            stmt.bindLong(54, entity.allowDisplayCircle4Enterprise ? 1L : 0L);
        }
        if (entity.openAIAudio != null) {
            stmt.bindLong(55, entity.openAIAudio);
        }
        if (entity.isAllowPrivateMessage != null) {
            stmt.bindLong(56, entity.isAllowPrivateMessage);
        }
        if (entity.encryptUmuId != null) {
            stmt.bindString(57, entity.encryptUmuId);
        }
        if (entity.openOjt != null) {
            stmt.bindLong(58, entity.openOjt);
        }
        if (entity.isOpenCourseTemplate != null) {
            stmt.bindLong(59, entity.isOpenCourseTemplate);
        }
        if (entity.homeworkGestureCanUse != null) {
            stmt.bindLong(60, entity.homeworkGestureCanUse);
        }
        if (entity.teacherManageStat != null) {
            stmt.bindString(61, entity.teacherManageStat);
        }
        // This primitive int is always bound, so the certificate stat column is never NULL for
        // rows written here.
        stmt.bindLong(62, entity.enterpriseCertificateStat);
        if (entity.enterpriseCertificateCount != null) {
            stmt.bindString(63, entity.enterpriseCertificateCount);
        }
        // expireTime is a primitive long written as is, and isExpire on the next line is a
        // primitive boolean stored as 1 or 0. Neither is ever left NULL by this method.
        stmt.bindLong(64, entity.expireTime);
        stmt.bindLong(65, entity.isExpire ? 1L : 0L);
        if (entity.uasrEnabled != null) {
            stmt.bindLong(66, entity.uasrEnabled);
        }
        if (entity.showDepartmentBoard != null) {
            stmt.bindLong(67, entity.showDepartmentBoard);
        }
        if (entity.departmentBoardAuth != null) {
            stmt.bindLong(68, entity.departmentBoardAuth);
        }
        if (entity.assessment != null) {
            stmt.bindLong(69, entity.assessment);
        }
        if (entity.enterpriseLogo != null) {
            stmt.bindString(70, entity.enterpriseLogo);
        }
        if (entity.platformPermission != null) {
            stmt.bindString(71, entity.platformPermission);
        }
        if (entity.platformSeId != null) {
            stmt.bindString(72, entity.platformSeId);
        }
        if (entity.platform != null) {
            stmt.bindString(73, entity.platform);
        }
        // This primitive boolean is always stored as 1 or 0, with no null case.
        stmt.bindLong(74, entity.homeworkRolePlay ? 1L : 0L);
        if (entity.logoAccount != null) {
            stmt.bindString(75, entity.logoAccount);
        }
        if (entity.departmentManager != null) {
            stmt.bindLong(76, entity.departmentManager);
        }
        if (entity.aiDigitalHumanCanUse != null) {
            stmt.bindLong(77, entity.aiDigitalHumanCanUse);
        }
        if (entity.contentCategoryRequired != null) {
            stmt.bindLong(78, entity.contentCategoryRequired);
        }
        if (entity.defaultSetup != null) {
            // Both setup objects are stored as JSON text. readEntity rebuilds them with the
            // matching nested EnterpriseInfo classes.
            stmt.bindString(79, GSON.toJson(entity.defaultSetup));
        }
        if (entity.aiSwitchSetup != null) {
            stmt.bindString(80, GSON.toJson(entity.aiSwitchSetup));
        }
        // These three primitives are bound unconditionally. The two booleans become 1 or 0, and
        // videoPermissionFrom is widened to long.
        stmt.bindLong(81, entity.disableEditName ? 1L : 0L);
        stmt.bindLong(82, entity.identityIsEducationStaff ? 1L : 0L);
        stmt.bindLong(83, entity.videoPermissionFrom);
        if (entity.uScoreEnabled != null) {
            stmt.bindLong(84, entity.uScoreEnabled);
        }
        // This is the last parameter, index 85, matching ordinal 84 and the final FONT_SIZE column
        // in createTable.
        if (entity.fontSize != null) {
            stmt.bindString(85, entity.fontSize);
        }
    }

    /**
     * Wraps the Android statement so that all binding goes through the DatabaseStatement overload
     * above. The two paths therefore cannot map columns differently.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Teacher entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    /**
     * Reads _id from the given cursor position, which is the first column of this entity's block.
     * When the cursor holds NULL there, it returns null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    /**
     * Creates a fresh Teacher and fills it through the three-argument overload, so the whole
     * column mapping lives in one method.
     */
    @Override
    public Teacher readEntity(Cursor cursor, int offset) {
        Teacher entity = new Teacher();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * Fills every field from the cursor. offset is the cursor column holding _id, and each
     * property sits at offset plus its ordinal: with offset 0, fontSize comes from column 84, and
     * with offset 10 from column 94. Every field is assigned, so refreshing an existing entity
     * leaves none of its old values behind.
     */
    @Override
    public void readEntity(Cursor cursor, Teacher entity, int offset) {
        // Each wrapper field follows the same pattern: NULL in the cursor gives null, and any
        // other value is read with the getter matching the column type.
        entity.id = cursor.isNull(offset) ? null : cursor.getLong(offset);
        entity.enterName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.token = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.isActive = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.teacherId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.teacherMark = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.teacherName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.phone = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.desc = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.address = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.photoUrl = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        // The JSON text is parsed back into a List<String> through SCENE_TYPE. Text that is not
        // valid JSON makes Gson throw, which aborts loading the whole entity rather than just this
        // field.
        entity.scene = cursor.isNull(offset + 11) ? null : GSON.fromJson(cursor.getString(offset + 11), SCENE_TYPE);
        entity.scene_other = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.teacherStatus = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.quota = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.weikeQuota = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.enterpriseId = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.followCount = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.attentionCount = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.totalAmount = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.homeUrl = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.openLive = cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21);
        entity.openVideo = cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22);
        entity.videoMaxSize = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.bindAreaCode = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.bindPhone = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.bindWx = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.email = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.needCheckVideo = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.openImg = cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29);
        entity.role_type = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.versionType = cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31);
        entity.studentId = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        entity.umuId = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        entity.showUpgrade = cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34);
        entity.statusInfo = cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35);
        entity.meetingCanUse = cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36);
        entity.meetingCanNum = cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37);
        entity.loginName = cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38);
        entity.userLevel = cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39);
        entity.showUserLevel = cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40);
        // The text is parsed as a single UserMedal object, matching how bindValues wrote it. The
        // medal list on the next line instead needs MEDALTYPELIST_TYPE to get typed elements.
        entity.userMedalType = cursor.isNull(offset + 41) ? null : GSON.fromJson(cursor.getString(offset + 41), UserMedal.class);
        entity.medalTypeList = cursor.isNull(offset + 42) ? null : GSON.fromJson(cursor.getString(offset + 42), MEDALTYPELIST_TYPE);
        entity.medalCount = cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43);
        // Primitive columns are read without an isNull check, so these fields always receive a
        // number. Rows written by bindValues always hold a value in them.
        entity.liveClarity = cursor.getInt(offset + 44);
        entity.liveClarityDefault = cursor.getInt(offset + 45);
        entity.classUrl = cursor.isNull(offset + 46) ? null : cursor.getString(offset + 46);
        entity.photo_read_permission = cursor.isNull(offset + 47) ? null : cursor.getString(offset + 47);
        entity.photo_write_permission = cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48);
        // Rebuilds the splash object from JSON. A stored NULL leaves the field null instead of
        // calling Gson.
        entity.splashInfo = cursor.isNull(offset + 49) ? null : GSON.fromJson(cursor.getString(offset + 49), SplashInfo.class);
        entity.homeworkVideoCanUse = cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50);
        entity.homeworkVoiceQuota = cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51);
        // Any nonzero stored value reads as true, so 1 and 2 both give true and 0 gives false. A
        // NULL column keeps the Boolean null.
        entity.allowCreateCircle4Enterprise = cursor.isNull(offset + 52) ? null : cursor.getShort(offset + 52) != 0;
        entity.allowDisplayCircle4Enterprise = cursor.isNull(offset + 53) ? null : cursor.getShort(offset + 53) != 0;
        entity.openAIAudio = cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54);
        entity.isAllowPrivateMessage = cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55);
        entity.encryptUmuId = cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56);
        entity.openOjt = cursor.isNull(offset + 57) ? null : cursor.getInt(offset + 57);
        entity.isOpenCourseTemplate = cursor.isNull(offset + 58) ? null : cursor.getInt(offset + 58);
        entity.homeworkGestureCanUse = cursor.isNull(offset + 59) ? null : cursor.getInt(offset + 59);
        entity.teacherManageStat = cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60);
        // This primitive int is read without a null check, matching the unconditional bind in
        // bindValues.
        entity.enterpriseCertificateStat = cursor.getInt(offset + 61);
        entity.enterpriseCertificateCount = cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62);
        // Read as a full long, so values outside the int range survive, unlike the getInt reads
        // around it.
        entity.expireTime = cursor.getLong(offset + 63);
        // Primitive boolean: there is no null check, and any nonzero value gives true.
        entity.isExpire = cursor.getShort(offset + 64) != 0;
        entity.uasrEnabled = cursor.isNull(offset + 65) ? null : cursor.getInt(offset + 65);
        entity.showDepartmentBoard = cursor.isNull(offset + 66) ? null : cursor.getInt(offset + 66);
        entity.departmentBoardAuth = cursor.isNull(offset + 67) ? null : cursor.getInt(offset + 67);
        entity.assessment = cursor.isNull(offset + 68) ? null : cursor.getInt(offset + 68);
        entity.enterpriseLogo = cursor.isNull(offset + 69) ? null : cursor.getString(offset + 69);
        entity.platformPermission = cursor.isNull(offset + 70) ? null : cursor.getString(offset + 70);
        entity.platformSeId = cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71);
        entity.platform = cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72);
        // Same primitive boolean rule: a nonzero value is true, and the field is never null.
        entity.homeworkRolePlay = cursor.getShort(offset + 73) != 0;
        entity.logoAccount = cursor.isNull(offset + 74) ? null : cursor.getString(offset + 74);
        entity.departmentManager = cursor.isNull(offset + 75) ? null : cursor.getInt(offset + 75);
        entity.aiDigitalHumanCanUse = cursor.isNull(offset + 76) ? null : cursor.getInt(offset + 76);
        entity.contentCategoryRequired = cursor.isNull(offset + 77) ? null : cursor.getInt(offset + 77);
        // The nested EnterpriseInfo classes rebuild the two setup objects from the JSON that
        // bindValues wrote for ordinals 78 and 79.
        entity.defaultSetup = cursor.isNull(offset + 78) ? null : GSON.fromJson(cursor.getString(offset + 78), EnterpriseInfo.EnterpriseInfoDefaultSetup.class);
        entity.aiSwitchSetup = cursor.isNull(offset + 79) ? null : GSON.fromJson(cursor.getString(offset + 79), EnterpriseInfo.AiSwitchSetup.class);
        // These two primitive booleans and the int after them are read unconditionally, mirroring
        // their unconditional binds.
        entity.disableEditName = cursor.getShort(offset + 80) != 0;
        entity.identityIsEducationStaff = cursor.getShort(offset + 81) != 0;
        entity.videoPermissionFrom = cursor.getInt(offset + 82);
        entity.uScoreEnabled = cursor.isNull(offset + 83) ? null : cursor.getInt(offset + 83);
        entity.fontSize = cursor.isNull(offset + 84) ? null : cursor.getString(offset + 84);
    }

    /**
     * Called after a successful insert with the row id SQLite used. It stores that id in entity.id
     * so the caller's object now carries its key: a first insert into an empty table yields 1, and
     * an insert with an explicit id returns that same id.
     */
    @Override
    protected final Long updateKeyAfterInsert(Teacher entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    /**
     * Tolerates null: a null entity, or one whose id was never set, gives null.
     */
    @Override
    public Long getKey(Teacher entity) {
        return entity != null ? entity.id : null;
    }

    /**
     * Dereferences entity directly, so it expects a non-null argument. It returns true once an id
     * exists, whether set by the caller or by updateKeyAfterInsert.
     */
    @Override
    public boolean hasKey(Teacher entity) {
        return entity.id != null;
    }

    /**
     * Always returns true. The greenDAO base class checks this flag to decide whether it may
     * change Teacher objects in place, such as writing the new key back after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
