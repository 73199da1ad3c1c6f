package com.melsanor.model;

import java.util.List;

public class AssigneeBean {
    public List<AssigneePeopleBean> list;
    public String total;
}
