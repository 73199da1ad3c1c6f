/*
 * Describes the request for the "v1/thirdpart/tx-token" endpoint and turns its JSON reply into a
 * TencentSpeechToken. The network layer takes the request descriptor from buildApiObj and passes
 * the response text to setResult, after which tokenInfo holds the parsed ids, temporary secret
 * pair and token.
 */
package com.melsanor.asr.service.tencent;

import com.library.util.NumberUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

public class ApiTencentSpeechToken implements ApiBody {

    private static final String TOKEN = "v1/thirdpart/tx-token";

    public TencentSpeechToken tokenInfo;

    @Override
    public HashMap<String, String> getBody() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(TOKEN, 1, this);
    }

    @Override
    public void setResult(String json) {
        // A fresh tokenInfo is created before parsing, so a reply that fails to parse still leaves
        // a non-null object; the exception is only printed, not rethrown.
        tokenInfo = new TencentSpeechToken();
        try {
            JSONObject jsonObject = new JSONObject(json);
            tokenInfo.app_id = NumberUtil.parseInt(jsonObject.optString("app_id"));
            tokenInfo.project_id = NumberUtil.parseInt(jsonObject.optString("project_id"));
            tokenInfo.tmp_secret_id = jsonObject.optString("tmp_secret_id");
            tokenInfo.tmp_secret_key = jsonObject.optString("tmp_secret_key");
            tokenInfo.token = jsonObject.optString("token");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public String getJson() {
        return null;
    }

}
