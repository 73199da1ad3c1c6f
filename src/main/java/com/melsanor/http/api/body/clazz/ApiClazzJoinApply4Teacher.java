/*
 * Sends a teacher's approve or reject decision on students' requests to join a class. getBody
 * sends class_id, a type code chosen from pass, and the student ids as one JSON array string under
 * member_ids. The response is not read.
 */
package com.melsanor.http.api.body.clazz;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 同意（拒绝）进班
 * For teacher
 * {class_id, type, member_ids}
 */
public class ApiClazzJoinApply4Teacher implements ApiBody {

    public String class_id;

    public ArrayList<String> studentIds;

    /**
     * Defaults to false, so an unset flag sends the reject code "5".
     */
    public boolean pass;


    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/member-audit", 2, this);
    }

    @Override
    public void setResult(String result) {

    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("class_id", class_id);
        // 1 同意 5拒绝
        map.put("type", pass ? "1" : "5");

        // A null list omits member_ids entirely, while an empty list sends "[]"; for example, ids
        // a and b give ["a","b"].
        if (studentIds != null) {
            JSONArray jsonArray = new JSONArray();
            for (String id : studentIds) {
                jsonArray.put(id);
            }
            map.put("member_ids", jsonArray.toString());
        }
        return map;
    }

}
