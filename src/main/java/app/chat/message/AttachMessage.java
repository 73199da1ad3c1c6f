/*
 * Carries an attachment string and a message type in both directions. The int constructor prepares
 * an outgoing request with command 103 and the cached user info tagged with acid. The string
 * constructor hands a server reply to responseJson, and parseJson fills attach and msgType from
 * it.
 */
package app.chat.message;

import app.packet.UserInfoCache;

import io.BaseJsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送附加消息
 *
 */

public class AttachMessage extends BaseJsonResponse {

    //附加消息
    public String attach;

    //消息类型
    public int msgType;


    //发送时消息
    public AttachMessage(int mid ,int acid) {
        command = 103;
        messageId = mid;
        userInfo = UserInfoCache.getUserInfo();
        userInfo.acid=acid;
    }

    //收到服务器返回后的消息
    public AttachMessage(String repData) {
        super();
        responseJson(repData);
    }

    @Override
    protected void parseJson(JSONObject json) {

        //附加消息
        attach = json.optString("attach");

        //消息类型
        msgType = json.optInt("msg_type");

    }

    @Override
    public JSONObject resultJSONObj() {
        // Writes the same two keys that parseJson reads, so attach and msg_type round-trip
        // unchanged.
        JSONObject json = new JSONObject();
        try {
            //附加消息
            json.put("attach", attach);

            //消息类型
            json.put("msg_type", msgType);

        } catch (JSONException e) {
            // A JSONException is only printed, and the object built up to that point is still
            // returned.
            e.printStackTrace();
        }
        return json;
    }
}
