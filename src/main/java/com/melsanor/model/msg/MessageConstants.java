/*
 * Groups the integer codes for message kinds, card image kinds and study states. Each set is a
 * group of constants inside an annotation marked with @IntDef, so Android lint accepts only those
 * values where the annotation is applied, as IMessage.getCardImgType does with CardImgType.
 * Nothing here checks values at runtime, so an int from any other source still reaches callers
 * unchanged. Type codes are grouped by numeric range, not by declaration order. No two Type
 * constants currently share a value, so a new code needs a number no other Type constant uses.
 */
package com.melsanor.model.msg;

import androidx.annotation.IntDef;

/**
 * Holds only nested annotation types; their members are implicitly public static final ints, so
 * callers read them as MessageConstants.Type.ENROLL and the like, with no instance needed.
 */
public class MessageConstants {

    /**
     * 消息类型
     */
    @IntDef({Type.ENROLL, Type.SUBMIT_QUESTIONNAIRE, Type.SUBMIT_EXAM, Type.SUBMIT_GAME, Type.SUBMIT_SIGN_IN, Type.SUBMIT_PRIZE,
            Type.EXAM_UNCOMPLETED_NOTICE, Type.EXAM_DAILY_NOTICE,
            Type.SUBMIT_QUESTION, Type.SUBMIT_TALK, Type.SUBMIT_PHOTO, Type.SUBMIT_STUDY_NOTE, Type.SUBMIT_STUDY_NOTE_REPLY, Type.SUBMIT_HOMEWORK,
            Type.SUBMIT_TALK_REPLY, Type.SUBMIT_QUESTION_REPLY, Type.SESSION_COMMENT, Type.EXAM_TEXT_AREA_COMMENT_WAIT, Type.HOMEWORK_COMMENT_FOR_TEACHER, Type.HOMEWORK_EVALUATION_FOR_TEACHER, Type.HOMEWORK_TEACHER_EVALUATION_FOR_STUDENT, Type.HOMEWORK_EVALUATION_FOR_STUDENT, Type.TEXTAREA_TEACHER_EVALUATION,
            Type.HOMEWORK_EXCELLENT, Type.HOMEWORK_UNBLOCK, Type.HOMEWORK_SHIELD, Type.HOMEWORK_SCORE_FOR_STUDENT, Type.HOMEWORK_MESSAGE_FOR_STUDENT,
            Type.HOMEWORK_MESSAGE_WITH_REPLY, Type.HOMEWORK_SCORE_FOR_TEACHER, Type.HOMEWORK_MESSAGE_FOR_TEACHER, Type.ASSESSMENT_NEW_FOR_ASSESSEE, Type.ASSESSMENT_NEW_FOR_DEPARTMENT_HEAD,
            Type.ASSESSMENT_NEW_FOR_ASSESSOR, Type.ASSESSMENT_NEW_FOR_EVALUATOR, Type.ASSESSMENT_NEW_FOR_COMPLETE_TO_ASSESSEE, Type.ASSESSMENT_NEW_FOR_COMPLETE_TO_MANAGER, Type.OJT_GET_MENTOR_EVALUATION_PHASE_EVALUATION,
            Type.OJT_ASK_MENTOR_EVALUATION_PHASE_EVALUATION, Type.OJT_GET_MENTOR_EVALUATION_EXERCISE, Type.OJT_ASK_MENTOR_EVALUATION_EXERCISE, Type.LEAVE_MESSAGE_NEW, Type.LEAVE_MESSAGE_UPVOTE, Type.LEAVE_MESSAGE_RECOMMENT,
            Type.APPRECIATE_SESSION, Type.ENDORSE_QUESTION_TALK_NOTE, Type.ENDORSE_PHOTO, Type.ENDORSE_GROUP, Type.ENDORSE_SESSION, Type.ENDORSE_HOMEWORK_FOR_STUDENT, Type.ENDORSE_HOMEWORK_FOR_TEACHER, Type.ENDORSE_HOMEWORK_COMMENT,
            Type.ENDORSE_HOMEWORK_MESSAGE,
            Type.COMMENT_TEXT_REPLY,
            Type.COMMENT_TINY_REPLY,
            Type.HOMEWORK_COMMENT_FOR_STUDENT,
            Type.HOMEWORK_COMMENT_REPLY,
            Type.HOMEWORK_COMMENT_PLAYABLE,
            Type.HOMEWORK_MESSAGE_REPLY,
            Type.LIVE_START_SOON_FOR_STUDENT,
            Type.LIVE_START_SOON_FOR_TEACHER,
            Type.LIVE_START_FOR_STUDENT,
            Type.LIVE_START_FOR_TEACHER,
            Type.LIVE_STUDENT_SUBSCRIBE,
            Type.STUDY_PROJECT_TASK_NEW,
            Type.STUDY_PROJECT_TASK_TIME_PLENTY,
            Type.STUDY_PROJECT_TASK_TIME_OVER,
            Type.STUDY_PROJECT_TASK_FINISH_REMIND,
            Type.STUDY_PROJECT_TASK_FINISH_STATE,
            Type.LEARNING_TASK_GROUP_ASSIGNED,
            Type.LEARNING_TASK_GROUP_BEFORE_EXPIRE,
            Type.LEARNING_TASK_GROUP_HAS_EXPIRED,
            Type.LEARNING_TASK_GROUP_DUE_DATE,
            Type.LEARNING_TASK_PROGRAM_ASSIGNED,
            Type.LEARNING_TASK_PROGRAM_BEFORE_EXPIRE,
            Type.LEARNING_TASK_PROGRAM_HAS_EXPIRED,
            Type.LEARNING_TASK_PROGRAM_DUE_DATE,
            Type.ALL_REMIND_HOME,
            Type.OPERATE,
            Type.ENROLL_RESULT,
            Type.PAY_SUCCESS,
            Type.STUDY_TASK_COOPERATE,
            Type.STUDY_TASK_FINISH_STATE,
            Type.STUDY_TASK_FINISH_REMIND,
            Type.STUDY_TASK_NEW,
            Type.STUDY_TASK_TIME_PLENTY,
            Type.STUDY_TASK_TIME_OVER,
            Type.UNIVERSAL_HOME,
            Type.UNIVERSAL_REPLY,
            Type.UNIVERSAL_SYSTEM,
            Type.UNIVERSAL_TASK,
            Type.UNIVERSAL_VOTE,
            Type.COOPERATE,
            Type.INVITE_ENTERPRISE,
            Type.ALL_REMIND,
            Type.ENTERPRISE_QUESTION_BANK_APPROVED,
            Type.ENTERPRISE_QUESTION_BANK_COOPERATE,
            Type.ENTERPRISE_QUESTION_BANK_PERMISSION_ON,
            Type.EXAM_QUESTION_POOL_DELETE,
            Type.STUDY_TASK_COOPERATE,
            Type.DOWNLOAD_FILE,
            Type.DOWNLOAD_HOMEWORK,
            Type.HOMEWORK_UNBLOCK,
            Type.HOMEWORK_SHIELD,
            Type.ENTERPRISE_CERTIFICATE_EXPIRE,
            Type.ENTERPRISE_CERTIFICATE_GET,
            Type.ENTERPRISE_EXPIRE_332,
            Type.ENTERPRISE_EXPIRE_334,
            Type.PROGRAM_ENTERPRISE_CERTIFICATE_EXPIRE,
            Type.PROGRAM_ENTERPRISE_CERTIFICATE_GET,
            Type.OJT_BECOME_MENTOR, Type.OJT_STUDENT_GET_MENTOR, Type.ENTERPRISE_LINK_MEMBERS_APPLY, Type.ENTERPRISE_LINK_MEMBERS_PASS, Type.ENTERPRISE_LINK_MEMBERS_REFUSE,
            Type.ASSESSMENT_NEW_FOR_ASSESSEE,
            Type.ASSESSMENT_NEW_FOR_DEPARTMENT_HEAD,
            Type.ASSESSMENT_NEW_FOR_ASSESSOR,
            Type.ASSESSMENT_NEW_FOR_EVALUATOR,
            Type.ASSESSMENT_NEW_FOR_COMPLETE_TO_ASSESSEE,
            Type.ASSESSMENT_NEW_FOR_COMPLETE_TO_MANAGER,
            Type.PROGRAM_ENROLL_STUDENT, Type.ENROLL,

            Type.PLANET_TO_MANAGER_ENROLL_SUCCESS,
            Type.PLANET_TO_MANAGER_ENROLL_PAY_SUCCESS,
            Type.PLANET_TO_MANAGER_ENROLL_TO_BE_AUDITED,
            Type.PLANET_TO_MANAGER_ENROLL_PAID_TO_BE_AUDITED,
            Type.PLANET_TO_STUDENT_ENROLL_PAY_SUCCESS,
            Type.PLANET_TO_STUDENT_ENROLL_SUCCESS,
            Type.PLANET_TO_STUDENT_ENROLL_AUDITED,
            Type.PLANET_TO_STUDENT_ENROLL_REJECT,
            Type.PLANET_TO_ROLE_BECOME_MANAGER,
            Type.PLANET_TO_ALL_NEW_TOPIC,
            Type.PLANET_TO_COMMENTOR_WHEN_COMMENT_BE_LIKED,
            Type.PLANET_TO_COMMENTOR_WHEN_COMMENT_REPLIED,
            Type.PLANET_TO_TOPIC_CREATOR_WHEN_TOPIC_BE_LIKED,
            Type.PLANET_TO_TOPIC_CREATOR_WHEN_TOPIC_REPLIED,
            Type.PLANET_TO_QUESTION_RECEIVER_WHEN_QUESTION_CREATED,
            Type.PLANET_TO_ASK_WHEN_QUESTION_BE_ANSWERED,
            Type.PLANET_TO_FORWARD_CREATOR_WHEN_COMMENT_REPLIED,
            Type.PLANET_EXPIRED,
            Type.PLANET_TO_CHECK_IN_TASK_NOTICE,
            Type.PLANET_TO_CREATE_CHECK_IN_TASK,

            Type.HOMEWORK_COMMENT_FOR_STUDENT,

            Type.OJT_ASSIGN_MENTORSHIP_TASK_FOR_MENTOR,

            Type.LIVE_STUDENT_SUBSCRIBE,

            Type.CLAZZ_NOTIFICATION_FOR_STUDENT,
            Type.ENTERPRISE_RENEWED,
            Type.CLAZZ_JOIN_INVITE_REFUSE_FOR_TEACHER,
            Type.CLAZZ_COOPERATE_FOR_STUDENT,
            Type.CLAZZ_JOIN_INVITE_FOR_STUDENT,
            Type.CLAZZ_JOIN_INVITE_AGREE_FOR_TEACHER,
            Type.CLAZZ_JOIN_FOR_TEACHER,
            Type.CLAZZ_DELETE_FOR_STUDENT,
            Type.CLAZZ_QUIT_FOR_STUDENT,
            Type.CLAZZ_JOIN_AUDIT_RESULT_FOR_STUDENT,
            Type.CLAZZ_JOIN_FOR_STUDENT,
            Type.CLAZZ_JOIN_APPLY_FOR_TEACHER,
            Type.CLAZZ_QUIT_FOR_TEACHER,

    })
    public @interface Type {

        // The 10000 to 10004 block sits far above every other Type value, which otherwise tops out
        // at OPERATE (999), so these five never overlap the per-feature ranges below.
        int UNIVERSAL_HOME = 10000;
        // UNIVERSAL_VOTE and UNIVERSAL_REPLY share their wording with the IMessageVote and
        // IMessageReply contracts; nothing in this class ties the codes to those interfaces.
        int UNIVERSAL_VOTE = 10001;
        int UNIVERSAL_REPLY = 10002;
        int UNIVERSAL_SYSTEM = 10003;
        // 10004 is the last code in the universal block, whose five values are contiguous.
        int UNIVERSAL_TASK = 10004;

        //消息中心
        //报名消息
        int ENROLL = 1;
        //问卷结果
        int SUBMIT_QUESTIONNAIRE = 2;
        //考试结果
        int SUBMIT_EXAM = 3;
        //游戏结果
        int SUBMIT_GAME = 4;
        //签到结果
        int SUBMIT_SIGN_IN = 5;
        //中奖结果
        int SUBMIT_PRIZE = 6;
        //课后问题和答案
        int SUBMIT_QUESTION = 7;
        //课中讨论
        int SUBMIT_TALK = 8;
        //上传课后作业封面
        int SUBMIT_PHOTO = 9;
        //随堂笔记
        int SUBMIT_STUDY_NOTE = 10;
        //赞了课程
        int APPRECIATE_SESSION = 11;
        //赞了笔记
        int ENDORSE_QUESTION_TALK_NOTE = 100;
        // ENDORSE_PHOTO sits in the endorsement block with 100 and 102; that block then skips 103
        // to 106 and 111, and no Type constant uses those numbers.
        int ENDORSE_PHOTO = 101;
        //赞了班级
        int ENDORSE_GROUP = 102;
        //赞了课程
        int ENDORSE_SESSION = 107;
        //赞了学生作业
        int ENDORSE_HOMEWORK_FOR_STUDENT = 108;
        //赞了老师作业
        int ENDORSE_HOMEWORK_FOR_TEACHER = 109;
        //赞了学生作业留言
        int ENDORSE_HOMEWORK_COMMENT = 110;
        //赞留言
        int ENDORSE_HOMEWORK_MESSAGE = 112;
        //回复课中讨论
        int SUBMIT_TALK_REPLY = 15;
        //回复课后问题
        int SUBMIT_QUESTION_REPLY = 14;
        //回复随堂笔记
        int SUBMIT_STUDY_NOTE_REPLY = 16;
        //提交课后作业
        int SUBMIT_HOMEWORK = 17;
        //讲解
        int SESSION_COMMENT = 18;
        //课后问题文字解答点评
        int EXAM_TEXT_AREA_COMMENT_WAIT = 19;
        //作业评语(老师写给老师)
        int HOMEWORK_COMMENT_FOR_TEACHER = 21;
        //作业评语(别的老师写给当前老师)
        int HOMEWORK_EVALUATION_FOR_TEACHER = 22;
        //作业评语(老师写给学生)
        int HOMEWORK_EVALUATION_FOR_STUDENT = 23;

        //老师给学生评语
        int HOMEWORK_TEACHER_EVALUATION_FOR_STUDENT = 24;

        //课后问题文字解答点评
        int TEXTAREA_TEACHER_EVALUATION = 25;

        //精选作业
        int HOMEWORK_EXCELLENT = 28;
        //解封作业
        int HOMEWORK_UNBLOCK = 27;
        //屏蔽作业
        int HOMEWORK_SHIELD = 26;
        //评分（老师打分给学生）
        int HOMEWORK_SCORE_FOR_STUDENT = 31;
        //留言（老师留言给学生）
        int HOMEWORK_MESSAGE_FOR_STUDENT = 32;
        //带回复的留言（老师留言给学生）
        int HOMEWORK_MESSAGE_WITH_REPLY = 33;

        //评分（学生打分给老师）
        int HOMEWORK_SCORE_FOR_TEACHER = 34;

        //留言（学生留言给老师）
        int HOMEWORK_MESSAGE_FOR_TEACHER = 35;


        // 待评测（被考核人收到）
        int ASSESSMENT_NEW_FOR_ASSESSEE = 36;

        // 待评测（学习主管收到）
        int ASSESSMENT_NEW_FOR_DEPARTMENT_HEAD = 37;

        // 待评测（考核主责收到）
        int ASSESSMENT_NEW_FOR_ASSESSOR = 38;

        // 待评测（评估人收到）
        int ASSESSMENT_NEW_FOR_EVALUATOR = 39;

        // 已完成（发送给被考核人）
        int ASSESSMENT_NEW_FOR_COMPLETE_TO_ASSESSEE = 40;

        // 已完成（学习主管、考核主责、评估人）
        int ASSESSMENT_NEW_FOR_COMPLETE_TO_MANAGER = 41;

        //导师收到的阶段评估答案通知
        int OJT_GET_MENTOR_EVALUATION_PHASE_EVALUATION = 42;
        //学生收到的阶段评估邀请通知（导师回答）
        int OJT_ASK_MENTOR_EVALUATION_PHASE_EVALUATION = 412;

        //导师收到的挑战点评答案通知
        int OJT_GET_MENTOR_EVALUATION_EXERCISE = 43;
        //学生收到的的挑战点评邀请通知（导师回答）
        int OJT_ASK_MENTOR_EVALUATION_EXERCISE = 413;
        //留言导师通知
        int LEAVE_MESSAGE_NEW = 818;
        //留言教师通知点赞
        int LEAVE_MESSAGE_UPVOTE = 819;
        //留言老师通知被推荐
        int LEAVE_MESSAGE_RECOMMENT = 820;


        //考试通知
        int EXAM_DAILY_NOTICE = 901;
        // Pairs with EXAM_DAILY_NOTICE at 901; these two are the only Type codes in the 900s below
        // OPERATE at 999, and they are far from SUBMIT_EXAM at 3.
        int EXAM_UNCOMPLETED_NOTICE = 902;

        //直播即将开始
        int LIVE_START_SOON_FOR_STUDENT = 600;
        // Live codes run 600 to 604 with student and teacher forms alternating: 600 and 602 are
        // student forms, 601 and 603 teacher forms.
        int LIVE_START_SOON_FOR_TEACHER = 601;
        //直播已经开始
        int LIVE_START_FOR_STUDENT = 602;
        // Closes the alternating pairs; LIVE_STUDENT_SUBSCRIBE at 604 follows with no teacher
        // counterpart.
        int LIVE_START_FOR_TEACHER = 603;
        //直播订阅开始
        int LIVE_STUDENT_SUBSCRIBE = 604;

        /**
         * 课后作业 start
         */
        //老师不通过作业
        int HOMEWORK_COMMENT_FOR_STUDENT = 202;
        //老师点评作业
        int HOMEWORK_COMMENT_PLAYABLE = 205;
        //作业留言
        int HOMEWORK_MESSAGE_REPLY = 207;
        //学生点评作业回复
        int HOMEWORK_COMMENT_REPLY = 203;
        //老师给他点评的回复
        int COMMENT_TEXT_REPLY = 200;
        /**
         * 课后作业 end
         */

        //简短评论回复
        int COMMENT_TINY_REPLY = 204;

        //专项学习任务
        int STUDY_PROJECT_TASK_NEW = 405;
        // Project task codes reuse the plain study task suffix order, shifted by 5: for example,
        // STUDY_PROJECT_TASK_TIME_OVER 407 is STUDY_TASK_TIME_OVER 402 plus 5.
        int STUDY_PROJECT_TASK_TIME_PLENTY = 406;
        int STUDY_PROJECT_TASK_TIME_OVER = 407;
        // FINISH_STATE comes before FINISH_REMIND here, as 403 and 404 do for plain study tasks.
        int STUDY_PROJECT_TASK_FINISH_STATE = 408;
        // 409 closes the project block; 410 belongs to OJT_ASSIGN_MENTORSHIP_TASK_FOR_MENTOR and
        // 412 and 413 to the OJT ask codes, so 411, 414 and 415 are the only unused numbers from
        // 400 to 423.
        int STUDY_PROJECT_TASK_FINISH_REMIND = 409;

        //任务组作业
        int LEARNING_TASK_GROUP_ASSIGNED = 416;
        // Group codes run 416 to 419 in the order assigned, before expire, has expired, due date;
        // the program codes at 420 to 423 repeat that order.
        int LEARNING_TASK_GROUP_BEFORE_EXPIRE = 417;
        // HAS_EXPIRED is 418; its program counterpart is 422, the group code plus 4.
        int LEARNING_TASK_GROUP_HAS_EXPIRED = 418;
        int LEARNING_TASK_GROUP_DUE_DATE = 419;

        //多元作业
        int LEARNING_TASK_PROGRAM_ASSIGNED = 420;
        // Program before-expire is 421: one above PROGRAM_ASSIGNED at 420 and four above its group
        // counterpart at 417.
        int LEARNING_TASK_PROGRAM_BEFORE_EXPIRE = 421;
        int LEARNING_TASK_PROGRAM_HAS_EXPIRED = 422;
        // 423 is the highest Type code in the 400 range.
        int LEARNING_TASK_PROGRAM_DUE_DATE = 423;


        // ALL_REMIND_HOME takes 20, filling the gap between EXAM_TEXT_AREA_COMMENT_WAIT at 19 and
        // HOMEWORK_COMMENT_FOR_TEACHER at 21.
        int ALL_REMIND_HOME = 20;
        // Opens the 400 range; the order NEW, TIME_PLENTY, TIME_OVER, FINISH_STATE, FINISH_REMIND
        // at 400 to 404 is repeated by the project codes at 405 to 409.
        int STUDY_TASK_NEW = 400;
        //课程离结束时间还很久
        int STUDY_TASK_TIME_PLENTY = 401;
        //课程快结束了
        int STUDY_TASK_TIME_OVER = 402;
        //课程学习状态
        int STUDY_TASK_FINISH_STATE = 403;
        //结业提示
        int STUDY_TASK_FINISH_REMIND = 404;

        //新版消息中心MessageCenter
        //系统运营通知
        int OPERATE = 999;

        //我的报名初始化
        int ENROLL_RESULT = 300;
        //支付成功通知
        int PAY_SUCCESS = 304;
        //老师联合培训邀请通知
        int COOPERATE = 301;
        //邀请企业通知
        int INVITE_ENTERPRISE = 303;
        //全量发送消息
        @Deprecated
        int ALL_REMIND = 302;

        //合作老师邀请通知
        int STUDY_TASK_COOPERATE = 308;

        //课前要求下载文件通知
        int DOWNLOAD_FILE = 306;

        //作业要求下载文件通知
        int DOWNLOAD_HOMEWORK = 307;
        //题库
        //课后专项练习审核结果
        int ENTERPRISE_QUESTION_BANK_APPROVED = 310;
        //题库合作
        int ENTERPRISE_QUESTION_BANK_COOPERATE = 311;
        //开通题库拥有权限
        int ENTERPRISE_QUESTION_BANK_PERMISSION_ON = 312;
        //删除专项练习题
        int EXAM_QUESTION_POOL_DELETE = 309;

        //企业证书即将过期通知
        int ENTERPRISE_CERTIFICATE_EXPIRE = 321;
        //企业证书可以获得
        int ENTERPRISE_CERTIFICATE_GET = 322;
        //即将过期活动证书 332
        int ENTERPRISE_EXPIRE_332 = 332;
        //即Saas过期 334
        int ENTERPRISE_EXPIRE_334 = 334;
        //项目企业证书即将过期通知
        int PROGRAM_ENTERPRISE_CERTIFICATE_EXPIRE = 325;
        //项目企业证书可以获得
        int PROGRAM_ENTERPRISE_CERTIFICATE_GET = 326;
        //成为导师申请结果
        int OJT_BECOME_MENTOR = 313;
        // 学生收到导师申请结果
        int OJT_STUDENT_GET_MENTOR = 314;
        //申请加入企业连接
        int ENTERPRISE_LINK_MEMBERS_APPLY = 315;
        //同事圈同意申请
        int ENTERPRISE_LINK_MEMBERS_PASS = 316;
        //同事圈拒绝申请
        int ENTERPRISE_LINK_MEMBERS_REFUSE = 317;
        // 项目对企业报名信息收到的消息
        int PROGRAM_ENROLL_STUDENT = 340;
        //老师收到的报名申请
        int PROGRAM_ENROLL_TEACHER = 48;

        /**
         * 活动消息
         */
        //报名成功活动返回日期
        int PLANET_TO_MANAGER_ENROLL_SUCCESS = 801;
        // Manager enrolment codes occupy 801 to 804, and student enrolment codes 805 to 808, four
        // consecutive values each.
        int PLANET_TO_MANAGER_ENROLL_PAY_SUCCESS = 802;
        int PLANET_TO_MANAGER_ENROLL_TO_BE_AUDITED = 803;
        int PLANET_TO_MANAGER_ENROLL_PAID_TO_BE_AUDITED = 804;
        // The student group starts with PAY_SUCCESS at 805 while the manager group starts with
        // ENROLL_SUCCESS at 801, so adding 4 to a manager code does not give the matching student
        // code.
        int PLANET_TO_STUDENT_ENROLL_PAY_SUCCESS = 805;
        int PLANET_TO_STUDENT_ENROLL_SUCCESS = 806;
        int PLANET_TO_STUDENT_ENROLL_AUDITED = 807;
        // 808 closes the student enrolment group; the next two codes, 809 and 810, use the
        // PLANET_TO_ROLE and PLANET_TO_ALL prefixes instead.
        int PLANET_TO_STUDENT_ENROLL_REJECT = 808;
        int PLANET_TO_ROLE_BECOME_MANAGER = 809;
        int PLANET_TO_ALL_NEW_TOPIC = 810;
        // Codes 811 to 817 each name their receiver in the constant; for example, 811 goes to the
        // commenter when a comment is liked, and 812 when it is replied to.
        int PLANET_TO_COMMENTOR_WHEN_COMMENT_BE_LIKED = 811;
        int PLANET_TO_COMMENTOR_WHEN_COMMENT_REPLIED = 812;
        int PLANET_TO_TOPIC_CREATOR_WHEN_TOPIC_BE_LIKED = 813;
        int PLANET_TO_TOPIC_CREATOR_WHEN_TOPIC_REPLIED = 814;
        int PLANET_TO_QUESTION_RECEIVER_WHEN_QUESTION_CREATED = 815;
        int PLANET_TO_ASK_WHEN_QUESTION_BE_ANSWERED = 816;
        // 817 is the last planet code before a gap; 818 to 820 are the LEAVE_MESSAGE codes
        // declared earlier, so the planet range is not contiguous.
        int PLANET_TO_FORWARD_CREATOR_WHEN_COMMENT_REPLIED = 817;
        // Declared out of numeric order: PLANET_EXPIRED is 823, and then 822 and 821 follow, so
        // these three read top-down in descending value.
        int PLANET_EXPIRED = 823;
        int PLANET_TO_CHECK_IN_TASK_NOTICE = 822;
        // 821 is the lowest of the three trailing planet codes, just above LEAVE_MESSAGE_RECOMMENT
        // at 820.
        int PLANET_TO_CREATE_CHECK_IN_TASK = 821;

        // 导师给学员布置任务
        int OJT_ASSIGN_MENTORSHIP_TASK_FOR_MENTOR = 410;

        //企业续费、企业账户欠费
        int ENTERPRISE_RENEWED = 333;

        // 学员退选课程、学员因审核不通过而退选、学生邀请老师退选
        int CLAZZ_NOTIFICATION_FOR_STUDENT = 708;

        // 老师拒绝学生的老师邀请
        int CLAZZ_JOIN_INVITE_REFUSE_FOR_TEACHER = 711;

        // 老师邀请其他老师合作
        int CLAZZ_COOPERATE_FOR_STUDENT = 710;

        // 学生邀请老师
        int CLAZZ_JOIN_INVITE_FOR_STUDENT = 709;

        // 老师同意其他老师成为合作老师
        int CLAZZ_JOIN_INVITE_AGREE_FOR_TEACHER = 707;

        // 老师成功加入班级
        int CLAZZ_JOIN_FOR_TEACHER = 706;

        // 老师退出班级
        int CLAZZ_QUIT_FOR_TEACHER = 701;

        // 加入班级申请（老师收到）
        int CLAZZ_JOIN_APPLY_FOR_TEACHER = 700;

        // 学生被踢出班级
        int CLAZZ_DELETE_FOR_STUDENT = 705;

        // 退课或者审核不通过
        int CLAZZ_QUIT_FOR_STUDENT = 704;

        // 班级审核结果
        int CLAZZ_JOIN_AUDIT_RESULT_FOR_STUDENT = 703;

        // 学生成功加入班级
        int CLAZZ_JOIN_FOR_STUDENT = 702;

    }

    /**
     * The allowed card image values are -1 and 1 to 5, so 0, the default of an unset int field, is
     * not a member.
     */
    @IntDef({CardImgType.NONE, CardImgType.PHOTO, CardImgType.ICON, CardImgType.VOICE, CardImgType.VIDEO, CardImgType.VERTICAL_PHOTO})
    public @interface CardImgType {
        // NONE is -1, which keeps it distinct from the int default 0.
        int NONE = -1;
        // PHOTO (1) and VERTICAL_PHOTO (5) are separate codes, so a test for one does not match
        // the other.
        int PHOTO = 1;
        int ICON = 2;
        // VOICE (3) and VIDEO (4) are consecutive, so the range 3 to 4 covers both media kinds.
        int VOICE = 3;
        int VIDEO = 4;
        int VERTICAL_PHOTO = 5;
    }

    @IntDef({StudyState.FINISHED, StudyState.TIME_PLENTY, StudyState.TIME_OVER})
    public @interface StudyState {
        // TIME_PLENTY is 1, with TIME_OVER at 2 and FINISHED at 3, so the three sort numerically
        // in declared order.
        int TIME_PLENTY = 1;
        int TIME_OVER = 2;
        // FINISHED is 3; here too, the int default 0 falls outside the set.
        int FINISHED = 3;
    }
}
