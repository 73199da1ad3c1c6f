/*
 * Gson-mapped fields shared by HomePageTask and HomePageTaskNotice: the learn status code and the
 * session and assignment detail URLs.
 */
package com.melsanor.homepage.homepage.component.task.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class HomePageTaskParent {

    /**
     * 完成状态
     * 全部： 0
     * 已完成： 1
     * 未完成：2
     */
    @SerializedName(value = "learn_status")
    public int learnStatus;

    /**
     * 课程详情
     */
    @SerializedName(value = "session_url")
    public String sessionUrl;

    /**
     * 任务详情
     */
    @SerializedName(value = "assign_url")
    public String assignUrl;
}
