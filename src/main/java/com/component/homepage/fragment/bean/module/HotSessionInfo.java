/*
 * A hot session item with its parent group and the learning-state fields inherited from
 * HomePageLearningState.
 */
package com.component.homepage.fragment.bean.module;

import com.component.homepage.bean.HomePageLearningState;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HotSessionInfo  extends HomePageLearningState implements Serializable {

    @SerializedName(value = "type")
    public int type = 0; //type为1是活动

    @SerializedName(value = "id")
    public String id;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "like_num")
    public String likeNum;

    @SerializedName(value = "share_url")
    public String shareUrl;

    @SerializedName(value = "participate_num")
    public String participateNum; //有可能没有

    @SerializedName(value = "create_time")
    public String createTime;

    /**
     * Parent group; its own id and participateNum may be absent.
     */
    @SerializedName(value = "group_info")
    public HotGroupInfo groupInfo;

    public String sessionCategory; //1:内容课, 2:互动课, 3:考试课 4:任务（日历使用的数据）
}
