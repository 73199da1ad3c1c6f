/*
 * Fetches a homework record under parentId and keeps it in homeworkInfo only if the reply carries
 * a homework id.
 */
package com.melsanor.http.api.body;

import android.text.TextUtils;

import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiMineHomework implements ApiBody {
    public String parentId;
    public HomeworkItemBean homeworkInfo;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/homework/my", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("parent_id", parentId);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        // A bean supplied beforehand is filled in place; otherwise a new one is made.
        if (homeworkInfo == null) {
            homeworkInfo = new HomeworkItemBean();
        }
        homeworkInfo.responseJson(s);
        // When the parsed homework_id is null or empty, homeworkInfo becomes null, so callers test
        // it for null instead of reading an empty bean.
        if (TextUtils.isEmpty(homeworkInfo.homework_id)){
            homeworkInfo = null;
        }
    }
}
