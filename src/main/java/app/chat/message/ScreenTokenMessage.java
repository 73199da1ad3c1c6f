/*
 * Requests the interactive screen token with command 110 and no user info. From the reply it reads
 * the target id, the join type and screen_token. It sends no body, since resultJSONObj returns
 * null.
 */
package app.chat.message;

import io.BaseJsonResponse;

import org.json.JSONObject;

/**
 * 获取互动屏幕token
 *
 */

public class ScreenTokenMessage extends BaseJsonResponse {

    //目标对象id
    public String targetId;

    //加入类型
    public int targetType;

    //互动token
    public String screenToken;


    //发送时消息
    public ScreenTokenMessage(int mid) {
        command = 110;
        messageId = mid;
    }

    //收到服务器返回后的消息
    public ScreenTokenMessage(String repData) {
        super();
        responseJson(repData);
    }

    @Override
    protected void parseJson(JSONObject json) {

        //目标对象id
        targetId = json.optString("id");

        //加入类型
        targetType = json.optInt("type");

        //互动token
        screenToken = json.optString("screen_token");

    }

    @Override
    public JSONObject resultJSONObj() {
        return null;

    }
}
