/*
 * Holds the settings of one content element in public fields and moves them between three forms:
 * an Android Parcel, a flat JSON object built and parsed by hand with org.json, and a
 * SessionSetupBean copy. The private elementType, set through setElementType, decides which group
 * of keys resultJSONObj writes and responseJson reads, so it has to be set before either call. The
 * init*Param methods and requestJSONObjExam fill defaults into fields that are still empty. The
 * Gson annotations on fields apply only when Gson handles this class; the hand-written JSON
 * methods use literal keys instead. The Parcel constructor and writeToParcel must keep every field
 * in the same order.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.json.adapter.Bin2BooleanAdapter;
import com.melsanor.json.adapter.BinStr2BooleanAdapter;
import com.melsanor.json.adapter.SafeIntDeserializer;
import com.melsanor.json.adapter.SafeLongDeserializer;
import com.melsanor.json.adapter.String2IntAdapter;
import com.melsanor.model.SessionSetupBean;
import com.melsanor.model.exam.ExamSettingDef;

import conversion.FlagConverter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中间页实体
 * 中间页body字段全部保存在这里面
 */
public class ElementSetupBean implements Parcelable, JsonBean {

    public static final String AI_SESSION_SUMMARY_SWITCH = "ai_session_summary_switch";
    private static final String ALLOW_MODIFY_SUBMITTED_COMMENT = "allow_mentor_update_comments";
    private static final String BLURRED_BACKGROUND = "fuzzy_background";
    private static final String DIGITAL_HUMAN_SWITCH = "digital_human_switch";
    private static final String DISPLAY_ASR_TEXT = "display_asr_text";
    public static final String DOCUMENT_FINISH_CONDITION = "document_finished_condition";
    public static final String PDF_WATERMARK = "pdf_watermark";

    /**
     * Most String flags keep the raw text the server sends, such as "0", "1" or "2", without
     * parsing it. An absent value can therefore be null, when the field was never set, or "",
     * because responseJson stores optString, which returns "" for a missing key. The
     * default-filling methods below test for these two cases differently.
     */
    public String comment_sort_type;//评论排序方式
    public String type_name;
    public String shareTitle;
    public String shareDesc;
    public String allow_speak;//直播语音文字
    public String show_online_count;//直播在线人数显示
    public String live_clarity;//直播清晰度
    public String live_type;//主播类型
    public String mobile_direction;// 手机横竖屏
    public String screen_display_content;// 控制PC端视频+PPT是否同屏显示
    public String showVideo; //是否显示视频开关
    public String showAudio; //是否显示声音开关

    public String allowInteractivity; //允许交流
    public String allowInteractivityScope; //允许交流范围
    public String allowResubmit; //允许重新作答
    /**
     * This is an Integer so that null can mean "not set". The Parcel writes a presence byte before
     * it, and getAllowViewTimelineComments and initHomeworkParam turn null into 1.
     * responseJsonHomework stores optInt, however, which gives 0 for a missing key, so after
     * parsing the field is never null.
     */
    public Integer allowViewTimelineComments;
    public String homeworkType; //作业的模式；2提交视频模式
    public String fullMarks; //满分
    public String allowStudentScore; //允许作答人查分
    public String aiSwitch;//ai智能辅助打分
    public String multi_eval_switch;//多人评分开关
    public String mediaTimeLimitLowest;//音视频时间限制
    public String aiScoreLimitLowest;//Ai智能建议阈值
    public String minTextNum;//分析最小字数

    /**
     * isAntiFraudOpen reads null here as off, while isAllowAnonymous reads a null isAllowAnonymous
     * as on. A missing key parsed through optInt becomes 0, which both methods read as off.
     */
    public Integer isAntiFraud;//开启防作弊功能 1开启
    public String resultPrompt;//结果提示
    public String advance; //高级功能
    public String mini_program_switch; //小程序开关
    public String basicQuestionCount;//基础题目数量

    public String allowStudentUpload;
    public String showUserResult;

    public String allowDragTrack;//是否允许拉进度条
    public String allowAdjustSpeed;//是否允许调整速度
    public String isCommentTimeVisible;  // 是否允许看时间线评论
    public String isAllowDownload;
    public String previewComments;//首屏的评论数目
    /**
     * Null counts as "allowed" in isAllowAnonymous(). responseJsonQuestionAndTalk stores optInt,
     * so a missing key becomes 0, which counts as not allowed.
     */
    public Integer isAllowAnonymous;  // 是否允许匿名发表
    public String isCompletelyAnonymous;//是否完全匿名
    public String isShowLike;//是否点赞
    public String jumpButton;
    public String jumpButtonTitle;
    public String jumpUrl;

    /**
     * When this is null, initExamParam and requestJSONObjExam set it to 1. The exam and
     * questionnaire parsers store optInt, so a missing key gives 0 rather than null, and neither
     * default then applies.
     */
    public Integer submitPermission;//是否允许重复填写 1是 (默认)
    public String isShowParticipateOnScreen;//是否显示作答上屏
    public String allowModify;//是否允许修改
    public String submitLimit; //提交上限
    public String randomOption; //是否乱序

    public String isExamDurationLimit; //是否限定考试时长  0(默认) 不限制
    public String examDuration;//考试时长
    public String quizPassMark; //是否设置测试及格线
    public String quizPassMarkScore; //及格线分数
    public String isQuizCountLimit; //是否设置作答次数
    public String quizCountLimit;//作答次数
    public String isSetQuizCover; //是否设置作答提示 1(默认)设置
    public String quizCoverTipsContent;//作答提示内容
    public String allowAnswerType;//作答完否可见答案 1(默认)可见
    public String quizCompletedCondition;//完成条件
    public String quizCoverTipsType; // 测试作答提示类型 1：默认

    /**
     * The Res.ExamShowQuizRanking annotation restricts which string codes this field may hold.
     * initExamParam sets it to "1" when it is null.
     */
    public @Res.ExamShowQuizRanking
    String isShowQuizRanking; // 控制测试排行展示
    public String isDisplayScoreToStudent; // 是否展示分数给学员
    /**
     * The Gson adapters named on this and the other boolean fields turn the server's 0/1 or
     * "0"/"1" into a boolean, but only on the Gson path. responseJsonExam converts the same key
     * itself with FlagConverter.isOneText.
     */
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("show_answer_after_last_submit")
    public boolean showAnswerAfterLastSubmit; // 是否显示全部正确答案

    /**
     * examResultSetting is restricted to the codes of ExamSettingDef.ExamResultSettingValue, and
     * initExamParam sets it to "0" when it is null.
     */
    @ExamSettingDef.ExamResultSettingValue
    public String examResultSetting; // 考试结果发布设置

    public String isAnswerPaste;// 是否允许语音题粘贴音频  1(默认) 允许
    public String allowAddQuestionCollection; // 是否允许添加错题集

    public String ai_voice_check_switch;  // Ai语音检查开关 1开启
    //班级
    public String auto_check;
    @SerializedName("forbid_learner_initiated_exit")
    public String forbidLearnerExit; //是否禁止普通会员发起班级课程退出申请
    public String access_permission;//访问设置
    /**
     * The tag lists travel through the Parcel with writeTypedList and createTypedArrayList, so a
     * null list comes back as null. They are not part of the hand-written JSON, and toSessionSetup
     * hands over the same list objects rather than copies.
     */
    public List<KeywordTag> shieldTags;//屏蔽字列表
    public List<KeywordTag> likeTags;//喜爱词列表
    public String show_course_creator_info;// 是否显示课程创建信息
    public String show_article_reading_speed;// 是否显示图文文章阅读速度
    public String ai_label; // ai 科目标签
    public String select_ai_template; // 选取的ai作业模版

    /**
     * 口语表达力评价满分
     */
    public String ai_expressiveness_evaluation_full_score;
    /**
     * 口语关键词匹配规则
     */
    public String ai_keyword_match_rule;
    /**
     * 口语关键词评价满分
     */
    public String ai_keyword_evaluation_full_score;
    /**
     * 口语关键词评价分数限制
     */
    public String ai_keyword_evaluation_score_limit;
    /**
     * 允许老师评分开关；0否 1是
     */
    public String allow_teacher_score_when_multi_eval;
    /**
     * 是否允许系统计算语速；0不允许 1允许
     */
    public String allowYTMYCalToScore;
    /**
     * 目标语速默认值；默认：60
     */
    public String yTMYDefVal;
    /**
     * 是否展示文本识别结果；0否 1是
     */
    @JsonAdapter(Bin2BooleanAdapter.class)
    @SerializedName("display_asr_text")
    public boolean isDisplayAsrText;
    /**
     * 允许学员跳过表现力评价
     */
    public String allowSkipRallaRen;
    /**
     * 口语练习完成展示满堂分数
     */
    public String rallaRenPracticeFullScore;
    /**
     * 口语练习分数限制
     */
    public String rallaRenPracticeScoreLimit;
    /**
     * 口语练习管理列表
     */
    public String rallaRenPracticeList;
    /**
     * 是否打开人像模糊功能
     */
    @SerializedName("fuzzy_background")
    @JsonAdapter(Bin2BooleanAdapter.class)
    public boolean isBlurredBackground = false;

    /**
     * Both switches start false. responseJsonHomework sets them from an int key through
     * FlagConverter.isOne, and requestJSONObjHomework writes them back with FlagConverter.toInt.
     */
    @SerializedName("digital_human_switch")
    @JsonAdapter(Bin2BooleanAdapter.class)
    public boolean digitalHumanSwitch = false;

    /**
     * elementType is kept in the Parcel but is never read from or written to JSON. Its default of
     * 0 matches no case, so without setElementType resultJSONObj writes only the shared keys and
     * responseJson falls into its read-everything branch.
     */
    private int elementType;
    public String content_type; //内容类型
    /**
     * Submission times use 0 to mean unset. setSubTime leaves a zero value out of the request, and
     * responseJson never reads either key, so only the caller or the Parcel sets them.
     */
    public long accept_submission_time;//接受提交时间
    public long refuse_submission_time;//拒绝提交时间

    //Ai录课开关
    public String enable_ai_subtitles;

    /**
     * 微课翻译开关
     */
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("enable_ai_subtitles_trans")
    public boolean enableAiSubtitlesTrans;

    /**
     * 播放模式
     */
    @SerializedName("speaker_mode")
    @JsonAdapter(String2IntAdapter.class)
    public int speakerMode;
    /**
     * 是否自动提交作业
     */
    @SerializedName("auto_submit_practice")
    @JsonAdapter(Bin2BooleanAdapter.class)
    public boolean autoSubmitPractice;

    /**
     * The phase-evaluation ints are written only when elementType is 20 and are read either for
     * type 20 or by the default chain. Missing keys read as 0.
     */
    public int enable_score;//是否开启评分
    public int minimum_comment_words;//评价起评字数
    public int block_student_learning;// 是否阻止学员提前学习
    public int allow_next_phase_evaluation;//是否允许下一阶段未完成时对当前阶段学员进行评价
    public int allow_student_view_comments;// 是否允许查看其他学员的评价
    /**
     * 是否允许老师修改学员评价
     */
    @SerializedName("allow_mentor_update_comments")
    public int allowMentorUpdateComments;
    //视频限制时长
    public Integer vlt_min;
    public Integer vlt_max;
    /**
     * This field is reached only through isCloseComment and setCloseComment. The setter stores "1"
     * or "0", and the getter treats null, "" or any other text as open (false).
     */
    @SerializedName("close_comment_switch")
    private String closeCommentSwitch;//关闭评论区；1关闭
    /**
     * 是否共享评分规则；1是
     */
    @SerializedName("checkbox_share_scoring_rule")
    private String checkboxShareScoringRule;
    /**
     * 共享比例
     */
    @SerializedName("checkbox_share_scoring_ratio")
    private String checkboxShareScoringRatio;

    /**
     * AI关键词正向事前展示；0关闭、1开启（默认）
     */
    @SerializedName("show_ai_keyword_before")
    public String showAIKeywordBefore;
    /**
     * AI关键词正向事后展示；0关闭、1开启（默认）
     */
    @SerializedName("show_ai_keyword_after")
    public String showAIKeywordAfter;

    /**
     * AI关键词反向事前展示；（true开启、false关闭）（默认事前：true）
     */
    @SerializedName("show_ai_shield_keyword_before")
    @JsonAdapter(BinStr2BooleanAdapter.class)
    public boolean showAiShieldKeywordBefore;
    /**
     * AI关键词反向事后展示；（true开启、false关闭）（默认事后：true）
     */
    @SerializedName("show_ai_shield_keyword_after")
    @JsonAdapter(BinStr2BooleanAdapter.class)
    public boolean showAiShieldKeywordAfter;

    /**
     * AI关键词命中后单词扣分
     */
    @SerializedName("ai_shield_keyword_minus_score")
    @JsonAdapter(SafeIntDeserializer.class)
    public int aiShieldKeywordMinusScore;

    /**
     * AI反向关键词分析条件
     */
    @SerializedName("ai_shield_keyword_match_rule")
    public String aiShieldKeywordMatchRule;

    /**
     * 是否进行第一次提示
     */
    @SerializedName("desc_first_remind")
    @JsonAdapter(BinStr2BooleanAdapter.class)
    public boolean isDescFirstRemind;

    //AI会话总结开关
    @SerializedName("ai_session_summary_switch")
    @JsonAdapter(SafeIntDeserializer.class)
    public Integer aiSessionSummarySwitch;

    /**
     * The FINISH_ON_OPEN default survives only while responseJsonDocument has not run. That parser
     * stores optString, so a response without this key replaces the default with "".
     */
    @SerializedName("document_finished_condition")
    @DocumentFinishCondition
    public String documentFinishedCondition = DocumentFinishCondition.FINISH_ON_OPEN;

    /**
     * The watermark flag is written with FlagConverter.toText and read back with
     * FlagConverter.isOneText, so a round trip keeps it stable.
     */
    @SerializedName("pdf_watermark")
    @JsonAdapter(BinStr2BooleanAdapter.class)
    public boolean pdfWatermark;
    //时长限制
    @SerializedName("media_time_highest_limit")
    @JsonAdapter(SafeLongDeserializer.class)
    public long mediaTimeHighestLimit;
    //总分表达力占比
    @SerializedName("ai_total_score_expressive_rate")
    public int aiTotalScoreExpressiveRate;
    //总分关键词占比
    @SerializedName("ai_total_score_keyword_rate")
    public int aiTotalScoreKeywordRate;
    //开启综合分开关 1开
    @SerializedName("ai_total_score_switch")
    public int aiTotalScoreSwitch;
    //发布或修改修改通过分后的完成逻辑
    @SerializedName("completionUpdateStrategyAfterUpdatePassScore")
    public int completionUpdateStrategyAfterUpdatePassScore;

    /**
     * This annotation gathers the three string codes that documentFinishedCondition may hold. Its
     * members are ordinary String constants and are compared as text, never parsed.
     */
    public @interface DocumentFinishCondition {
        String FINISH_ON_OPEN = "1";
        String FINISH_ON_LAST = "2";
        String FINISH_ON_DOWNLOAD = "3";
    }

    /**
     * A new instance starts with Java defaults plus the initializers above: isBlurredBackground
     * and digitalHumanSwitch are false, documentFinishedCondition is "1", and elementType is 0.
     */
    public ElementSetupBean() {
    }

    /**
     * The constructor reads fields in exactly the order writeToParcel writes them. Each nullable
     * Integer is preceded by a byte, where 0 means null and 1 means an int follows. A field added
     * to one method at a different position would shift every later read onto the wrong bytes.
     */
    protected ElementSetupBean(Parcel in) {
        comment_sort_type = in.readString();
        type_name = in.readString();
        shareTitle = in.readString();
        shareDesc = in.readString();
        allow_speak = in.readString();
        show_online_count = in.readString();
        live_clarity = in.readString();
        live_type = in.readString();
        mobile_direction = in.readString();
        screen_display_content = in.readString();
        showVideo = in.readString();
        showAudio = in.readString();
        allowInteractivity = in.readString();
        allowInteractivityScope = in.readString();
        allowResubmit = in.readString();
        // The presence byte decides whether an int follows. If this byte were not read first, the
        // next readInt would consume the flag together with the following data.
        if (in.readByte() == 0) {
            allowViewTimelineComments = null;
        } else {
            allowViewTimelineComments = in.readInt();
        }
        homeworkType = in.readString();
        fullMarks = in.readString();
        allowStudentScore = in.readString();
        aiSwitch = in.readString();
        multi_eval_switch = in.readString();
        mediaTimeLimitLowest = in.readString();
        aiScoreLimitLowest = in.readString();
        minTextNum = in.readString();
        if (in.readByte() == 0) {
            isAntiFraud = null;
        } else {
            isAntiFraud = in.readInt();
        }
        resultPrompt = in.readString();
        advance = in.readString();
        mini_program_switch = in.readString();
        basicQuestionCount = in.readString();
        allowStudentUpload = in.readString();
        showUserResult = in.readString();
        allowDragTrack = in.readString();
        allowAdjustSpeed = in.readString();
        isCommentTimeVisible = in.readString();
        isAllowDownload = in.readString();
        previewComments = in.readString();
        if (in.readByte() == 0) {
            isAllowAnonymous = null;
        } else {
            isAllowAnonymous = in.readInt();
        }
        isCompletelyAnonymous = in.readString();
        isShowLike = in.readString();
        jumpButton = in.readString();
        jumpButtonTitle = in.readString();
        jumpUrl = in.readString();
        if (in.readByte() == 0) {
            submitPermission = null;
        } else {
            submitPermission = in.readInt();
        }
        isShowParticipateOnScreen = in.readString();
        allowModify = in.readString();
        submitLimit = in.readString();
        randomOption = in.readString();
        isExamDurationLimit = in.readString();
        examDuration = in.readString();
        quizPassMark = in.readString();
        quizPassMarkScore = in.readString();
        isQuizCountLimit = in.readString();
        quizCountLimit = in.readString();
        isSetQuizCover = in.readString();
        quizCoverTipsContent = in.readString();
        allowAnswerType = in.readString();
        quizCompletedCondition = in.readString();
        quizCoverTipsType = in.readString();
        isShowQuizRanking = in.readString();
        isDisplayScoreToStudent = in.readString();
        // Booleans come back from a single byte: any non-zero value is true, which matches the 1/0
        // that writeToParcel stores.
        showAnswerAfterLastSubmit = in.readByte() != 0;
        examResultSetting = in.readString();
        isAnswerPaste = in.readString();
        allowAddQuestionCollection = in.readString();
        ai_voice_check_switch = in.readString();
        auto_check = in.readString();
        forbidLearnerExit = in.readString();
        access_permission = in.readString();
        shieldTags = in.createTypedArrayList(KeywordTag.CREATOR);
        likeTags = in.createTypedArrayList(KeywordTag.CREATOR);
        show_course_creator_info = in.readString();
        show_article_reading_speed = in.readString();
        ai_label = in.readString();
        select_ai_template = in.readString();
        ai_expressiveness_evaluation_full_score = in.readString();
        ai_keyword_match_rule = in.readString();
        ai_keyword_evaluation_full_score = in.readString();
        ai_keyword_evaluation_score_limit = in.readString();
        allow_teacher_score_when_multi_eval = in.readString();
        allowYTMYCalToScore = in.readString();
        yTMYDefVal = in.readString();
        isDisplayAsrText = in.readByte() != 0;
        isBlurredBackground = in.readByte() != 0;
        digitalHumanSwitch = in.readByte() != 0;
        allowSkipRallaRen = in.readString();
        rallaRenPracticeFullScore = in.readString();
        rallaRenPracticeScoreLimit = in.readString();
        rallaRenPracticeList = in.readString();
        // Restoring elementType keeps resultJSONObj and responseJson on the same key group after
        // the object has passed through a Parcel.
        elementType = in.readInt();
        content_type = in.readString();
        accept_submission_time = in.readLong();
        refuse_submission_time = in.readLong();
        enable_ai_subtitles = in.readString();
        enableAiSubtitlesTrans = in.readByte() != 0;
        speakerMode = in.readInt();
        autoSubmitPractice = in.readByte() != 0;
        enable_score = in.readInt();
        minimum_comment_words = in.readInt();
        block_student_learning = in.readInt();
        allow_next_phase_evaluation = in.readInt();
        allow_student_view_comments = in.readInt();
        allowMentorUpdateComments = in.readInt();
        if (in.readByte() == 0) {
            vlt_min = null;
        } else {
            vlt_min = in.readInt();
        }
        if (in.readByte() == 0) {
            vlt_max = null;
        } else {
            vlt_max = in.readInt();
        }
        closeCommentSwitch = in.readString();
        checkboxShareScoringRule = in.readString();
        checkboxShareScoringRatio = in.readString();
        showAIKeywordBefore = in.readString();
        showAIKeywordAfter = in.readString();
        showAiShieldKeywordBefore = in.readByte() != 0;
        showAiShieldKeywordAfter = in.readByte() != 0;
        aiShieldKeywordMinusScore = in.readInt();
        aiShieldKeywordMatchRule = in.readString();
        isDescFirstRemind = in.readByte() != 0;
        documentFinishedCondition = in.readString();
        if (in.readByte() == 0) {
            aiSessionSummarySwitch = null;
        } else {
            aiSessionSummarySwitch = in.readInt();
        }
        pdfWatermark = in.readByte() != 0;
        mediaTimeHighestLimit = in.readLong();
        aiTotalScoreExpressiveRate = in.readInt();
        aiTotalScoreKeywordRate = in.readInt();
        aiTotalScoreSwitch = in.readInt();
        completionUpdateStrategyAfterUpdatePassScore = in.readInt();
    }

    /**
     * Parcelable requires this CREATOR. newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ElementSetupBean> CREATOR = new Creator<ElementSetupBean>() {
        @Override
        public ElementSetupBean createFromParcel(Parcel in) {
            return new ElementSetupBean(in);
        }

        @Override
        public ElementSetupBean[] newArray(int size) {
            return new ElementSetupBean[size];
        }
    };

    // query set param
    public void initExamParam() {
        // Fills exam defaults only into fields that are still null. A field that responseJsonExam
        // set to "" keeps its "", because these checks do not treat empty text as missing.
        if (submitPermission == null) {
            submitPermission = 1;
        }

        // When showUserResult is null, allowAddQuestionCollection is also set to "1", even if it
        // already held "0". This keeps the two in step, because requestJSONObjExam later forces
        // the collection flag to "0" whenever showUserResult is not "1".
        if (showUserResult == null) {
            showUserResult = "1";
            allowAddQuestionCollection = "1";
        }

        if (allowAnswerType == null) {
            allowAnswerType = "1";
        }

        if (isSetQuizCover == null) {
            isSetQuizCover = "1";
        }

        if (isShowQuizRanking == null) {
            isShowQuizRanking = "1";
        }

        if (isDisplayScoreToStudent == null) {
            isDisplayScoreToStudent = "1";
        }

        if (examResultSetting == null) {
            examResultSetting = "0";
        }

        if (isAnswerPaste == null) {
            isAnswerPaste = "1";
        }
    }

    /**
     * 作业初始化
     */
    public void initHomeworkParam() {
        // The first three checks and fullMarks use TextUtils.isEmpty, so a "" left by parsing is
        // replaced. The other string checks test only for null, so a parsed "" stays. For example,
        // allowStudentScore parsed as "" remains "" here.
        if (TextUtils.isEmpty(allowResubmit)) {
            allowResubmit = "1";
        }

        if (TextUtils.isEmpty(allowInteractivity)) {
            allowInteractivity = String.valueOf(2);
        }

        if (TextUtils.isEmpty(allowInteractivityScope)) {
            allowInteractivityScope = String.valueOf(2);
        }

        if (allowViewTimelineComments == null) {
            allowViewTimelineComments = 1;
        }

        if (TextUtils.isEmpty(fullMarks)) {
            fullMarks = "100";
        }

        // A null check, so this applies only when responseJsonHomework has not run. After parsing,
        // a missing key has already left "" here.
        if (allowStudentScore == null) {
            allowStudentScore = "1";
        }

        if (aiSwitch == null) {
            aiSwitch = "1";
        }

        if (ai_voice_check_switch == null) {
            ai_voice_check_switch = "1";
        }

        if (multi_eval_switch == null) {
            multi_eval_switch = "0";
        }

        if (yTMYDefVal == null) {
            yTMYDefVal = String.valueOf(60);
        }

        if (allowYTMYCalToScore == null) {
            allowYTMYCalToScore = "1";
        }

        // From here the assignments are unconditional and overwrite whatever responseJsonHomework
        // parsed: autoSubmitPractice becomes true, speakerMode 0, both shield-keyword display
        // flags true, and aiTotalScoreSwitch 1.
        autoSubmitPractice = true;

        speakerMode = 0;
        if (showAIKeywordBefore == null) {
            showAIKeywordBefore = "1";
        }
        if (showAIKeywordAfter == null) {
            showAIKeywordAfter = "1";
        }
        showAiShieldKeywordBefore = true;
        showAiShieldKeywordAfter = true;

        // The ratio defaults apply only when both rates are 0. For example, 0 and 0 become keyword
        // 70 and expressive 30, which add up to 100. Expressive 0 with keyword 100 is kept as it
        // is.
        if (aiTotalScoreExpressiveRate == 0 && aiTotalScoreKeywordRate == 0) {
            aiTotalScoreKeywordRate = 70;
            aiTotalScoreExpressiveRate = 30;
        }
        aiTotalScoreSwitch = 1;
    }

    public void initPhotoParam() {
        // Photo elements default to allowing learner uploads when the flag is null; a parsed "" is
        // kept.
        if (allowStudentUpload == null) {
            allowStudentUpload = "1";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAllowViewTimelineComments() {
        // Calling this getter also stores the default, so after the first call the field is 1
        // instead of null and writeToParcel writes it as present.
        if (allowViewTimelineComments == null) {
            allowViewTimelineComments = 1;
        }
        return allowViewTimelineComments;
    }

    public boolean isOpenHomeworkKeywordMode() {
        // The forward rule is checked first. Empty or null returns false at once, even for video
        // homework with a shield rule set.
        if (TextUtils.isEmpty(this.ai_keyword_match_rule)) {
            return false;
        }

        // Example: rule "1" returns true. Rule "0" with homeworkType "2" and shield rule "2"
        // returns true. Rule "0" with homeworkType "1" returns false whatever the shield rule
        // holds.
        switch (this.ai_keyword_match_rule) {
            case "1":
            case "2":
                return true;
            default:
                // The reverse (shield) keyword rule counts only for video homework, and only when
                // the forward rule is non-empty but not "1" or "2".
                if (isVideoHomeworkType() && aiShieldKeywordMatchRule != null) {
                    switch (aiShieldKeywordMatchRule) {
                        case "1":
                        case "2":
                            return true;
                        default:
                            break;
                    }
                }
                break;
        }

        return false;
    }

    /**
     * 关键词规则：智能分析
     */
    public boolean isHomeworkKwIntelligence() {
        // The comparison is exact, so null, "" and "1" all return false; only "2" returns true.
        return "2".equals(ai_keyword_match_rule);
    }

    /**
     * 反向关键词规则：智能分析
     */
    public boolean isHomeworkBwIntelligence() {
        return "2".equals(aiShieldKeywordMatchRule);
    }

    /**
     * 是否打开客观理解与表达力
     * 这里宽松判断，要么为空，要么打开
     */
    public boolean isOpenAIAdditionFunRelaxed() {
        // The relaxed check counts null as on, while the strict one below does not. Both return
        // false for "" and for "0", so a value parsed from a response missing the key reads as off
        // in both.
        return this.ai_voice_check_switch == null || "1".equals(this.ai_voice_check_switch);
    }

    /**
     * 是否打开客观理解与表达力
     * 这里严格判断，开关为打开
     */
    public boolean isOpenAIAdditionFunStrict() {
        return "1".equals(this.ai_voice_check_switch);
    }

    public boolean isVideoHomeworkType() {
        // The code is parsed with NumberUtil.parseInt and compared with 2. isKeywordHomeworkType
        // further down accepts 1, 2 or 3, so every video homework is also a keyword homework.
        return NumberUtil.parseInt(this.homeworkType) == 2;
    }

    /**
     * ai录课开关是否开启
     */
    public boolean isOpenIxvaTec() {
        return "1".equals(enable_ai_subtitles);
    }

    public boolean isExpressiveOpenRelaxed() {
        // This is the same relaxed pattern: a never-set aiSwitch counts as on, and a parsed ""
        // counts as off.
        return aiSwitch == null || "1".equals(aiSwitch);
    }

    public boolean isCommentType() {
        // The result is true only when multi-person evaluation is on and teacher scoring during it
        // is not, both judged by FlagConverter.isOneText.
        return FlagConverter.isOneText(multi_eval_switch)
                && !FlagConverter.isOneText(allow_teacher_score_when_multi_eval);
    }

    public boolean isKeywordHomeworkType() {
        int parseInt = NumberUtil.parseInt(homeworkType);
        return parseInt == 2 || parseInt == 1 || parseInt == 3;
    }

    /**
     * 点赞展示设置，未设置时为1
     */
    public int getShowLikeCode() {
        // Null or "" gives 1. Any other text goes through NumberUtil.parseInt, so "0" gives 0.
        if (TextUtils.isEmpty(isShowLike)) {
            return 1;
        }
        return NumberUtil.parseInt(isShowLike);
    }

    /**
     * 是否允许系统计算语速；1 系统计算；0.不计算
     */
    public boolean isAllowYTMYCalToScore() {
        return FlagConverter.isOneText(allowYTMYCalToScore);
    }

    public int getYTMYDefVal() {
        // initHomeworkParam stores "60" here when the field is null, so after that call this
        // returns 60 unless a value was parsed.
        return NumberUtil.parseInt(yTMYDefVal);
    }

    public boolean isCloseComment() {
        // Only the exact text "1" means closed. The setter below stores "1" or "0", so values
        // written through it always read back correctly.
        return "1".equals(closeCommentSwitch);
    }

    public void setCloseComment(boolean closeComment) {
        closeCommentSwitch = closeComment ? "1" : "0";
    }

    public boolean isCheckboxShareScoringRule() {
        return "1".equals(checkboxShareScoringRule);
    }

    public void setCheckboxShareScoringRule(boolean checkboxShareScoringRule) {
        this.checkboxShareScoringRule = checkboxShareScoringRule ? "1" : "0";
    }

    public String getCheckboxShareScoringRatio() {
        return checkboxShareScoringRatio;
    }

    public void setCheckboxShareScoringRatio(String checkboxShareScoringRatio) {
        this.checkboxShareScoringRatio = checkboxShareScoringRatio;
    }

    public boolean isShowAIKeywordBefore() {
        // Anything other than "0", including null and "", counts as shown. This matches the "1"
        // default that initHomeworkParam fills. The setter stores "1" or "0".
        return !"0".equals(showAIKeywordBefore);
    }

    public void setShowAIKeywordBefore(boolean showAIKeywordBefore) {
        this.showAIKeywordBefore = showAIKeywordBefore ? "1" : "0";
    }

    public boolean isShowAIKeywordAfter() {
        return !"0".equals(showAIKeywordAfter);
    }

    public void setShowAIKeywordAfter(boolean showAIKeywordAfter) {
        this.showAIKeywordAfter = showAIKeywordAfter ? "1" : "0";
    }

    @NonNull
    public SessionSetupBean toSessionSetup() {
        // The copy is shallow: strings, boxed numbers and the tag lists are handed over as the
        // same references, and some keys are renamed on the way, such as shareTitle to
        // wxShareTitle.
        SessionSetupBean bean = new SessionSetupBean();
        bean.wxShareTitle = this.shareTitle;
        bean.wxShareDesc = this.shareDesc;
        bean.allowInteractivity = this.allowInteractivity;
        bean.allowInteractivityScope = this.allowInteractivityScope;
        bean.allowResubmit = this.allowResubmit;
        // The nullable Integer goes through NumberUtil.parseInt because the target field is a
        // plain number.
        bean.allowViewTimelineComments = NumberUtil.parseInt(this.allowViewTimelineComments);
        bean.full_marks = this.fullMarks;
        bean.allow_student_score = this.allowStudentScore;
        bean.ai_switch = this.aiSwitch;
        bean.is_anti_fraud = this.isAntiFraud;
        bean.resultPrompt = this.resultPrompt;
        bean.basicQuestionCount = this.basicQuestionCount;
        bean.advance = this.advance;
        bean.mini_program_switch = this.mini_program_switch;

        bean.allowStudentUpload = this.allowStudentUpload;
        bean.showUserResult = this.showUserResult;

        bean.isShowQuizRanking = this.isShowQuizRanking;
        bean.isDisplayScoreToStudent = this.isDisplayScoreToStudent;
        bean.examResultSetting = this.examResultSetting;
        bean.showAnswerAfterLastSubmit = this.showAnswerAfterLastSubmit;

        bean.allowAddQuestionCollection = this.allowAddQuestionCollection;
        bean.isAllowDownload = this.isAllowDownload;
        bean.previewComments = this.previewComments;
        bean.isAllowAnonymous = this.isAllowAnonymous;
        bean.isCompletelyAnonymous = this.isCompletelyAnonymous;
        bean.isShowLike = this.isShowLike;
        bean.jumpButton = this.jumpButton;
        bean.jumpButtonTitle = this.jumpButtonTitle;
        bean.jumpUrl = this.jumpUrl;

        bean.submitPermission = this.submitPermission;
        bean.isShowParticipateOnScreen = this.isShowParticipateOnScreen;
        bean.allowModify = this.allowModify;
        bean.submitLimit = this.submitLimit;
        bean.randomOption = this.randomOption;

        bean.isExamDurationLimit = this.isExamDurationLimit;
        bean.examDuration = this.examDuration;
        bean.quizPassMark = this.quizPassMark;
        bean.quizPassMarkScore = this.quizPassMarkScore;
        bean.isQuizCountLimit = this.isQuizCountLimit;
        bean.quizCountLimit = this.quizCountLimit;
        bean.isSetQuizCover = this.isSetQuizCover;
        bean.quizCoverTipsContent = this.quizCoverTipsContent;
        bean.allowAnswerType = this.allowAnswerType;
        bean.quizCompletedCondition = this.quizCompletedCondition;
        bean.quizCoverTipsType = this.quizCoverTipsType;
        bean.homework_type = this.homeworkType;
        bean.allowDragTrack = this.allowDragTrack;
        bean.allowAdjustSpeed = this.allowAdjustSpeed;
        bean.comment_sort_type = this.comment_sort_type;
        bean.type_name = this.type_name;
        bean.isAnswerPaste = this.isAnswerPaste;
        bean.mediaTimeLimitLowest = this.mediaTimeLimitLowest;
        bean.aiScoreLimitLowest = this.aiScoreLimitLowest;
        bean.minTextNum = this.minTextNum;
        bean.shieldTags = this.shieldTags;
        bean.likeTags = this.likeTags;
        bean.is_comment_time_visible = this.isCommentTimeVisible;
        bean.live_type = this.live_type;
        bean.accept_submission_time = this.accept_submission_time;
        bean.refuse_submission_time = this.refuse_submission_time;
        bean.enable_ai_subtitles = this.enable_ai_subtitles;
        bean.enable_score = this.enable_score;
        bean.minimum_comment_words = this.minimum_comment_words;
        bean.block_student_learning = this.block_student_learning;
        bean.allow_next_phase_evaluation = this.allow_next_phase_evaluation;
        bean.allow_student_view_comments = allow_student_view_comments;
        bean.allowModifySubmittedComment = this.allowMentorUpdateComments;
        bean.vlt_min = this.vlt_min;
        bean.vlt_max = this.vlt_max;
        // The comment and share-rule flags are passed as decoded booleans, so a null or non-"1"
        // value here arrives as false.
        bean.setCloseComment(this.isCloseComment());
        bean.setCheckboxShareScoringRule(this.isCheckboxShareScoringRule());
        bean.setCheckboxShareScoringRatio(this.getCheckboxShareScoringRatio());
        bean.allowYTMYCalToScore = this.allowYTMYCalToScore;
        bean.yTMYDefVal = this.yTMYDefVal;
        bean.aiExpressivenessEvaluationFullScore = this.ai_expressiveness_evaluation_full_score;
        bean.isDescFirstRemind = this.isDescFirstRemind;
        bean.enableAiSubtitlesTrans = this.enableAiSubtitlesTrans;
        bean.speakerMode = this.speakerMode;
        bean.autoSubmitPractice = this.autoSubmitPractice;
        // show_course_creator_info is converted from text to a boolean with
        // FlagConverter.isOneText.
        bean.isShowCourseCreatorInfo = FlagConverter.isOneText(show_course_creator_info);
        bean.isDisplayAsrText = this.isDisplayAsrText;
        bean.isBlurredBackground = this.isBlurredBackground;
        bean.aiVoiceCheckSwitch = this.ai_voice_check_switch;
        bean.documentFinishedCondition = this.documentFinishedCondition;
        bean.aiSessionSummarySwitch = this.aiSessionSummarySwitch;
        bean.pdfWatermark = this.pdfWatermark;
        //时长限制
        bean.mediaTimeHighestLimit = this.mediaTimeHighestLimit;
        //总分表达力占比
        bean.aiTotalScoreExpressiveRate = this.aiTotalScoreExpressiveRate;
        //总分关键词占比
        bean.aiTotalScoreKeywordRate = this.aiTotalScoreKeywordRate;
        //开启综合分开关 1开
        bean.aiTotalScoreSwitch = this.aiTotalScoreSwitch;
        //发布或修改修改通过分后的完成逻辑
        bean.completionUpdateStrategyAfterUpdatePassScore = this.completionUpdateStrategyAfterUpdatePassScore;
        return bean;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor field for field, because the Parcel
        // stores no names, only values in sequence.
        dest.writeString(comment_sort_type);
        dest.writeString(type_name);
        dest.writeString(shareTitle);
        dest.writeString(shareDesc);
        dest.writeString(allow_speak);
        dest.writeString(show_online_count);
        dest.writeString(live_clarity);
        dest.writeString(live_type);
        dest.writeString(mobile_direction);
        dest.writeString(screen_display_content);
        dest.writeString(showVideo);
        dest.writeString(showAudio);
        dest.writeString(allowInteractivity);
        dest.writeString(allowInteractivityScope);
        dest.writeString(allowResubmit);
        // Each nullable Integer is written as a 0 byte for null, or a 1 byte followed by the int.
        // The constructor reads this the same way.
        if (allowViewTimelineComments == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(allowViewTimelineComments);
        }
        dest.writeString(homeworkType);
        dest.writeString(fullMarks);
        dest.writeString(allowStudentScore);
        dest.writeString(aiSwitch);
        dest.writeString(multi_eval_switch);
        dest.writeString(mediaTimeLimitLowest);
        dest.writeString(aiScoreLimitLowest);
        dest.writeString(minTextNum);
        if (isAntiFraud == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isAntiFraud);
        }
        dest.writeString(resultPrompt);
        dest.writeString(advance);
        dest.writeString(mini_program_switch);
        dest.writeString(basicQuestionCount);
        dest.writeString(allowStudentUpload);
        dest.writeString(showUserResult);
        dest.writeString(allowDragTrack);
        dest.writeString(allowAdjustSpeed);
        dest.writeString(isCommentTimeVisible);
        dest.writeString(isAllowDownload);
        dest.writeString(previewComments);
        if (isAllowAnonymous == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isAllowAnonymous);
        }
        dest.writeString(isCompletelyAnonymous);
        dest.writeString(isShowLike);
        dest.writeString(jumpButton);
        dest.writeString(jumpButtonTitle);
        dest.writeString(jumpUrl);
        if (submitPermission == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(submitPermission);
        }
        dest.writeString(isShowParticipateOnScreen);
        dest.writeString(allowModify);
        dest.writeString(submitLimit);
        dest.writeString(randomOption);
        dest.writeString(isExamDurationLimit);
        dest.writeString(examDuration);
        dest.writeString(quizPassMark);
        dest.writeString(quizPassMarkScore);
        dest.writeString(isQuizCountLimit);
        dest.writeString(quizCountLimit);
        dest.writeString(isSetQuizCover);
        dest.writeString(quizCoverTipsContent);
        dest.writeString(allowAnswerType);
        dest.writeString(quizCompletedCondition);
        dest.writeString(quizCoverTipsType);
        dest.writeString(isShowQuizRanking);
        dest.writeString(isDisplayScoreToStudent);
        dest.writeByte((byte) (showAnswerAfterLastSubmit ? 1 : 0));
        dest.writeString(examResultSetting);
        dest.writeString(isAnswerPaste);
        dest.writeString(allowAddQuestionCollection);
        dest.writeString(ai_voice_check_switch);
        dest.writeString(auto_check);
        dest.writeString(forbidLearnerExit);
        dest.writeString(access_permission);
        // writeTypedList stores a null list so that createTypedArrayList returns null again, which
        // keeps the difference between null and empty.
        dest.writeTypedList(shieldTags);
        dest.writeTypedList(likeTags);
        dest.writeString(show_course_creator_info);
        dest.writeString(show_article_reading_speed);
        dest.writeString(ai_label);
        dest.writeString(select_ai_template);
        dest.writeString(ai_expressiveness_evaluation_full_score);
        dest.writeString(ai_keyword_match_rule);
        dest.writeString(ai_keyword_evaluation_full_score);
        dest.writeString(ai_keyword_evaluation_score_limit);
        dest.writeString(allow_teacher_score_when_multi_eval);
        dest.writeString(allowYTMYCalToScore);
        dest.writeString(yTMYDefVal);
        dest.writeByte((byte) (isDisplayAsrText ? 1 : 0));
        dest.writeByte((byte) (isBlurredBackground ? 1 : 0));
        dest.writeByte((byte) (digitalHumanSwitch ? 1 : 0));
        dest.writeString(allowSkipRallaRen);
        dest.writeString(rallaRenPracticeFullScore);
        dest.writeString(rallaRenPracticeScoreLimit);
        dest.writeString(rallaRenPracticeList);
        dest.writeInt(elementType);
        dest.writeString(content_type);
        dest.writeLong(accept_submission_time);
        dest.writeLong(refuse_submission_time);
        dest.writeString(enable_ai_subtitles);
        dest.writeByte((byte) (enableAiSubtitlesTrans ? 1 : 0));
        dest.writeInt(speakerMode);
        dest.writeByte((byte) (autoSubmitPractice ? 1 : 0));
        dest.writeInt(enable_score);
        dest.writeInt(minimum_comment_words);
        dest.writeInt(block_student_learning);
        dest.writeInt(allow_next_phase_evaluation);
        dest.writeInt(allow_student_view_comments);
        dest.writeInt(allowMentorUpdateComments);
        if (vlt_min == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vlt_min);
        }
        if (vlt_max == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(vlt_max);
        }
        dest.writeString(closeCommentSwitch);
        dest.writeString(checkboxShareScoringRule);
        dest.writeString(checkboxShareScoringRatio);
        dest.writeString(showAIKeywordBefore);
        dest.writeString(showAIKeywordAfter);
        dest.writeByte((byte) (showAiShieldKeywordBefore ? 1 : 0));
        dest.writeByte((byte) (showAiShieldKeywordAfter ? 1 : 0));
        dest.writeInt(aiShieldKeywordMinusScore);
        dest.writeString(aiShieldKeywordMatchRule);
        dest.writeByte((byte) (isDescFirstRemind ? 1 : 0));
        dest.writeString(documentFinishedCondition);
        if (aiSessionSummarySwitch == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(aiSessionSummarySwitch);
        }
        dest.writeByte((byte) (pdfWatermark ? 1 : 0));
        dest.writeLong(mediaTimeHighestLimit);
        dest.writeInt(aiTotalScoreExpressiveRate);
        dest.writeInt(aiTotalScoreKeywordRate);
        dest.writeInt(aiTotalScoreSwitch);
        dest.writeInt(completionUpdateStrategyAfterUpdatePassScore);
    }

    public boolean isAntiFraudOpen() {
        // The null check comes first, because comparing a null Integer with 1 would throw when it
        // is unboxed.
        return isAntiFraud != null && isAntiFraud == 1;
    }

    public boolean isAllowAnonymous() {
        // Here null is accepted before unboxing and counts as allowed, the opposite of
        // isAntiFraudOpen.
        return isAllowAnonymous == null || isAllowAnonymous == 1;
    }

    /**
     * 提交内容返回值
     */
    @Override
    public JSONObject resultJSONObj() {
        // The shared keys are written for every type. org.json's put with a null value removes the
        // key instead of storing null, so any null field, for example vlt_min, is simply left out
        // of the result.
        JSONObject json = new JSONObject();
        try {
            json.put("comment_sort_type", this.comment_sort_type);
            json.put("type_name", this.type_name);
            json.put("wx_share_title", this.shareTitle);
            json.put("wx_share_desc", this.shareDesc);
            json.put("show_course_creator_info", this.show_course_creator_info);
            json.put("show_article_reading_speed", this.show_article_reading_speed);
            json.put("vlt_min", this.vlt_min);
            json.put("vlt_max", this.vlt_max);

            // 按元素类型写入对应的设置项
            switch (elementType) {
                // Cases 7 and 11 share the micro-video group, and 2 and 3 share the question/talk
                // group. Any other value, including the default 0, adds nothing beyond the shared
                // keys.
                case 18:
                    requestJSONObjLive(json);
                    break;
                case 16:
                    requestJSONObjHomework(json);
                    break;
                case 6:
                    requestJSONObjIn(json);
                    break;
                case 4:
                    requestJSONObjPhoto(json);
                    break;
                case 14:
                    requestJSONObjDocument(json);
                    break;
                case 7:
                case 11:
                    requestJSONObjTiny(json);
                    break;
                case 2:
                case 3:
                    requestJSONObjQuestionAndTalk(json);
                    break;
                case 1:
                    requestJSONObjQuestionnaire(json);
                    break;
                case 10:
                    requestJSONObjExam(json);
                    break;
                case 13:
                    requestJSONObjArticle(json);
                    break;
                case 15:
                    requestJSONObjImgTxt(json);
                    break;
                case -2:
                    requestJSONObjClazz(json);
                    break;
                case 19:
                    requestJSONObjGalmeRo(json);
                    break;
                case 20:
                    requestJsonPhaseEvaluation(json);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Each group method also catches its own JSONException, so this catch covers the
            // shared keys. The object built up to that point is returned either way.
            e.printStackTrace();
        }

        return json;
    }

    public String resultJson() {
        // The result depends on elementType just like resultJSONObj, because it calls it.
        return resultJSONObj().toString();
    }

    @Override
    public void responseJson(String content) {
        try {
            // If content is not valid JSON, the constructor throws before any field changes, so
            // the instance keeps its previous values. Otherwise shared strings missing from the
            // response become "" and vlt_min and vlt_max become 0, never null.
            JSONObject json = new JSONObject(content);
            comment_sort_type = json.optString("comment_sort_type");
            type_name = json.optString("type_name");
            shareTitle = json.optString("wx_share_title");
            shareDesc = json.optString("wx_share_desc");
            show_article_reading_speed = json.optString("show_article_reading_speed");
            show_course_creator_info = json.optString("show_course_creator_info");
            // content_type is read here, but resultJSONObj never writes it back.
            content_type = json.optString("content_type");
            vlt_min = json.optInt("vlt_min");
            vlt_max = json.optInt("vlt_max");

            // 按元素类型读取对应的设置项，未知类型时全部读取
            switch (elementType) {
                case 18:
                    responseJsonLive(json);
                    break;
                case 16:
                    responseJsonHomework(json);
                    break;
                case 6:
                    responseJsonIn(json);
                    break;
                case 4:
                    responseJsonPhoto(json);
                    break;
                case 14:
                    responseJsonDocument(json);
                    break;
                case 7:
                case 11:
                    responseJsonTiny(json);
                    break;
                case 2:
                case 3:
                    responseJsonQuestionAndTalk(json);
                    break;
                case 1:
                    responseJsonQuestionnaire(json);
                    break;
                case 10:
                    responseJsonExam(json);
                    break;
                case 13:
                    responseJsonArticle(json);
                    break;
                case 15:
                    responseJsonImgTxt(json);
                    break;
                case -2:
                    responseJsonClazz(json);
                    break;
                case 19:
                    responseJsonGalmeRo(json);
                    break;
                case 20:
                    responseJsonPhaseEvaluation(json);
                    break;
                // When elementType is unset (0) or unknown, every parser runs in turn. A key that
                // two types share, such as full_marks, result_prompt or is_comment_time_visible,
                // ends with the value from the last parser that reads it. The Article, ImgTxt and
                // GalmeRo parsers are not part of this chain.
                default:
                    responseJsonLive(json);
                    responseJsonHomework(json);
                    responseJsonIn(json);
                    responseJsonPhoto(json);
                    responseJsonDocument(json);
                    responseJsonTiny(json);
                    responseJsonQuestionAndTalk(json);
                    responseJsonQuestionnaire(json);
                    responseJsonExam(json);
                    responseJsonClazz(json);
                    responseJsonPhaseEvaluation(json);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void responseJsonLive(JSONObject json) {
        if (json == null) {
            return;
        }
        // Each group parser assigns every field in its group, so a key missing from the response
        // overwrites the old value with "" or 0 rather than keeping it.
        allow_speak = json.optString("allow_speak");
        show_online_count = json.optString("show_online_count");
        live_clarity = json.optString("live_clarity");
        live_type = json.optString("live_type");
        mobile_direction = json.optString("mobile_direction");
        screen_display_content = json.optString("screen_display_content");
        showVideo = json.optString("show_video");
        showAudio = json.optString("show_audio");
    }

    private void responseJsonHomework(JSONObject json) {
        if (json == null) {
            return;
        }
        allowInteractivity = json.optString("allow_interactivity");
        allowInteractivityScope = json.optString("allow_interactivity_scope");
        allowResubmit = json.optString("allow_resubmit");
        // optInt returns 0 for a missing key, so this Integer is never null after parsing and the
        // default of 1 in initHomeworkParam no longer applies.
        allowViewTimelineComments = json.optInt("allow_view_timeline_comments");
        homeworkType = json.optString("homework_type");
        fullMarks = json.optString("full_marks");
        allowStudentScore = json.optString("allow_student_score");
        aiSwitch = json.optString("ai_switch");
        ai_voice_check_switch = json.optString("ai_voice_check_switch");
        ai_label = json.optString("ai_label");
        select_ai_template = json.optString("select_ai_template");
        multi_eval_switch = json.optString("multi_eval_switch");
        aiScoreLimitLowest = json.optString("ai_score_lowest_limit");
        minTextNum = json.optString("min_text_num");
        mediaTimeLimitLowest = json.optString("media_time_lowest_limit");
        ai_expressiveness_evaluation_full_score = json.optString("ai_expressiveness_evaluation_full_score");
        ai_keyword_match_rule = json.optString("ai_keyword_match_rule");
        ai_keyword_evaluation_full_score = json.optString("ai_keyword_evaluation_full_score");
        ai_keyword_evaluation_score_limit = json.optString("ai_keyword_evaluation_score_limit");
        allow_teacher_score_when_multi_eval = json.optString("allow_teacher_score_when_multi_eval");
        allowYTMYCalToScore = json.optString("allow_ytmw_cal_to_score");
        yTMYDefVal = json.optString("ytmw_def_val");
        // These int flags are decoded with FlagConverter.isOne, mirroring FlagConverter.toInt in
        // requestJSONObjHomework.
        isDisplayAsrText = FlagConverter.isOne(json.optInt("display_asr_text"));
        isBlurredBackground = FlagConverter.isOne(json.optInt("fuzzy_background"));
        digitalHumanSwitch = FlagConverter.isOne(json.optInt("digital_human_switch"));
        allowSkipRallaRen = json.optString("allow_skip_ai_gesture");
        rallaRenPracticeFullScore = json.optString("ai_gesture_practice_full_score");
        rallaRenPracticeScoreLimit = json.optString("ai_gesture_practice_score_limit");
        rallaRenPracticeList = json.optString("ai_gesture_practice_list");
        showAIKeywordBefore = json.optString("show_ai_keyword_before");
        showAIKeywordAfter = json.optString("show_ai_keyword_after");
        // The shield-keyword flags arrive as text and are decoded with isOneText, mirroring
        // FlagConverter.toText on the way out.
        showAiShieldKeywordBefore = FlagConverter.isOneText(json.optString("show_ai_shield_keyword_before"));
        showAiShieldKeywordAfter = FlagConverter.isOneText(json.optString("show_ai_shield_keyword_after"));
        aiShieldKeywordMinusScore = NumberUtil.parseInt(json.optInt("ai_shield_keyword_minus_score"));
        aiShieldKeywordMatchRule = json.optString("ai_shield_keyword_match_rule");

        // speaker_mode is sent as a string but read with optInt. org.json converts numeric
        // strings, so "0" reads back as 0.
        speakerMode = json.optInt("speaker_mode");
        autoSubmitPractice = FlagConverter.isOne(json.optInt("auto_submit_practice"));
        mediaTimeHighestLimit = NumberUtil.parseLong(json.optLong("media_time_highest_limit"));
        aiTotalScoreExpressiveRate = NumberUtil.parseInt(json.optInt("ai_total_score_expressive_rate"));
        aiTotalScoreKeywordRate = NumberUtil.parseInt(json.optInt("ai_total_score_keyword_rate"));
        aiTotalScoreSwitch = NumberUtil.parseInt(json.optInt("ai_total_score_switch"));
    }

    private void responseJsonIn(JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key gives 0 here, which isAntiFraudOpen reads as off.
        isAntiFraud = json.optInt("is_anti_fraud");
        resultPrompt = json.optString("result_prompt");
        advance = json.optString("advance");
        mini_program_switch = json.optString("mini_program_switch");
        basicQuestionCount = json.optString("basic_question_count");
    }

    private void responseJsonPhoto(JSONObject json) {
        if (json == null) {
            return;
        }

        allowStudentUpload = json.optString("allow_student_upload");
        showUserResult = json.optString("show_user_result");
    }

    private void responseJsonDocument(JSONObject json) {
        if (json == null) {
            return;
        }
        isAllowDownload = json.optString("is_allow_download");
        isCommentTimeVisible = json.optString("is_comment_time_visible");
        closeCommentSwitch = json.optString("close_comment_switch");
        // optString returns "" for a missing key, which replaces the FINISH_ON_OPEN default.
        documentFinishedCondition = json.optString("document_finished_condition");
        // Only a present key updates the switch. An absent key leaves the previous value, possibly
        // null, and the request methods write the key only when it is non-null, so an absent
        // switch stays absent on the next save.
        if (json.has("ai_session_summary_switch")) {
            aiSessionSummarySwitch = json.optInt("ai_session_summary_switch");
        }
        pdfWatermark = FlagConverter.isOneText(json.optString("pdf_watermark"));
    }

    private void responseJsonTiny(JSONObject json) {
        if (json == null) {
            return;
        }
        allowDragTrack = json.optString("allow_drag_track");
        allowAdjustSpeed = json.optString("allow_adjust_speed");
        isCommentTimeVisible = json.optString("is_comment_time_visible");
        enable_ai_subtitles = json.optString("enable_ai_subtitles");
        closeCommentSwitch = json.optString("close_comment_switch");
        // The text flags are decoded with isOneText and written back by requestJSONObjTiny with
        // FlagConverter.toText.
        isDescFirstRemind = FlagConverter.isOneText(json.optString("desc_first_remind"));
        enableAiSubtitlesTrans = FlagConverter.isOneText(json.optString("enable_ai_subtitles_trans"));
        if (json.has("ai_session_summary_switch")) {
            aiSessionSummarySwitch = json.optInt("ai_session_summary_switch");
        }
    }

    private void responseJsonQuestionAndTalk(JSONObject json) {
        if (json == null) {
            return;
        }
        previewComments = json.optString("preview_comments");
        allowInteractivity = json.optString("allow_interactivity");
        // optInt gives 0 for a missing key, which isAllowAnonymous reads as not allowed.
        isAllowAnonymous = json.optInt("is_allow_anonymous");
        isCompletelyAnonymous = json.optString("is_completely_anonymous");
        isShowLike = json.optString("is_show_like");
        isCommentTimeVisible = json.optString("is_comment_time_visible");
    }

    private void responseJsonArticle(JSONObject json) {
        if (json == null) {
            return;
        }

        closeCommentSwitch = json.optString("close_comment_switch");
        if (json.has("ai_session_summary_switch")) {
            aiSessionSummarySwitch = json.optInt("ai_session_summary_switch");
        }
        isCommentTimeVisible = json.optString("is_comment_time_visible");
    }

    private void responseJsonImgTxt(JSONObject json) {
        if (json == null) {
            return;
        }
        closeCommentSwitch = json.optString("close_comment_switch");
        isCommentTimeVisible = json.optString("is_comment_time_visible");
    }

    private void responseJsonExam(JSONObject json) {
        if (json == null) {
            return;
        }
        // The exam and questionnaire parsers both set submitPermission, randomOption,
        // showUserResult, resultPrompt and the jump fields, so either one fills the same fields.
        submitPermission = json.optInt("submit_permission");
        randomOption = json.optString("random_option");
        isExamDurationLimit = json.optString("is_exam_duration_limit");
        examDuration = json.optString("exam_duration");
        quizPassMark = json.optString("quiz_pass_mark");
        quizPassMarkScore = json.optString("quiz_pass_mark_score");
        isQuizCountLimit = json.optString("is_quiz_count_limit");
        quizCountLimit = json.optString("quiz_count_limit");
        isSetQuizCover = json.optString("is_set_quiz_cover");
        quizCoverTipsContent = json.optString("quiz_cover_tips_content");
        allowAnswerType = json.optString("allow_answer_type");
        resultPrompt = json.optString("result_prompt");
        jumpButton = json.optString("jump_button");
        jumpButtonTitle = json.optString("jump_button_title");
        jumpUrl = json.optString("jump_url");
        quizCoverTipsType = json.optString("quiz_cover_tips_type");
        isShowQuizRanking = json.optString("is_show_quiz_ranking");
        isDisplayScoreToStudent = json.optString("display_score_to_student");
        examResultSetting = json.optString("exam_result_setting");
        quizCompletedCondition = json.optString("quiz_completion_condition");
        // fullMarks is also read by the homework and phase-evaluation parsers, and all three use
        // the key "full_marks".
        fullMarks = json.optString("full_marks");
        showUserResult = json.optString("show_user_result");
        isAnswerPaste = json.optString("is_answer_paste");
        showAnswerAfterLastSubmit = FlagConverter.isOneText(json.optString("show_answer_after_last_submit"));
        allowAddQuestionCollection = json.optString("allow_add_question_collection");
        checkboxShareScoringRule = json.optString("checkbox_share_scoring_rule");
        checkboxShareScoringRatio = json.optString("checkbox_share_scoring_ratio");
        // This key is camel case, unlike the rest, and the same literal is used in
        // requestJSONObjExam.
        completionUpdateStrategyAfterUpdatePassScore = json.optInt("completionUpdateStrategyAfterUpdatePassScore");
    }

    private void responseJsonQuestionnaire(JSONObject json) {
        if (json == null) {
            return;
        }
        submitPermission = json.optInt("submit_permission");
        showUserResult = json.optString("show_user_result");
        isShowParticipateOnScreen = json.optString("is_show_participate_on_screen");
        resultPrompt = json.optString("result_prompt");
        jumpButton = json.optString("jump_button");
        jumpButtonTitle = json.optString("jump_button_title");
        jumpUrl = json.optString("jump_url");
        randomOption = json.optString("random_option");
        allowModify = json.optString("allow_modify");
        submitLimit = json.optString("submit_limit");
    }

    private void responseJsonClazz(JSONObject json) {
        if (json == null) {
            return;
        }
        // The class keys are read only for elementType -2 or through the default chain in
        // responseJson.
        auto_check = json.optString("auto_check");
        forbidLearnerExit = json.optString("forbid_learner_initiated_exit");
        access_permission = json.optString("access_permission");
    }

    /**
     * 绑定提交参数  直播
     */
    private void requestJSONObjLive(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // Like every request group, a null field leaves its key out, because put with null
            // removes the mapping.
            json.put("allow_speak", this.allow_speak);
            json.put("show_online_count", this.show_online_count);
            json.put("live_clarity", this.live_clarity);
            json.put("live_type", this.live_type);
            json.put("mobile_direction", this.mobile_direction);
            json.put("screen_display_content", this.screen_display_content);
            json.put("show_video", this.showVideo);
            json.put("show_audio", this.showAudio);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定提交参数   作业
     */
    private void requestJSONObjHomework(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            json.put("allow_interactivity", this.allowInteractivity);
            json.put("allow_interactivity_scope", this.allowInteractivityScope);
            json.put("allow_resubmit", this.allowResubmit);
            // A null Integer here leaves the key out. After responseJsonHomework or
            // initHomeworkParam it is never null, so the key is then sent.
            json.put("allow_view_timeline_comments", this.allowViewTimelineComments);
            json.put("homework_type", this.homeworkType);
            json.put("full_marks", this.fullMarks);
            json.put("allow_student_score", this.allowStudentScore);
            json.put("ai_switch", this.aiSwitch);
            json.put("ai_voice_check_switch", this.ai_voice_check_switch);
            json.put("ai_label", this.ai_label);
            json.put("select_ai_template", this.select_ai_template);
            json.put("multi_eval_switch", this.multi_eval_switch);
            json.put("ai_score_lowest_limit", this.aiScoreLimitLowest);
            json.put("min_text_num", this.minTextNum);
            json.put("media_time_lowest_limit", this.mediaTimeLimitLowest);
            json.put("ai_expressiveness_evaluation_full_score", this.ai_expressiveness_evaluation_full_score);
            json.put("ai_keyword_match_rule", this.ai_keyword_match_rule);
            json.put("ai_keyword_evaluation_full_score", this.ai_keyword_evaluation_full_score);
            json.put("ai_keyword_evaluation_score_limit", this.ai_keyword_evaluation_score_limit);
            json.put("allow_teacher_score_when_multi_eval", this.allow_teacher_score_when_multi_eval);
            json.put("allow_ytmw_cal_to_score", this.allowYTMYCalToScore);
            json.put("ytmw_def_val", this.yTMYDefVal);
            // The booleans go out as ints through FlagConverter.toInt, the form that
            // responseJsonHomework reads back with optInt.
            json.put("display_asr_text", FlagConverter.toInt(this.isDisplayAsrText));
            json.put("fuzzy_background", FlagConverter.toInt(this.isBlurredBackground));
            json.put("digital_human_switch", FlagConverter.toInt(this.digitalHumanSwitch));
            json.put("allow_skip_ai_gesture", this.allowSkipRallaRen);
            json.put("ai_gesture_practice_full_score", this.rallaRenPracticeFullScore);
            json.put("ai_gesture_practice_score_limit", this.rallaRenPracticeScoreLimit);
            json.put("ai_gesture_practice_list", this.rallaRenPracticeList);
            json.put("show_ai_keyword_before", this.showAIKeywordBefore);
            json.put("show_ai_keyword_after", this.showAIKeywordAfter);
            json.put("show_ai_shield_keyword_before", FlagConverter.toText(this.showAiShieldKeywordBefore));
            json.put("show_ai_shield_keyword_after", FlagConverter.toText(this.showAiShieldKeywordAfter));
            json.put("ai_shield_keyword_minus_score", this.aiShieldKeywordMinusScore);
            json.put("ai_shield_keyword_match_rule", this.aiShieldKeywordMatchRule);
            // speaker_mode is sent as text, for example "0". The parser accepts this because
            // optInt converts numeric strings.
            json.put("speaker_mode", String.valueOf(speakerMode));
            json.put("auto_submit_practice", FlagConverter.toInt(autoSubmitPractice));
            json.put("media_time_highest_limit", mediaTimeHighestLimit);
            json.put("ai_total_score_expressive_rate", aiTotalScoreExpressiveRate);
            json.put("ai_total_score_keyword_rate", aiTotalScoreKeywordRate);
            json.put("ai_total_score_switch", aiTotalScoreSwitch);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The submission window is added after the homework keys. Only non-zero times are
        // included.
        setSubTime(json);
    }

    /**
     * 添加作业有效时间
     */
    private void setSubTime(JSONObject json) {
        try {
            // A zero time counts as unset and leaves its key out. For example, accept 0 and refuse
            // 1700 sends only refuse_submission_time.
            if (accept_submission_time != 0) {
                json.put("accept_submission_time", accept_submission_time);
            }
            if (refuse_submission_time != 0) {
                json.put("refuse_submission_time", refuse_submission_time);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定提交参数   选择题
     */
    private void requestJSONObjIn(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // A null isAntiFraud leaves is_anti_fraud out of the request, because put with null
            // removes the key.
            json.put("is_anti_fraud", this.isAntiFraud);
            json.put("result_prompt", this.resultPrompt);
            json.put("advance", this.advance);
            json.put("mini_program_switch", this.mini_program_switch);
            json.put("basic_question_count", this.basicQuestionCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定提交参数   图片
     */
    private void requestJSONObjPhoto(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            json.put("allow_student_upload", this.allowStudentUpload);
            json.put("show_user_result", this.showUserResult);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestJSONObjDocument(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put("is_allow_download", this.isAllowDownload);
            json.put("is_comment_time_visible", isCommentTimeVisible);
            json.put("close_comment_switch", closeCommentSwitch);
            json.put("document_finished_condition", documentFinishedCondition);
            // The switch is sent only when it holds a value, matching the has() check on the read
            // side.
            if (aiSessionSummarySwitch != null) {
                json.put("ai_session_summary_switch", aiSessionSummarySwitch);
            }
            // The watermark flag goes out as text through FlagConverter.toText.
            json.put("pdf_watermark", FlagConverter.toText(pdfWatermark));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定提交数   微视频
     */
    private void requestJSONObjTiny(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put("allow_drag_track", this.allowDragTrack);
            json.put("allow_adjust_speed", this.allowAdjustSpeed);
            json.put("is_comment_time_visible", isCommentTimeVisible);
            json.put("enable_ai_subtitles", enable_ai_subtitles);
            json.put("close_comment_switch", closeCommentSwitch);
            // These booleans go out as text through FlagConverter.toText, and responseJsonTiny
            // reads them back with isOneText.
            json.put("desc_first_remind", FlagConverter.toText(isDescFirstRemind));
            json.put("enable_ai_subtitles_trans", FlagConverter.toText(enableAiSubtitlesTrans));
            if (aiSessionSummarySwitch != null) {
                json.put("ai_session_summary_switch", aiSessionSummarySwitch);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定提交数   回复搜集
     */
    private void requestJSONObjQuestionAndTalk(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put("preview_comments", this.previewComments);
            json.put("allow_interactivity", this.allowInteractivity);
            // A null isAllowAnonymous leaves the key out, even though isAllowAnonymous() reads
            // null as allowed.
            json.put("is_allow_anonymous", this.isAllowAnonymous);
            json.put("is_completely_anonymous", this.isCompletelyAnonymous);
            json.put("is_show_like", this.isShowLike);
            json.put("is_comment_time_visible", isCommentTimeVisible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定提交参数   问卷
     */
    private void requestJSONObjQuestionnaire(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            json.put("submit_permission", this.submitPermission);
            json.put("show_user_result", this.showUserResult);
            json.put("is_show_participate_on_screen", this.isShowParticipateOnScreen);
            json.put("result_prompt", this.resultPrompt);
            json.put("jump_button", this.jumpButton);
            json.put("jump_button_title", this.jumpButtonTitle);
            json.put("jump_url", this.jumpUrl);
            json.put("random_option", this.randomOption);
            json.put("allow_modify", this.allowModify);
            json.put("submit_limit", this.submitLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The questionnaire request also carries the submission window, so the same non-zero rule
        // applies.
        setSubTime(json);
    }

    /**
     * 绑定提交参数   测试
     */
    private void requestJSONObjExam(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // The defaults below are stored in the fields themselves, not only in the JSON, so
            // later reads of this instance, writeToParcel and toSessionSetup see the filled
            // values. Empty means null or "". For example, quizCountLimit "" becomes "1".
            if (TextUtils.isEmpty(isQuizCountLimit)) {
                isQuizCountLimit = "1";
            }

            if (TextUtils.isEmpty(quizCoverTipsType)) {
                quizCoverTipsType = "1";
            }

            if (TextUtils.isEmpty(isExamDurationLimit)) {
                isExamDurationLimit = "0";
            }

            if (TextUtils.isEmpty(examDuration)) {
                examDuration = "0";
            }

            if (TextUtils.isEmpty(randomOption)) {
                randomOption = "0";
            }

            if (TextUtils.isEmpty(quizPassMark)) {
                quizPassMark = "0";
            }

            if (TextUtils.isEmpty(quizCountLimit)) {
                quizCountLimit = "1";
            }

            if (submitPermission == null) {
                submitPermission = 1;
            }

            if (TextUtils.isEmpty(quizPassMarkScore)) {
                quizPassMarkScore = "0";
            }

            // Replacing null with "" makes result_prompt go out as an empty string, because put
            // with null would drop the key altogether. The tips content below is handled the same
            // way.
            if (TextUtils.isEmpty(resultPrompt)) {
                resultPrompt = "";
            }

            if (TextUtils.isEmpty(quizCoverTipsContent)) {
                quizCoverTipsContent = "";
            }

            if (TextUtils.isEmpty(quizCompletedCondition)) {
                quizCompletedCondition = "0";
            }

            // The collection flag depends on showUserResult. With "1", an empty flag becomes "1"
            // and a set value is kept. With anything else, including null, it is forced to "0".
            // For example, showUserResult "0" with the flag "1" sends "0".
            if ("1".equals(showUserResult)) {
                if (TextUtils.isEmpty(allowAddQuestionCollection)) {
                    allowAddQuestionCollection = "1";
                }
            } else {
                allowAddQuestionCollection = "0";
            }

            json.put("submit_permission", this.submitPermission);
            json.put("random_option", this.randomOption);
            json.put("is_exam_duration_limit", this.isExamDurationLimit);
            json.put("exam_duration", this.examDuration);
            json.put("quiz_pass_mark", this.quizPassMark);
            json.put("quiz_pass_mark_score", this.quizPassMarkScore);
            json.put("is_quiz_count_limit", this.isQuizCountLimit);
            json.put("quiz_count_limit", this.quizCountLimit);
            // isSetQuizCover, allowAnswerType, isShowQuizRanking and the other fields not
            // defaulted above rely on initExamParam. Without it, a null leaves the key out.
            json.put("is_set_quiz_cover", this.isSetQuizCover);
            json.put("quiz_cover_tips_content", this.quizCoverTipsContent);
            json.put("allow_answer_type", this.allowAnswerType);
            json.put("result_prompt", this.resultPrompt);
            json.put("jump_button", this.jumpButton);
            json.put("jump_button_title", this.jumpButtonTitle);
            json.put("jump_url", this.jumpUrl);
            json.put("quiz_cover_tips_type", this.quizCoverTipsType);
            json.put("is_show_quiz_ranking", this.isShowQuizRanking);
            json.put("display_score_to_student", this.isDisplayScoreToStudent);
            json.put("exam_result_setting", this.examResultSetting);
            json.put("quiz_completion_condition", this.quizCompletedCondition);
            json.put("full_marks", this.fullMarks);
            json.put("show_user_result", this.showUserResult);
            json.put("is_answer_paste", this.isAnswerPaste);
            json.put("show_answer_after_last_submit", FlagConverter.toText(this.showAnswerAfterLastSubmit));
            json.put("allow_add_question_collection", this.allowAddQuestionCollection);
            json.put("checkbox_share_scoring_rule", this.checkboxShareScoringRule);
            json.put("checkbox_share_scoring_ratio", this.checkboxShareScoringRatio);
            json.put("completionUpdateStrategyAfterUpdatePassScore", this.completionUpdateStrategyAfterUpdatePassScore);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        setSubTime(json);
    }

    /**
     * 绑定提交数   图文
     */
    private void requestJSONObjImgTxt(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // Image-text and article elements send the same two comment keys, and the article also
            // sends the session-summary switch when it is set.
            json.put("close_comment_switch", closeCommentSwitch);
            json.put("is_comment_time_visible", isCommentTimeVisible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定提交数   文章
     */
    private void requestJSONObjArticle(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            json.put("close_comment_switch", closeCommentSwitch);
            if (aiSessionSummarySwitch != null) {
                json.put("ai_session_summary_switch", aiSessionSummarySwitch);
            }
            json.put("is_comment_time_visible", isCommentTimeVisible);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定班级提交参数
     */
    private void requestJSONObjClazz(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // A null field leaves its key out of the request.
            json.put("auto_check", this.auto_check);
            json.put("forbid_learner_initiated_exit", this.forbidLearnerExit);
            json.put("access_permission", this.access_permission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定提交参数   音频
     */
    private void requestJSONObjGalmeRo(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // The audio group sends the player keys of the micro-video group but not its subtitle
            // or reminder keys.
            json.put("allow_drag_track", this.allowDragTrack);
            json.put("allow_adjust_speed", this.allowAdjustSpeed);
            json.put("is_comment_time_visible", isCommentTimeVisible);
            json.put("close_comment_switch", closeCommentSwitch);
            if (aiSessionSummarySwitch != null) {
                json.put("ai_session_summary_switch", aiSessionSummarySwitch);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析返回参数   音频
     */
    private void responseJsonGalmeRo(JSONObject json) {
        if (json == null) {
            return;
        }

        allowDragTrack = json.optString("allow_drag_track");
        allowAdjustSpeed = json.optString("allow_adjust_speed");
        isCommentTimeVisible = json.optString("is_comment_time_visible");
        closeCommentSwitch = json.optString("close_comment_switch");
        if (json.has("ai_session_summary_switch")) {
            aiSessionSummarySwitch = json.optInt("ai_session_summary_switch");
        }
    }

    private void requestJsonPhaseEvaluation(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // The int settings are always sent, 0 included. full_marks is the same key the
            // homework group uses, and it is left out when fullMarks is null.
            json.put("enable_score", enable_score);
            json.put("full_marks", fullMarks);
            json.put("minimum_comment_words", minimum_comment_words);
            json.put("block_student_learning", block_student_learning);
            json.put("allow_next_phase_evaluation", allow_next_phase_evaluation);
            json.put("allow_student_view_comments", allow_student_view_comments);
            json.put("allow_mentor_update_comments", allowMentorUpdateComments);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void responseJsonPhaseEvaluation(JSONObject json) {
        if (json == null) {
            return;
        }

        // A missing key reads as 0 for the ints and "" for full_marks.
        enable_score = json.optInt("enable_score");
        fullMarks = json.optString("full_marks");
        minimum_comment_words = json.optInt("minimum_comment_words");
        block_student_learning = json.optInt("block_student_learning");
        allow_next_phase_evaluation = json.optInt("allow_next_phase_evaluation");
        allow_student_view_comments = json.optInt("allow_student_view_comments");
        allowMentorUpdateComments = json.optInt("allow_mentor_update_comments");
    }

    public void setElementType(int elementType) {
        // This must be called before resultJSONObj or responseJson, because it decides which key
        // group either method handles.
        this.elementType = elementType;
    }

    public String toStringExamSetPart() {
        // This gives a short debug string with only two exam result fields, leaving the rest of
        // the settings out.
        return "ElementSetupBean{" +
                "isDisplayScoreToStudent='" + isDisplayScoreToStudent + '\'' +
                ", examResultSetting='" + examResultSetting + '\'' +
                '}';
    }

    public String toStringAIPart() {
        // This gives a short debug string with only the forward keyword rule and its full score.
        return "ElementSetupBean{" +
                "ai_keyword_match_rule='" + ai_keyword_match_rule + '\'' +
                ", ai_keyword_evaluation_full_score='" + ai_keyword_evaluation_full_score + '\'' +
                '}';
    }
}
