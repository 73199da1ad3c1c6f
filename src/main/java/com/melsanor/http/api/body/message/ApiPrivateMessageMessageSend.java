/*
 * Sends one private message from fromUmuId to toUmuId and records the id and timestamp the server
 * assigns. getBody posts the local msgUuid as org_id, along with the type and content, and
 * setResult reads id and msg_ts_3 back from the reply.
 */
package com.melsanor.http.api.body.message;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * <p>描述：发送私信内容</p>
 */
public class ApiPrivateMessageMessageSend implements ApiBody {
    public String msgUuid;// 消息uuid
    public String fromUmuId;// 发送者umuId
    public String toUmuId;// 接收者umuId
    public int msgType; // 消息类型
    public String msgContent;// 消息内容

    /**
     * Set only by setResult. If the reply lacks these keys, optString gives an empty string and
     * optLong gives 0; if the JSON does not parse, both keep their previous values.
     */
    public String msgId;// 消息id
    public long msgTime;// 消息时间

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/private-message/messages/send", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();

        map.put("from_umu_id", fromUmuId);
        map.put("to_umu_id", toUmuId);

        map.put("org_id", msgUuid);
        map.put("content_type", String.valueOf(msgType));
        map.put("content", msgContent);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            msgId = jsonObject.optString("id");
            msgTime = jsonObject.optLong("msg_ts_3");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
