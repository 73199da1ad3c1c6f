/*
 * Gson-mapped enterprise configuration: expiry, platform, role, logos, locks on editing name,
 * email and phone, messaging and photo permissions. It also holds nested settings for manager
 * permissions, course defaults, department analysis, PDF watermark and AI switches. Fields without
 * @SerializedName, such as enable_course_template, are matched by their own names. Many keys go
 * through the custom adapter named on each field instead of Gson's default reading. The class has
 * no behavior beyond its toString.
 */
package com.melsanor.model;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.melsanor.json.adapter.Bin2BooleanAdapter;
import com.melsanor.json.adapter.Bin2BooleanDefaultTrueAdapter;
import com.melsanor.json.adapter.BinStr2BooleanAdapter;
import com.melsanor.json.adapter.SafeIntDeserializer;
import com.melsanor.json.adapter.SafeObjectDeserializer;

public class EnterpriseInfo {

    @SerializedName("expire_time")
    public long expireTime;
    public int enable_course_template;
    @SerializedName("se_platform")
    public EnterpriseInfoPlatform platform;
    @SerializedName("is_expire")
    public boolean isExpire;
    public String role_type;
    @SerializedName("logo_account")
    public String logoAccount;
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("disable_edit_name")
    public boolean disableEditName;
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("disable_edit_email")
    public boolean disableEditEmail;
    @JsonAdapter(BinStr2BooleanAdapter.class)
    @SerializedName("disable_edit_phone")
    public boolean disableEditPhone;
    public int enable_u_course_score;
    /**
     * PC端Logo图片链接。
     */
    @SerializedName("logoPc")
    public String logoPc;
    public int is_allow_private_message;
    @JsonAdapter(SafeIntDeserializer.class)
    @SerializedName("content_category_required")
    public int contentCategoryRequired;
    @SerializedName("manager_permission")
    @JsonAdapter(SafeObjectDeserializer.class)
    public EnterpriseInfoManagerPermission managerPermission;
    /**
     * 课程默认设置
     */
    @SerializedName("course_program_default_setup")
    @JsonAdapter(SafeObjectDeserializer.class)
    public EnterpriseInfoDefaultSetup defaultSetup;

    @SerializedName("has_sso")
    @JsonAdapter(BinStr2BooleanAdapter.class)
    public boolean hasSSO;

    @SerializedName("ai_course_desc_switch")
    @JsonAdapter(BinStr2BooleanAdapter.class)
    public boolean aiCourseDescSwitch;

    /**
     * 是否开启知识点功能
     */
    @SerializedName("is_enable_knowledge_point")
    @JsonAdapter(BinStr2BooleanAdapter.class)
    public boolean isEnableKnowledgePoint;

    // 部门分析板块
    @SerializedName("department_analysis_permissions")
    @JsonAdapter(SafeObjectDeserializer.class)
    public MitaRenPermissionForDepartmentHead mitaRenPermissionForDepartmentHead;

    /**
     * pdf文件水印设置
     */
    @SerializedName("pdf_watermark")
    @JsonAdapter(SafeObjectDeserializer.class)
    public PdfWatermark pdfWatermark;

    /**
     * AI开关设置
     */
    @SerializedName("ai_switch_setup")
    public AiSwitchSetup aiSwitchSetup;

    public String photo_read_permission;
    public String photo_write_permission;


    @Override
    public String toString() {
        // Prints only aiSwitchSetup; no other field appears in log output.
        return "EnterpriseInfo{" +
                "aiSwitchSetup=" + aiSwitchSetup +
                '}';
    }

    /**
     * Two watermark flags, read from the "open" and "default" keys through BinStr2BooleanAdapter.
     */
    public static class PdfWatermark {
        /**
         * pdf文件水印是否开启
         */
        @JsonAdapter(BinStr2BooleanAdapter.class)
        @SerializedName("open")
        public boolean open;

        /**
         * 是否默认开启
         */
        @JsonAdapter(BinStr2BooleanAdapter.class)
        @SerializedName("default")
        public boolean isDefaultOpen;

        @Override
        public String toString() {
            return "PdfWatermark{" +
                    "open=" + open +
                    ", isDefaultOpen=" + isDefaultOpen +
                    '}';
        }
    }

    public static class EnterpriseInfoPlatform {

        @SerializedName("current")
        public EnterpriseInfoPlatformCurrent current;
    }

    public static class EnterpriseInfoPlatformCurrent {

        @SerializedName("id")
        public String id;
    }

    /**
     * Read from "manager_permission" through SafeObjectDeserializer, with its single int through
     * SafeIntDeserializer.
     */
    public static class EnterpriseInfoManagerPermission {
        @SerializedName("enable_assign_task_for_any_department")
        @JsonAdapter(SafeIntDeserializer.class)
        public int enableAssignTaskForAnyDepartment;
    }


    /**
     * Course default options, each an int read through SafeIntDeserializer.
     */
    public static class EnterpriseInfoDefaultSetup {
        @SerializedName("allow_adjust_speed")
        @JsonAdapter(SafeIntDeserializer.class)
        public int allowAdjustSpeed;
        @SerializedName("is_allow_download")
        @JsonAdapter(SafeIntDeserializer.class)
        public int isAllowDownload;
        @SerializedName("auto_show_review_card")
        @JsonAdapter(SafeIntDeserializer.class)
        public int autoShowReviewCard;
        @SerializedName("allow_drag_track")
        @JsonAdapter(SafeIntDeserializer.class)
        public int allowDragTrack;
    }

    /**
     * All three flags here use Bin2BooleanDefaultTrueAdapter, unlike the BinStr2BooleanAdapter
     * used for the top-level flags.
     */
    public static class MitaRenPermissionForDepartmentHead {

        @JsonAdapter(Bin2BooleanDefaultTrueAdapter.class)
        @SerializedName("notification")
        public boolean sendNotification;

        @JsonAdapter(Bin2BooleanDefaultTrueAdapter.class)
        @SerializedName("assign_task")
        public boolean assignTask;

        @JsonAdapter(Bin2BooleanDefaultTrueAdapter.class)
        @SerializedName("follow")
        public boolean follow;
    }

    public static class AiSwitchSetup {
        @JsonAdapter(Bin2BooleanAdapter.class)
        @SerializedName("ai_homework_llm")
        public boolean dorbeDorLlm;

        @Override
        public String toString() {
            return "AiSwitchSetup{" +
                    "dorbeDorLlm=" + dorbeDorLlm +
                    '}';
        }
    }
}
