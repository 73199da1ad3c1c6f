/*
 * Holds a saved draft with its group, session and course, and rebuilds the group and session
 * wrapper objects on demand.
 */
package com.melsanor.model;

import android.text.TextUtils;

import com.melsanor.dao.TinyCourse;

import java.io.Serializable;

public class TinyDraftBean implements Serializable {

    public String id;
    public String groupId;
    public String groupTitle;
    public String sessionId;
    public SessionInfo sessionInfo;
    public TinyCourse tinyCourse;

    public TinyDraftBean(String id,
                         String groupId,
                         String groupTitle,
                         String sessionId,
                         SessionInfo sessionInfo,
                         TinyCourse tinyCourse) {
        this.id = id;
        this.groupId = groupId;
        this.groupTitle = groupTitle;
        this.sessionId = sessionId;
        this.sessionInfo = sessionInfo;
        this.tinyCourse = tinyCourse;
    }

    public GroupData getGroupData() {
        // An empty or null groupId means no group, so callers get null rather than a wrapper with
        // blank fields.
        if (TextUtils.isEmpty(groupId)) {
            return null;
        }
        // Each call builds new GroupData and GroupInfo objects holding only the id and title.
        GroupData groupData = new GroupData();
        GroupInfo groupInfo = new GroupInfo();
        groupData.groupInfo = groupInfo;
        groupInfo.groupId = groupId;
        groupInfo.groupTitle = groupTitle;
        return groupData;
    }

    public SessionData getSessionData() {
        // The returned wrapper holds this same sessionInfo instance, so changes made through
        // either one are shared.
        if (sessionInfo == null) {
            return null;
        }
        SessionData sessionData = new SessionData();
        sessionData.sessionInfo = sessionInfo;
        return sessionData;
    }
}
