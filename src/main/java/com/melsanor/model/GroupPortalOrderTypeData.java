/*
 * One page of order-type groups with paging info; each item can feed
 * GroupPortalConfigInfo.setConfigInfo.
 */
package com.melsanor.model;

import com.melsanor.widget.recycle.model.PageInfo;

import java.util.List;

public class GroupPortalOrderTypeData {

    public static final String[] CORRECT_PARAMS = {"page_info"};

    public PageInfo page_info;

    public List<GroupPortalOrderTypeInfo> list;

}
