/*
 * Flat per-class statistics that toGroup reshapes into the nested GroupData tree. Each SessionStat
 * becomes a SessionData whose SessionInfo copies its id, title, type and stat objects, plus one
 * QuestionData carrying its weike result. Stat objects are assigned by reference, so the new tree
 * and this object share them.
 */
package com.melsanor.model;

import com.library.util.NumberUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupStat implements Serializable {
    public String groupId;
    public String percent;
    public String eventType;
    public List<SessionStat> sessionArr;
    public GroupWeikeStat weikeStat;

    public GroupData toGroup() {
        GroupData groupData = new GroupData();
        groupData.groupInfo = new GroupInfo();
        groupData.groupInfo.groupId = groupId;
        groupData.groupInfo.percent = percent;
        // eventType and sessionType arrive as strings and are parsed to ints here.
        groupData.groupInfo.eventType = NumberUtil.parseInt(eventType);
        groupData.groupInfo.weikeStat = weikeStat;

        // Always created, so a null sessionArr produces an empty list rather than null.
        groupData.sessionArr = new ArrayList<>();
        if (sessionArr != null) {
            for (SessionStat sessionStat : sessionArr) {
                SessionData sessionData = new SessionData();
                sessionData.sessionInfo = new SessionInfo();
                sessionData.sessionInfo.sessionId = sessionStat.sessionId;
                sessionData.sessionInfo.sessionTitle = sessionStat.title;
                sessionData.sessionInfo.sessionType = NumberUtil.parseInt(sessionStat.sessionType);
                sessionData.sessionInfo.photoStat = sessionStat.photoStat;
                sessionData.sessionInfo.weikeStat = sessionStat.weikeStat;
                sessionData.sessionInfo.liveStat = sessionStat.liveStat;
                sessionData.sessionInfo.totalStat = sessionStat.totalStat;

                sessionData.questionArr = new ArrayList<>();
                // Each session gets exactly one question entry, used only to carry weikeResult.
                QuestionData questionData = new QuestionData();
                questionData.questionInfo = new QuestionInfo();
                questionData.questionInfo.weikeResult = sessionStat.weikeResult;

                sessionData.questionArr.add(questionData);
                groupData.sessionArr.add(sessionData);
            }
        }

        return groupData;
    }
}
