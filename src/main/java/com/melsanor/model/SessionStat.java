/*
 * Groups a session's id, title, type and its statistics objects, with no logic of its own.
 */
package com.melsanor.model;

import java.io.Serializable;

public class SessionStat implements Serializable {

    public String sessionId;
    public String title;
    public String sessionType;
    public SessionWeikeStat weikeStat;
    public SessionWeikeStat liveStat;
    public SessionWeikeStat totalStat;
    public PhotoState photoStat;
    public WeikeResult weikeResult;
}
