/*
 * Builds the connect request with command 101 and the cached user info tagged with acid. It has no
 * reply constructor, reads no fields and returns a null body.
 */
package app.chat.message;

import app.packet.UserInfoCache;

import io.BaseJsonResponse;

import org.json.JSONObject;

/**
 * 链接聊天服务器
 *
 */

public class PingMessage extends BaseJsonResponse {


    public PingMessage(int mid,int acid){
        command = 101;
        messageId = mid;
        userInfo = UserInfoCache.getUserInfo();
        userInfo.acid=acid;
    }
    @Override
    protected void parseJson(JSONObject json) {

    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
