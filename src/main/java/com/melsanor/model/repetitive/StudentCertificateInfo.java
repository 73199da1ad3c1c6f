/*
 * Holds one user's certificate record from JSON: grant, effective and expiry timestamps, a status
 * code and an assign URL. The fields are private, and Gson fills them by reflection through their
 * annotated names, while @Keep keeps them from being stripped. The getters and setters read and
 * write the fields with no checks.
 */
package com.melsanor.model.repetitive;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * 该用户的证书信息
 */
@Keep
public class StudentCertificateInfo {

    // 证书下发（申请）时间
    @SerializedName("grant_ts")
    private int grantTs;
    // 证书有效期结束时间
    @SerializedName("expire_ts")
    private int expireTs;
    // 证书有效期开始时间
    @SerializedName("effective_ts")
    private int effectiveTs;
    // 证书状态
    @SerializedName("certificate_status")
    private int certificateStatus;
    //鉴定网址
    @SerializedName("assign_url")
    private String assignUrl;

    public String getAssignUrl() {
        return assignUrl;
    }

    public int getCertificateStatus() {
        return certificateStatus;
    }

    public int getEffectiveTs() {
        return effectiveTs;
    }

    /**
     * The timestamps are plain ints; no conversion or range check happens here.
     */
    public int getExpireTs() {
        return expireTs;
    }

    public int getGrantTs() {
        return grantTs;
    }

    public void setAssignUrl(String assignUrl) {
        this.assignUrl = assignUrl;
    }

    public void setCertificateStatus(int certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public void setEffectiveTs(int effectiveTs) {
        this.effectiveTs = effectiveTs;
    }

    public void setExpireTs(int expireTs) {
        this.expireTs = expireTs;
    }

    public void setGrantTs(int grantTs) {
        this.grantTs = grantTs;
    }

    @Override
    public String toString() {
        // Prints all five fields for logging, with assignUrl in single quotes.
        return "StudentCertificateInfo{" +
                "grantTs=" + grantTs +
                ", expireTs=" + expireTs +
                ", effectiveTs=" + effectiveTs +
                ", certificateStatus=" + certificateStatus +
                ", assignUrl='" + assignUrl + '\'' +
                '}';
    }
}
