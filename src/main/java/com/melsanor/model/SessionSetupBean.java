/*
 * Holds the settings of one session as a flat, Serializable bean that can be filled two ways: by
 * Gson, using the field annotations and their adapters, or by responseJson from a stored JSON
 * string. resultJSONObj writes a chosen subset back out, and responseJson reads the same keys. The
 * exam-only keys are written only after setSessionType has stored the exam type, because
 * sessionType is the sole switch for that block. The init*Param methods fill defaults into fields
 * that are still unset, each for one kind of session. toElementSetup copies the settings into an
 * ElementSetupBean, and copyShare moves the nested share data into the flat share fields.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.dao.Teacher;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.json.adapter.Bin2BooleanAdapter;
import com.melsanor.json.adapter.BinStr2BooleanAdapter;
import com.melsanor.json.adapter.SafeIntDeserializer;
import com.melsanor.json.adapter.SafeLongDeserializer;
import com.melsanor.json.adapter.String2IntAdapter;
import com.melsanor.model.exam.ExamSettingDef;
import conversion.FlagConverter;
import watermark.WatermarkSwitch;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前session的Setup
 */
public class SessionSetupBean implements Serializable, Cloneable, JsonBean {

    public String homework_type; // 作业类型 如 talk#question_slide_show  会议中使用到这个字段

    public String previewComments;//0:禁止 其他1,2,3表示可见配置
    public Integer isAllowAnonymous;//是否允许匿名 1 是 0 否 默认1
    public String isCompletelyAnonymous;// 1:是 0 否默认否
    /**
     * Private, and read and written through isCloseComment and setCloseComment. Only the text "1"
     * counts as true, so null, empty or any other value reads as false. resultJSONObj writes this
     * key on every call. responseJson stores "" when the key is absent.
     */
    @SerializedName("close_comment_switch")
    private String closeCommentSwitch;
    public int  allow_student_view_comments;// 是否允许学员查看互评
    public int  allowModifySubmittedComment;// 辅导员是否可以更新批改  1 是  0  否
    public int allow_next_phase_evaluation;//学员可以进行下阶段互评
    public int block_student_learning;//是否允许学员在自己未完成作业时，阻止查看作业

    public int minimum_comment_words;//同伴评论最少字数
    public String full_marks;//互评满分
    public String allow_student_score;

    public String basicQuestionCount;
    public String mini_program_switch;
    public String resultPrompt;
    public String validStatus;

    public String advance;//是否开启高级功能
    public String comment_sort_type;

    public String aiScoreLimitLowest;
    public String mediaTimeLimitLowest;
    public String minTextNum;

    public List<KeywordTag> shieldTags;
    public List<KeywordTag> likeTags;

    public String yTMYDefVal;//放心用 默认值
    public String allowYTMYCalToScore;//放心用 是否计入成绩 1 是 2 否

    /**
     * Private in the same way as closeCommentSwitch. isCheckboxShareScoringRule is true only for
     * "1", and the setter stores "1" or "0". The ratio below it is passed along as raw text with
     * no parsing. resultJSONObj writes both only inside its exam block, but responseJson reads
     * both for every session type.
     */
    @SerializedName("checkbox_share_scoring_rule")
    private String checkboxShareScoringRule;
    @SerializedName("checkbox_share_scoring_ratio")
    private String checkboxShareScoringRatio;

    /**
     * Copies the nested share bean into the flat share fields, which are the ones resultJSONObj
     * writes and toElementSetup reads. It does nothing when share is null. Otherwise it overwrites
     * all four flat fields, even when the nested value is null. responseJson fills both forms but
     * never calls this, so a caller who wants the nested values must call it after parsing.
     */
    public void copyShare() {
        if (null == share) {
            return;
        }
        // 把里面的字段赋值到平铺字段
        shareStart = share.shareStart;
        shareEnd = share.shareEnd;
        wxShareTitle = share.wxShareTitle;
        wxShareDesc = share.wxShareDesc;
    }

    public String getCheckboxShareScoringRatio() {
        return checkboxShareScoringRatio;
    }

    public void setCheckboxShareScoringRatio(final String checkboxShareScoringRatio) {
        this.checkboxShareScoringRatio = checkboxShareScoringRatio;
    }

    /**
     * The single key "share" listed here is the same key that responseJson reads the nested
     * ShareBean from.
     */
    public static final String[] CORRECT_PARAMS = { "share"};

    /**
     * Nullable so that initMeetingParam can tell "unset" apart from 0. Neither resultJSONObj nor
     * responseJson reads or writes it. isRecordState treats null as not recording.
     */
    public Integer  recordType ;//0:不录制 1:录制
    public String live_type;     //直播类型
    public String live_clarity; //分辨率
    public String mobile_direction; //1:横屏; 2:竖屏
    public String screen_display_content;//直播私有属性
    public String type_name; //作业类型名 在这里只是做临时存储
    public String is_comment_time_visible; //是否显示发表互评时间
    public String allowInteractivity; // 评论互动发表 0/表示不允許 2表示可以 1 表示老师可见
    public String enable_ai_subtitles; //是否开启AI字幕
    public String allowInteractivityScope;//评论互动可见范围，0表示同组可见；1表示同批次可见；2表示老师及自己可见；3 表示允许所有人见。
    public String allowResubmit;//是否允許補交学生的作业
    public String ai_switch; // AI智能评分模型开关。1表示开启
    public Integer is_anti_fraud;//是否开启防作弊 0:不开启 1:开启
    public String isShowLike;  // 是否允許被喜歡  1允許
    public String showAudio;
    public String showVideo;
    public String allow_speak;  // 表示学生是否允许上麦
    /**
     * These two second-based limits are only carried into ElementSetupBean by toElementSetup.
     * Neither JSON method includes them.
     */
    public long accept_submission_time;   //提交限制 开始时间时间戳  单位秒
    public long refuse_submission_time; //提交限制 结束时间时间戳 单位秒
    /**
     * Kept as Integer so that resultJSONObj can leave the keys out while they are null.
     * responseJson always sets them, using optInt, so a missing key becomes 0 rather than null.
     * After that, both keys are written on every later call.
     */
    public Integer vlt_min; // 视频作业最短录制时长
    public Integer vlt_max; // 视频作业最大录制时长   0表示不限制

    public String allowStudentUpload;//是否允许学生上传
    /**
     * resultJSONObj writes this only for exam sessions, but responseJson reads it with optInt
     * every time, so a missing key resets it to 0.
     */
    @SerializedName("completionUpdateStrategyAfterUpdatePassScore")
    public int completionUpdateStrategyAfterUpdatePassScore ;//部分作业完成度计算方式

    public String isDisplayScoreToStudent;//是否允许学生查看成绩:0，否；1，是
    public String isAllowDownload;//是否允许下载
    //图文混编
    public String allowDragTrack;//是否允许拖动播放进度
    public String allowAdjustSpeed;//是否允许调整播放速度

    //Talk
    public ShareBean share; // 分享信息，见copyShare
    /**
     * Flat share fields. They are filled by copyShare or by responseJson, and resultJSONObj writes
     * each one only when it is non-empty.
     */
    public String shareStart;
    public String shareEnd;
    @Deprecated // 废弃 统一使用getShareStat 获取并处理分享状态
    public String shareStatus;
    public String wxShareTitle;
    public String wxShareDesc;
    public String wxShareResultTitle;
    public String wxShareResultDesc;

    //答题卡
    public Integer allowViewTimelineComments;//是否允许查看时间轴评论

    //考试
    public String isShowParticipateOnScreen;//是否展示参与情况
    public String randomOption;// 随机选项
    public String examDuration;//考试时长
    public String isExamDurationLimit;//是否持续练习
    public String quizPassMark;//及格设置
    public String quizPassMarkScore;//及格分数
    public String showUserResult;//显示结果
    public Integer submitPermission;//是否交卷 1表示立即显示；2表示批阅后显示；3立即显示，学员显示总分不显示批阅
    public String allowAnswerType;//提交个数    1 一次;2 多次;
    public String isSetQuizCover;//是否设置封面
    public String quizCoverTipsContent;//封面内容
    public String isQuizCountLimit;//是否限制答题次数
    public String jumpButton; //跳转接龍按钮
    public String jumpButtonTitle; //跳转接龍歷史
    public String jumpUrl;
    public String quizCountLimit;
    public String quizCompletedCondition;//完成条件 1表示做完题；2表示完成考试
    public String quizCoverTipsType;//封面辅助提示类型 0表示不提示；1表示文本；2表示仅图片
    @Res.ExamShowQuizRanking
    public String isShowQuizRanking;//是否展示排名
    public String allowModify;//提交后是否允许更改
    public String submitLimit;//允许提交多少次
    @ExamSettingDef.ExamResultSettingValue
    public String examResultSetting;//考试结果设置
    public String allowAddQuestionCollection;//是否允许题目收藏
    /**
     * This flag has two parsing paths: Gson through BinStr2BooleanAdapter, and responseJson
     * through FlagConverter.isOneText on the text value. resultJSONObj writes it back as text with
     * FlagConverter.toText, and only for exam sessions.
     */
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("show_answer_after_last_submit")
    public boolean showAnswerAfterLastSubmit;//交卷后显示答案解析

    public String isAnswerPaste;//答题时禁用复制粘贴
    /**
     * ============考试相关=============
     * */
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("pdf_watermark")
    public boolean pdfWatermark; // pdf水印 新创建文档时默认值取决于盖戳开关

    public int enable_score; //该字段是会议有关的一个字段  指【会议出席】是否计入成绩   1为 计入 0为不计入
    @SerializedName("ai_total_score_switch")
    public int aiTotalScoreSwitch;//整體學員成績是否收入內容質量評分
    @SerializedName("ai_total_score_expressive_rate")
    public int aiTotalScoreExpressiveRate;//整體學員成績內容質量所佔比分
    @SerializedName("ai_total_score_keyword_rate")
    public int aiTotalScoreKeywordRate;//整體學員成績關鍵詞所佔比分
    /**
     * Gson reads this through SafeLongDeserializer. responseJson instead takes the value as text
     * and passes it to NumberUtil.parseLong, so a number such as 120 is read as the text "120"
     * first.
     */
    @JsonAdapter(SafeLongDeserializer.class)
    @SerializedName("media_time_highest_limit")
    public long mediaTimeHighestLimit;
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("desc_first_remind")
    public boolean isDescFirstRemind;
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("enable_ai_subtitles_trans")
    public boolean enableAiSubtitlesTrans;
    //-------------------------------------------------------

    //以下字段单独存储
    /**
     * ==================报名相关===================
     * **/
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("show_course_creator_info")
    public boolean isShowCourseCreatorInfo; // 是否显示【课程创建者】信息，默认：是
    /**
     * ==================报名相关===================
     * **/

    //AI口语评分是否启用
    @SerializedName("ai_voice_check_switch")
    public String aiVoiceCheckSwitch;
    //AI数字人开关
    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("digital_human_switch")
    public boolean digitalHumanSwitch = false;
    //精要开关
    @JsonAdapter(SafeIntDeserializer.class)
    @SerializedName("ai_session_summary_switch")
    public Integer aiSessionSummarySwitch; //内容精要开关，0关闭，1呈现，2隐藏
    // 语音分析开关
    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("display_asr_text")
    public boolean isDisplayAsrText;

    //PC模糊背景开关
    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("fuzzy_background")
    public boolean isBlurredBackground = false;

    @SerializedName("document_finished_condition")
    @ElementSetupBean.DocumentFinishCondition
    public String documentFinishedCondition;

    // 会议
    public String aiExpressivenessEvaluationFullScore;// 表达力评估满分

    /**
     * Starts at 0 and changes only through setSessionType. Its one reader is resultJSONObj, where
     * it decides whether the exam block is written.
     */
    private int sessionType;

    public static final String COMPLETION_UPDATE_STRATEGY_AFTER_UPDATE_PASS_SCORE = "completionUpdateStrategyAfterUpdatePassScore";

    public static final String MEDIA_TIME_HIGHEST_LIMIT = "media_time_highest_limit";

    private static final String AI_VOICE_CHECK_SWITCH = "ai_voice_check_switch";
    private static final String BLURRED_BACKGROUND = "fuzzy_background";

    private static final String SN_IS_DESC_FIRST_REMIND = "desc_first_remind";

    private static final String SN_SHOW_COURSE_CREATOR_INFO = "show_course_creator_info";
    private static final String DISPLAY_ASR_TEXT = "display_asr_text";
    private static final String ENABLE_AI_SUBTITLES_TRANS="enable_ai_subtitles_trans";//口语作业字幕检查切换开关
    private static final String DIGITAL_HUMAN_SWITCH = "digital_human_switch";
    public static final String AI_TOTAL_SCORE_SWITCH = "ai_total_score_switch";
    public static final String AI_TOTAL_SCORE_EXPRESSIVE_RATE = "ai_total_score_expressive_rate";
    public static final String AI_TOTAL_SCORE_KEYWORD_RATE = "ai_total_score_keyword_rate";
    private static final String SPEAKER_MODE = "speaker_mode";
    /**
     * Unlike the other boolean switches, resultJSONObj writes this one as a number with
     * FlagConverter.toInt, and responseJson reads it back with optInt and FlagConverter.isOne.
     * Both sides must change together.
     */
    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("auto_submit_practice")
    public boolean autoSubmitPractice;//离开页面时自动提交口语练习。true开启，false关闭
    /**
     * String2IntAdapter lets Gson accept text. resultJSONObj writes the value with String.valueOf,
     * and responseJson reads it with optInt, which also turns numeric text into a number. For
     * example, 4 is written as "4" and read back as 4.
     */
    @JsonAdapter(String2IntAdapter.class)
    @SerializedName("speaker_mode")
    public int speakerMode;//2、3 为单人模式 4、5 为三人模式

    /**
     * Builds the settings JSON from the current fields. The exam keys are added first, then share,
     * media-length, comment, switch and AI-score keys for every type. Absent optional values are
     * skipped by the isEmpty and null checks. A field that is null is passed to put without a
     * check, such as closeCommentSwitch or documentFinishedCondition, and org.json leaves out a
     * key whose value is null.
     */
    @Override
    public JSONObject resultJSONObj() {
        JSONObject object = new JSONObject();
        try {
            //试卷
            if (SessionType.EXAM.value == sessionType) {
                object.put("isQuizCountLimit",isQuizCountLimit);// 是否限制答题次数
                object.put("showUserResult",showUserResult);//显示结果
                object.put("submitPermission",submitPermission);//是否交卷
                object.put("allowAnswerType",allowAnswerType);//提交个数
                object.put("isSetQuizCover",isSetQuizCover);//是否设置封面
                object.put("quizCoverTipsType",quizCoverTipsType);//封面辅助提示类型
                object.put("isShowQuizRanking",isShowQuizRanking);//是否展示排名
                object.put("display_score_to_student",isDisplayScoreToStudent);//是否允许查看成绩
                object.put("show_answer_after_last_submit", FlagConverter.toText(showAnswerAfterLastSubmit)); // 交卷后显示解析
                object.put("exam_result_setting",examResultSetting);//考试结果设置
                object.put("allowAddQuestionCollection",allowAddQuestionCollection); // 可否题目收藏

                object.put("quizPassMark", quizPassMark); //及格设置


                object.put("jumpButton", jumpButton); //跳转接龍按鈕
                object.put("jumpButtonTitle", jumpButtonTitle); //跳转接龍歷史
                object.put("jumpUrl", jumpUrl);

                object.put("isShowParticipateOnScreen",isShowParticipateOnScreen);//展示参与情况
                object.put("examDuration",examDuration);//考试时长
                object.put("randomOption",randomOption); // 选项乱序
                object.put("isExamDurationLimit",isExamDurationLimit);// 持续练习
                object.put("quizPassMarkScore", quizPassMarkScore); //及格分数
                object.put("quizCoverTipsContent",quizCoverTipsContent);//封面内容
                object.put("quizCountLimit",quizCountLimit);// 答题次数限制
                object.put("quizCompletedCondition", quizCompletedCondition);//完成条件
                object.put("isAnswerPaste",isAnswerPaste);//答题时禁用复制粘贴

                object.put("checkbox_share_scoring_rule",checkboxShareScoringRule); // 多选题部分正确
                object.put("checkbox_share_scoring_ratio",checkboxShareScoringRatio); // 部分正确得分 分子
                object.put("completionUpdateStrategyAfterUpdatePassScore",completionUpdateStrategyAfterUpdatePassScore); // 部分作业完成度计算方式
            }

            // Each share field is written only when it is neither null nor "". This means an empty
            // string read in by responseJson does not come back out as an empty key.
            if (!TextUtils.isEmpty(shareStart)) {
                object.put("shareStart", shareStart);
            }
            if (!TextUtils.isEmpty(shareEnd)) {
                object.put("shareEnd", shareEnd);
            }
            if (!TextUtils.isEmpty(shareStatus)) {
                object.put("shareStatus", shareStatus);
            }
            if (!TextUtils.isEmpty(wxShareTitle)) {
                object.put("wxShareTitle", wxShareTitle);
            }
            if (!TextUtils.isEmpty(wxShareDesc)) {
                object.put("wxShareDesc", wxShareDesc);
            }
            if (!TextUtils.isEmpty(wxShareResultTitle)) {
                object.put("wxShareResultTitle", wxShareResultTitle);
            }
            if (!TextUtils.isEmpty(wxShareResultDesc)) {
                object.put("wxShareResultDesc", wxShareResultDesc);
            }

            // These keys are left out only while the Integer is null, which can happen before
            // responseJson or initDocumentParam has set them.
            if (null != vlt_max) {
                object.put("vlt_max", vlt_max);
            }
            if (null != vlt_min) {
                object.put("vlt_min", vlt_min);
            }
            // Written unchecked. A null switch therefore leaves the key out, while "" is written
            // as an empty string.
            object.put("close_comment_switch", closeCommentSwitch); // 开启同伴之间的评论

            object.put(SN_IS_DESC_FIRST_REMIND, FlagConverter.toText(isDescFirstRemind));// 显示详情开关
            object.put(ENABLE_AI_SUBTITLES_TRANS,FlagConverter.toText(enableAiSubtitlesTrans));//字幕检查开关
            object.put(SPEAKER_MODE, String.valueOf(speakerMode));
            // This is the only switch written as a number rather than through
            // FlagConverter.toText. responseJson mirrors it with optInt.
            object.put("auto_submit_practice", FlagConverter.toInt(autoSubmitPractice));
            object.put(SN_SHOW_COURSE_CREATOR_INFO, FlagConverter.toText(isShowCourseCreatorInfo));
            object.put(DISPLAY_ASR_TEXT, FlagConverter.toText(isDisplayAsrText));
            object.put(BLURRED_BACKGROUND, FlagConverter.toText(isBlurredBackground));
            object.put(DIGITAL_HUMAN_SWITCH, FlagConverter.toText(digitalHumanSwitch));
            object.put(AI_VOICE_CHECK_SWITCH,aiVoiceCheckSwitch);

            object.put("document_finished_condition", documentFinishedCondition);
            // Left out while null, and responseJson assigns it only when the key exists. An unset
            // switch therefore stays unset across a round trip.
            if (aiSessionSummarySwitch != null) {
                object.put("ai_session_summary_switch", aiSessionSummarySwitch);
            }

            object.put("pdf_watermark", FlagConverter.toText(pdfWatermark));

            // The long and int values are always written, so a never-set field appears as 0.
            object.put(MEDIA_TIME_HIGHEST_LIMIT, mediaTimeHighestLimit);

            object.put(AI_TOTAL_SCORE_EXPRESSIVE_RATE, aiTotalScoreExpressiveRate);
            object.put(AI_TOTAL_SCORE_KEYWORD_RATE, aiTotalScoreKeywordRate);
            object.put(AI_TOTAL_SCORE_SWITCH, aiTotalScoreSwitch);
        } catch (JSONException e) {
            // If a put throws, the keys added so far are kept and the partial object is still
            // returned.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Text form of resultJSONObj. It is built fresh on each call from the current fields, so it is
     * subject to the same sessionType rule.
     */
    public String resultJson() {
        return resultJSONObj().toString();
    }

    /**
     * Overwrites every field it names from the given JSON. For a missing key, optString gives ""
     * and optInt gives 0, so values set earlier, for example by Gson or an init method, are
     * replaced. The exceptions are aiSessionSummarySwitch, which is guarded by has, and share,
     * which comes from JsonParser. Fields it does not name, such as recordType or the live
     * settings, are left unchanged.
     */
    @Override
    public void responseJson(String resultJson) {
        try {
            // When the string is not a JSON object, this constructor throws before any assignment,
            // and every field stays as it was.
            JSONObject jsonObject = new JSONObject(resultJson);

            jumpButton = jsonObject.optString("jumpButton");
            jumpButtonTitle = jsonObject.optString("jumpButtonTitle");
            jumpUrl = jsonObject.optString("jumpUrl");
            // optInt also accepts numeric text, so "2" and 2 both give 2. A missing or non-numeric
            // value gives 0.
            completionUpdateStrategyAfterUpdatePassScore = jsonObject.optInt(COMPLETION_UPDATE_STRATEGY_AFTER_UPDATE_PASS_SCORE);
            isShowParticipateOnScreen = jsonObject.optString("isShowParticipateOnScreen");//是否展示参与情况
            examDuration = jsonObject.optString("examDuration");//考试时长
            randomOption = jsonObject.optString("randomOption");//选项乱序
            isQuizCountLimit = jsonObject.optString("isQuizCountLimit");//是否限制答题次数
            isExamDurationLimit = jsonObject.optString("isExamDurationLimit");//是否持续练习
            quizPassMark = jsonObject.optString("quizPassMark");//及格设置
            quizPassMarkScore = jsonObject.optString("quizPassMarkScore");//及格分数
            showUserResult = jsonObject.optString("showUserResult");//显示结果
            // After this line submitPermission is never null. It becomes 0 when the key is
            // missing, and a later initExamParam or initQuestionnaireParam keeps that 0 instead of
            // applying its default.
            submitPermission = jsonObject.optInt("submitPermission");//是否交卷
            allowAnswerType = jsonObject.optString("allowAnswerType");//提交个数
            isSetQuizCover = jsonObject.optString("isSetQuizCover");//是否设置封面
            quizCoverTipsContent = jsonObject.optString("quizCoverTipsContent");//封面内容
            quizCountLimit = jsonObject.optString("quizCountLimit");//答题次数限制
            quizCompletedCondition = jsonObject.optString("quizCompletedCondition");//答题完成条件
            quizCoverTipsType = jsonObject.optString("quizCoverTipsType");//封面辅助提示类型
            isShowQuizRanking = jsonObject.optString("isShowQuizRanking");//展示排名
            isDisplayScoreToStudent = jsonObject.optString("display_score_to_student");//是否允许学生查看成绩
            // The boolean switches are read as text and decided by FlagConverter.isOneText. This
            // matches resultJSONObj, which writes them with FlagConverter.toText.
            showAnswerAfterLastSubmit = FlagConverter.isOneText(jsonObject.optString("show_answer_after_last_submit"));//交卷后显示答案解析
            examResultSetting = jsonObject.optString("exam_result_setting"); // 结果公开设置
            allowAddQuestionCollection = jsonObject.optString("allowAddQuestionCollection");//是否允许题目收藏
            isAnswerPaste = jsonObject.optString("isAnswerPaste");//是否开启禁止复制粘贴开关

            checkboxShareScoringRule = jsonObject.optString("checkbox_share_scoring_rule"); // 多选题部分正确
            checkboxShareScoringRatio = jsonObject.optString("checkbox_share_scoring_ratio"); // 部分正确得分 分子
            isDescFirstRemind = FlagConverter.isOneText(jsonObject.optString(SN_IS_DESC_FIRST_REMIND));// 显示详情开关
            enableAiSubtitlesTrans = FlagConverter.isOneText(jsonObject.optString(ENABLE_AI_SUBTITLES_TRANS));//字幕检查开关
            // A missing key gives 0, which is neither of the speaker-mode pairs 2–3 or 4–5.
            speakerMode = jsonObject.optInt(SPEAKER_MODE);
            // Read as a number to match the FlagConverter.toInt write in resultJSONObj.
            autoSubmitPractice = FlagConverter.isOne(jsonObject.optInt("auto_submit_practice"));
            isShowCourseCreatorInfo = FlagConverter.isOneText(jsonObject.optString(SN_SHOW_COURSE_CREATOR_INFO));
            isDisplayAsrText = FlagConverter.isOneText(jsonObject.optString(DISPLAY_ASR_TEXT));
            isBlurredBackground = FlagConverter.isOneText(jsonObject.optString(BLURRED_BACKGROUND)); // pc端模糊背景
            digitalHumanSwitch = FlagConverter.isOneText(jsonObject.optString(DIGITAL_HUMAN_SWITCH));//AI数字人开关
            aiVoiceCheckSwitch = jsonObject.optString(AI_VOICE_CHECK_SWITCH);

            // 平铺的分享字段
            shareStart = jsonObject.optString("shareStart");
            // Both the flat share keys and the nested share object are read here. The flat fields
            // keep these flat values until copyShare copies the nested ones over them.
            shareEnd = jsonObject.optString("shareEnd");
            shareStatus = jsonObject.optString("shareStatus");
            wxShareTitle = jsonObject.optString("wxShareTitle");
            wxShareDesc = jsonObject.optString("wxShareDesc");
            wxShareResultTitle = jsonObject.optString("wxShareResultTitle");
            wxShareResultDesc = jsonObject.optString("wxShareResultDesc");
            // 名字为share的bean
            share = JsonParser.fromJson(jsonObject.optJSONObject("share"),ShareBean.class);

            // Always assigned, so a missing key becomes 0, not null. After this call,
            // resultJSONObj will always include both keys.
            vlt_min = jsonObject.optInt("vlt_min");
            vlt_max = jsonObject.optInt("vlt_max");
            closeCommentSwitch = jsonObject.optString("close_comment_switch"); // 1 开启； 0 关闭
            documentFinishedCondition = jsonObject.optString("document_finished_condition");
            // The has check keeps the field null when the key is absent, rather than setting 0,
            // which resultJSONObj would otherwise write back out.
            if(jsonObject.has("ai_session_summary_switch")){
                aiSessionSummarySwitch = jsonObject.optInt("ai_session_summary_switch");
            }
            pdfWatermark = FlagConverter.isOneText(jsonObject.optString("pdf_watermark"));
            // A missing key gives "" to NumberUtil.parseLong, so the result depends on how that
            // method handles empty text.
            mediaTimeHighestLimit = NumberUtil.parseLong(jsonObject.optString(MEDIA_TIME_HIGHEST_LIMIT));

            // optInt already returns an int, 0 when the key is missing, and that value is passed
            // through NumberUtil.parseInt.
            aiTotalScoreExpressiveRate = NumberUtil.parseInt(jsonObject.optInt(AI_TOTAL_SCORE_EXPRESSIVE_RATE));
            aiTotalScoreKeywordRate = NumberUtil.parseInt(jsonObject.optInt(AI_TOTAL_SCORE_KEYWORD_RATE));
            aiTotalScoreSwitch = NumberUtil.parseInt(jsonObject.optInt(AI_TOTAL_SCORE_SWITCH));

        } catch (JSONException e) {
            // Only the constructor above can throw a JSONException here. A malformed string
            // therefore changes no field.
            e.printStackTrace();
        }
    }

    /**
     * Builds a new ElementSetupBean on each call and copies the settings across, with type going
     * to setElementType. sessionType plays no part here. Of the share data, only wxShareTitle and
     * wxShareDesc are carried. recordType, shareStart, shareEnd and shareStatus are not copied.
     */
    @NonNull
    public ElementSetupBean toElementSetup(int type) {
        ElementSetupBean elementSetupBean = new ElementSetupBean();
        elementSetupBean.setElementType(type);
        // The target names differ from the source names here, and in a few places below:
        // wxShareTitle goes to shareTitle, and allowModifySubmittedComment goes to
        // allowMentorUpdateComments.
        elementSetupBean.shareTitle = wxShareTitle;
        elementSetupBean.shareDesc = wxShareDesc;

        elementSetupBean.allowInteractivity = allowInteractivity;
        elementSetupBean.allowInteractivityScope = allowInteractivityScope;
        elementSetupBean.allowResubmit = allowResubmit;
        elementSetupBean.allowViewTimelineComments = allowViewTimelineComments;
        elementSetupBean.fullMarks = full_marks;
        elementSetupBean.allowStudentScore = allow_student_score;
        elementSetupBean.aiSwitch = ai_switch;
        elementSetupBean.isAntiFraud = is_anti_fraud;
        elementSetupBean.basicQuestionCount = basicQuestionCount;
        elementSetupBean.advance = advance;
        elementSetupBean.mini_program_switch = mini_program_switch;
        elementSetupBean.resultPrompt = resultPrompt;
        elementSetupBean.allowStudentUpload = allowStudentUpload;
        elementSetupBean.showUserResult = showUserResult;
        elementSetupBean.isAllowDownload = isAllowDownload;
        elementSetupBean.previewComments = previewComments;
        elementSetupBean.isAllowAnonymous = isAllowAnonymous;
        elementSetupBean.isCompletelyAnonymous = isCompletelyAnonymous;
        elementSetupBean.isShowLike = isShowLike;
        elementSetupBean.jumpButton = jumpButton;
        elementSetupBean.jumpButtonTitle = jumpButtonTitle;
        elementSetupBean.jumpUrl = jumpUrl;
        elementSetupBean.completionUpdateStrategyAfterUpdatePassScore = completionUpdateStrategyAfterUpdatePassScore;

        elementSetupBean.submitPermission = submitPermission;
        elementSetupBean.isShowParticipateOnScreen = isShowParticipateOnScreen;
        elementSetupBean.allowModify = allowModify;
        elementSetupBean.submitLimit = submitLimit;
        elementSetupBean.randomOption = randomOption;
        elementSetupBean.isExamDurationLimit = isExamDurationLimit;
        elementSetupBean.examDuration = examDuration;
        elementSetupBean.quizPassMark = quizPassMark;
        elementSetupBean.quizPassMarkScore = quizPassMarkScore;
        elementSetupBean.isQuizCountLimit = isQuizCountLimit;
        elementSetupBean.quizCountLimit = quizCountLimit;
        elementSetupBean.isSetQuizCover = isSetQuizCover;
        elementSetupBean.quizCoverTipsContent = quizCoverTipsContent;
        elementSetupBean.allowAnswerType = allowAnswerType;
        elementSetupBean.quizCompletedCondition = quizCompletedCondition;
        elementSetupBean.quizCoverTipsType = quizCoverTipsType;

        elementSetupBean.homeworkType = homework_type;

        // 图文混编
        elementSetupBean.allowDragTrack = allowDragTrack;
        elementSetupBean.allowAdjustSpeed = allowAdjustSpeed;

        elementSetupBean.isShowQuizRanking = isShowQuizRanking;
        elementSetupBean.isDisplayScoreToStudent = isDisplayScoreToStudent;
        elementSetupBean.examResultSetting = examResultSetting;
        elementSetupBean.showAnswerAfterLastSubmit = showAnswerAfterLastSubmit;
        elementSetupBean.allowAddQuestionCollection = allowAddQuestionCollection;
        elementSetupBean.comment_sort_type = comment_sort_type; // 评论排序
        elementSetupBean.type_name = type_name; //作业类型名
        elementSetupBean.isAnswerPaste = isAnswerPaste;
        elementSetupBean.mediaTimeLimitLowest = mediaTimeLimitLowest;
        elementSetupBean.aiScoreLimitLowest = aiScoreLimitLowest;
        elementSetupBean.minTextNum = minTextNum;
        // The tag lists are assigned by reference. Changing a list through the ElementSetupBean
        // also changes it in this bean.
        elementSetupBean.shieldTags = shieldTags;
        elementSetupBean.likeTags = likeTags;
        elementSetupBean.isCommentTimeVisible = is_comment_time_visible;

        elementSetupBean.live_type = live_type; //直播类型
        elementSetupBean.live_clarity = live_clarity; //分辨率
        elementSetupBean.mobile_direction = mobile_direction; //横竖屏1:横屏; 2:竖屏
        elementSetupBean.screen_display_content = screen_display_content; //直播私有属性
        elementSetupBean.allow_speak = allow_speak; //是否允许上麦
        elementSetupBean.showVideo = showVideo;
        elementSetupBean.showAudio = showAudio;
        elementSetupBean.accept_submission_time = accept_submission_time;
        elementSetupBean.refuse_submission_time = refuse_submission_time;
        elementSetupBean.enable_ai_subtitles = enable_ai_subtitles; // 是否开启AI智能字幕
        elementSetupBean.enable_score = enable_score;
        elementSetupBean.minimum_comment_words = minimum_comment_words;
        elementSetupBean.block_student_learning = block_student_learning;
        elementSetupBean.allow_next_phase_evaluation = allow_next_phase_evaluation;
        elementSetupBean.allow_student_view_comments = allow_student_view_comments;
        elementSetupBean.allowMentorUpdateComments = allowModifySubmittedComment;

        elementSetupBean.vlt_min = vlt_min;
        elementSetupBean.vlt_max = vlt_max;

        // 会议
        elementSetupBean.setCloseComment(isCloseComment());
        // 互评
        elementSetupBean.setCheckboxShareScoringRule(isCheckboxShareScoringRule());
        // The close-comment and scoring-rule switches cross as booleans through their is methods,
        // so any value other than "1" arrives as false. The scoring ratio crosses as its raw text.
        elementSetupBean.setCheckboxShareScoringRatio(getCheckboxShareScoringRatio());

        // 团议 表达分
        elementSetupBean.ai_expressiveness_evaluation_full_score = aiExpressivenessEvaluationFullScore;

        // 以下字段单独存储
        elementSetupBean.yTMYDefVal = yTMYDefVal;//放心用默认值
        elementSetupBean.allowYTMYCalToScore = allowYTMYCalToScore;// 是否计入成绩

        // From here on the switches are copied as booleans. The exception is
        // show_course_creator_info just below, which is turned back into text with
        // FlagConverter.toText.
        elementSetupBean.isDescFirstRemind = isDescFirstRemind;//是否开启显示详情引导气泡
        elementSetupBean.enableAiSubtitlesTrans = enableAiSubtitlesTrans;//口语作业字幕检查开关
        elementSetupBean.speakerMode = speakerMode;
        elementSetupBean.autoSubmitPractice = autoSubmitPractice;
        // 显示课程创建人信息
        elementSetupBean.show_course_creator_info = FlagConverter.toText(isShowCourseCreatorInfo);
        // 语音转文本显示
        elementSetupBean.isDisplayAsrText=isDisplayAsrText;
        elementSetupBean.isBlurredBackground=isBlurredBackground;
        elementSetupBean.digitalHumanSwitch = digitalHumanSwitch;//AI数字人开关
        elementSetupBean.ai_voice_check_switch = aiVoiceCheckSwitch; // AI口语评分是否启用
        // 文档完成条件
        elementSetupBean.documentFinishedCondition = documentFinishedCondition;
        // AI精要
        elementSetupBean.aiSessionSummarySwitch = aiSessionSummarySwitch;
        // pdf水印
        elementSetupBean.pdfWatermark = pdfWatermark;

        elementSetupBean.mediaTimeHighestLimit = mediaTimeHighestLimit;

        elementSetupBean.aiTotalScoreExpressiveRate = aiTotalScoreExpressiveRate;
        elementSetupBean.aiTotalScoreKeywordRate = aiTotalScoreKeywordRate;
        elementSetupBean.aiTotalScoreSwitch = aiTotalScoreSwitch;
        return elementSetupBean;
    }

    /**
     * A null or empty isShowLike gives 1. Any other text goes through NumberUtil.parseInt, so "0"
     * is parsed rather than defaulted.
     */
    public int getShowLikeCode() {
        return TextUtils.isEmpty(isShowLike) ? 1 : NumberUtil.parseInt(isShowLike);
    }

    /**
     * Accessor for the deprecated shareStatus text. An empty status, which is what responseJson
     * stores for a missing key, is passed to NumberUtil.parseInt like any other value.
     */
    public int getShareStat() {
        return NumberUtil.parseInt(shareStatus);
    }

    /**
     * Stores the number as decimal text, for example 2 becomes "2". resultJSONObj writes it only
     * while it is non-empty.
     */
    public void setShareStat(Integer stat) {
        shareStatus = String.valueOf(stat);
    }

    /**
     * Must be called before resultJSONObj if the exam keys are to be written. No other method
     * reads the value.
     */
    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Object.clone makes a shallow copy. The clone shares share, shieldTags and likeTags with the
     * original, so changes inside them show in both.
     */
    @Override
    protected SessionSetupBean clone() throws CloneNotSupportedException {
        return (SessionSetupBean) super.clone();
    }

    /**
     * Fills defaults for question sessions. Only fields that are still unset are changed, so
     * values already parsed from JSON are kept.
     */
    public void initQuestionParam() {
        if (TextUtils.isEmpty(previewComments)) {
            previewComments = "1";//默认可见
        }
        if (TextUtils.isEmpty(allowInteractivity)) {
            allowInteractivity = "1";//默认老师可见
        }
        if (null == isAllowAnonymous) {
            isAllowAnonymous = 1;//默认允许匿名
        }
        // From here the checks are against null only. An empty string, which responseJson can
        // produce, is kept as is, whereas previewComments and allowInteractivity above also
        // replace "".
        if (isCompletelyAnonymous == null) {
            isCompletelyAnonymous = "0";
        }
        if (is_comment_time_visible == null) {
            is_comment_time_visible = "1";
        }
        if (isShowLike == null) {
            isShowLike = String.valueOf(1);
        }
    }

    /**
     * The only default is recording on. After this, isRecordState is true unless recordType was
     * already set to something other than 1.
     */
    public void initMeetingParam() {
        if (recordType == null) {
            this.recordType = 1; //默认是录制 0:不录制 1:录制
        }
    }

    /**
     * Fills defaults for homework. Note that allowInteractivity defaults to "2" here but to "1" in
     * initQuestionParam and initTalkParam. Empty text is replaced for the first three fields and
     * full_marks, while the others are replaced only when null.
     */
    public void initHomeworkParam() {
        if (TextUtils.isEmpty(allowResubmit)) {
            allowResubmit = "1";//默认可以补交
        }
        if (TextUtils.isEmpty(allowInteractivity)) {
            allowInteractivity = String.valueOf(2);
        }
        if (TextUtils.isEmpty(allowInteractivityScope)) {
            this.allowInteractivityScope = String.valueOf(2);

        }
        if (allowViewTimelineComments == null) {
            this.allowViewTimelineComments = 1;//默认可以查看时间轴评论
        }
        if (TextUtils.isEmpty(this.full_marks)) {
            this.full_marks = "100";//默认互评满分
        }
        if (this.allow_student_score == null) {
            this.allow_student_score = "1";//默认允许
        }
        if (this.ai_switch == null) {
            this.ai_switch = "1";//默认开启智能语音评分
        }

        // Stored through FlagConverter.toText(true), so it uses the same text form that
        // resultJSONObj writes for the boolean switches.
        if (this.aiVoiceCheckSwitch == null) {
            // AI口语评分默认开启
            this.aiVoiceCheckSwitch = FlagConverter.toText(true);
        }
    }

    /**
     * Only a null value is replaced. An empty allowStudentUpload stays empty.
     */
    public void initPhotoParam() {
        if (allowStudentUpload == null) {
            allowStudentUpload = "1";//默认允许采集图
        }
    }

    /**
     * Null counts as allowed, matching the default of 1. Any other number, such as 0 or 2, gives
     * false.
     */
    public boolean isAllowAnonymous() {
        return isAllowAnonymous == null || isAllowAnonymous == 1;
    }

    /**
     * True only for the text "1". Null, "", "0" and any other value give false.
     */
    public boolean forceAnonymous() {
        if (TextUtils.isEmpty(isCompletelyAnonymous)) {
            // 仅当已强制匿名时候，此字段为 1
            return false;
        }
        return "1".equals(isCompletelyAnonymous);
    }

    /**
     * Only null and "0" count as closed. Any other text, including "" from a missing JSON value,
     * counts as open.
     */
    public boolean isAdvanceOpen() {
        return advance != null && !"0".equals(advance);
    }

    /**
     * Null and 0 are off, and any other value counts as on. initCheckInParam sets null to 0, so
     * after it the result is false.
     */
    public boolean isAntiFraudOpen() {
        return is_anti_fraud != null && is_anti_fraud != 0;
    }

    /**
     * Only "1" is true. The setter writes "1" or "0", so a value set through it always reads back
     * as expected.
     */
    public boolean isCheckboxShareScoringRule() {
        return "1".equals(checkboxShareScoringRule);
    }

    public void setCheckboxShareScoringRule(boolean open) {
        checkboxShareScoringRule = open ? "1" : "0";
    }

    /**
     * Only "1" is true, and setCloseComment writes "1" or "0". toElementSetup passes on this
     * boolean, not the raw text.
     */
    public boolean isCloseComment() {
        return "1".equals(closeCommentSwitch);
    }

    public void setCloseComment(boolean close) {
        closeCommentSwitch = close ? "1" : "0";
    }

    /**
     * True only when enable_ai_subtitles is exactly "1".
     */
    public boolean isOpenIxvaTec() {
        return "1".equals(enable_ai_subtitles);
    }

    /**
     * Null gives false. After initMeetingParam, a null value has become 1 and gives true.
     */
    public boolean isRecordState() {
        return recordType != null && recordType == 1;
    }

    /**
     * The same defaults as initQuestionParam. The one difference is that is_comment_time_visible
     * is set through FlagConverter.toText(true) here instead of the literal "1".
     */
    public void initTalkParam() {
        if (TextUtils.isEmpty(previewComments)) {
            previewComments = "1";//默认可见
        }
        if (TextUtils.isEmpty(allowInteractivity)) {
            allowInteractivity = "1";//默认老师可见
        }
        if (null == isAllowAnonymous) {
            isAllowAnonymous = 1;//默认允许匿名
        }
        if (isCompletelyAnonymous == null) {
            isCompletelyAnonymous = "0";
        }
        // Set only when null. An existing empty string is kept.
        if (is_comment_time_visible == null) {
            is_comment_time_visible = FlagConverter.toText(true);
        }
        if (isShowLike == null) {
            isShowLike = String.valueOf(1);
        }
    }

    /**
     * Fills questionnaire defaults. The questionnaire type affects only submitPermission, and the
     * rest are fixed values applied when a field is null.
     */
    public void initQuestionnaireParam(int questionnaireType) {
        if (submitPermission == null) {
            // Types 2 and 3 give 3, and any other type gives 1. For example, type 2 gives 3 and
            // type 1 gives 1. This applies only while submitPermission is still null, so a 0 from
            // responseJson is kept.
            submitPermission = questionnaireType == 3 ||
                               questionnaireType == 2 ?
                               3 : 1;
        }
        if (this.showUserResult == null) {
            // 查看结果 默认不允许
            this.showUserResult = FlagConverter.toText(false);
        }
        if (this.randomOption == null) {
            this.randomOption = FlagConverter.toText(false);//默认不允许
        }
        if (this.isShowParticipateOnScreen == null) {
            this.isShowParticipateOnScreen = FlagConverter.toText(true);//默认允许展示参与情况
        }
        if (this.submitLimit == null) {
            this.submitLimit = "1"; //默认提交一次
        }

        if (this.allowModify == null) { //默认不允许修改
            this.allowModify = FlagConverter.toText(false);
        }
    }

    /**
     * Fills exam defaults for null fields only. An empty string from responseJson is left alone,
     * because none of these checks use isEmpty.
     */
    public void initExamParam() {
        if (submitPermission == null) {
            submitPermission = 1;//默认可以
        }
        if (this.showUserResult == null) {
            this.showUserResult = "1";//默认可以
        }
        if (this.isShowQuizRanking == null) {
            this.isShowQuizRanking = "1";//默认可以
        }
        if (this.isDisplayScoreToStudent == null) {
            this.isDisplayScoreToStudent = "1";//默认可以
        }
        if (this.examResultSetting == null) {
            this.examResultSetting = "0";
        }
        if (this.allowAnswerType == null) {
            this.allowAnswerType = "1";
        }
        if (this.isSetQuizCover == null) {
            this.isSetQuizCover = "1";
        }
        if (this.isAnswerPaste == null) {
            this.isAnswerPaste = "1";//默认不允许
        }

        if (this.allowAddQuestionCollection == null) {
            this.allowAddQuestionCollection = "1";//默认允许
        }
    }

    /**
     * Unlike the other init methods, this one overwrites isShowCourseCreatorInfo and pdfWatermark
     * on every call, even when they are already set. The remaining fields change only while null.
     */
    public void initDocumentParam() {
        // 文档类作业创建时没有对应的设置，这里给字段赋默认值
        isShowCourseCreatorInfo = true; // 显示课程创建者

        if (isAllowDownload == null) {
            isAllowDownload = String.valueOf(Teacher.defaultAllowDownloadDocument());//允许下载
        }

        if (vlt_min == null) {
            vlt_min = 0;
        }
        if (vlt_max == null) {
            vlt_max = 0;
        }
        if (is_comment_time_visible == null) {
            is_comment_time_visible = FlagConverter.toText(true);
        }
        // Taken from WatermarkSwitch.isEnabled at the moment of the call, so any earlier value is
        // replaced.
        pdfWatermark = WatermarkSwitch.isEnabled();
    }

    /**
     * Sets anti-fraud off when unset, so isAntiFraudOpen returns false unless a value was already
     * present.
     */
    public void initCheckInParam() {
        if (is_anti_fraud == null) {
            is_anti_fraud = 0;
        }
    }

}
