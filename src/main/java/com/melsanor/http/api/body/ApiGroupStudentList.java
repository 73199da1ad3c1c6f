/*
 * Fetches one page of the students in a course, appends them to students and records the server's
 * total in totalNum. Callers set groupId, type and page, and size defaults to 20. Because results
 * are appended, reusing one instance across pages builds up the full list.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.melsanor.bean.ParticipateStudentBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 本地课程学生列表
 * <p>
 */
public class ApiGroupStudentList implements ApiBody {

    public String groupId;
    public String type;
    public String page;
    public String size = String.valueOf(20);

    public int totalNum;
    public ArrayList<ParticipateStudentBean> students = new ArrayList<>();

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/course/student-list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("group_id", groupId);
        body.put("type", type);
        body.put("page", page);
        body.put("size", size);
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            List<ParticipateStudentBean> studentList = JsonParser.parseList(jsonObject.optJSONArray("list"), ParticipateStudentBean.class);
            if (studentList != null) {
                students.addAll(studentList);
            }
            // Students are added before page_info is read. If page_info is missing, the lookup on
            // the null object throws, the catch runs, and totalNum keeps its previous value while
            // the new students stay added.
            JSONObject pageInfo = jsonObject.optJSONObject("page_info");
            totalNum = pageInfo.optInt("list_total_num");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
