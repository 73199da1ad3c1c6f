/*
 * Requests the like count with command 106 and the cached user info tagged with acid. A reply
 * passed to the string constructor has its like_count read into likeCount.
 */
package app.chat.message;

import app.packet.UserInfoCache;

import io.BaseJsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取点赞消息
 *
 */

public class LikeCountMessage extends BaseJsonResponse {


    //点赞数
    public int likeCount;


    //发送时消息
    public LikeCountMessage(int mid ,int acid) {
        command = 106;
        messageId = mid;
        userInfo = UserInfoCache.getUserInfo();
        userInfo.acid=acid;
    }

    //收到服务器返回后的消息
    public LikeCountMessage(String repData) {
        super();
        responseJson(repData);
    }

    @Override
    protected void parseJson(JSONObject json) {

        //点赞数
        likeCount = json.optInt("like_count");
    }

    @Override
    public JSONObject resultJSONObj() {
        // Writes likeCount back under the same like_count key, so a parsed value serializes
        // unchanged.
        JSONObject json = new JSONObject();
        try {
            //点赞数
            json.put("like_count", likeCount);
        } catch (JSONException e) {
            // On JSONException the error is only printed, and the partly built object is returned.
            e.printStackTrace();
        }
        return json;
    }
}
