/*
 * Serializable template record with id, name, type, status, usage count, check and result
 * settings, tags and session setup. The TestSessionData constructor copies several of these fields
 * into a SessionInfo.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TemplateInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String desc;
    public int type;
    public int status;
    public String teacher_id;
    public int usecount;
    public int autocheck;
    public int result_type;
    public ArrayList<SessionTag> tags;

    public String title;

    public String sessionTitle;
    public int sessionType;
    public String create_ts;
    public String multimedia_type;
    public SessionSetupBean setup;
    public String is_require;

    /**
     * The only setter in this class, since every other field is public and assigned directly.
     */
    public void setName(String name) {
	this.name = name;
    }
}
