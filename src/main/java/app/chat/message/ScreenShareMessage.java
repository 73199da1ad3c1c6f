/*
 * Describes a screen share target in both directions. The sending constructor sets command 104,
 * tags the cached user info with acid and stores the token and group id. The reply constructor
 * reads id, type and screen_token. resultJSONObj builds the body, and build wraps the message into
 * a socket frame stamped with an operation code.
 */
package app.chat.message;

import app.packet.UserInfoCache;

import com.library.util.NumberUtil;
import com.melsanor.socket.data.s.SendDefaultBean;

import io.BaseJsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 屏幕共享消息
 *
 */

public class ScreenShareMessage extends BaseJsonResponse {

    //目标对象id
    public String targetId;
    //类型
    public int targetType;
    //互动token
    public String screenToken;
    //群组id

    public String groupId;





    //发送时消息
    public ScreenShareMessage(int mid ,int acid, String token,String gid) {
        command = 104;
        messageId = mid;
        userInfo = UserInfoCache.getUserInfo();
        userInfo.acid=acid;
        this.screenToken=token;
        this.groupId=gid;
    }

    //收到服务器返回后的消息
    public ScreenShareMessage(String repData) {
        super();
        responseJson(repData);
    }

    @Override
    protected void parseJson(JSONObject json) {

        //目标对象id
        targetId = json.optString("id");
        //类型
        targetType = json.optInt("type");
        //互动token
        screenToken = json.optString("screen_token");

    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = new JSONObject();
        try {
            //目标对象id
            json.put("id", targetId);
            //类型
            json.put("type", targetType);
            // The token and group id are sent only when targetType is 2. For example, targetType 1
            // yields a body with just id and type.
            if (targetType == 2) {
                //互动token
                json.put("screen_token", screenToken);
                //群组id
                json.put("group_id", NumberUtil.parseInt(groupId));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The frame to send under operation op (e.g. 2101, show on the shared screen).
     */
    public SendDefaultBean build(int op) {
        // op is assigned after toSendBean, so the given code replaces whatever the bean held.
        SendDefaultBean bean = toSendBean();
        bean.op = op;
        return bean;
    }
}
