/*
 * Requests the participant count with command 100 and the cached user info tagged with acid. A
 * reply's participate_num is read into participateNum.
 */
package app.chat.message;

import app.packet.UserInfoCache;

import io.BaseJsonResponse;

import org.json.JSONObject;

/**
 * 获取参与人数
 *
 */

public class ParticipateCountMessage extends BaseJsonResponse {

    //参与数
    public int participateNum;


    public ParticipateCountMessage(int mid ,int acid) {
        command = 100;
        messageId = mid;
        userInfo = UserInfoCache.getUserInfo();
        userInfo.acid=acid;
    }

    //收到服务器返回后的消息
    public ParticipateCountMessage(String repData) {
        super();
        responseJson(repData);
    }

    @Override
    protected void parseJson(JSONObject json) {

        // optInt yields 0 when the key is absent or not numeric, so a malformed reply reads as
        // zero participants.
        participateNum = json.optInt("participate_num");
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
