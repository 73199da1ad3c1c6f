/*
 * Course group summary that also inherits learning-state fields from HomePageLearningState. It
 * serves as a category content item and as the parent group of sessions and comments.
 */
package com.component.homepage.fragment.bean.module;

import com.component.homepage.bean.HomePageLearningState;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotGroupInfo  extends HomePageLearningState implements Serializable {

    @SerializedName(value = "id") //有可能不存在
    public String id;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "cover_url")
    public String coverUrl;

    @SerializedName(value = "participate_num") //有可能不存在
    public String participateNum;

    @SerializedName(value = "share_url")
    public String shareUrl;

    /**
     * Counts stay strings as sent, so parse them before doing arithmetic.
     */
    @SerializedName(value = "session_num")
    public String sessionNum;


}
