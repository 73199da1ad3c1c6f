/*
 * Asks v1/homework/clear-homework to clear the homework under element_id. That id is the only body
 * parameter and is put into the map as is, even when null. setResult is empty, so nothing from the
 * response is kept.
 */
package com.melsanor.http.api.body.homework;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiHomeworkClearHomework implements ApiBody {
    public String element_id;

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/homework/clear-homework", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("element_id", element_id);
        return params;
    }

    @Override
    public void setResult(String json) {

    }
}
