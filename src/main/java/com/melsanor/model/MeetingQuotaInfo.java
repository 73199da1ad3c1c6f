/*
 * Meeting quota: the maximum number of users that can be created, and whether the feature is
 * enabled.
 */
package com.melsanor.model;

import java.io.Serializable;

/**
 * zoom线上会议
 */

public class MeetingQuotaInfo implements Serializable {
    public Integer can_num; // 最大可创建用户数
    public Integer can_use; // 开通了zoom权限
}
