/*
 * Builds the heartbeat request with command 108 and the cached user info tagged with acid. It has
 * no reply constructor and reads no fields.
 */
package app.chat.message;

import app.packet.UserInfoCache;

import io.BaseJsonResponse;

import org.json.JSONObject;

/**
 * 心跳消息
 *
 */

public class HeartbeatMessage extends BaseJsonResponse {


    public HeartbeatMessage(int mid,int acid){
        command = 108;
        messageId = mid;;
        userInfo = UserInfoCache.getUserInfo();
        userInfo.acid=acid;

    }
    @Override
    protected void parseJson(JSONObject json) {

    }

    @Override
    public JSONObject resultJSONObj() {

        // Returns an empty object instead of the null that the other bodiless messages here
        // return.
        return new JSONObject();
    }
}
