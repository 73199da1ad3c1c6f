/*
 * Builds the outgoing acknowledgement request with command 107 and the cached user info tagged
 * with acid. The string constructor instead hands a server reply to the inherited responseJson.
 */
package app.chat.message;

import app.packet.UserInfoCache;

import io.BaseJsonResponse;

import org.json.JSONObject;

/**
 * 消息回复
 *
 */

public class AckMessage extends BaseJsonResponse {


    //发送时消息
    public AckMessage(int mid ,int acid) {
        command = 107;
        messageId = mid;
        userInfo = UserInfoCache.getUserInfo();
        userInfo.acid=acid;
    }

    //收到服务器返回后的消息
    public AckMessage(String repData) {
        super();
        responseJson(repData);
    }

    @Override
    protected void parseJson(JSONObject json) {

    }

    @Override
    public JSONObject resultJSONObj() {
        // Returns null rather than an empty object, and parseJson reads no fields, so this message
        // carries no data of its own.
        return null;
    }
}
