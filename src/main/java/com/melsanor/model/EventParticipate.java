/*
 * Serializable holder for an event's sessions, group info and cooperators. session_count is stored
 * apart from session_list, and nothing here keeps the two in step.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class EventParticipate implements Serializable {

    public List<Session> session_list;
    public GroupInfo groupInfo;
    public int session_count;
    public List<CooperateMember> cooperator_list;

    /**
     * One session of the event, with its title, id, share link and numeric type.
     */
    public static class Session implements Serializable {
        public String session_title;
        public String session_id;
        public String share_url;
        public int session_type;
    }
}
