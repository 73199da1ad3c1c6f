/*
 * Gson-mapped record for one homepage entry (content, group or learning project), kept
 * Serializable so it can be passed whole. Predicates classify it by the raw obj_type and lock
 * strings, and counts stay as unparsed strings.
 */
package com.melsanor.homepage.homepage.component.common.model;

import androidx.annotation.Keep;

import com.component.homepage.bean.HomePageLearningState;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页信息，课程、内容、话题等的基本结构
 */
@Keep
public class HomePageInfo extends HomePageLearningState implements Serializable {

    @SerializedName("obj_id")
    public String objId;

    /**
     * 数据对象类型：session 为内容，group 为群组，program 为学习项目
     */
    @SerializedName("obj_type")
    public String objType;

    public String title;

    @SerializedName("head_img")
    public String headImg;

    @SerializedName("pic_url")
    public String picUrl;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("session_num")
    public String sessionNum;

    @SerializedName("group_num")
    public String groupNum;

    @SerializedName("module_num")
    public String moduleNum;

    @SerializedName("participate_num")
    public String participateNum;

    /**
     * Unlike the other counts this is an int, so a missing key leaves Java's default of 0.
     */
    @SerializedName("open_module")
    public int openModule;

    public String lock;

    @SerializedName("obj_info")
    public HomePageInfoObjInfo objectInfo;

    @SerializedName("access_code")
    public String accessCode;

    @SerializedName("share_card_view")
    public String shareCardView;

    @SerializedName("share_qrc")
    public String shareQrc;

    @SerializedName("share_url")
    public String shareUrl;

    /**
     * Each type predicate calls equals on a literal, so a null or unknown objType makes all three
     * return false.
     */
    public boolean isElement() {
        return "session".equals(objType);
    }

    public boolean isGroup() {
        return "group".equals(objType);
    }

    public boolean isStudyProgram() {
        return "program".equals(objType);
    }

    /**
     * Only the exact string "1" counts as locked; null, "0" or "true" all read as unlocked.
     */
    public boolean isLocked() {
        return "1".equals(lock);
    }
}
