/*
 * Data holder for a private message that failed to send and is kept locally so it can be sent
 * again. It carries the conversation (sessionId, sessionType), the time, the message type, the
 * text, the attachment and a failure reason code. Fields are public and also reachable through
 * plain getters and setters that read or assign them directly with no checks, so both access
 * styles see the same values.
 */
package com.melsanor.dao;

/**
 * 发送失败的私信（本地保存，可重发）
 */
public class MsgFail {

    public Long id;
    public String uuid;
    public String sessionId;
    public Integer sessionType;
    public Long time;
    public Integer type;
    public String content;
    public String attachment;
    public Integer sendFailureReason;

    public MsgFail() {
    }

    /**
     * Argument order follows field declaration order; id may be null for an object not yet stored.
     */
    public MsgFail(Long id, String uuid, String sessionId, Integer sessionType, Long time, Integer type, String content, String attachment, Integer sendFailureReason) {
        this.id = id;
        this.uuid = uuid;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.time = time;
        this.type = type;
        this.content = content;
        this.attachment = attachment;
        this.sendFailureReason = sendFailureReason;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Integer getSessionType() {
        return sessionType;
    }

    public void setSessionType(Integer sessionType) {
        this.sessionType = sessionType;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public Integer getSendFailureReason() {
        return sendFailureReason;
    }

    public void setSendFailureReason(Integer sendFailureReason) {
        this.sendFailureReason = sendFailureReason;
    }
}

