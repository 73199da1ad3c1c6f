/*
 * Asks which homework after homeworkId has not yet been reviewed, optionally narrowed by
 * searchTags, and stores that id in nextHomeworkId.
 */
package com.melsanor.http.api.body;

import android.text.TextUtils;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取当前具作业下一个未评阅作业ID
 * <p>
 */
public class ApiHomeworkNextUnCommentIdGet implements ApiBody {

    public String homeworkId;
    public String searchTags;

    public String nextHomeworkId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/homework/next-unrated-homework", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("homework_id", homeworkId);
        // search_info is left out entirely when searchTags is null or empty, rather than sent
        // blank.
        if (!TextUtils.isEmpty(searchTags)) {
            body.put("search_info", searchTags);
        }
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
            // optString returns an empty string when homework_id is absent, so an empty
            // nextHomeworkId means the reply carried no id.
            nextHomeworkId = jsonObject.optString("homework_id");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
