/*
 * A hot comment with its author, reaction counts and optional group and session context. Counts
 * stay strings as sent by the server.
 */
package com.component.homepage.fragment.bean.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotCommentInfo implements Serializable {

    @SerializedName(value = "id") //有可能不存在
    public String id;

    @SerializedName(value = "content")
    public String content;

    @SerializedName(value = "share_url")
    public String shareUrl;

    /**
     * Author; null when user_info is absent.
     */
    @SerializedName(value = "user_info")
    public UserInfo userInfo;

    /**
     * Defaults to "0", so a missing comment_num still reads as zero, while likeNum and unlikeNum
     * default to null.
     */
    @SerializedName(value = "comment_num")
    public String replyNum = "0"; //评论回复

    @SerializedName(value = "like_num")
    public String likeNum; //评论赞

    @SerializedName(value = "unlike_num")
    public String unlikeNum;  //点踩数量

    /**
     * Kept as a string; no time format is fixed here.
     */
    @SerializedName(value = "create_time")
    public String createTime; //创建时间

    @SerializedName(value = "group_info") //有可能不存在
    public HotGroupInfo groupInfo;

    @SerializedName(value = "session_title") //有可能不存在
    public String sessionTitle;
}
