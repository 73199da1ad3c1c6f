/*
 * Carries the payload of one message-center entry. Gson fills its public fields from JSON keys
 * given by @SerializedName. Each message type reads only the subset of fields it needs, so any
 * field may be absent, which leaves it null, 0 or false. A few methods derive values: certificate
 * timestamps fall back to fixed numbers when certificate info is missing. vote() flips the
 * like/dislike state and adjusts the string counters in place. jsonToObj() copies values from
 * nested group_info and session_info objects into flat fields, only for types 42, 410 and 412. The
 * class is Serializable, so any new field type must also be serializable or Java serialization of
 * an instance will fail.
 */
package com.melsanor.model.msg;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.melsanor.json.adapter.Bin2BooleanAdapter;
import com.melsanor.model.UserMedal;
import com.melsanor.model.repetitive.CertificateBaseInfo;
import com.melsanor.model.repetitive.StudentCertificateInfo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * <p>
 * 消息中心数据结构
 */

public class MessageInfo implements Serializable {

    /**
     * A boolean flag, kept separate from the string groupClose field further down, which has its
     * own key.
     */
    @SerializedName("has_group_close_state")
    public boolean hasGroupCloseState;

    @SerializedName("file_name")
    public String fileName;
    @SerializedName("download_url")
    public String downloadUrl;
    @SerializedName("group_id")
    public String groupId;
    @SerializedName("group_title")
    public String groupTitle;
    @SerializedName("group_url")
    public String groupUrl;
    @SerializedName("session_type")
    public String sessionType;
    @SerializedName("session_id")
    public String sessionId;
    @SerializedName("session_title")
    public String sessionTitle;
    @SerializedName("session_share_url")
    public String sessionShareUrl;
    @SerializedName("group_num")
    public String groupNum;
    @SerializedName("task_num")
    public String taskNum;
    @SerializedName("is_pass")
    public String isPass;
    @SerializedName("unfinish_num")
    public String unfinishNum;
    /**
     * Restricted to the MsgHomeworkBase.HomeworkShieldReason constants, a compile-time annotation
     * check only. Gson still stores whatever int arrives, and 0 when the key is missing.
     */
    @SerializedName("shield_reason")
    @MsgHomeworkBase.HomeworkShieldReason
    public int shieldReason;
    @SerializedName("submit_homework_id")
    public String submitHomeworkId;
    @SerializedName("enterprise_id")
    public String enterpriseId;
    @SerializedName("enterprise_name")
    public String enterpriseName;
    @SerializedName("course_id")
    public String courseId;
    @SerializedName("program_title")
    public String programTitle;
    @SerializedName("expired_access")
    public String expiredAccess;
    @SerializedName("question_bank_title")
    public String questionBankTitle;
    /**
     * A primitive long, so a missing key leaves 0 rather than null.
     */
    @SerializedName("question_bank_id")
    public long questionBankId;
    @SerializedName("goods_num")
    public String goodsNum;
    @SerializedName("task_count")
    public int taskCount;
    @SerializedName("exam_rank")
    public String examRank;
    @SerializedName("question_num")
    public int questionNum;
    /**
     * Nested certificate objects are null when the message carries no certificate. getEffectiveTs
     * and getExpireTs guard against that for studentCertificateInfo.
     */
    @SerializedName("certificate_base_info")
    public CertificateBaseInfo certificateBaseInfo;
    @SerializedName("student_certificate_info")
    public StudentCertificateInfo studentCertificateInfo;
    @SerializedName("certificate_id")
    public String certificateId;

    @SerializedName("comment_status")
    public String commentStatus;
    @SerializedName("ai_keyword_evaluation_score")
    public String aiKeywordEvaluationScore;
    @SerializedName("ai_keyword_evaluation_score_limit")
    public String aiKeywordEvaluationScoreLimit;
    @SerializedName("ai_expressiveness_evaluation_score")
    public String aiExpressivenessEvaluationScore;
    @SerializedName("ai_score_lowest_limit")
    public String aiScoreLowestLimit;
    @SerializedName("is_ai")
    public String isAi;

    @SerializedName("topic_count")
    public int topicCount;
    @SerializedName("member_all_count")
    public int memberAllCount;
    @SerializedName("total_round")
    public int totalRound;
    @SerializedName("total_assess_count")
    public int totalAssessCount;


    @SerializedName("question_count")
    public String questionCount;
    @SerializedName("submit_count")
    public String submitCount;
    @SerializedName("quiz_pass_mark")
    public String quizPassMark;

    /**
     * Read by MsgAssessmentBase for the assessee's name and user_id. It may be null, and that code
     * checks before use.
     */
    @SerializedName("assessee_info")
    public MessageInfoAssessee assesseeInfo;
    @SerializedName("assessment_title")
    public String assessmentTitle;
    @SerializedName("assessment_id")
    public String assessmentId;
    @SerializedName("record_id")
    public String recordId;
    /**
     * Epoch-style numeric fields (assessTime, dueTime, activityTime) are primitive longs, which
     * default to 0 when absent.
     */
    @SerializedName("assess_time")
    public long assessTime;
    @SerializedName("participate_num")
    public String participateNum;
    @SerializedName("trainee_student_id")
    public String traineeStudentId;

    @SerializedName("reward_amount")
    public String rewardAmount;

    @SerializedName("profile_url")
    public String profileUrl;
    @SerializedName("phone")
    public String phone;

    @SerializedName("pay_amount")
    public String payAmount;
    @SerializedName("photo_status")
    public String photoStatus;
    @SerializedName("photo_url")
    public String photoUrl;
    @SerializedName("photo_id")
    public String photoId;
    @SerializedName("student_is_score")
    public String studentIsScore;
    @SerializedName("teacher_is_score")
    public String teacherIsScore;
    @SerializedName("student_average_score")
    public String studentAverageScore;
    @SerializedName("teacher_average_score")
    public String teacherAverageScore;
    @SerializedName("student_score_num")
    public String studentScoreNum;
    @SerializedName("teacher_score_num")
    public String teacherScoreNum;
    /**
     * Boxed Integer rather than int, so a missing key reads as null and can be told apart from an
     * explicit 0.
     */
    @SerializedName("display_score_to_student")
    public Integer displayScoreToStudent;

    @SerializedName("question_id")
    public String questionId;

    @SerializedName("share_url")
    public String shareUrl;

    @SerializedName("background_url")
    public String backgroundUrl;

    @SerializedName("left_day")
    public int leftDay;

    @SerializedName("invite_status")
    public String inviteStatus;

    @SerializedName("btn_url")
    public String btnUrl;
    @SerializedName("subscribe_total")
    public String subscribeTotal;
    @SerializedName("btn_txt")
    public String btnTxt;

    @SerializedName("msg_type")
    public String msgType;
    @SerializedName("version_type")
    public String versionType;
    @SerializedName("cover_url")
    public String coverUrl;

    @SerializedName("content_type")
    public String contentType;
    @SerializedName("evaluation_url")
    public String evaluationUrl;
    @SerializedName("enroll_status")
    public String enrollStatus;

    @SerializedName("enroll_num")
    public String enrollNum;

    @SerializedName("enroll_id")
    public String enrollId;

    @SerializedName("reply_content_id")
    public String replyContentId;

    @SerializedName("show_card")
    public String showCard;

    @SerializedName("card_title")
    public String cardTitle;
    @SerializedName("show_user_level")
    public String showUserLevel;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_avatar")
    public String userAvatar;

    @SerializedName("user_level")
    public String userLevel;

    @SerializedName("audit_status")
    public String auditStatus;

    @SerializedName("class_name")
    public String className;

    @SerializedName("head_img")
    public String headImg;
    @SerializedName("due_time")
    public long dueTime;
    @SerializedName("cover_img")
    public String coverImg;

    @SerializedName("teacher_id")
    public String teacherId;
    @SerializedName("submit_student_id")
    public String submitStudentId;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("class_id")
    public String classId;
    @SerializedName("class_title")
    public String classTitle;
    @SerializedName("class_share_url")
    public String classShareUrl;

    @SerializedName("class_head_img")
    public String classHeadImg;
    @SerializedName("activity_time")
    public long activityTime;
    @SerializedName("activity_title")
    public String activityTitle;
    @SerializedName("submit_content_id")
    public String submitContentId;
    @SerializedName("submit_content")
    public String submitContent;

    @SerializedName("reply_student_name")
    public String replyStudentName;
    @SerializedName("reply_attach")
    public String replyAttach;
    @SerializedName("reply_content")
    public String replyContent;
    @SerializedName("reply_student_id")
    public String replyStudentId;
    @SerializedName("reply_session_type")
    public String replySessionType;
    @SerializedName("reply_msg_type")
    public String replyMsgType;
    @SerializedName("reply_comment_content")
    public String replyCommentContent;

    /**
     * Holds the current vote state as text. vote() treats "1" as liked, "2" as disliked and
     * anything else as no vote.
     */
    @SerializedName("liketype")
    public String likeType;

    /**
     * The like and dislike counts are kept as decimal strings. vote() parses them, adjusts them
     * and writes them back with String.valueOf.
     */
    @SerializedName("likenumber")
    public String likeNumber;

    @SerializedName("dislikenumber")
    public String dislikeNumber;

    @SerializedName("message")
    public String message;
    @SerializedName("score")
    public String score;
    @SerializedName("star")
    public String star;
    @SerializedName("card_content")
    public String cardContent;
    @SerializedName("notice_content")
    public String noticeContent;
    @SerializedName("my_reply")
    public String myReply;
    @SerializedName("improve_num")
    public String improveNum;
    @SerializedName("is_score")
    public String isScore;
    @SerializedName("role_type")
    public String roleType;
    @SerializedName("voice_num")
    public String voiceNum;
    @SerializedName("text_num")
    public String textNum;
    @SerializedName("auto_check")
    public String autoCheck;
    @SerializedName("circle_title")
    public String circleTitle;
    @SerializedName("video_permission")
    public String videoPermission;
    @SerializedName("group_close")
    public String groupClose;
    @SerializedName("is_update")
    public String isUpdate;
    @SerializedName("group_share_url")
    public String groupShareUrl;
    @SerializedName("submit_session_type")
    public String submitSessionType;
    @SerializedName("encrypted_circle_id")
    public String encryptedCircleId;
    @SerializedName("task_name")
    public String taskName;
    @SerializedName("status")
    public String status;
    @SerializedName("assign_group_url")
    public String assignGroupUrl;
    /**
     * Raw string behind isTeacher(). Only the exact value "1" counts as true.
     */
    @SerializedName("is_teacher")
    public String isTeacher;
    /**
     * Decoded through Bin2BooleanAdapter instead of Gson's default boolean handling. It is
     * private, read through isApplyStatus() and changed through setApplyStatus().
     */
    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("apply_status")
    private boolean isApplyStatus;
    @SerializedName("reply_user_medal")
    public UserMedal replyUserMedal;
    /**
     * A primitive int, defaulting to 0 when the key is missing.
     */
    @SerializedName("role")
    public int role;
    @SerializedName("group_head_img")
    public String groupHeadImg;
    @SerializedName("card_img")
    public String cardImg;
    @SerializedName("session_result_url")
    public String sessionResultUrl;
    @SerializedName("session_count")
    public String sessionCount;
    @SerializedName("im_url")
    public String imUrl;
    /**
     * Uses the same Bin2BooleanAdapter decoding as isApplyStatus. It is read-only from outside
     * through isPractice().
     */
    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("is_practice")
    private boolean isPractice;
    @SerializedName("task_desc")
    public String taskDesc;
    @SerializedName("day")
    public String day;
    @SerializedName("time_interval")
    public String timeInterval;
    @SerializedName("photo_title")
    public String photoTitle;
    @SerializedName("card_url")
    public String cardUrl;
    @SerializedName("action")
    public String action;
    @SerializedName("expire_date")
    public String expireDate;
    @SerializedName("show_parent_id")
    public String showParentId;

    @SerializedName("is_cooperator")
    public String isCooperator;
    @SerializedName("total")
    public String total;
    @SerializedName("is_anonymous")
    public String isAnonymous;
    @SerializedName("attach")
    public String attach;
    @SerializedName("extend")
    public String extend;
    @SerializedName("logo_url")
    public String logoUrl;
    @SerializedName("is_anonymous_for_replied")
    public String isAnonymousForReplied;
    @SerializedName("is_single")
    public String isSingle;

    @SerializedName("homework_id")
    public String homeworkId;
    @SerializedName("homework_title")
    public String homeworkTitle;
    @SerializedName("submit_session_id")
    public String submitSessionId;
    @SerializedName("submit_session_title")
    public String submitSessionTitle;
    @SerializedName("submit_session_share_url")
    public String submitSessionShareUrl;

    /**
     * Returns 1 when there is no student certificate, while getExpireTs returns 0 in that case.
     * With no certificate, the effective time (1) is therefore always later than the expiry time
     * (0).
     */
    public long getEffectiveTs() {
        return null == studentCertificateInfo ? 1 : studentCertificateInfo.getEffectiveTs();
    }

    /**
     * Returns 0 when studentCertificateInfo is null; otherwise it delegates to the certificate
     * object.
     */
    public long getExpireTs() {
        return null == studentCertificateInfo ? 0 : studentCertificateInfo.getExpireTs();
    }

    public boolean isApplyStatus() {
        return isApplyStatus;
    }

    public boolean isPractice() {
        return isPractice;
    }

    /**
     * A null, "0", "true" or any other text returns false; only "1" returns true.
     */
    public boolean isTeacher() {
        return "1".equals(isTeacher);
    }

    public void setApplyStatus(boolean applyStatus) {
        isApplyStatus = applyStatus;
    }

    /**
     * Applies a like (like=true) or dislike (like=false) tap against the current likeType and
     * updates the counters. Tapping the active choice again cancels it, and tapping the opposite
     * choice moves the vote across. Worked example: likeType "2", likeNumber "5", dislikeNumber
     * "3", vote(true) gives likeNumber "6", dislikeNumber "2", likeType "1". Decrements are
     * clamped at 0 by Math.max, so a stale "0" counter never goes negative.
     */
    public void vote(boolean like) {
        int type = NumberUtil.parseInt(this.likeType);

        if (like) {
            switch (type) {
                case 1:
                    // Liking when already liked cancels the like: the like count drops by one,
                    // floored at 0, and the state returns to "0".
                    this.likeNumber = String.valueOf(Math.max(0, NumberUtil.parseInt(this.likeNumber) - 1));
                    this.likeType = "0";
                    break;
                case 2:
                    this.likeNumber = String.valueOf(NumberUtil.parseInt(this.likeNumber) + 1);
                    this.dislikeNumber = String.valueOf(Math.max(0, NumberUtil.parseInt(this.dislikeNumber) - 1));
                    this.likeType = "1";
                    break;
                default:
                    // No current vote, or an unrecognised likeType: only the like count rises and
                    // the state becomes "1".
                    this.likeNumber = String.valueOf(NumberUtil.parseInt(this.likeNumber) + 1);
                    this.likeType = "1";
                    break;
            }
        } else {
            // The dislike branch mirrors the like branch. For example, likeType "1", likeNumber
            // "0", dislikeNumber "0" gives likeNumber "0" (max(0, -1)), dislikeNumber "1",
            // likeType "2".
            switch (type) {
                case 1:
                    this.likeNumber = String.valueOf(Math.max(0, NumberUtil.parseInt(this.likeNumber) - 1));
                    this.dislikeNumber = String.valueOf(NumberUtil.parseInt(this.dislikeNumber) + 1);
                    this.likeType = "2";
                    break;
                case 2:
                    this.dislikeNumber = String.valueOf(Math.max(0, NumberUtil.parseInt(this.dislikeNumber) - 1));
                    this.likeType = "0";
                    break;
                default:
                    this.dislikeNumber = String.valueOf(NumberUtil.parseInt(this.dislikeNumber) + 1);
                    this.likeType = "2";
                    break;
            }
        }
    }

    public void jsonToObj(int messageType, JSONObject object) {
        if (messageType == 42
                || messageType == 410
                || messageType == 412) {
            // optJSONObject returns null when the key is missing or not an object, so a missing
            // group_info leaves the existing fields alone. Note that group_url is stored in
            // assignGroupUrl, not in groupUrl.
            JSONObject groupInfo = object.optJSONObject("group_info");
            if (groupInfo != null) {
                groupTitle = groupInfo.optString("group_title");
                assignGroupUrl = groupInfo.optString("group_url");
            }
        }

        // Only type 42 also reads session_info. When it is present, sessionType is overwritten
        // with the fixed string "20" whatever the JSON held. optString yields "" for missing title
        // or url keys rather than null.
        if (messageType == 42) {
            JSONObject sessionInfo = object.optJSONObject("session_info");
            if (sessionInfo != null) {
                sessionType = String.valueOf(20);
                sessionTitle = sessionInfo.optString("session_title");
                sessionShareUrl = sessionInfo.optString("session_url");
            }
        }
    }
}
