/*
 * Plain record of one play action string tied to a session id, with a nullable Long id. The public
 * fields and the getter and setter pairs reach the same values, and nothing is checked or
 * defaulted.
 */
package com.melsanor.dao;

/**
 * 微课播放动作的本地缓存，按小节保存
 */
public class TinyPlayAction {

    public Long id;
    public String sessionId;
    public String action;

    public TinyPlayAction() {
    }

    public TinyPlayAction(Long id, String sessionId, String action) {
        this.id = id;
        this.sessionId = sessionId;
        this.action = action;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}

