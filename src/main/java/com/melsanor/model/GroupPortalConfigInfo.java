/*
 * One portal entry shown as a course item. setConfigInfo copies a GroupPortalOrderTypeInfo into
 * it, and getTitle and getPicUrl produce the values for display.
 */
package com.melsanor.model;

import android.text.TextUtils;

import app.image3.ImageUrlHelper;

import com.melsanor.business.common.course.CourseItem;

import java.util.List;

public class GroupPortalConfigInfo extends CourseItem {

    public String portalconfig_id;

    public String obj_id;

    public String group_type;

    public String obj_type;

    public String show_index;

    public List<Object> group_list;

    public String show_type;


    public String is_show;

    public String is_deleted;

    public String program_share_url;

    public String pic_url;

    /** 活动群才有的组，课程名 */
    private String group_title;
    /** 系列课--课程个数 */
    public int session_count;
    /** 系列课--已参与学生人数*/
    public int participate;
    /** 系列课--分享二维码*/
    public String shareQrc;
    /** 生成的分享链接*/
    public String shareUrl;
    /** 普通课程 字段 title  */
    private String title;

    public String getPicUrl() {
        return ImageUrlHelper.appendSizedWidth(pic_url, false);
    }


    public String getTitle() {
        // Prefers group_title, which only activity groups carry, and falls back to the plain
        // course title when group_title is null or empty.
        return !TextUtils.isEmpty(group_title) ? group_title : title;
    }

    /***
     * 根据返回的活动群信息填充字段
     */
    public void setConfigInfo(GroupPortalOrderTypeInfo group) {
        // A null group changes nothing. Otherwise both title fields get the group's title, so
        // getTitle returns it either way, and group_url becomes shareUrl.
        if (group != null) {
            obj_id = group.group_id;
            title = group_title = group.group_title;
            shareUrl= group.group_url;
            pic_url = group.show_pic;
            session_count = group.session_num;
            participate = group.participate;
            shareQrc = group.group_share_qrc;

        }
    }
}
