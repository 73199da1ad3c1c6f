/*
 * Asks for the live broadcast status with command 109, without touching user info. From a reply it
 * reads participate_num, like_num and live_status. A missing numeric key becomes 0 and a missing
 * status becomes an empty string, as optInt and optString return.
 */
package app.chat.message;

import io.BaseJsonResponse;

import org.json.JSONObject;

/**
 * 获取开播状态
 *
 */

public class LiveStatusMessage extends BaseJsonResponse {

    //参与数
    public int participateNum;

    //点赞数
    public int likeNum;

    //直播开播状态
    public String liveStatus;

    //发送时消息
    public LiveStatusMessage(int mid ) {
        command = 109;
        messageId = mid;
    }

    //收到服务器返回后的消息
    public LiveStatusMessage(String repData) {
        super();
        responseJson(repData);
    }

    @Override
    protected void parseJson(JSONObject json) {

        //参与数
        participateNum = json.optInt("participate_num");

        //点赞数
        likeNum = json.optInt("like_num");

        //直播开播状态
        liveStatus = json.optString("live_status");
    }

    @Override
    public JSONObject resultJSONObj() {
        // No request body is produced; only the parsed reply fields hold data.
        return null;
    }
}
