/*
 * Request body that tells the server to reset the unread count of the conversation between umuId
 * and otherUmuId to zero. The two ids go out as body parameters, and the reply content is never
 * read.
 */
package com.melsanor.http.api.body.message;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * <p>描述：私信会话未读数置为0</p>
 */
public class ApiPrivateMessageRead implements ApiBody {

    public String umuId;// 当前用户umu_id
    public String otherUmuId;//另一用户umuId

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/private-message/read", 2, this);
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
