/*
 * Carries a certificate's base record as Gson maps it from JSON. @Keep stops shrinking from
 * removing or renaming the class, so the reflective field mapping keeps working. Flags such as
 * course closing and repetitive mode arrive as ints rather than booleans.
 */
package com.melsanor.model.repetitive;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * 证书基本信息
 */
@Keep
public class CertificateBaseInfo {
    // 证书id
    @SerializedName("id")
    public int id;
    // 证书名称
    @SerializedName("name")
    public String name;
    // 有效期
    @SerializedName("valid_period")
    public int validPeriod;
    // 企业id
    @SerializedName("enterprise_id")
    public int enterpriseId;
    // 课程id
    @SerializedName("course_id")
    public int courseId;
    // 课程是否关闭了证书的颁发
    @SerializedName("is_close_course_certificate")
    public int isCloseCourseCertificate;
    // 是否可重复获取
    @SerializedName("is_repetitive_mode")
    public int isRepetitiveMode;
    /**
     * getCertificateName returns title, not name.
     */
    @SerializedName("title")
    public String title;
    @SerializedName("text")
    public String text;
    // 证书颁发企业
    @SerializedName("issue_enterprise")
    public String issueEnterprise;
    // 企业logo
    @SerializedName("logo")
    public String logo;
    // 主题背景
    @SerializedName("theme_background")
    public String themeBackground;
    @SerializedName("status")
    public int status;

    @NonNull
    public String getCertificateName() {
        // A missing title becomes an empty string to honour the @NonNull contract; name is never
        // used as a fallback.
        return title == null ? "" : title;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields for logging, with the string fields in single quotes.
        return "CertificateBaseInfo{" +
            "id=" + id +
            ", name='" + name + '\'' +
            ", validPeriod=" + validPeriod +
            ", enterpriseId=" + enterpriseId +
            ", courseId=" + courseId +
            ", isCloseCourseCertificate=" + isCloseCourseCertificate +
            ", isRepetitiveMode=" + isRepetitiveMode +
            ", title='" + title + '\'' +
            ", text='" + text + '\'' +
            ", issueEnterprise='" + issueEnterprise + '\'' +
            ", logo='" + logo + '\'' +
            ", themeBackground='" + themeBackground + '\'' +
            ", status=" + status +
            '}';
    }
}
