/*
 * Request for one page of an exam's ranking, sent as form fields. setResult parses the response's
 * "list" array into ExamRankItem objects.
 */
package com.melsanor.http.api.body.exam;

import com.library.util.HostUtil;
import com.melsanor.bean.ExamRankItem;
import com.melsanor.http.api.ApiConstant;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import json.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考试排行榜: one page of an exam's ranking.
 */
public class ApiExamRankListGet implements ApiBody {

    public String sessionId;
    /**
     * Sent as given, starting from page 1 with 10 items per page unless the caller changes them.
     */
    public int page = 1;
    public int size = 10;
    public List<ExamRankItem> list;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST, ApiConstant.ELEMENT_EXAM_RANK_LIST, 2, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        // sessionId is put into the map even when it is null.
        params.put("session_id", sessionId);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return params;
    }

    @Override
    public void setResult(String result) {
        try {
            // When the text is not valid JSON, the JSONException is caught and list keeps its
            // previous value, which is null before any result.
            list = JsonParser.parseList(new JSONObject(result).optJSONArray("list"), ExamRankItem.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
