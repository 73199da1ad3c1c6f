/*
 * Asks the server whether creating an enterprise learning circle is allowed. No parameters are
 * sent, and setResult sets allowCreate from the reply's "status".
 */
package com.melsanor.http.api.body.profile;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 企业共学圈创建访问权限
 */
public class ApiEnterpriseLearningCircleCreateAccess implements ApiBody {

    /**
     * 是否允许创建
     */
    public boolean allowCreate;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/learning-circle/enterprise-circle-create-access", 1, this);
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        return new HashMap<String, String>();
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // optInt returns 0 for a missing or unparseable "status", so only a value of 1 allows
            // creation. Catching Exception means any failure leaves allowCreate unchanged, which
            // is false on a new instance.
            allowCreate = jsonObject.optInt("status") == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
