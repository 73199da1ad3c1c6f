/*
 * Models a group message. The int constructor sets only command 112 and the message id, leaving
 * userInfo untouched. The string constructor parses a reply into targetId and targetType. Nothing
 * in this class assigns groupId, so it holds whatever was put in the public field.
 */
package app.chat.message;

import com.library.util.NumberUtil;

import io.BaseJsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组消息
 *
 */

public class GroupMessage extends BaseJsonResponse {

    //目标对象id
    public String targetId;
    //类型
    public int targetType;
    //群组id

    public String groupId;


    //收到服务器返回后的消息
    public GroupMessage(String repData) {
        super();
        responseJson(repData);
    }


    @Override
    protected void parseJson(JSONObject json) {

        //目标对象id
        targetId = json.optString("id");
        //加入类型
        targetType = json.optInt("type");
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", targetId);
            // groupId is sent as a number via NumberUtil.parseInt, while id stays a string and
            // type an int.
            json.put("group_id", NumberUtil.parseInt(groupId));
            json.put("type", targetType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    public GroupMessage(int mid) {
        command = 112;
        messageId = mid;
    }
}
