/*
 * Apart from APP_SECRET, defines relative request paths for the server API as string constants
 * grouped under feature headings. Most values are versioned paths such as v1/... or v2/..., with
 * other families under napi/, uapi/, ajax/, megrez/exam/v1/ and a few unversioned segments; five
 * begin with a slash and four end with one. Each value is a compile-time constant, so Java inlines
 * it into every class that reads it, and a changed path only takes effect in classes recompiled
 * against the new value.
 */
package com.melsanor.http.api;

/**
 * http Api 定义
 *
 */
public class ApiConstant {

    public final static String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * 获取资源列表
     */
    public final static String RESOURCE_LIST = "napi/v1/resource/list";

    /**
     * 获取资源详情
     */
    public final static String RESOURCE_INFO_GET = "napi/v1/resource/info";

    /**
     * 获取资源信息
     */
    public final static String OLD_RESOURCE_INFO_GET = "/resource/getresourceinfo";

    /**
     * 找出其他对象关联的多个资源列表
     */
    public final static String MULTI_RESOURCE_LIST = "v1/resource/list-by-multi-obj";

    /**
     * 获取专辑下的所有音频
     */
    public static final String MEDIA_LIST_GET = "v1/resource/media-list";
    /**
     * 音频剪切
     */
    public static final String MEDIA_CLIP = "v1/resource/media-clip";

    /**
     * 获取单个对象的信息
     */
    public final static String ELEMENT_GET = "v1/element/";

    /**
     * Ends with a slash, as do ELEMENT_GET, GROUP and HOMEWORK_INFO, so text concatenated onto it
     * becomes a further segment: ENROLL + "42" gives v1/enroll/42.
     */
    public final static String ENROLL = "v1/enroll/";
    public static final String PLANET_ENROLL_APPROVAL = "v1/enroll/enroll-approval";
    public static final String PLANET_ENROLL_REJECT = "v1/enroll/enroll-reject";

    /**
     * 获取对象列表
     */
    public final static String ELEMENT_LIST = "v1/element/list";
    /**
     * The same element/list path under v2 instead of v1; the two constants are independent, so a
     * caller picks the version by which name it reads.
     */
    public final static String ELEMENT_LIST_2 = "v2/element/list";

    /**
     * 保存对象
     */
    public static final String ELEMENT_SAVE = "v1/element/save";
    /**
     * Unversioned, with a camelCase segment, unlike the v1/element paths beside it.
     */
    public static final String ELEMENT_CLONE = "session/cloneSession";

    /**
     * 直播相关
     */
    public static final String LIVE_SUMMARY = "v1/live/summary";
    public static final String LIVE_LIB = "v1/live/resources";
    /**
     * Keyword paths sit under v1/keywords even though they are grouped with the live entries.
     */
    public static final String KEYWORDS_GET = "v1/keywords/get";
    public static final String KEYWORDS_SAVE = "v1/keywords/save";
    public static final String LIVE_STOP = "v1/live/stop";
    public static final String LIVE_START = "v1/live/start";
    public static final String SCREEN_TOKEN_GET = "v1/live/screen-token";
    public static final String SAVE_EXTEND = "v1/live/save-extend";
    /**
     * Lives under v1/course, not v1/live.
     */
    public static final String LIVE_IN_LIST_GET = "v1/course/live-in-progress";

    public static final String LIVE_STUDENT_LIST = "v1/live/student-list";
    public static final String LIVE_STUDENT_SUMMARY = "v1/live/studentsummary";

    public static final String IM_STATUS = "v1/im/unread-status";
    /**
     * Under v1/user, while the other two IM-related paths here use v1/im.
     */
    public static final String IM_AUTH_GET = "v1/user/im-auth-token";
    public static final String LIVE_MESSAGE_GET = "v1/im/history-message";
    /**
     * Points at v1/element, not a live path.
     */
    public static final String LIVE_CHECK_PERMISSION = "v1/element/check-permission";

    /**
     * 课程相关
     */
    public static final String GROUP = "v1/group/";
    public static final String GROUP_ROLE_GET = "v1/user/is-teacher";
    public static final String GROUP_CREATOR = "v1/course/creator";
    public static final String GROUP_COMPLETE_RATE = "v1/course/complete-rate";
    /**
     * One of five values with a leading slash, alongside OLD_RESOURCE_INFO_GET,
     * HOMEWORK_AI_REPORT, EXAM_STUDENT_SCORE_GET and USER_QUOTA_INFO. Under standard
     * relative-reference resolution a path starting with / replaces the base URL's path rather
     * than being appended to it, so a base whose path is /api/ would not contribute /api to the
     * result.
     */
    public static final String GROUP_INFO_GET = "/group/getgroupinfo";

    /* 获取机构信息 */
    public static final String ENTERPRISE_INFO = "v1/enterprise/info";

    public static final String GROUP_CLAZZ = "v1/course/study-class";

    public static final String DELETE_GROUP = "v1/course/delete";

    public static final String GROUP_STUDENT_LIST = "v1/course/student-list";

    /**
     * Holds the same string as GROUP_CLAZZ, so both names reach v1/course/study-class; changing
     * one does not change the other.
     */
    public static final String COURSE_STUDY_CLAZZ_GET = "v1/course/study-class";

    /* 获取课程中下一个任务 */
    public static final String GROUP_NEXT_ELEMENT = "v1/course/next-learning-element";


    /**
     * 课程证书列表
     */
    public static final String GROUP_CERTIFICATE_LIST = "group/certificatelist";

    /**
     * 课程排行
     */
    public static final String GROUP_RANK = "napi/rank/rank-summary";
    /**
     * Beside GROUP_RANK but an unversioned points/ path, outside napi/rank.
     */
    public static final String GROUP_RANK_ADD_POINTS = "points/addspecialpoints";

    /**
     * 凭据
     */
    public static final String BUCKET_GET = "napi/aws/assumerole";

    /**
     * 投票
     */
    public static final String DELETE_TEMPLATE = "v1/poll/delete";
    public static final String GET_TEMPLATE = "v1/poll/get";
    public static final String TEMPLATE_LOG = "v1/poll/template-use-log";
    public static final String SAVE_TEMPLATE = "v1/poll/save";
    /**
     * A single segment with no slash or version, unlike the v1/poll paths around it.
     */
    public static final String TEMPLATE_DATA_GET = "e_getTemplateById";
    /**
     * Also under v1/poll, though its last segment names homework evaluation templates.
     */
    public static final String GET_TEMPLATE_LIST = "v1/poll/get-homework-multi-eval-template";

    public static final String FEEDBACK_SAVE = "v1/feedback/save";
    public static final String FEEDBACK_CHECK = "v1/feedback/check";
    /* 会话 */
    public static final String ELEMENT_STAT = "v1/element/stat";
    public static final String PARTICIPATE_STATUS = "v1/session/participate-status";
    public static final String SESSION_TEMPLATE_LIST_GET = "v1/template/list";
    public static final String SESSION_AI_SUBTITLE_GET = "v1/session/ai-subtitle";
    public static final String SESSION_AI_SUBTITLE_ADD_TASK = "v1/session/ai-subtitle-task";
    public static final String GET_ELEMENT_TIMING_SWITCH = "v1/session/get-timing-switch";
    /**
     * Session-level pair under v1/session; the course-level GET_GROUP_TIMING_SWITCH and
     * SET_GROUP_TIMING_SWITCH use v1/course, and only this setter's segment reads batch-set.
     */
    public static final String SET_ELEMENT_TIMING_SWITCH = "v1/session/batch-set-timing-switch";

    /* 会话-独立出来的 */
    public static final String GET_STUDENT_LIST_FOR_QUESTION = "session/getstudentlistforquestion";

    /* notice */
    public static final String GROUP_NOTICE_CLOSE = "v1/message/close";

    /* 互动 */
    public static final String BANNER_INFO = "v1/comment/banner-info";
    /**
     * v2 counterpart of BANNER_INFO; both remain defined, so each caller chooses one.
     */
    public static final String BANNER_INFO_NEW = "v2/comment/banner-info";
    public static final String COMMENT_SAVE = "v1/comment/save";
    /**
     * Unversioned ajax/ path with a camelCase segment, like the follow paths that use ajax/follow.
     */
    public static final String COMMENT_NEW_CHECK = "ajax/hasUnloaded";

    /* 分享 */
    public static final String INFLUENCE_PRIVILEGE = "v1/influence/privilege-list";

    /**
     * 素材库
     */
    public static final String DOCUMENT_LIST_GET = "v1/resource/document-list";

    /**
     * 图集
     */
    public static final String ELEMENT_PHOTO_LIST_GET = "v1/photo/list";
    public static final String ELEMENT_PHOTO_SETTING_GET = "v1/photo/get-set";
    public static final String ELEMENT_PHOTO_SETTING_SAVE = "v1/photo/save-setting";

    /**
     * The photo entries split in two: listing and settings under v1/photo, and like, count, like
     * detail, set and save under uapi/v1/photo.
     */
    public static final String ELEMENT_PHOTO_LIKE = "uapi/v1/photo/like";
    public static final String ELEMENT_PHOTO_NUMBER_GET = "uapi/v1/photo/number";
    public static final String ELEMENT_PHOTO_LIKE_DETAIL_GET = "uapi/v1/photo/like-detail";
    public static final String ELEMENT_PHOTO_SET = "uapi/v1/photo/set";
    public static final String ELEMENT_PHOTO_UPLOAD = "uapi/v1/photo/save";

    /**
     * 私信
     */
    public static final String PRIVATE_MESSAGE_READ = "napi/private-message/read";
    public static final String PRIVATE_MESSAGE_LIST = "napi/private-message/list";
    public static final String PRIVATE_MESSAGE_MESSAGE_LIST = "napi/private-message/messages/list";
    public static final String PRIVATE_MESSAGE_MESSAGE_DELETE = "napi/private-message/messages/delete";
    /**
     * The path's last segment is hidden, not delete.
     */
    public static final String PRIVATE_MESSAGE_DELETE = "napi/private-message/hidden";
    public static final String PRIVATE_MESSAGE_MESSAGE_SEND = "napi/private-message/messages/send";

    /**
     * Grouped with the private-message paths but reads v1/enterprise/get-setup, outside
     * napi/private-message.
     */
    public static final String PRIVATE_MESSAGE_OPEN_STATE = "v1/enterprise/get-setup";

    public static final String SIMPLE_USER_INFO = "napi/private-message/user-info";

    public final static String CHAPTER_REVOKEAL = "v1/chapter/revokeallsession";

    public final static String CHAPTER_COMPLETE_LIST = "v1/chapter/completion-status";

    public final static String CHAPTER_DELETE = "v1/chapter/delete";

    public final static String CHAPTER_SAVE = "v1/chapter/save";

    /**
     * Chapter sessions are listed from v2/element, and ELEMENT_BIND_CHAPTER below binds through
     * v1/session, not v1/chapter.
     */
    public final static String CHAPTER_ELEMENT_LIST = "v2/element/chapter-session";

    public final static String ELEMENT_BIND_CHAPTER = "v1/session/bind-chapter";

    /**
     * The megrez/exam/v1 family uses camelCase action names; EXAM_RANK_LIST further down is a
     * separate lowercase exam/getexamrankinglist path, so the two ranking constants hold different
     * strings.
     */
    public static final String ELEMENT_EXAM_GET = "megrez/exam/v1/getExam";
    public static final String ELEMENT_EXAM_SAVE = "megrez/exam/v1/saveExam";
    public static final String ELEMENT_EXAM_RANK_LIST = "megrez/exam/v1/getExamRankingList";
    public static final String ELEMENT_EXAM_UN_MARK_COUNT_GET = "megrez/exam/v1/getUnMark";
    public static final String ELEMENT_EXAM_QUESTION_RESULT_GET = "megrez/exam/v1/getQuestionResult";
    public static final String ELEMENT_EXAM_MARK = "megrez/exam/v1/mark";
    public static final String ELEMENT_EXAM_QUESTION_DEL = "megrez/exam/v1/delQuestion";
    public static final String CLAZZ_TASK_STAT_GET = "v1/course/class-task-stat";

    public static final String CLAZZ_TASK_COMPLETION_RANK = "v1/course/class-task-completion-rank";
    /**
     * Uses v1/class, while the two entries above it use v1/course.
     */
    public static final String CLASS_TASK_COMPLETION_LIST_GET = "v1/class/task-completion-list";

    public static final String CLAZZ_GET = "v1/class/get";
    public static final String CLAZZ_SAVE = "v1/class/save";
    public static final String CLAZZ_DELETE = "v1/class/delete";
    public static final String CLAZZ_TOP = "v1/class/top";
    /**
     * Resolves the parent through v1/element/parent-info despite sitting among the class paths.
     */
    public static final String GROUP_GET_BY_ELEMENT_ID = "v1/element/parent-info";

    public static final String CLAZZ_MEMBER_INVITE_JOIN = "v1/class/member-invite-join"; // 主动邀请成员入班
    public static final String CLAZZ_MEMBER_GENERATE_STAT = "v1/class/member-generate-stat";
    public static final String CLAZZ_MEMBER_GENERATE = "v1/class/member-generate";

    public static final String CLAZZ_JOIN_AUDIT_FOR_TEACHER = "v1/class/member-audit";  // 班级成员邀请列表 -> 管理员确认是否加入
    /**
     * Student-side counterpart of CLAZZ_JOIN_AUDIT_FOR_TEACHER; the two paths differ in the final
     * segment, member-agree-join versus member-audit.
     */
    public static final String CLAZZ_JOIN_AUDIT_FOR_STUDENT = "v1/class/member-agree-join";
    public static final String CLAZZ_ROLE = "v1/class/is-manager";

    public static final String COURSE_TEMPLATE_LIST_GET = "v1/template/course/list";
    public static final String COURSE_TEMPLATE_CREATE = "v1/template/course/create-course";

    public static final String HOMEWORK_LIST_GET = "v1/homework/list";
    public static final String HOMEWORK_SAVE = "v1/homework/save";
    public static final String HOMEWORK_SCORE = "v1/homework/score";
    public static final String HOMEWORK_DELETE = "v1/homework/delete";
    /**
     * These two constants are lowercase identifiers; code refers to them by exactly these names.
     */
    public static final String homework_clear_score = "v1/homework/clear-homework-score";
    public static final String homework_clear_homework = "v1/homework/clear-homework";

    public static final String HOMEWORK_AI_SCORE = "v1/homework/ai-score";
    public static final String HOMEWORK_AI_LOG = "v1/homework/ai-log";
    /**
     * Under v1/share rather than v1/homework, and starts with a slash (see GROUP_INFO_GET).
     */
    public static final String HOMEWORK_AI_REPORT = "/v1/share/ai-report";

    public static final String SUBTITLES_SAVE = "v1/subtitles/save";

    /**
     * No trailing slash, unlike HOMEWORK_INFO; text concatenated directly joins the last segment,
     * so QUESTION_GET + "7" gives v1/question7, not v1/question/7.
     */
    public static final String QUESTION_GET = "v1/question";
    public static final String QUESTION_SAVE = "v1/question/save";

    /* 文件上传 */
    public static final String UPLOAD_OBJ_GET = "v1/ufs/get-upload-obj";
    /**
     * Upload object and upload callback are a pair under v1/ufs.
     */
    public static final String UPLOAD_CALLBACK = "v1/ufs/upload-callback";

    public static final String TEACHER_FOLLOW_ADD = "ajax/follow/add";
    public static final String TEACHER_FOLLOW_DELETE = "ajax/follow/delete"; // 课程讲师信息取关
    /** type 1: the accounts the user follows; 2: those who follow the user. */
    public static final String TEACHER_FOLLOW_LIST = "ajax/follow/list";

    public static final String SETUP_GET = "v1/setup/get";
    public static final String SETUP_SAVE = "v1/setup/save";

    public static final String EXAM_RANK_LIST = "exam/getexamrankinglist";
    public static final String EXAM_SESSION_STATUS = "v1/exam/session-status";
    /**
     * Unversioned and slash-led, unlike the v1/exam paths beside it.
     */
    public static final String EXAM_STUDENT_SCORE_GET = "/exam/student/score";
    public static final String STUDENT_EXAM_GET = "v1/exam/student-exam-score";

    public static final String POST_RESOURCE_INFO = "v1/homework/resource-info";

    /**
     * Trailing slash: HOMEWORK_INFO + "my" equals MINE_HOMEWORK_INFO, v1/homework/my.
     */
    public static final String HOMEWORK_INFO = "v1/homework/";
    public static final String HOMEWORK_GET_NEXT_UN_COMMENT_ID = "v1/homework/next-unrated-homework";

    public static final String MINE_HOMEWORK_INFO = "v1/homework/my";

    public static final String ROLE_GET = "v1/element/isteacher";

    public static final String ASSIGN_LIST_GET = "v1/learningtask/assign-list"; // 对部分学习用户推送通知的学生列表

    public static final String REVOKE_TASK = "v1/learningtask/revoke-task";

    public static final String GET_GROUP_TIME = "v1/group/get-group-time";

    public static final String GET_COURSE_PURCHASED_ENTERPRISE_LIST = "v1/market/outer-course-enterprise-list";
    /**
     * Both market paths sit under v1/market, separate from the course paths.
     */
    public static final String GET_MARKET_OUTER_STATUS = "v1/market/outer-obj-status";

    /**
     * The AI feedback template get, save and delete paths and the feedback info path all sit under
     * v1/homework.
     */
    public static final String GET_AI_FEEDBACK_TEMPLATE = "v1/homework/ai-eval-template";
    public static final String SAVE_AI_FEEDBACK_TEMPLATE = "v1/homework/save-ai-eval-template";
    public static final String DELETE_AI_FEEDBACK_TEMPLATE = "v1/homework/del-ai-eval-template";
    public static final String GET_HOMEWORK_FEEDBACK_INFO = "v1/homework/feedback-info";
    public static final String GET_GROUP_TIMING_SWITCH = "v1/course/get-timing-switch";
    /**
     * Course-level counterpart of the session timing-switch pair; here the setter is
     * set-timing-switch, not a batch path.
     */
    public static final String SET_GROUP_TIMING_SWITCH = "v1/course/set-timing-switch";
    public static final String GET_ENTERPRISE_LEARNING_CIRCLE_ENTRY_ACCESS = "v1/learning-circle/enterprise-circle-entry-access";
    /**
     * Two access checks under v1/learning-circle that differ only in entry versus create.
     */
    public static final String GET_ENTERPRISE_LEARNING_CIRCLE_CREATE_ACCESS = "v1/learning-circle/enterprise-circle-create-access";

    public static final String IMGTXT_FEEDBACK_SAVE = "v1/homework/graffiti-feedback-save"; // 照片批改

    public static final String USER_PASSWORD_ENABLE_GET = "v1/user/password-enable"; // 检查该用户是否已经设置了密码
    public static final String IN_WHITE_LIST="v1/user/in-white-list";
    /**
     * Starts with a slash, unlike the two v1/user paths just above it.
     */
    public static final String USER_QUOTA_INFO="/v1/user/quota-info";

    /**
     * 资源管理模块
     */
    public final static String V2_RESOURCE_LIST = "v2/resource/list"; // 获取指定用户指定类型资源列表
    /**
     * Under v2/resource, while RESOURCE_LIST above uses napi/v1/resource.
     */
    public final static String V2_RESOURCE_BIND = "v2/resource/bind-upd";  // 资源绑定

    /**
     * Unversioned globaluser/ path, the only one with that prefix.
     */
    public static final String GLOBAL_USER_SMS = "globaluser/sms";
}
