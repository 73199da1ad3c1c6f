/*
 * Plain group summary whose fields setConfigInfo copies onto a portal entry, for example group_url
 * into shareUrl.
 */
package com.melsanor.model;

public class GroupPortalOrderTypeInfo {

    public String group_id;

    public String group_title;

    public int session_num;

    public int participate;

    public String show_pic;

    public String group_share_qrc;

    public String group_url;
}
