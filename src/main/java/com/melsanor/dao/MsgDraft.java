/*
 * Holds the fields MsgDraftDao stores as one MSG_DRAFT row.
 */
package com.melsanor.dao;

/**
 * 私信输入框中未发送的草稿，每个会话一条
 */
public class MsgDraft {

    public Long id;
    public String sessionId;
    public Integer sessionType;
    public Long time;
    public String content;
}
