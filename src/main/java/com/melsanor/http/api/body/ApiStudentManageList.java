/*
 * Fetches one page of all students in a class along with completion counts. getBody sends groupId,
 * page and size, with type fixed at 0. setResult reads the counts from data_count and appends the
 * students in table_body.list to students, so a reused instance accumulates pages.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.library.util.HostUtil;
import com.melsanor.model.StudentManagePeople;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 班级所有学生列表
 *
 */
public class ApiStudentManageList implements ApiBody {

    public String groupId;
    public String page;
    /**
     * Defaults to 20 students per page.
     */
    public String size = String.valueOf(20);

    public int totalNum, completeNum, unCompleteNum;
    public ArrayList<StudentManagePeople> students = new ArrayList<>();

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_API, "studentManage/getstudentlist", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("group_id", groupId);
        body.put("type", String.valueOf(0));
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
            JSONObject r = new JSONObject(result);

            // data_count is read first and is not null-checked. When it is missing, the exception
            // is caught and table_body is never read, so no students are added for that reply.
            JSONObject dataCount = r.optJSONObject("data_count");
            totalNum = dataCount.optInt("total_num");
            completeNum = dataCount.optInt("complete_num");
            unCompleteNum = dataCount.optInt("uncomplete_num");

            JSONObject tableBody = r.optJSONObject("table_body");
            // table_body and its list are both optional; when either is absent, only the counts
            // are updated.
            if (tableBody != null) {
                JSONArray list = tableBody.optJSONArray("list");
                if (list != null) {
                    List<StudentManagePeople> studentList = JsonParser.parseList(list, StudentManagePeople.class);
                    if (studentList != null) {
                        students.addAll(studentList);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
