/*
 * Public profile of a user: id, name, avatar, level, medal, role and home page link.
 */
package com.component.homepage.fragment.bean.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Gson reads umu_id, or id if umu_id is absent. If both keys are present, the last one in the
     * JSON wins.
     */
    @SerializedName(value = "umu_id", alternate = {"id"}) //有可能不存在
    public String id;

    @SerializedName(value = "user_name")
    public String userName;

    @SerializedName(value = "avatar")
    public String avatar;

    @SerializedName(value = "user_level")
    public String userLevel; //等级

    @SerializedName(value = "user_medal")
    public UserMedal userMedal; //勋章

    /**
     * Defaults to 0 when role is absent, a value that is neither teacher nor class monitor.
     */
    @SerializedName(value = "role")
    public int role = 0; //1老师 2学委

    @SerializedName(value = "show_user_level")
    public String showUserLevel; //是否显示等级

    @SerializedName(value = "share_url") //老师主页 share_url
    public String shareUrl;
}
