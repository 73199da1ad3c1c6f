/*
 * Fetches the live summary for one element: getBody sends element_id, and setResult hands the
 * whole response text to LiveSummary.responseJson, filling the summary object that exists from
 * construction.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.LiveSummary;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiLiveSummary implements ApiBody {
    public String elementId;
    public LiveSummary summary = new LiveSummary();

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/live/summary", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("element_id", elementId);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        summary.responseJson(s);
    }
}
