/*
 * Group id and event type, copied from a group's info.
 */
package com.melsanor.model;

import java.io.Serializable;

public class OrderGroupInfo implements Serializable {
    public Integer eventType; // 组buddy标识
    public String groupId; // 组id （每一个组的唯一标识）
}
