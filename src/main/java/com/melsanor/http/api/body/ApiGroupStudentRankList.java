/*
 * Requests one page of the points ranking for a group and stores the total count and that page's
 * students. Unlike the other student list requests, each reply replaces students instead of
 * appending to it.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import com.library.util.HostUtil;
import com.library.util.Res;
import com.melsanor.model.StudentIntegral;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ApiGroupStudentRankList implements ApiBody {

    public String group_id;

    @Res.CourseBoard
    public int rank_type;

    public String page;

    public String size;

    public int totalNum;

    public List<StudentIntegral> students;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_API, "points/getpointsrank", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap();
        body.put("group_id", group_id);
        body.put("rank_type", String.valueOf(rank_type));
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
            JSONObject json = new JSONObject(result);
            JSONObject pageInfo = json.optJSONObject("page_info");
            // totalNum is read first. If page_info is missing, the exception is caught before
            // students is assigned, so students keeps its earlier value or stays null.
            totalNum = pageInfo.optInt("list_total_num");
            students = JsonParser.parseList(json.optJSONArray("list"), StudentIntegral.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
