/*
 * Reports one use of a template by an element to "v1/poll/template-use-log". Only the request
 * matters, since setResult ignores the reply.
 */
package com.melsanor.http.api.body.template;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 添加记录模板的使用频率或是使用用户数
 */
public class ApiTemplateLog implements ApiBody {

    public String template_id;
    public String element_id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<ApiTemplateLog>("v1/poll/template-use-log", 1, this);
    }

    @Override
    public void setResult(String result) {

    }

    @Override
    public HashMap<String, String> getBody() {
        // Both ids are sent as set, null included.
        HashMap<String, String> data = new HashMap<>();
        //添加模板ID
        data.put("template_id", template_id);
        //添加元素ID
        data.put("element_id", element_id);
        return data;
    }

    @Override
    public String getJson() {
        return null;
    }
}
