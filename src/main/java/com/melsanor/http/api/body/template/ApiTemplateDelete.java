/*
 * Deletes an item by id through "v1/poll/delete". isTemplate chooses the parent_type that is sent,
 * and the reply is ignored.
 */
package com.melsanor.http.api.body.template;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiTemplateDelete implements ApiBody {

    public boolean isTemplate = true;

    public String id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<ApiTemplateDelete>("v1/poll/delete", 1, this);
    }

    @Override
    public void setResult(String result) {
        // 不解析返回数据
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();
        // true, the default, sends parent_type "1", and false sends "2".
        data.put("parent_type", String.valueOf(isTemplate ? 1 : 2));
        // id goes out as set, null included.
        data.put("id", id);
        return data;
    }

    @Override
    public String getJson() {
        return null;
    }
}
