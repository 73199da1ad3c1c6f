/*
 * Adds to MessageInfo the fields Gson fills for this notification: owner and sharer names, the
 * assigned member count as a long, and remote file and site host strings.
 */
package com.melsanor.model.msg.learningtasknotify.departmentmanager;

import com.google.gson.annotations.SerializedName;
import com.melsanor.model.msg.MessageInfo;

/**
 * 条线管理员，学习任务通知，对应的自定义消息
 */
public class DeptGroupNotifyMessageInfo extends MessageInfo {
    // 责任人
    @SerializedName("owner_name")
    public String ownerName;

    // 共享者名称
    @SerializedName("from_umu_name")
    public String fromUmuName;

    // 团体作用对象的数量
    @SerializedName("assign_member_cnt")
    public long assignMemberCnt;

    @SerializedName("remote_file")
    public String remoteFile;

    @SerializedName("site_host")
    public String siteHost;
}
