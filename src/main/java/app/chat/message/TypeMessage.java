/*
 * Sends or receives a single type value. The int constructor sets command 111 and tags the cached
 * user info with acid. The string constructor reads type from a reply into messageType.
 */
package app.chat.message;

import app.packet.UserInfoCache;

import io.BaseJsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类型消息
 *
 */

public class TypeMessage extends BaseJsonResponse {

    //类型
    public int messageType;




    //收到服务器返回后的消息
    public TypeMessage(String repData) {
        super();
        responseJson(repData);
    }

    @Override
    protected void parseJson(JSONObject json) {

        //类型
        messageType = json.optInt("type");
    }

    @Override
    public JSONObject resultJSONObj() {
        // Writes messageType back under type, the same key parseJson reads, so a parsed value
        // round-trips.
        JSONObject json = new JSONObject();
        try {
            //类型
            json.put("type", messageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public TypeMessage(int mid, int acid){
        command = 111;
        messageId = mid;;
        userInfo = UserInfoCache.getUserInfo();
        userInfo.acid=acid;
    }
}
