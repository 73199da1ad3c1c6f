/*
 * Prepares the close request sent with command 102 and the cached user info tagged with acid, or
 * wraps a server reply through responseJson. It reads no reply fields and builds no body, since
 * resultJSONObj returns null.
 */
package app.chat.message;

import app.packet.UserInfoCache;

import io.BaseJsonResponse;

import org.json.JSONObject;

/**
 * 关闭聊天服务器
 *
 */

public class CloseMessage extends BaseJsonResponse {


    public CloseMessage(int mid,int acid){
        command = 102;
        messageId = mid;;
        userInfo = UserInfoCache.getUserInfo();
        userInfo.acid=acid;
    }

    //收到服务器返回后的消息
    public CloseMessage(String repData) {
        super();
        responseJson(repData);
    }
    @Override
    protected void parseJson(JSONObject json) {

    }

    @Override
    public JSONObject resultJSONObj() {

        return null;
    }
}
