/*
 * Approves or rejects one enrollment: pass selects the approval or rejection path when buildApiObj
 * runs, and enroll_id is sent with a millisecond timestamp; the reply is ignored.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiPlanetEnrollAudit implements ApiBody {
    public String enrollId;
    /**
     * Must be set before buildApiObj, since the path is chosen there; false, the default, selects
     * rejection.
     */
    public boolean pass;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(pass ? "v1/enroll/enroll-approval" : "v1/enroll/enroll-reject", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("enroll_id", enrollId);
        map.put("t", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
    }
}
