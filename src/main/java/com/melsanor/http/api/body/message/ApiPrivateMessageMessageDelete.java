/*
 * Request body that asks the server to delete one message, messageId, from the conversation
 * between umuId and otherUmuId. The three ids go out as body parameters, and setResult ignores the
 * reply, so the caller learns only whether the request succeeded.
 */
package com.melsanor.http.api.body.message;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * <p>描述：删除会话内消息</p>
 */
public class ApiPrivateMessageMessageDelete implements ApiBody {

    public String messageId;// 消息id
    public String umuId;// 用户id
    public String otherUmuId;//另一用户umuId

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/private-message/messages/delete", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("umu_id", umuId);
        map.put("other_umu_id", otherUmuId);
        map.put("message_id", messageId);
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
