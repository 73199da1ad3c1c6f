/*
 * A read-only summary of a group, filled by Gson from snake_case keys mapped through
 * @SerializedName and exposed only through getters. Keys missing from the JSON leave the count
 * fields at 0 and the string fields at null. The recommendation reason comes from the key
 * "_rec_by_channel", whose leading underscore must match exactly.
 */
package com.component.homepage.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * 小组实体
 */
public class GroupSummaryModel {

    @SerializedName("head_img")
    private String headImg;
    @SerializedName("id")
    private String id;
    // 参与人数
    @SerializedName("participate_num")
    private int participateNum;
    // 推荐原因
    @SerializedName("_rec_by_channel")
    private int recommendedReason;
    @SerializedName("session_num")
    private int sessionNum;
    @SerializedName("share_url")
    private String shareUrl;
    @SerializedName("title")
    private String title;

    public String getHeadImg() {
        return headImg;
    }

    public String getId() {
        return id;
    }

    public int getParticipateNum() {
        return participateNum;
    }

    public int getRecommendedReason() {
        return recommendedReason;
    }

    public int getSessionNum() {
        return sessionNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }
}
