/*
 * Adds to MessageInfo the fields Gson fills for a shared-program notification: the program id and
 * share URL, the owner, sharer and recipient names, the assigned member count as a long, and
 * remote file and site host strings. Every field is public and keyed by its annotated snake_case
 * name.
 */
package com.melsanor.model.msg.learningtasknotify.departmentmanager;

import com.google.gson.annotations.SerializedName;
import com.melsanor.model.msg.MessageInfo;

/**
 * 条线管理员，学习任务通知，对应的自定义消息
 */
public class DeptProgramNotifyMessageInfo extends MessageInfo {
    @SerializedName("remote_file")
    public String remoteFile;

    @SerializedName("site_host")
    public String siteHost;

    @SerializedName("program_id")
    public String programId;

    /**
     * 项目分享者
     */
    @SerializedName("owner_name")
    public String ownerName;

    /**
     * 项目被分享者的名称
     */
    @SerializedName("from_umu_name")
    public String fromUmuName;

    /**
     * 分享对象名称
     */
    @SerializedName("to_name")
    public String toName;

    @SerializedName("assign_member_cnt")
    public long assignMemberCnt;

    /**
     * 项目分享 url
     */
    @SerializedName("program_share_url")
    public String programShareUrl;
}
