/*
 * Study task card that fills itself from a JSON string through the JsonBean responseJson callback.
 * It reads each field by key with optString, optInt or optJSONArray. The two result methods return
 * null, so the bean is only read from JSON and never written back to it. The Gson annotation maps
 * the enterprise certificate flag to the same key for Gson-based parsing. cardVerticalPosition is
 * not touched by parsing.
 */
package com.component.homepage.bean;

import json.JsonBean;
import json.JsonParser;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class ItemStudyTaskBean implements JsonBean,Serializable {
    public String stage_num; // 总共的任务数
    @SerializedName("is_enterprise_certificate_task")
    public int isEnterpriseCertificateTask; //是否为企业证书任务
    public String group_num; // 任务资料数
    public String task_type;
    public String show_pic;
    public String assign_url;
    public String title;
    public String open_module;
    public String session_url;

    public String learn_status;
    public String teacher_name;
    public String due_time;
    public String finish_time;
    public String over_due;
    public String session_num;// 课程总数
    public String participate;// 开课人数
    public String finish_ratio;// 完成率
    public List<String> teacher_avatar_arr;

    /**
     * responseJson never assigns this field, so it keeps whatever value it already holds.
     */
    public int cardVerticalPosition;

    /**
     * Returns null, as does resultJSONObj, so this bean offers no serialized form.
     */
    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    @Override
    public void responseJson(String data) {
        // If data is not a valid JSON object, the JSONObject constructor throws before any field
        // is assigned. The exception is printed and swallowed, and the old values stay.
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString gives an empty string instead of null when a key is missing, so these
            // string fields are non-null after parsing.
            this.learn_status = jsonObject.optString("learn_status");
            this.teacher_name = jsonObject.optString("teacher_name");
            this.due_time = jsonObject.optString("due_time");
            this.finish_time = jsonObject.optString("finish_time");
            this.over_due = jsonObject.optString("over_due");
            this.session_num = jsonObject.optString("session_num");
            this.participate = jsonObject.optString("participate");
            this.finish_ratio = jsonObject.optString("finish_ratio");
            // optJSONArray returns null when the key is missing or its value is not an array. That
            // null is passed on to toStringList.
            this.teacher_avatar_arr = JsonParser.toStringList(jsonObject.optJSONArray("teacher_avatar_arr"));
            this.title = jsonObject.optString("title");
            this.task_type = jsonObject.optString("task_type");
            this.stage_num = jsonObject.optString("stage_num");
            this.group_num = jsonObject.optString("group_num");
            this.assign_url = jsonObject.optString("assign_url");
            this.open_module = jsonObject.optString("open_module");
            this.show_pic = jsonObject.optString("show_pic");
            this.session_url = jsonObject.optString("session_url");
            // optInt falls back to 0 when the key is missing or its value is not numeric.
            this.isEnterpriseCertificateTask = jsonObject.optInt("is_enterprise_certificate_task");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
