/*
 * Holds the small room's four switches, for speaking, online count, video and audio, all as
 * strings. The int constructor prepares a request with command 105 and no user info. The string
 * constructor reads all four keys from a reply, and each missing key becomes an empty string.
 * Serialization writes only the switches that are non-empty.
 */
package app.chat.message;

import android.text.TextUtils;

import io.BaseJsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取小房间状态（关闭语音发言，隐藏在线人数，隐藏用户视频，隐藏用户语音）
 *
 */

public class RoomPermissionMessage extends BaseJsonResponse {

    //是否允许用户发言
    public String allowSpeak;

    //是否显示在线人数
    public String showOnlineCount;

    //是否显示视频
    public String showVideo;

    //是否显示音频
    public String showAudio;



    //发送时消息
    public RoomPermissionMessage(int mid ) {
        command = 105;
        messageId = mid;
    }

    //收到服务器返回后的消息
    public RoomPermissionMessage(String repData) {
        super();
        responseJson(repData);
    }

    @Override
    protected void parseJson(JSONObject json) {

        //是否允许用户发言
        allowSpeak = json.optString("allow_speak");

        //是否显示在线人数
        showOnlineCount = json.optString("show_online_count");

        //是否显示视频
        showVideo = json.optString("show_video");

        //是否显示音频
        showAudio = json.optString("show_audio");
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject json = new JSONObject();
        try {


            //是否允许用户发言
            if (!TextUtils.isEmpty(allowSpeak)) {
                json.put("allow_speak", allowSpeak);
            }

            //是否显示在线人数
            if (!TextUtils.isEmpty(showOnlineCount)) {
                json.put("show_online_count", showOnlineCount);
            }

            //是否显示视频
            if (!TextUtils.isEmpty(showVideo)) {
                json.put("show_video", showVideo);
            }

            //是否显示音频
            if (!TextUtils.isEmpty(showAudio)) {
                json.put("show_audio", showAudio);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
