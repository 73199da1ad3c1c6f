package com.melsanor.model;

import java.io.Serializable;

/**
 * 线上会议信息
 *
 */

public class MeetingInfo implements Serializable {

    /**
     * All fields are raw strings as received, with no parsing done here.
     */
    public String id;// 用户id
    public String extend;// 用户信息
    public String zoom_uid;// zoom对应用户id
    public String meeting_id;// 会议id
    public String status;// 会议状态
    public String session_id;// 活动id
    public String start_time;// 开始时间
    public String end_time;// 结束时间
    public String duration;// 时长
    public String duration_format;// 时长格式化
    public String create_ts;
    public String update_ts;
    public String join_url;
    public String start_url;

}
