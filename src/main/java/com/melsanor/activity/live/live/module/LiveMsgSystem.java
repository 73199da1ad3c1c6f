/*
 * User message payload for type 1 rows, with two display flags.
 */
package com.melsanor.activity.live.live.module;

public class LiveMsgSystem extends LiveMsgUser {

    public boolean isSystem;//是否是系统消息
    public boolean isVisible;//是否匿名可见
}
