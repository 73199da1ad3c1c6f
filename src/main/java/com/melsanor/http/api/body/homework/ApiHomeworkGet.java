/*
 * Loads one homework by putting homeworkId into the path v1/homework/<id>, with no body
 * parameters, and hands the raw response to HomeworkItemBean.responseJson.
 */
package com.melsanor.http.api.body.homework;

import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiHomeworkGet implements ApiBody {

    public HomeworkItemBean homeworkInfo;
    public String homeworkId;

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/homework/" + homeworkId, 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        return null;
    }

    @Override
    public void setResult(String json) {
        // A caller can preset homeworkInfo so the response is applied to an existing bean;
        // otherwise a new bean is created first.
        if (homeworkInfo == null) {
            homeworkInfo = new HomeworkItemBean();
        }
        homeworkInfo.responseJson(json);
    }
}
