/*
 * Holds the app's shared constant sets, each as a nested annotation type whose fields are the
 * allowed values and whose @IntDef or @StringDef lists them for Android lint. Marking a parameter,
 * field or return value with one of these annotations makes lint flag any int or String outside
 * the listed set. Nothing is checked at run time, so any value still compiles and runs. Fields of
 * an annotation type are implicitly public static final, so each is a compile-time constant
 * inlined where it is used. Several sets reuse the same name or the same value, so the annotation,
 * not the constant's name, decides which set a value belongs to.
 */
package com.library.util;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

/**
 * 资源定义类
 * 定义所有需要用到的字符串常量及数值常量
 */
public class Res {

    /**
     * Three stages numbered in order, so 1 is the in-between state; lint flags a bare int such as
     * 3 passed where this annotation is required.
     */
    @IntDef({ExpandState.COLLAPSE, ExpandState.EXPANDING, ExpandState.EXPAND})
    public @interface ExpandState {
        int COLLAPSE = 0;//收起
        int EXPANDING = 1;//展开中
        int EXPAND = 2;//展开
    }

    /**
     * Numbered 0 to 2 in the order BEFORE, LOADING, END, so any code comparing these numerically
     * depends on that order being kept.
     */
    @IntDef({LoadingState.BEFORE, LoadingState.LOADING, LoadingState.END})
    public @interface LoadingState {
        int BEFORE = 0;
        int LOADING = 1;
        int END = 2;
    }

    /**
     * UNKNOWN is 0, the Java default for an int field, so a role that was never assigned reads as
     * UNKNOWN rather than as any real role.
     */
    @IntDef({EnterpriseRoleType.UNKNOWN, EnterpriseRoleType.STUDENT, EnterpriseRoleType.TEACHER, EnterpriseRoleType.MANAGER
            , EnterpriseRoleType.ADMIN, EnterpriseRoleType.SUB_ADMIN})
    public @interface EnterpriseRoleType {
        int UNKNOWN = 0;
        int STUDENT = 1;
        int TEACHER = 2;
        int MANAGER = 3;
        int ADMIN = 4;
        int SUB_ADMIN = 5;
    }

    /**
     * Nine statuses from 0 to 8 with UNKNOWN as the 0 default; approval states with payment (2, 6)
     * and without (4, 5, 7) are interleaved, so no single range of numbers isolates one payment
     * kind.
     */
    @IntDef({EnrollStatus.UNKNOWN, EnrollStatus.PAY_WAIT, EnrollStatus.PAYMENT_PENDING_APPROVE, EnrollStatus.PAY_FAIL, EnrollStatus.NO_PAYMENT_PENDING_APPROVE
            , EnrollStatus.NO_PAYMENT_AFTER_APPROVE, EnrollStatus.PAYMENT_AFTER_APPROVE, EnrollStatus.NO_PAYMENT_REJECT_APPROVE, EnrollStatus.WAIT_REFUND})
    public @interface EnrollStatus {
        int UNKNOWN = 0;
        int PAY_WAIT = 1;
        int PAYMENT_PENDING_APPROVE = 2;
        int PAY_FAIL = 3;
        int NO_PAYMENT_PENDING_APPROVE = 4;
        int NO_PAYMENT_AFTER_APPROVE = 5;
        int PAYMENT_AFTER_APPROVE = 6;
        int NO_PAYMENT_REJECT_APPROVE = 7;
        int WAIT_REFUND = 8;
    }

    /**
     * Two-value flag where 0 is UN and 1 is ON, so a default-initialised int reads as UN.
     */
    @IntDef({PublicAllow.UN, PublicAllow.ON})
    public @interface PublicAllow {
        int UN = 0;
        int ON = 1;
    }

    @StringDef({UploadObjPrefix.TEACHER, UploadObjPrefix.STUDENT, UploadObjPrefix.ENTERPRISE
            , UploadObjPrefix.SESSION, UploadObjPrefix.HELP_CENTER})
    public @interface UploadObjPrefix {
        String TEACHER = "teacher";
        String STUDENT = "student";
        String ENTERPRISE = "enterprise";
        String SESSION = "session";
        String HELP_CENTER = "helpcenter";//app 内 帮助中心
    }

    /**
     * PIC_WEIKE, VIDEO_WEIKE and DOC_WEIKE hold the same strings as ResourceMediaType, so those
     * three pass lint under either annotation, while ResourceMediaType still rejects the other
     * eight tags.
     */
    @StringDef({UploadMediaType.VIDEO, UploadMediaType.AUDIO, UploadMediaType.IMAGE, UploadMediaType.GRAFFITI, UploadMediaType.IMAGE_WALL
            , UploadMediaType.IMAGE_WEIKE, UploadMediaType.VIDEO_WEIKE, UploadMediaType.DOC_WEIKE, UploadMediaType.IMAGE_FULL_TEXT
            , UploadMediaType.PIC_WEIKE, UploadMediaType.AI_LOG_FILE})
    public @interface UploadMediaType {
        String IMAGE = "image";
        String VIDEO = "video";
        String AUDIO = "audio";
        String GRAFFITI = "graffiti";
        String IMAGE_WALL = "imagewall";
        String IMAGE_WEIKE = "imageweike";
        String VIDEO_WEIKE = "videoweike";
        String DOC_WEIKE = "docweike";
        String IMAGE_FULL_TEXT = "imagefulltext";
        String PIC_WEIKE = "picweike";
        String AI_LOG_FILE = "ailogfile";
    }

    /**
     * Single-member set, so VIDEO_EDIT (1) is the only value lint accepts here.
     */
    @IntDef({GoRoutingType.VIDEO_EDIT})
    public @interface GoRoutingType {
        int VIDEO_EDIT = 1;
    }

    /**
     * Numbered 1 to 4 with no 0, so an unset int field matches none of these modules.
     */
    @IntDef({VideoClipModuleType.QUESTION, VideoClipModuleType.EXAM, VideoClipModuleType.VIDEO, VideoClipModuleType.LIVE})
    public @interface VideoClipModuleType {
        int QUESTION = 1;
        int EXAM = 2;
        int VIDEO = 3;
        int LIVE = 4;
    }

    @IntDef({BlockedFilterType.Unblocked, BlockedFilterType.Blocked, BlockedFilterType.All})
    public @interface BlockedFilterType {
        int Unblocked = 0;//未屏蔽
        int Blocked = 1;//已屏蔽
        int All = 2;//全部
    }

    /**
     * Starts at 1, so 0 is outside the set.
     */
    @IntDef({CommentType.TEXT, CommentType.IMG_TEXT, CommentType.SELECT_TEXT})
    public @interface CommentType {
        int TEXT = 1;//纯文本
        int IMG_TEXT = 2;//图文
        int SELECT_TEXT = 3;//划词
    }

    /**
     * HOT and NEW have the same numbers as in CommentListSortType below.
     */
    @IntDef({CommentListPriorityType.HOT, CommentListPriorityType.NEW})
    public @interface CommentListPriorityType {
        int HOT = 1;//热
        int NEW = 2;//新
    }

    /**
     * Repeats HOT = 1 and NEW = 2 from CommentListPriorityType and adds SHIELD = 3, so a priority
     * value is also a valid sort value unchanged, but not the reverse.
     */
    @IntDef({CommentListSortType.HOT, CommentListSortType.NEW, CommentListSortType.SHIELD})
    public @interface CommentListSortType {
        int HOT = 1;//热
        int NEW = 2;//新
        int SHIELD = 3;//遮蔽
    }

    /**
     * NORMAL is 0, so a comment with no state set reads as the normal likeable state.
     */
    @IntDef({CommentOperateType.NORMAL, CommentOperateType.AUDIT, CommentOperateType.SHIELD})
    public @interface CommentOperateType {
        int NORMAL = 0;//正常可点赞
        int AUDIT = 1;//审核通过但不能点赞
        int SHIELD = 2;//遮蔽
    }

    /**
     * WHOLE is 0 and the three partial positions follow top to bottom as 1 to 3.
     */
    @IntDef({CardVerticalPosition.WHOLE, CardVerticalPosition.TOP, CardVerticalPosition.CENTER, CardVerticalPosition.BOTTOM})
    public @interface CardVerticalPosition {
        int WHOLE = 0;
        int TOP = 1;
        int CENTER = 2;
        int BOTTOM = 3;
    }

    /**
     * UN_LIKE is 2 rather than 0, so both actions are nonzero and 0 falls outside the set.
     */
    @IntDef({PhotoLikeType.LIKE, PhotoLikeType.UN_LIKE})
    public @interface PhotoLikeType {
        int LIKE = 1;//点赞
        int UN_LIKE = 2;//取消点赞
    }

    /**
     * These are Strings, so a value built at run time must be compared with equals; == only
     * matches when both sides are these same constants.
     */
    @StringDef({PhotoActionType.DEL, PhotoActionType.UN_TOP, PhotoActionType.SHIELD, PhotoActionType.TOP})
    public @interface PhotoActionType {
        String DEL = "del";
        String UN_TOP = "un_top";
        String SHIELD = "shield";
        String TOP = "top";
    }

    /**
     * NULL is -1 so it stays distinct from ZERO; OTHER is the single value 2, so the set
     * distinguishes only NULL, zero, one and OTHER, not the actual count.
     */
    @IntDef({CountType.NULL, CountType.ZERO, CountType.ONE, CountType.OTHER})
    public @interface CountType {
        int NULL = -1;
        int ZERO = 0;
        int ONE = 1;
        int OTHER = 2;
    }

    /**
     * LIST 1 and CARD 2, with 0 outside the set.
     */
    @IntDef({ListDisplayType.LIST, ListDisplayType.CARD})
    public @interface ListDisplayType {
        int LIST = 1;//列表
        int CARD = 2;//卡片
    }

    @IntDef({GroupListSort.LAST_MODIFY_TIME, GroupListSort.CREATE_TIME})
    public @interface GroupListSort {
        int LAST_MODIFY_TIME = 1;//最后更新时间
        int CREATE_TIME = 2;//创建时间
    }

    /**
     * Starts at 1; 0 is not a source.
     */
    @IntDef({BindPhoneSourceType.REGISTERED, BindPhoneSourceType.WX_FIRST})
    public @interface BindPhoneSourceType {
        int REGISTERED = 1;//注册
        int WX_FIRST = 2;//微信优先
    }

    /**
     * The values 1, 3 and 4 for TEMPLATE, TEMPLATE_UMU and ENT are the same digits
     * HomeworkTemplateType uses as strings for MINE, SYS and ENT.
     */
    @IntDef({EvaluateIdType.TEMPLATE, EvaluateIdType.QUESTION, EvaluateIdType.TEMPLATE_UMU, EvaluateIdType.ENT})
    public @interface EvaluateIdType {
        int TEMPLATE = 1;//老师模版
        int QUESTION = 2;//老师在题目里设置的
        int TEMPLATE_UMU = 3;//运营模版
        int ENT = 4;//企业模版
    }

    /**
     * ADD, DELETE and MODIFY are 1 to 3; flag is not set, so lint flags OR-ed combinations.
     */
    @IntDef({ChangeType.ADD, ChangeType.DELETE, ChangeType.MODIFY})
    public @interface ChangeType {
        int ADD = 1;
        int DELETE = 2;
        int MODIFY = 3;
    }

    /**
     * String digits, not ints, with no "2": MINE "1", SYS "3", ENT "4"; comparing them with
     * EvaluateIdType needs a conversion such as String.valueOf.
     */
    @StringDef({HomeworkTemplateType.MINE, HomeworkTemplateType.ENT, HomeworkTemplateType.SYS})
    public @interface HomeworkTemplateType {
        String MINE = "1";
        String ENT = "4";
        String SYS = "3";
    }

    /**
     * CLAZZ holds "class", the same literal as AssignType.CLASS and the CLAZZ fields of
     * VisitPermissionObjType and ObjType.
     */
    @StringDef({CooperateParentType.GROUP, CooperateParentType.CLAZZ})
    public @interface CooperateParentType {
        String GROUP = "group";
        String CLAZZ = "class";
    }

    /**
     * Each value equals its lower-cased field name, e.g. ADD_CLASS_COOPERATOR is
     * "add_class_cooperator".
     */
    @StringDef({AccountMatchSearchSourceType.ACCESS_PERMISSION, AccountMatchSearchSourceType.STUDENT_TASK
            , AccountMatchSearchSourceType.STUDENT_MANAGE, AccountMatchSearchSourceType.CLASS_INVITE
            , AccountMatchSearchSourceType.ADD_COOPERATOR, AccountMatchSearchSourceType.ADD_CLASS_COOPERATOR})
    public @interface AccountMatchSearchSourceType {
        String ACCESS_PERMISSION = "access_permission";//准入权限
        String STUDENT_TASK = "student_task";//学生跟进
        String STUDENT_MANAGE = "student_manage";//学生管理
        String CLASS_INVITE = "class_invite";//班级邀请
        String ADD_COOPERATOR = "add_cooperator";//主分组-添加协作者
        String ADD_CLASS_COOPERATOR = "add_class_cooperator";//分班-添加协作者
    }

    /**
     * GROUP and PROGRAM match ApiParentType's "1" and "3", but ELEMENT here is "2" while
     * ApiParentType.ELEMENT is "4", so values from the two sets cannot be swapped.
     */
    @StringDef({ApiAssignType.GROUP, ApiAssignType.ELEMENT, ApiAssignType.PROGRAM})
    public @interface ApiAssignType {
        String GROUP = "1";
        String ELEMENT = "2";
        String PROGRAM = "3";
    }

    @IntDef({MediaType.AI_LOG, MediaType.IMG, MediaType.AUDIO, MediaType.VIDEO, MediaType.MATH, MediaType.DOC
            , MediaType.PIC, MediaType.PHOTO, MediaType.GRAFFITI})
    public @interface MediaType {
        int IMG = 1;
        int AUDIO = 2;
        int VIDEO = 3;
        int MATH = 4;
        int DOC = 5;
        int PIC = 6;
        int PHOTO = 7;
        int GRAFFITI = 8;
        int AI_LOG = 9;
    }

    /**
     * Because UN is 0, a default-initialised int means off.
     */
    @IntDef({VideoDragType.ON, VideoDragType.UN})
    public @interface VideoDragType {
        int ON = 1;//开
        int UN = 0;//关
    }

    /**
     * SessionSortType uses the same 1 and 2 for the same pair of orders.
     */
    @IntDef({Order.POSITIVE, Order.REVERSE})
    public @interface Order {
        int POSITIVE = 1;//正序
        int REVERSE = 2;//逆序
    }

    /**
     * NONE is 0, so an unset sort field means no sort key; the other three are 1 to 3.
     */
    @IntDef({HomeworkSortType.NONE, HomeworkSortType.TEACHER_SCORE, HomeworkSortType.MUTUAL_SCORE
            , HomeworkSortType.SUBMIT_TIME})
    public @interface HomeworkSortType {
        int NONE = 0;
        int TEACHER_SCORE = 1;
        int MUTUAL_SCORE = 2;
        int SUBMIT_TIME = 3;
    }

    /**
     * Fields are not in numeric order: ALL is 3, after the two score states, and BLOCKED is 4.
     */
    @IntDef({HomeworkScope.ALL, HomeworkScope.WAIT_SCORE, HomeworkScope.HAS_SCORE, HomeworkScope.BLOCKED})
    public @interface HomeworkScope {
        int WAIT_SCORE = 1;//待评分
        int HAS_SCORE = 2;//已评分
        int ALL = 3;//全部
        int BLOCKED = 4;//已隐藏
    }

    /**
     * Six feedback keys as lower-case strings, each equal to its lower-cased field name.
     */
    @StringDef({AiFeedbackDimension.GESTURE, AiFeedbackDimension.SPEED, AiFeedbackDimension.VOLUME
            , AiFeedbackDimension.SMILE, AiFeedbackDimension.SIGHT, AiFeedbackDimension.SMOOTH})
    public @interface AiFeedbackDimension {
        String GESTURE = "gesture";//语义
        String SPEED = "speed";//语速
        String VOLUME = "volume";//语音音量
        String SMILE = "smile";//表情
        String SIGHT = "sight";//目光
        String SMOOTH = "smooth";//流畅度
    }

    /**
     * PORTRAIT is 0 and LANDSCAPE 1; SensorOrientationObj's changeType uses the opposite pairing
     * (0 after landscape, 1 after portrait), so its value cannot be passed here unchanged.
     */
    @IntDef({Orientation.PORTRAIT, Orientation.LANDSCAPE, Orientation.UNSPECIFIED})
    public @interface Orientation {
        int PORTRAIT = 0;
        int LANDSCAPE = 1;
        int UNSPECIFIED = 2;
    }

    /**
     * Zero-based, 0 to 2.
     */
    @IntDef({LibSwitchType.IMG, LibSwitchType.ELEMENT, LibSwitchType.RESULT})
    public @interface LibSwitchType {
        int IMG = 0;
        int ELEMENT = 1;
        int RESULT = 2;
    }

    /**
     * 1 to 3 with no 0.
     */
    @IntDef({LiveRole.HOST, LiveRole.COOPERATE, LiveRole.SPECTATOR})
    public @interface LiveRole {
        int HOST = 1;//主播
        int COOPERATE = 2;//助教
        int SPECTATOR = 3;//观众
    }

    /**
     * Upper-case state strings, each equal to its field name.
     */
    @StringDef({ResourceState.DEFAULT, ResourceState.ONGOING, ResourceState.PAUSED, ResourceState.FAILED, ResourceState.READY})
    public @interface ResourceState {
        String DEFAULT = "DEFAULT";
        String ONGOING = "ONGOING";
        String PAUSED = "PAUSED";
        String FAILED = "FAILED";
        String READY = "READY";
    }

    /**
     * 资源库上传类型
     */
    @IntDef({ResourceType.NONE, ResourceType.VIDEO, ResourceType.DOCUMENT, ResourceType.LIVE
            , ResourceType.IMAGE_TEXT, ResourceType.VOICE, ResourceType.COVER, ResourceType.RICH_TEXT
            , ResourceType.IMAGE, ResourceType.VOICE_VIDEO, ResourceType.HOMEWORK_EXAMPLE
            , ResourceType.TEMPLATE_QUESTION, ResourceType.TINY_LINE, ResourceType.TINY_TEXT
            , ResourceType.AI_AUDIO_SLIDES, ResourceType.AI_DIGITAL_HUMAN})
    public @interface ResourceType {
        // NONE is the 0 default for an unset int; the numbering skips 12 and 15 and ends at 17, so
        // a new type must avoid every value used below.
        int NONE = 0;
        int VIDEO = 1;
        int DOCUMENT = 2;
        int LIVE = 3;
        int IMAGE_TEXT = 4;
        int VOICE = 5;
        int COVER = 6;
        int RICH_TEXT = 7;
        int IMAGE = 8;
        int VOICE_VIDEO = 9;
        int HOMEWORK_EXAMPLE = 10;
        int TEMPLATE_QUESTION = 11;
        int TINY_LINE = 13;
        int TINY_TEXT = 14;
        int AI_AUDIO_SLIDES = 16;
        int AI_DIGITAL_HUMAN = 17;
    }

    /**
     * Digit strings from "1" to "18" with "14", "15" and "17" unused. Being Strings, "10" sorts
     * before "2" in a text comparison, so any ordering must parse them as numbers.
     */
    @StringDef({ApiParentType.GROUP, ApiParentType.FOLDER, ApiParentType.PROGRAM, ApiParentType.ELEMENT
            , ApiParentType.QUESTION, ApiParentType.CLAZZ, ApiParentType.ELEMENT_RESULT
            , ApiParentType.HOMEWORK_EVAL_ANSWER, ApiParentType.HOMEWORK_EVAL_QUESTION
            , ApiParentType.HOMEWORK_EVAL_QUESTION_TEMPLATE, ApiParentType.HOMEWORK_EVAL_ANSWER_TEMPLATE
            , ApiParentType.HOMEWORK_EVAL_QUESTION_UMU_TEMPLATE, ApiParentType.HOMEWORK_EVAL_ANSWER_UMU_TEMPLATE
            , ApiParentType.GSA, ApiParentType.PRACTICE})
    public @interface ApiParentType {
        String GROUP = "1";
        String FOLDER = "2";
        String PROGRAM = "3";
        String ELEMENT = "4";
        String QUESTION = "5";
        String CLAZZ = "6";//班级
        String HOMEWORK_EVAL_QUESTION = "7";//题目评分
        String HOMEWORK_EVAL_QUESTION_TEMPLATE = "8";//题目评分模版
        String HOMEWORK_EVAL_ANSWER = "9";//作答评分
        String HOMEWORK_EVAL_ANSWER_TEMPLATE = "10";//作答评分模版
        String HOMEWORK_EVAL_QUESTION_UMU_TEMPLATE = "11";//题目评分模版(运营)
        String HOMEWORK_EVAL_ANSWER_UMU_TEMPLATE = "12";//作答评分模版(运营)
        String ELEMENT_RESULT = "13";//元素结果
        String GSA = "16";//gsa自主学习
        String PRACTICE = "18";//gsa我的练习

    }

    /**
     * COPPER, SILVER and GOLD are 1 to 3 in that order.
     */
    @IntDef({MedalRank.COPPER, MedalRank.SILVER, MedalRank.GOLD})
    public @interface MedalRank {
        int COPPER = 1;
        int SILVER = 2;
        int GOLD = 3;
    }

    /**
     * 类型 整合的类型
     * 1xx（功能维度 会话）
     * 1-元素
     * <p>
     * 2xx（功能维度 问答）
     * 1-问答评语
     * 2-问答分享
     * 3-点赞
     * 4-榜1
     * 5-精选
     * <p>
     * 3xx（功能维度 城市）
     * 1-进城
     * 2-分享
     * 3-帮助（回复）
     */
    @IntDef({MedalType.TYPE100, MedalType.TYPE101, MedalType.TYPE102
            , MedalType.TYPE200, MedalType.TYPE201, MedalType.TYPE202, MedalType.TYPE203, MedalType.TYPE204
            , MedalType.TYPE300, MedalType.TYPE301, MedalType.TYPE302, MedalType.TYPE303})
    public @interface MedalType {
        // The hundreds digit picks the group and the last two digits the item, e.g. 203 / 100 = 2
        // gives the 2xx group and 203 % 100 = 3 gives its third item; each group also has an x00
        // member such as 200.
        int TYPE100 = 100;
        int TYPE101 = 101;
        int TYPE102 = 102;

        int TYPE200 = 200;
        int TYPE201 = 201;
        int TYPE202 = 202;
        int TYPE203 = 203;
        int TYPE204 = 204;

        int TYPE300 = 300;
        int TYPE301 = 301;
        int TYPE302 = 302;
        int TYPE303 = 303;
    }

    /**
     * PRIVATE 0 and OPEN 1, the same numbers PermissionState uses for its first two states.
     */
    @IntDef({CommentPermissionState.PRIVATE, CommentPermissionState.OPEN})
    public @interface CommentPermissionState {
        int PRIVATE = 0;
        int OPEN = 1;
    }

    /**
     * Difficulty levels as the strings "1" to "3".
     */
    @StringDef({SessionExamLevel.EASY, SessionExamLevel.MEDIUM, SessionExamLevel.HARD})
    public @interface SessionExamLevel {
        String EASY = "1";
        String MEDIUM = "2";
        String HARD = "3";
    }

    /**
     * ExamAnswerPaste and ExamShowQuizRanking use the same "0"/"1" encoding, with "0" meaning NO
     * or HIDE.
     */
    @StringDef({AllowAddQuestionCollection.YES, AllowAddQuestionCollection.NO})
    public @interface AllowAddQuestionCollection {
        String NO = "0";
        String YES = "1";
    }

    @StringDef({ExamAnswerPaste.YES, ExamAnswerPaste.NO})
    public @interface ExamAnswerPaste {
        String NO = "0";
        String YES = "1";
    }

    @StringDef({ExamShowQuizRanking.SHOW, ExamShowQuizRanking.HIDE})
    public @interface ExamShowQuizRanking {
        String HIDE = "0";
        String SHOW = "1";
    }

    /**
     * ExamSubmitFinishShowType also has RIGHT, SUBMIT and NOT but with other digits (SUBMIT "0"
     * here and "2" there, NOT "2" here and "3" there), so values must not cross between the two
     * sets.
     */
    @StringDef({SessionExamType.SUBMIT, SessionExamType.RIGHT, SessionExamType.NOT, SessionExamType.ONLY})
    public @interface SessionExamType {
        String SUBMIT = "0";
        String RIGHT = "1";
        String NOT = "2";
        String ONLY = "3";
    }

    /**
     * SESSION_RESULT is the only multi-word value and keeps its underscore.
     */
    @StringDef({AccountsObjType.SESSION, AccountsObjType.PROGRAM, AccountsObjType.GROUP, AccountsObjType.SESSION_RESULT})
    public @interface AccountsObjType {
        String SESSION = "session";
        String PROGRAM = "program";
        String GROUP = "group";
        String SESSION_RESULT = "session_result";
    }

    /**
     * Same strings as AccountsObjType for session, program and group, but HOMEWORK takes the place
     * of SESSION_RESULT.
     */
    @StringDef({SKeyObjType.SESSION, SKeyObjType.PROGRAM, SKeyObjType.GROUP, SKeyObjType.HOMEWORK})
    public @interface SKeyObjType {
        String PROGRAM = "program";
        String SESSION = "session";
        String GROUP = "group";
        String HOMEWORK = "homework";
    }

    /**
     * IDEL 0, then ONGOING 1 and FINISH 2; the field is spelled IDEL and must be referenced that
     * way.
     */
    @IntDef({MeetingState.IDEL, MeetingState.ONGOING, MeetingState.FINISH})
    public @interface MeetingState {
        int IDEL = 0;
        int ONGOING = 1;
        int FINISH = 2;
    }


    /**
     * INITIALIZE is 1 and SERVICE 2, with 0 outside the set.
     */
    @IntDef({MeetingErrorType.SERVICE, MeetingErrorType.INITIALIZE})
    public @interface MeetingErrorType {
        int INITIALIZE = 1;//初始化错误
        int SERVICE = 2;//服务错误
    }

    /**
     * 报名状态
     */
    @IntDef({EnrollState.NOT, EnrollState.WAIT, EnrollState.PASS, EnrollState.REFUSED})
    public @interface EnrollState {
        // Starts at 10, so these never equal an EnrollStatus value (0 to 8) even when both are
        // stored in the same int.
        int NOT = 10;
        int WAIT = 11;
        int PASS = 12;
        int REFUSED = 13;
    }

    /**
     * ALL is 0, the default, with the two completion filters at 1 and 2.
     */
    @IntDef({StudentManage.ALL, StudentManage.REQUIRED_FINISHED, StudentManage.REQUIRED_FINISHED_UN})
    public @interface StudentManage {
        int ALL = 0;
        int REQUIRED_FINISHED = 1;
        int REQUIRED_FINISHED_UN = 2;
    }

    /**
     * Five board kinds numbered 1 to 5.
     */
    @IntDef({CourseBoard.INTEGRAL, CourseBoard.COMPLETE, CourseBoard.EXCELLENT, CourseBoard.POSITIVE
            , CourseBoard.RECOGNIZED})
    public @interface CourseBoard {
        int INTEGRAL = 1;
        int COMPLETE = 2;
        int EXCELLENT = 3;
        int POSITIVE = 4;
        int RECOGNIZED = 5;
    }

    @StringDef({ExamSubmitFinishShowType.RIGHT, ExamSubmitFinishShowType.SUBMIT, ExamSubmitFinishShowType.NOT})
    public @interface ExamSubmitFinishShowType {
        String RIGHT = "1";
        String SUBMIT = "2";
        String NOT = "3";
    }

    /**
     * SUBMIT "0" and PASS "1".
     */
    @StringDef({ExamCompleteFactorType.SUBMIT, ExamCompleteFactorType.PASS})
    public @interface ExamCompleteFactorType {
        String SUBMIT = "0";
        String PASS = "1";
    }

    /**
     * GROUP is "groupresult" and ATTENDANCE is "assistsign", so values do not follow the field
     * names; look them up here rather than deriving them.
     */
    @StringDef({QrType.GROUP, QrType.SESSION, QrType.ATTENDANCE, QrType.APP_ROUTER, QrType.USHOW_TEMPLATE})
    public @interface QrType {
        String SESSION = "session";
        String GROUP = "groupresult";
        String ATTENDANCE = "assistsign";
        String APP_ROUTER = "app_router";
        String USHOW_TEMPLATE = "ushow_template";
    }

    /**
     * CUSTOM "0" and SYSTEM "1".
     */
    @StringDef({ExamCoverType.CUSTOM, ExamCoverType.SYSTEM})
    public @interface ExamCoverType {
        String CUSTOM = "0";
        String SYSTEM = "1";
    }

    /**
     * Each higher number admits more states than the one below, so a check such as visit >= SUBMIT
     * covers both SUBMIT and ALL.
     */
    @IntDef({HomeworkVisit.NOT, HomeworkVisit.SUBMIT, HomeworkVisit.ALL})
    public @interface HomeworkVisit {
        int NOT = 0;//不可见
        int SUBMIT = 1;//完成后可见
        int ALL = 2;//任何状态可见
    }

    /**
     * Curriculum, Require and Exhibition are separate sets with identical members REQUIRE_ON = 1
     * and REQUIRE_OFF = 0; lint tells them apart only by which annotation is on the target.
     */
    @IntDef({Curriculum.REQUIRE_ON, Curriculum.REQUIRE_OFF})
    public @interface Curriculum {
        int REQUIRE_ON = 1;//开
        int REQUIRE_OFF = 0;//关
    }

    @IntDef({Require.REQUIRE_ON, Require.REQUIRE_OFF})
    public @interface Require {
        int REQUIRE_ON = 1;//开
        int REQUIRE_OFF = 0;//关
    }

    @IntDef({Exhibition.REQUIRE_ON, Exhibition.REQUIRE_OFF})
    public @interface Exhibition {
        int REQUIRE_ON = 1;//开
        int REQUIRE_OFF = 0;//关
    }

    /**
     * 指派类型：人、部门、班级、分组
     */
    @StringDef({AssignType.USER, AssignType.DEPARTMENT, AssignType.CLASS, AssignType.GROUP})
    public @interface AssignType {
        // CLASS is "class", the same literal as CooperateParentType.CLAZZ.
        String USER = "user";
        String DEPARTMENT = "department";
        String CLASS = "class";
        String GROUP = "group";
    }

    /**
     * ObjType below has the first four of these same strings; only GROUP_AUTO, written in camel
     * case as "groupAuto", is extra.
     */
    @StringDef({VisitPermissionObjType.GROUP, VisitPermissionObjType.SESSION, VisitPermissionObjType.CLAZZ, VisitPermissionObjType.ENROLL
            , VisitPermissionObjType.GROUP_AUTO})
    public @interface VisitPermissionObjType {
        String GROUP = "group";
        String SESSION = "session";
        String CLAZZ = "class";
        String ENROLL = "enroll";
        String GROUP_AUTO = "groupAuto";
    }

    @StringDef({ObjType.GROUP, ObjType.SESSION, ObjType.CLAZZ, ObjType.ENROLL})
    public @interface ObjType {
        String GROUP = "group";
        String SESSION = "session";
        String CLAZZ = "class";
        String ENROLL = "enroll";
    }

    /**
     * 首页入口类型
     */
    @IntDef({HomeFastType.CUSTOM, HomeFastType.TASK, HomeFastType.CHAT, HomeFastType.NOTE
            , HomeFastType.RANK, HomeFastType.ENROLL, HomeFastType.ATTENTION, HomeFastType.CLAZZ
            , HomeFastType.CLASSIFY, HomeFastType.HISTORY, HomeFastType.PERSONAL, HomeFastType.CHATBOT_ITEM_TYPE
            , HomeFastType.PRIVILEGE, HomeFastType.GSA_ITEM_TYPE, HomeFastType.LEARNING_CIRCLE})
    public @interface HomeFastType {
        // Not contiguous: 0 to 11, then LEARNING_CIRCLE 22, CHATBOT_ITEM_TYPE 26 and GSA_ITEM_TYPE
        // 10001, and fields are not in numeric order, so a new value must be checked against all
        // of these for clashes.
        int CUSTOM = 0;
        int TASK = 1;
        int CHAT = 2;
        int NOTE = 3;
        int RANK = 4;
        int ENROLL = 5;//报名
        int ATTENTION = 6;//关注
        int CLAZZ = 7;//班级
        int CLASSIFY = 8;//分类
        int HISTORY = 9;//学习记录
        int PERSONAL = 10;//个人中心
        int PRIVILEGE = 11;//特权款入口
        int CHATBOT_ITEM_TYPE = 26;// 聊天机器人
        int GSA_ITEM_TYPE = 10001;// 学习顾问
        int LEARNING_CIRCLE = 22;//学习圈
    }

    /**
     * 首页模块样式类型
     */
    @IntDef({HomeModuleStyleType.Single, HomeModuleStyleType.Multi, HomeModuleStyleType.List})
    public @interface HomeModuleStyleType {
        // Mixed-case names Single, Multi and List, valued 1 to 3.
        int Single = 1;
        int Multi = 2;
        int List = 3;
    }

    /**
     * 首页模块类型
     */
    @IntDef({HomeModuleType.BANNER, HomeModuleType.RECOMMEND, HomeModuleType.STUDY, HomeModuleType.FAT
            , HomeModuleType.TASK})
    public @interface HomeModuleType {
        // 1 to 4 and then TASK at 16, leaving 5 to 15 unused.
        int BANNER = 1;
        int RECOMMEND = 2;
        int STUDY = 3;//我的学习
        int FAT = 4;//快捷入口
        int TASK = 16;//学习任务
    }

    /**
     * PASS 1 and WAIT 2, no 0.
     */
    @IntDef({WatchStatus.PASS, WatchStatus.WAIT})
    public @interface WatchStatus {
        int PASS = 1;//已观看
        int WAIT = 2;//待观看
    }

    @IntDef({AnswerType.IMG_TXT, AnswerType.TXT})
    public @interface AnswerType {
        int IMG_TXT = 1;//图文
        int TXT = 2;//评论
    }

    /**
     * Numbered 0 to 3 in the order homework moves through, so state >= UN_SUBMIT covers both saved
     * and submitted work.
     */
    @IntDef({HomeworkState.UN_ADD, HomeworkState.UN_SAVE, HomeworkState.UN_SUBMIT, HomeworkState.SUBMIT})
    public @interface HomeworkState {
        int UN_ADD = 0;//未添加作业
        int UN_SAVE = 1;//未保存
        int UN_SUBMIT = 2;//已保存未提交
        int SUBMIT = 3;//已提交
    }

    /**
     * 1 to 5; 0 is not a type.
     */
    @IntDef({HomeworkType.VOICE, HomeworkType.VIDEO, HomeworkType.IMGTXT, HomeworkType.DOCUMENT
            , HomeworkType.GESTURE})
    public @interface HomeworkType {
        int VOICE = 1;
        int VIDEO = 2;
        int IMGTXT = 3;
        int DOCUMENT = 4;
        int GESTURE = 5;
    }

    /**
     * Pairs each of like and unlike with its cancel form.
     */
    @StringDef({AppreciateType.LIKE, AppreciateType.CANCEL_LIKE, AppreciateType.UNLIKE, AppreciateType.CANCEL_UNLIKE})
    public @interface AppreciateType {
        String LIKE = "like";
        String CANCEL_LIKE = "cancel_like";
        String UNLIKE = "unlike";
        String CANCEL_UNLIKE = "cancel_unlike";
    }

    /**
     * 教师类型
     */
    @StringDef({TeacherMemberType.ENTERPRISE, TeacherMemberType.EDUCATION})
    public @interface TeacherMemberType {
        // ENTERPRISE equals UploadObjPrefix.ENTERPRISE.
        String ENTERPRISE = "enterprise";
        String EDUCATION = "education";
    }

    /**
     * MORE 2 and ENROLL 3; 0 and 1 are not in the set.
     */
    @IntDef({CourseShowCardType.MORE, CourseShowCardType.ENROLL})
    public @interface CourseShowCardType {
        int MORE = 2;
        int ENROLL = 3;
    }

    @IntDef({SessionSortType.POSITIVE, SessionSortType.INVERTED})
    public @interface SessionSortType {
        int POSITIVE = 1;//正序
        int INVERTED = 2;//逆序
    }

    @IntDef({PermissionSubmitType.LOGIN, PermissionSubmitType.ANONYMOUS})
    public @interface PermissionSubmitType {
        int LOGIN = 1;//登陆后可提交
        int ANONYMOUS = 2;//匿名可提交
    }

    @IntDef({PermissionSubmitLoginState.HAVE, PermissionSubmitLoginState.NOT})
    public @interface PermissionSubmitLoginState {
        int HAVE = 1;//登陆后可提交
        int NOT = 2;//登陆后不可提交
    }

    /**
     * The login state reuses 1 and 2, while this anonymous state uses 4 for HAVE and 3 for NOT, so
     * a login state value never equals an anonymous state value.
     */
    @IntDef({PermissionSubmitAnonymousState.HAVE, PermissionSubmitAnonymousState.NOT})
    public @interface PermissionSubmitAnonymousState {
        int HAVE = 4;//匿名可提交
        int NOT = 3;//匿名不可提交
    }

    /**
     * 资源库访问权限
     */
    @IntDef({PermissionState.PRIVATE, PermissionState.OPEN, PermissionState.ENTERPRISE_OPEN, PermissionState.ASSIGN})
    public @interface PermissionState {
        // Four access levels 0 to 3 with PRIVATE as the default 0.
        int PRIVATE = 0;//私有
        int OPEN = 1;//公开
        int ENTERPRISE_OPEN = 2;//企业开放
        int ASSIGN = 3;//指定范围开放
    }

    /**
     * Numbered 1 to 4 with no 0.
     */
    @IntDef({ShareType.SHARE, ShareType.SHARE_RESULT, ShareType.SHARE_ENROLL, ShareType.SHARE_GROUP})
    public @interface ShareType {
        int SHARE = 1;//资源
        int SHARE_RESULT = 2;//我的结果
        int SHARE_ENROLL = 3;//报名链接
        int SHARE_GROUP = 4;//主分组
    }

    /**
     * A subset of UploadMediaType's strings.
     */
    @StringDef({ResourceMediaType.PIC_WEIKE, ResourceMediaType.VIDEO_WEIKE, ResourceMediaType.DOC_WEIKE})
    public @interface ResourceMediaType {
        String PIC_WEIKE = "picweike";
        String VIDEO_WEIKE = "videoweike";
        String DOC_WEIKE = "docweike";
    }

    @StringDef({ImgTxtType.IMG, ImgTxtType.TXT})
    public @interface ImgTxtType {
        String IMG = "img";
        String TXT = "txt";
    }

    /**
     * Five edit operations 1 to 5.
     */
    @IntDef({ImgTxtOperateType.REPLACE, ImgTxtOperateType.ADD, ImgTxtOperateType.DEL, ImgTxtOperateType.MOVE_UP, ImgTxtOperateType.MOVE_DOWN})
    public @interface ImgTxtOperateType {
        int REPLACE = 1;//图片替换
        int ADD = 2;//添加
        int DEL = 3;//删除
        int MOVE_UP = 4;//上移
        int MOVE_DOWN = 5;//下移
    }

    /**
     * ALL is 1 and UN is 4, so the no-display choice has the highest number, not 0.
     */
    @IntDef({SessionShowLike.ALL, SessionShowLike.LIKE, SessionShowLike.BAD, SessionShowLike.UN})
    public @interface SessionShowLike {
        int ALL = 1;//所有
        int LIKE = 2;//点赞
        int BAD = 3;
        int UN = 4;//无
    }

    /**
     * 主分组配置
     */
    @StringDef({GroupConfigType.CAROUSEL, GroupConfigType.RECOMMENDATION, GroupConfigType.HOT, GroupConfigType.PROGRAM})
    public @interface GroupConfigType {
        // Lower-case keys equal to their lower-cased field names.
        String CAROUSEL = "carousel";
        String RECOMMENDATION = "recommendation";
        String HOT = "hot";
        String PROGRAM = "program";
    }

    /**
     * 主分组推荐配置
     */
    @StringDef({GroupShowType.RECOMMEND, GroupShowType.ALL, GroupShowType.UN})
    public @interface GroupShowType {
        // UN "0", RECOMMEND "1", ALL "2".
        String UN = "0";
        String RECOMMEND = "1";
        String ALL = "2";
    }

    /**
     * 是否已完成
     */
    @IntDef({DoneType.DONE, DoneType.UNDONE})
    public @interface DoneType {
        // DONE 1 and UNDONE 2, so 0 is neither.
        int DONE = 1;//已完成
        int UNDONE = 2;//未完成
    }

    /**
     * 群组状态
     */
    @IntDef({GroupStatusType.CREATE, GroupStatusType.PARTICIPATE})
    public @interface GroupStatusType {
        // CREATE 1 and PARTICIPATE 2.
        int CREATE = 1;//已创建
        int PARTICIPATE = 2;//已参与
    }

    /**
     * 群组类型
     */
    @IntDef({GroupType.EVENT, GroupType.TINY})
    public @interface GroupType {
        // EVENT 1 and TINY 2.
        int EVENT = 1;//活动分组
        int TINY = 2;//小微分组
    }

    /**
     * BindType below numbers PHONE 1 and WECHAT 2, so a login type must be translated, not copied,
     * into a bind type.
     */
    @IntDef({LoginRegisterType.EMAIL, LoginRegisterType.PHONE, LoginRegisterType.WECHAT})
    public @interface LoginRegisterType {
        int EMAIL = 1;//邮箱
        int PHONE = 2;//手机号
        int WECHAT = 3;//微信
    }

    /**
     * 绑定类型
     */
    @IntDef({BindType.PHONE, BindType.WECHAT})
    public @interface BindType {
        int PHONE = 1;//手机号
        int WECHAT = 2;//微信
    }

}
