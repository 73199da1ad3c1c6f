/*
 * Holds teacher account data decoded by Gson: ids, enterprise links, quota objects for several
 * content kinds, feature switches and display settings. Fields without SerializedName take their
 * JSON key from the field name. Several fields name a JsonAdapter class, which Gson uses instead
 * of its default conversion for that field. CORRECT_PARAMS is a fixed list of JSON key names, most
 * of which match object-typed fields here.
 */
package com.melsanor.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.json.adapter.Bin2BooleanAdapter;
import com.melsanor.json.adapter.SafeArrayDeserializer;
import com.melsanor.json.adapter.SafeIntDeserializer;
import com.melsanor.json.adapter.SafeObjectDeserializer;

import java.io.Serializable;
import java.util.List;

public class TeacherBean implements Serializable {
    /**
     * Fixed so serialized instances stay readable after field changes that serialization treats as
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Lists twelve key names. Ten of them match fields below, while logo_mobile and
     * hopereply_quota_info have no field in this class. Because the array is static, it is left
     * out of Gson output and of Java serialization.
     */
    public static final String[] CORRECT_PARAMS = new String[]{
        "count",
        "profile",
        "amount_info",
        "logo_mobile",
        "hopereply_quota_info",
        "live_quota_info",
        "weike_video_quota_info",
        "imgtext_quota_info",
        "ai_audio_slides_quota_info",
        "enterpriseInfo",
        "homework_video_quota_info",
        "ai_subtitle_quota_info"
    };
    
    public String account;
    public String email;
    public String teacherId;
    public String sign_qrc_url;// 教师签到二维码
    public String umu_id; // 老师 id
    /**
     * eid, enterprise_id and enterpriseId are read from three different JSON keys, and Gson fills
     * only those present in the response.
     */
    public String eid;
    public String enterprise_id;
    public String enterpriseId;
    public CountInfo count;
    public AmountInfo amount_info;
    public String class_url;
    public String home_url;
    /**
     * Read from the key google_user, which Gson hands to SafeObjectDeserializer instead of its
     * default object conversion.
     */
    @SerializedName("google_user")
    @JsonAdapter(SafeObjectDeserializer.class)
    public GoogleUser googleUser;

    public String status_info;

    // 用户加密 ID
    public String encrypt_umu_id;

    public String weikeQuota; // 是否能继续上传视频
    public WeikeVideoQuotaInfo weike_video_quota_info;
    /**
     * Read from homework_video_quota_info as a QuotaInfo, which carries only canUse, unlike the
     * WeikeVideoQuotaInfo fields next to it.
     */
    @SerializedName("homework_video_quota_info")
    public QuotaInfo homeworkVideoQuotaInfo;
    public WeikeVideoQuotaInfo imgtext_quota_info;
    public WeikeVideoQuotaInfo ai_audio_slides_quota_info;
    public WeikeVideoQuotaInfo ai_subtitle_quota_info;
    public String quota; // 是否能继续录直播
    public LiveQuotaInfo live_quota_info;

    /**
     * The profile object also goes through SafeObjectDeserializer.
     */
    @JsonAdapter(SafeObjectDeserializer.class)
    public ProfileBean profile;
    /**是否允许全校老板教育部发现该圈子*/
    public boolean allowCreateCircle4Enterprise;
    /**
     * 是否允许用户在圈子广场, 选择“全校老板教育部”以查看自己创建的圈子
     * */
    public boolean allowDisplayCircle4Enterprise;

    public String homeworkQuota; // 每天的作业次数

    public String imageQuota;

    public int packages;

    public String invite_url;
    public String invite_qr_url;
    public String login_account;

    public String register_step;
    public String register_from;

    public String imToken;

    public String bind_phone;
    public String bind_area_code;
    /**
     * Integer rather than int, so a key missing from the JSON leaves null, which can be told apart
     * from a sent 0.
     */
    public Integer show_user_level ;

    public Integer user_level ;
    public EnterpriseInfo enterpriseInfo;

    /**
     * Nested SplashInfo read from the key splashInfo, and its own SerializedName keys apply inside
     * that object.
     */
    public SplashInfo splashInfo;

    // 绑定微信
    public String bind_wx;

    // 设置字体大小
    @SerializedName("font_size")
    public String fontSize;

    @SerializedName("user_lang")
    public String userLang;

    @SerializedName("is_department_manager")
    public Integer isDepartmentManager;

    public String influence_activity_url;

    // 学号
    public String student_id;

    // 教师登录名
    public String login_name;

    public String need_check_live;
    public String need_check_video;

    public OjtQuotaInfo ojt_quota;

    @SerializedName("is_assessment")
    public Integer isAssessment;
    @SerializedName("homework_gesture_practice_quota_info")
    public QuotaInfo gestureQuotaInfo;

    // 用户勋章
    public String medal_gained_count;
    public List<UserMedal> medal_gained_list;
    public UserMedal user_medal;

    public Integer status_upgrade_display ;
    /**
     * The field name differs from its key show_department_board, and the next field likewise maps
     * from department_board_auth, so match these fields to server data by key.
     */
    @SerializedName("show_department_board")
    public int showMitaRen;
    @SerializedName("department_board_auth")
    public int mitaRenAuth;
    @SerializedName("teacher_manage_stat")
    public int teacherManageStat;
    public String user_type;
    @SerializedName("uasr_enabled")
    public int uasrEnabled ;
    public MeetingQuotaInfo meeting_quota_info ;
    public String userName;
    public String teacherStatus;
    /**
     * 自定义标记
     */
    public String teacherMark;
    @SerializedName("homework_android_video_bitrate")
    public int homeworkVideoBitrate;
    /**
     * 是否是教育人员身份
     */
    @SerializedName("identity_is_education_staff")
    public boolean identityIsEducationStaff;
    @SerializedName("enterprise_certificate_stat")
    public int enterpriseCertificateStat;
    @SerializedName("enterprise_certificate_count")
    public long enterpriseCertificateCount;

    /**
     * Decoded from homework_role_play through Bin2BooleanAdapter rather than by Gson's default
     * boolean handling. The same applies to aiDescStatus and showMultiCriteria below.
     */
    @SerializedName("homework_role_play")
    @JsonAdapter(Bin2BooleanAdapter.class) //角色扮演
    public boolean homeworkRolePlay ;
    /**
     * 作业图文答案关键字最大数量
     * */
    @SerializedName("homework_keywords_max_number")
    public int homeworkKeywordsMaxNumber= 20;
    @SerializedName("ai_desc_status")
    @JsonAdapter(Bin2BooleanAdapter.class)
    public boolean aiDescStatus ;
    @SerializedName("show_multi_criteria")
    @JsonAdapter(Bin2BooleanAdapter.class)
    public boolean showMultiCriteria;
    @SerializedName("ai_digital_human_quota_info")
    public QuotaInfo aiDigitalHumanQuotaInfo;

    @SerializedName("fuzzy_homework_background")
    public String homeworkBlurredBackgroundSwitch ;

    /**
     * Read from the key ai_resource_summary through SafeArrayDeserializer into a list of
     * AiResourceSummary.
     */
    @SerializedName("ai_resource_summary")
    @JsonAdapter(SafeArrayDeserializer.class)
    public List<AiResourceSummary> aiResourceSummary;

    /**
     * The field name does not follow its key ai_subtitle_trans_quota_info, so match it to server
     * data by that key.
     */
    @SerializedName("ai_subtitle_trans_quota_info")
    public QuotaInfo ixvaTecTransQuotaInfo;

    @SerializedName("platform_permission")
    public String platformPermission ;

    @SerializedName("chatbot_quota")
    public QuotaInfo chatbotQuotaInfo;


    /**
     * One entry of ai_resource_summary, holding the type and default_switch ints, each decoded
     * through SafeIntDeserializer.
     */
    public static class AiResourceSummary implements Serializable{

        /**
         * 功能类型
         */
        @JsonAdapter(SafeIntDeserializer.class)
        @SerializedName("type")
        public int type ;

        /**
         * 展示默认开关
         */
        @JsonAdapter(SafeIntDeserializer.class)
        @SerializedName("default_switch")
        public int defaultSwitch ;
    }

    /**
     * Quota holder shared by several fields, where only can_use is read, through
     * Bin2BooleanAdapter.
     */
    public static class QuotaInfo implements Serializable {
        /**
         * 是否可用
         */
        @JsonAdapter(Bin2BooleanAdapter.class)
        @SerializedName("can_use")
        public boolean canUse ;
    }

    /**
     * Name and avatar from the google_user object.
     */
    public static class GoogleUser implements Serializable{
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("name")
        public String name;
    }

}
