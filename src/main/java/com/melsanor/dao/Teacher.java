/*
 * Keeps logged-in accounts as TEACHER rows and caches the active one in the static field current,
 * which every static query helper reads through newInstance. save copies a server TeacherBean in
 * with copyFrom, marks that account active, deactivates the others and replaces the cache;
 * clearEnterAccounts deactivates all accounts and empties the cache; updateSelf writes in-memory
 * edits of the cached object back. The platform field holds the site choice, which initPlatform
 * and switchPlatform derive from platformPermission and persist. toNetObj goes the other way and
 * rebuilds a TeacherBean from stored fields. newInstance, save and clearEnterAccounts, which load
 * or replace the cache, are synchronized on the class.
 */
package com.melsanor.dao;

import android.text.TextUtils;

import com.melsanor.model.EnterpriseInfo;
import com.melsanor.model.ProfileBean;
import com.melsanor.model.SplashInfo;
import com.melsanor.model.TeacherBean;
import com.melsanor.model.UserMedal;

import java.util.Arrays;
import java.util.List;

/**
 * 已登录的账号（TEACHER 表的一行）。isActive == 1 的一行是当前账号，由 newInstance 返回。
 */
public class Teacher {

    /**
     * Both constants are compared with the platform field and with the lowercased tokens of
     * platformPermission, so the permission string may use any letter case.
     */
    private static final String PLATFORM_UMU = "umu";
    private static final String PLATFORM_USE = "use";

    /**
     * Null means either nothing is loaded yet or there is no active row; while it is null, each
     * newInstance call queries again. All callers share this one object, so field edits on it are
     * visible everywhere at once but reach the database only through updateSelf.
     */
    private static Teacher current;

    /**
     * Row key; null until the first insertOrReplace assigns one.
     */
    public Long id;
    public String enterName;
    public String token;
    /**
     * 1 marks the current account and 0 a stored but inactive one; save and clearEnterAccounts are
     * what change it.
     */
    public Integer isActive;
    public String teacherId;
    public String teacherMark;
    public String teacherName;
    public String phone;
    public String desc;
    public String address;
    public String photoUrl;
    public List<String> scene;
    public String scene_other;
    public String teacherStatus;
    public String quota;
    public String weikeQuota;
    public String enterpriseId;
    public String followCount;
    public String attentionCount;
    public String totalAmount;
    public String homeUrl;
    public Integer openLive;
    public Integer openVideo;
    public String videoMaxSize;
    public String bindAreaCode;
    public String bindPhone;
    public String bindWx;
    public String email;
    public String needCheckVideo;
    public Integer openImg;
    public String role_type;
    public Integer versionType;
    public String studentId;
    public String umuId;
    public String showUpgrade;
    public String statusInfo;
    public Integer meetingCanUse;
    public Integer meetingCanNum;
    public String loginName;
    public String userLevel;
    public String showUserLevel;
    public UserMedal userMedalType;
    public List<UserMedal> medalTypeList;
    public String medalCount;
    /**
     * Set to 0 when the live quota info lacks the value, since the field is a primitive int.
     */
    public int liveClarity;
    public int liveClarityDefault;
    public String classUrl;
    public String photo_read_permission;
    public String photo_write_permission;
    public SplashInfo splashInfo;
    public Integer homeworkVideoCanUse;
    public String homeworkVoiceQuota;
    public Boolean allowCreateCircle4Enterprise;
    public Boolean allowDisplayCircle4Enterprise;
    public Integer openAIAudio;
    public Integer isAllowPrivateMessage;
    public String encryptUmuId;
    public Integer openOjt;
    public Integer isOpenCourseTemplate;
    public Integer homeworkGestureCanUse;
    public String teacherManageStat;
    public int enterpriseCertificateStat;
    public String enterpriseCertificateCount;
    public long expireTime;
    public boolean isExpire;
    public Integer uasrEnabled;
    public Integer showDepartmentBoard;
    public Integer departmentBoardAuth;
    public Integer assessment;
    public String enterpriseLogo;
    /**
     * Free-form list of allowed sites, split into lowercase tokens by platforms().
     */
    public String platformPermission;
    public String platformSeId;
    /**
     * Selected site, set by initPlatform and switchPlatform; any value other than PLATFORM_USE,
     * including null, makes isOnUMU true.
     */
    public String platform;
    public boolean homeworkRolePlay;
    public String logoAccount;
    public Integer departmentManager;
    public Integer aiDigitalHumanCanUse;
    public Integer contentCategoryRequired;
    public EnterpriseInfo.EnterpriseInfoDefaultSetup defaultSetup;
    public EnterpriseInfo.AiSwitchSetup aiSwitchSetup;
    public boolean disableEditName;
    public boolean identityIsEducationStaff;
    public int videoPermissionFrom;
    public Integer uScoreEnabled;
    public String fontSize;

    /**
     * 本次运行中是否已提示过人数上限，不入库
     */
    public boolean hasNotifiedLimitAtHomepage;
    public boolean hasNotifiedLimitAtGroupDetail;
    /**
     * 账号下已加入的学员人数（资料接口 count.userCount），不入库
     */
    public String userCount;

    /**
     * Looked up from DaoManager on every call rather than kept in a field.
     */
    private static TeacherDao dao() {
        return DaoManager.INSTANCE.getDaoSession().getTeacherDao();
    }

    /**
     * @return 当前账号，未登录时为 null
     */
    public static synchronized Teacher newInstance() {
        if (current == null) {
            // limit(1) means that if several rows were active, whichever row the query returns
            // first becomes current.
            List<Teacher> list = dao().queryBuilder().where(TeacherDao.Properties.IsActive.eq(1)).limit(1).list();
            current = list.isEmpty() ? null : list.get(0);
        }
        return current;
    }

    /**
     * 保存登录或刷新得到的账号资料，并设为当前账号
     */
    public static synchronized void save(TeacherBean bean, String token, int versionType) {
        // A null bean or an empty teacherId returns without touching the database or the cache.
        if (bean == null || TextUtils.isEmpty(bean.teacherId)) {
            return;
        }
        TeacherDao dao = dao();
        // Reusing the stored row keeps its id, so insertOrReplace overwrites that row instead of
        // adding a second one; fields copyFrom never sets, such as platform, keep their stored
        // values.
        Teacher teacher = dao.queryBuilder().where(TeacherDao.Properties.TeacherId.eq(bean.teacherId)).unique();
        if (teacher == null) {
            teacher = new Teacher();
        }
        teacher.copyFrom(bean);
        teacher.token = token;
        teacher.versionType = versionType;
        teacher.isActive = 1;
        // Every other active account is switched off first, so once the write below runs this
        // teacherId is the only active one.
        for (Teacher other : dao.queryBuilder().where(TeacherDao.Properties.IsActive.eq(1)).list()) {
            if (!bean.teacherId.equals(other.teacherId)) {
                other.isActive = 0;
                dao.update(other);
            }
        }
        // For a new Teacher the id is null, so this inserts a row and the new row id is written
        // back to the object.
        dao.insertOrReplace(teacher);
        // The user session is cleared only when the account identity changes: saving A while A is
        // current keeps it, saving B while A is current clears it, and so does any save while the
        // cache is empty.
        if (current == null || !bean.teacherId.equals(current.teacherId)) {
            DaoManager.INSTANCE.clearUserDaoSession();
        }
        // The cache now points at the object just saved, so references to the previous current
        // object no longer follow later changes.
        current = teacher;
    }

    /**
     * 写回当前账号在内存中的改动
     */
    public static synchronized void updateSelf() {
        if (current != null) {
            // Only the cached object is written; edits made to any other Teacher instance are not
            // saved here.
            dao().insertOrReplace(current);
        }
    }

    /**
     * 登录新账号前调用：所有账号不再是当前账号（账号本身保留，可在账号管理中切换）
     */
    public static synchronized void clearEnterAccounts() {
        TeacherDao dao = dao();
        // Rows stay in the table with isActive 0, so a later save of the same teacherId finds and
        // reuses them.
        for (Teacher teacher : dao.queryBuilder().where(TeacherDao.Properties.IsActive.eq(1)).list()) {
            teacher.isActive = 0;
            dao.update(teacher);
        }
        // Emptied so the next newInstance re-queries, and it returns null until save marks an
        // account active.
        current = null;
        DaoManager.INSTANCE.clearUserDaoSession();
    }

    /**
     * 登录后按账号的站点权限选定站点：只有一个站点权限时用该站点，否则保留之前的选择（默认 umu）
     */
    public static synchronized void initPlatform() {
        Teacher teacher = newInstance();
        if (teacher == null) {
            return;
        }
        boolean use = teacher.hasUsePermission();
        boolean umu = teacher.hasUmuPermission();
        // Traces: with only PLATFORM_USE in the permissions the platform becomes PLATFORM_USE;
        // with both, an empty platform becomes PLATFORM_UMU and a stored choice is kept; with no
        // permission string, or without PLATFORM_USE, it is forced to PLATFORM_UMU.
        if (use && !umu) {
            teacher.platform = PLATFORM_USE;
        } else if (!use || TextUtils.isEmpty(teacher.platform)) {
            teacher.platform = PLATFORM_UMU;
        }
        updateSelf();
    }

    public static synchronized void switchPlatform() {
        Teacher teacher = newInstance();
        if (teacher == null) {
            return;
        }
        // Flips between the two values without checking hasUsePermission or hasUmuPermission.
        teacher.platform = isOnUSE() ? PLATFORM_UMU : PLATFORM_USE;
        updateSelf();
    }

    public static boolean isOnUSE() {
        Teacher teacher = newInstance();
        // With no current account this is false, so isOnUMU is true while logged out.
        return teacher != null && PLATFORM_USE.equals(teacher.platform);
    }

    public static boolean isOnUMU() {
        return !isOnUSE();
    }

    public static String getPlatformSeId() {
        Teacher teacher = newInstance();
        // Returns an empty string rather than null when there is no account or no id.
        return teacher == null || teacher.platformSeId == null ? "" : teacher.platformSeId;
    }

    public static boolean subscribeInMitaRen() {
        Teacher teacher = newInstance();
        return teacher != null && isOne(teacher.showDepartmentBoard);
    }

    public static boolean assignTasksInMitaRen() {
        Teacher teacher = newInstance();
        return teacher != null && isOne(teacher.departmentBoardAuth);
    }

    public static boolean uasrEnabled() {
        Teacher teacher = newInstance();
        return teacher != null && isOne(teacher.uasrEnabled);
    }

    public static boolean openLecturer() {
        Teacher teacher = newInstance();
        // Compared with the string "1" because copyFrom stores teacherManageStat through
        // String.valueOf.
        return teacher != null && "1".equals(teacher.teacherManageStat);
    }

    /**
     * 企业设置的新课程默认值，没有企业设置时为 1（开启）
     */
    public static Integer defaultAutoShowReviewCard() {
        Teacher teacher = newInstance();
        // No account, or an account without an enterprise default setup, gets 1.
        return teacher == null || teacher.defaultSetup == null ? 1 : teacher.defaultSetup.autoShowReviewCard;
    }

    public static int defaultAllowDownloadDocument() {
        Teacher teacher = newInstance();
        return teacher == null || teacher.defaultSetup == null ? 1 : teacher.defaultSetup.isAllowDownload;
    }

    public static boolean isPhoneBind() {
        Teacher teacher = newInstance();
        return teacher != null && !TextUtils.isEmpty(teacher.bindPhone);
    }

    public static boolean isWechatBind() {
        Teacher teacher = newInstance();
        return teacher != null && !TextUtils.isEmpty(teacher.bindWx);
    }

    /**
     * A missing flag counts as off instead of failing when the Integer is unboxed.
     */
    private static boolean isOne(Integer value) {
        return value != null && value == 1;
    }

    private List<String> platforms() {
        // Lowercases the string and splits it on each run of non-letters, so "Ab, cd" gives "ab"
        // and "cd"; a leading separator yields an empty first token, which never matches either
        // platform value.
        return TextUtils.isEmpty(platformPermission) ? null
                : Arrays.asList(platformPermission.toLowerCase().split("[^a-z]+"));
    }

    public boolean hasUsePermission() {
        List<String> platforms = platforms();
        return platforms != null && platforms.contains(PLATFORM_USE);
    }

    /**
     * 没有站点权限信息时视为只有 umu
     */
    public boolean hasUmuPermission() {
        List<String> platforms = platforms();
        return platforms == null || platforms.contains(PLATFORM_UMU);
    }

    public String getToken() {
        return token;
    }

    public String getTeacherStatus() {
        // Null becomes an empty string so callers can compare without a null check.
        return teacherStatus == null ? "" : teacherStatus;
    }

    public boolean isAllowPrivateMessage() {
        return isOne(isAllowPrivateMessage);
    }

    public boolean isContentCategoryRequired() {
        return isOne(contentCategoryRequired);
    }

    public boolean isDepartmentManager() {
        return isOne(departmentManager);
    }

    public boolean hasAssessmentPermission() {
        return isOne(assessment);
    }

    public boolean isUScoreEnabled() {
        return isOne(uScoreEnabled);
    }

    public boolean isHomeworkVideoCanUse() {
        // Unlike the other flags, a missing value means allowed: copyFrom stores null when the
        // quota info is absent, and only an explicit 0 disables the feature.
        return homeworkVideoCanUse == null || homeworkVideoCanUse != 0;
    }

    public boolean isHomeworkGestureCanUse() {
        return isOne(homeworkGestureCanUse);
    }

    public boolean isAiDigitalHumanCanUse() {
        return isOne(aiDigitalHumanCanUse);
    }

    // 版本：7、11 企业正式版，8 企业试用版，9 团队正式版，10 团队试用版，12、13 学校正式版
    public boolean isEnterpriseUser() {
        return "7".equals(teacherStatus) || "8".equals(teacherStatus) || "11".equals(teacherStatus);
    }

    public boolean isTeamUser() {
        return "9".equals(teacherStatus) || "10".equals(teacherStatus);
    }

    public boolean isInstituteUser() {
        return "12".equals(teacherStatus) || "13".equals(teacherStatus);
    }

    public boolean isBasicUser() {
        // Any other status, including null or an unknown code, counts as basic.
        return !isEnterpriseUser() && !isTeamUser() && !isInstituteUser();
    }

    /**
     * 属于企业、但账号本身是基础版
     */
    public boolean isEnterpriseBasicUser() {
        // For example, status "1" with enterpriseId "35" gives true, while an enterpriseId of "0"
        // is treated as no enterprise.
        return isBasicUser() && !TextUtils.isEmpty(enterpriseId) && !"0".equals(enterpriseId);
    }

    /**
     * Overwrites the scalar fields from the bean on every call, falling back from account to
     * login_account and from enterpriseId to enterprise_id when the first is empty. Nested groups
     * (count, profile, the quota infos, enterpriseInfo) are copied only when present, so an absent
     * group leaves the values from an earlier save. It also sets global state in IxvaTecUtil and,
     * when enterpriseInfo is present, in ExamFeature.
     */
    private void copyFrom(TeacherBean bean) {
        teacherId = bean.teacherId;
        enterName = TextUtils.isEmpty(bean.account) ? bean.login_account : bean.account;
        email = bean.email;
        teacherName = bean.userName;
        teacherMark = bean.teacherMark;
        teacherStatus = bean.teacherStatus;
        statusInfo = bean.status_info;
        quota = bean.quota;
        weikeQuota = bean.weikeQuota;
        enterpriseId = TextUtils.isEmpty(bean.enterpriseId) ? bean.enterprise_id : bean.enterpriseId;
        homeUrl = bean.home_url;
        classUrl = bean.class_url;
        bindAreaCode = bean.bind_area_code;
        bindPhone = bean.bind_phone;
        bindWx = bean.bind_wx;
        needCheckVideo = bean.need_check_video;
        studentId = bean.student_id;
        umuId = bean.umu_id;
        encryptUmuId = bean.encrypt_umu_id;
        loginName = bean.login_name;
        // Numeric bean values are stored as text, and null stays null rather than becoming the
        // text "null".
        showUpgrade = bean.status_upgrade_display == null ? null : String.valueOf(bean.status_upgrade_display);
        userLevel = bean.user_level == null ? null : String.valueOf(bean.user_level);
        showUserLevel = bean.show_user_level == null ? null : String.valueOf(bean.show_user_level);
        userMedalType = bean.user_medal;
        medalTypeList = bean.medal_gained_list;
        medalCount = bean.medal_gained_count;
        splashInfo = bean.splashInfo;
        allowCreateCircle4Enterprise = bean.allowCreateCircle4Enterprise;
        allowDisplayCircle4Enterprise = bean.allowDisplayCircle4Enterprise;
        teacherManageStat = String.valueOf(bean.teacherManageStat);
        enterpriseCertificateStat = bean.enterpriseCertificateStat;
        enterpriseCertificateCount = String.valueOf(bean.enterpriseCertificateCount);
        uasrEnabled = bean.uasrEnabled;
        showDepartmentBoard = bean.showMitaRen;
        departmentBoardAuth = bean.mitaRenAuth;
        assessment = bean.isAssessment;
        departmentManager = bean.isDepartmentManager;
        homeworkRolePlay = bean.homeworkRolePlay;
        identityIsEducationStaff = bean.identityIsEducationStaff;
        platformPermission = bean.platformPermission;
        fontSize = bean.fontSize;
        // Each canUse boolean becomes 1 or 0, and a missing quota info becomes null.
        homeworkVideoCanUse = bean.homeworkVideoQuotaInfo == null ? null : bean.homeworkVideoQuotaInfo.canUse ? 1 : 0;
        homeworkGestureCanUse = bean.gestureQuotaInfo == null ? null : bean.gestureQuotaInfo.canUse ? 1 : 0;
        aiDigitalHumanCanUse = bean.aiDigitalHumanQuotaInfo == null ? null : bean.aiDigitalHumanQuotaInfo.canUse ? 1 : 0;
        // Called on every copy; a missing quota info passes false.
        app.ai.subtitle.IxvaTecUtil.setCanUse(bean.ixvaTecTransQuotaInfo != null && bean.ixvaTecTransQuotaInfo.canUse);
        if (bean.count != null) {
            followCount = bean.count.followCount;
            userCount = bean.count.userCount;
            attentionCount = bean.count.attentionCount;
        }
        if (bean.amount_info != null) {
            totalAmount = bean.amount_info.total_amount;
        }
        ProfileBean profile = bean.profile;
        if (profile != null) {
            photoUrl = profile.teacherAvatar;
            phone = profile.teacherPhone;
            address = profile.teacherAddress;
            desc = profile.teacherRemark;
            scene = profile.scene;
            scene_other = profile.scene_other;
        }
        if (bean.live_quota_info != null) {
            openLive = bean.live_quota_info.can_use;
            liveClarity = bean.live_quota_info.live_clarity == null ? 0 : bean.live_quota_info.live_clarity;
            liveClarityDefault = bean.live_quota_info.live_clarity_default == null ? 0 : bean.live_quota_info.live_clarity_default;
        }
        if (bean.meeting_quota_info != null) {
            meetingCanUse = bean.meeting_quota_info.can_use;
            meetingCanNum = bean.meeting_quota_info.can_num;
        }
        if (bean.weike_video_quota_info != null) {
            openVideo = bean.weike_video_quota_info.can_use;
            videoMaxSize = bean.weike_video_quota_info.app_max_size;
            videoPermissionFrom = bean.weike_video_quota_info.permissionFrom == null ? 0 : bean.weike_video_quota_info.permissionFrom;
        }
        if (bean.imgtext_quota_info != null) {
            openImg = bean.imgtext_quota_info.can_use;
        }
        if (bean.ai_audio_slides_quota_info != null) {
            openAIAudio = bean.ai_audio_slides_quota_info.can_use;
        }
        if (bean.ojt_quota != null) {
            openOjt = bean.ojt_quota.can_use;
        }
        EnterpriseInfo info = bean.enterpriseInfo;
        if (info != null) {
            role_type = info.role_type;
            logoAccount = info.logoAccount;
            enterpriseLogo = info.logoPc;
            disableEditName = info.disableEditName;
            isAllowPrivateMessage = info.is_allow_private_message;
            isOpenCourseTemplate = info.enable_course_template;
            uScoreEnabled = info.enable_u_course_score;
            contentCategoryRequired = info.contentCategoryRequired;
            expireTime = info.expireTime;
            isExpire = info.isExpire;
            defaultSetup = info.defaultSetup;
            aiSwitchSetup = info.aiSwitchSetup;
            exam.ExamFeature.setEnabled(info.isEnableKnowledgePoint);
            photo_read_permission = info.photo_read_permission;
            photo_write_permission = info.photo_write_permission;
            // Stays null unless both platform and its current entry are present; getPlatformSeId
            // then reports the null as an empty string.
            platformSeId = info.platform == null || info.platform.current == null ? null : info.platform.current.id;
        }
    }

    /**
     * 转成接口格式的用户资料（交给 Flutter 页面）
     */
    public TeacherBean toNetObj() {
        // Copies back only the identity, binding, medal and profile fields; quotas, flags and
        // platform are left out, and account receives enterName, which may have come from
        // login_account.
        TeacherBean bean = new TeacherBean();
        bean.teacherId = teacherId;
        bean.account = enterName;
        bean.email = email;
        bean.userName = teacherName;
        bean.teacherMark = teacherMark;
        bean.teacherStatus = teacherStatus;
        bean.status_info = statusInfo;
        bean.enterpriseId = enterpriseId;
        bean.home_url = homeUrl;
        bean.class_url = classUrl;
        bean.bind_area_code = bindAreaCode;
        bean.bind_phone = bindPhone;
        bean.bind_wx = bindWx;
        bean.student_id = studentId;
        bean.umu_id = umuId;
        bean.encrypt_umu_id = encryptUmuId;
        bean.login_name = loginName;
        bean.user_medal = userMedalType;
        bean.medal_gained_list = medalTypeList;
        bean.medal_gained_count = medalCount;
        bean.platformPermission = platformPermission;
        ProfileBean profile = new ProfileBean();
        // The profile carries teacherId too, although copyFrom never reads it from the profile.
        profile.teacherId = teacherId;
        profile.teacherAvatar = photoUrl;
        profile.teacherPhone = phone;
        profile.teacherAddress = address;
        profile.teacherRemark = desc;
        profile.scene = scene;
        profile.scene_other = scene_other;
        bean.profile = profile;
        return bean;
    }
}
