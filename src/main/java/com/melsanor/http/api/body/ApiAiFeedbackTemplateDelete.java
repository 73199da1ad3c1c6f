/*
 * Deletes one AI feedback template by sending its id under the key template_id; setResult ignores
 * the response body.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiAiFeedbackTemplateDelete implements ApiBody{

    public String id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/homework/del-ai-eval-template", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("template_id", id);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {

    }
}
