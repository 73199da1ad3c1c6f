package com.melsanor.model;

import java.util.List;

public class AssigneeSearchBean {

    public String user_total;
    public List<SearchUser> users;

    public String group_total;
    public List<SearchGroup> groups;

}
