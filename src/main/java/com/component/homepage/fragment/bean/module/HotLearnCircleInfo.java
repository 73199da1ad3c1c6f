/*
 * A recommended learning circle: identifiers, cover, owner, topic and member counts, and
 * timestamps, with all counts kept as strings.
 */
package com.component.homepage.fragment.bean.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotLearnCircleInfo implements Serializable {

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "encrypted_id") //圈子加密ID
    public String encryptedId;

    @SerializedName(value = "share_url")
    public String shareUrl;

    @SerializedName(value = "cover_url")
    public String coverUrl;

    /**
     * Circle owner; reuses UserInfo, so its id may come from either umu_id or id.
     */
    @SerializedName(value = "user_info")
    public UserInfo userInfo;

    @SerializedName(value = "topic_all_count")
    public String topicAllCount;  //话题总数量

    @SerializedName(value = "topic_unread_count")
    public String topicUnreadCount; //话题未读数量

    @SerializedName(value = "member_all_count")
    public String memberAllCount; //成员总数量

    /**
     * update_time and create_time are plain strings; no time format is fixed here.
     */
    @SerializedName(value = "update_time")
    public String updateTime;

    @SerializedName(value = "create_time")
    public String createTime;
}
