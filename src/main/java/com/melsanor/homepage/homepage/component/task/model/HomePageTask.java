/*
 * Gson-mapped entry of the task list that inherits the status and detail URLs from
 * HomePageTaskParent. Most fields stay as raw strings, and two helpers derive flags from
 * expired_access and from task_type with group_type. @Keep holds the fields through code shrinking
 * so Gson can still match them by name.
 */
package com.melsanor.homepage.homepage.component.task.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class HomePageTask extends HomePageTaskParent implements Serializable {
    /**
     * 标题
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * 群id
     */
    @SerializedName(value = "group_id")
    public String groupId;

    /**
     * 群人数
     */
    @SerializedName(value = "group_num")
    public String groupNum;

    /**
     * Held as a string like the other counts, so it must be parsed before any arithmetic.
     */
    @SerializedName(value = "stage_num")
    public String stageNum;

    /**
     * 截止时间
     */
    @SerializedName(value = "due_time")
    public String dueTime;

    /**
     * 完成率
     */
    @SerializedName(value = "finish_ratio")
    public String finishRatio;

    /**
     * 参加人数
     */
    @SerializedName(value = "participate")
    public String participate;

    /**
     * 过期
     */
    @SerializedName(value = "over_due")
    public String overDue;

    /**
     * 群课程数
     */
    @SerializedName(value = "session_num")
    public String sessionNum;

    /**
     * 是否显示封面
     */
    @SerializedName(value = "show_pic")
    public String showPic;

    /**
     * 完成时间
     */
    @SerializedName(value = "finish_time")
    public String finishTime;

    /**
     * 任务类型
     */
    @SerializedName(value = "task_type")
    public int taskType;

    @SerializedName("open_module")
    public int openModule;

    /**
     * 群类型 ojt：2
     */
    @SerializedName("group_type")
    public int groupType;

    /**
     * 是否是企业证书任务
     */
    @SerializedName("is_enterprise_certificate_task")
    public int isEnterpriseCertificateTask;

    /**
     * 允许看过期内容，"0"-不允许
     */
    @SerializedName("expired_access")
    private String expiredAccess;

    /**
     * 是否允许看过期内容
     */
    public boolean expiredAccess() {
        // Any value other than the string "0" means allowed, and that includes a missing field:
        // null gives true.
        return !"0".equals(expiredAccess);
    }

    /**
     * taskType为0且群类型为2时为OJT任务
     */
    public boolean isOJT() {
        // For example, taskType 0 with groupType 2 gives true, while taskType 0 with groupType 1
        // gives false. Both ints default to 0 when the JSON omits them, so a missing group_type
        // gives false.
        return this.taskType == 0 && this.groupType == 2;
    }
}
