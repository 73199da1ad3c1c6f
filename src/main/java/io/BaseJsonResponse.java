package io;

import android.text.TextUtils;

import app.user.model.UserInfo2;
import com.melsanor.socket.data.s.SendDefaultBean;
import json.JsonBean;
import json.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the live-room socket messages. Outgoing ones carry command, messageId and the sender's
 * userInfo; incoming ones are parsed by responseJson, which reads the common msg_id and user
 * block and hands the whole object to parseJson for the message's own fields.
 */
public abstract class BaseJsonResponse implements JsonBean {

    public int command;
    public int messageId;
    public UserInfo userInfo;

    public int msgId;
    public UserInfo2 user;

    @Override
    public void responseJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            msgId = object.optInt("msg_id");
            user = JsonParser.fromJson(object.optJSONObject("user"), UserInfo2.class);
            parseJson(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected abstract void parseJson(JSONObject json);

    /**
     * The outgoing frame: op is the command, the content this message's JSON with the room
     * ("mid", messageId) and the sender's connection id ("acid") added.
     */
    public SendDefaultBean toSendBean() {
        SendDefaultBean bean = new SendDefaultBean();
        bean.op = command;
        JSONObject json = null;
        try {
            json = resultJSONObj();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json == null) {
            json = new JSONObject();
        }
        try {
            json.put("mid", messageId);
            if (userInfo != null) {
                json.put("acid", userInfo.acid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bean.setContent(json.toString());
        return bean;
    }

    /** The sender block of outgoing messages; acid is the live room's connection id. */
    public static class UserInfo {
        public int acid;
    }
}
