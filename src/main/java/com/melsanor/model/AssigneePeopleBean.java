package com.melsanor.model;

public class AssigneePeopleBean {
    public String id;
    public String due_time;
    public String email;
    public String user_name;
    public String user_name_letter;
    public String avatar;
}
