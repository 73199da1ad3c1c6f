/*
 * Request body that asks the server to hide the conversation between umuId and otherUmuId. The two
 * ids go out as body parameters, and setResult ignores the reply, so the caller learns only
 * whether the request completed.
 */
package com.melsanor.http.api.body.message;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * <p>描述：删除私信会话</p>
 */
public class ApiPrivateMessageDelete implements ApiBody {

    /**
     * Both ids are put into the map as given, including null.
     */
    public String umuId;
    public String otherUmuId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/private-message/hidden", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("umu_id", umuId);
        map.put("other_umu_id", otherUmuId);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        // 响应成功即可
    }
}
