/*
 * Holds a comment author's id, name, avatar, anonymity flag, role and home page, read from JSON
 * after UserAchievement.responseJson has processed the same string.
 */
package com.melsanor.model;

import json.JsonBean;

import java.io.Serializable;

import org.json.JSONObject;

public class CommentUser extends UserAchievement implements Serializable, JsonBean {

    public String student_id;
    public String user_name;
    public String avatar;
    public String is_anonymous;//是否匿名
    public String role;//用户身份
    public String home_url;

    @Override
    public void responseJson(String json) {
        super.responseJson(json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            student_id = jsonObject.optString("student_id");
            // user_name is taken only when the value is a JSON string; any other type leaves the
            // previous value in place.
            Object user_name_result = jsonObject.opt("user_name");
            if(user_name_result instanceof String){
                user_name = (String) user_name_result;
            }
            avatar = jsonObject.optString("avatar");
            role = jsonObject.optString("role");
            // Missing keys become empty strings through optString.
            is_anonymous = jsonObject.optString("is_anonymous");
            home_url = jsonObject.optString("home_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Output comes entirely from UserAchievement, so the fields declared in this class are not
     * written.
     */
    @Override
    public String resultJson() {
        return super.resultJson();
    }

    @Override
    public JSONObject resultJSONObj() {
        return super.resultJSONObj();
    }
}
