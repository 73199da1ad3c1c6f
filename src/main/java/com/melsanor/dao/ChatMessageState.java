/*
 * Plain record of one chat message's local state, keyed by id.
 */
package com.melsanor.dao;

/**
 * 会话中一条消息的本地状态
 */
public class ChatMessageState {

    public Long id;
    public String sessionId;
    public Integer sessionType;
    public String messageId;
    public Integer state;
}
