/*
 * Fetches a student summary for an element into summary, then, if an EnterpriseInfo was set
 * beforehand, overwrites the summary's logo with its logoMobile.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.EnterpriseInfo;
import com.melsanor.bean.LiveStudentSummary;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiLiveStudentSummary implements ApiBody {
    public String elementId;
    public LiveStudentSummary summary = new LiveStudentSummary();
    /**
     * Optional; it has an effect only if assigned before setResult runs, and when null,
     * summary.logo stays as responseJson left it.
     */
    public EnterpriseInfo enterpriseInfo;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/live/studentsummary", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap map = new HashMap();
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
        if (enterpriseInfo != null) {
            summary.logo = enterpriseInfo.logoMobile;
        }
    }
}
