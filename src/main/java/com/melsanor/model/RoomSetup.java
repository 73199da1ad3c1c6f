/*
 * Keeps a room's permission flags as ints, where 1 means on and any other value means off, and
 * exposes each flag as a boolean method. init turns everything on, but responseJson overwrites all
 * six fields, so it sets the final values when it is called after init.
 */
package com.melsanor.model;

import json.JsonBean;

import java.io.Serializable;

import org.json.JSONObject;

public class RoomSetup implements Serializable, JsonBean {

    /**
     * The fields default to 0, so a RoomSetup used without init or responseJson reports every
     * feature as off.
     */
    public int allowAudio;
    public int allowEmoji;
    public int allowPicture;
    public int allowText;
    public int allowVideo;

    /**
     * 是否显示在线人数
     */
    public int showOnlineCount;

    public void init() {
        allowAudio = 1;
        allowEmoji = 1;
        allowPicture = 1;
        allowText = 1;
        allowVideo = 1;
        showOnlineCount = 1;
    }

    public boolean allowAudio() {
        return allowAudio == 1;
    }

    public boolean allowEmoji() {
        return allowEmoji == 1;
    }

    public boolean allowPicture() {
        return allowPicture == 1;
    }

    public boolean allowText() {
        return allowText == 1;
    }

    public boolean allowVideo() {
        return allowVideo == 1;
    }

    public boolean showOnlineCount() {
        return showOnlineCount == 1;
    }

    @Override
    public String toString() {
        return "RoomSetup{" +
                "allowAudio=" + allowAudio +
                ", allowEmoji=" + allowEmoji +
                ", allowPicture=" + allowPicture +
                ", allowText=" + allowText +
                ", allowVideo=" + allowVideo +
                ", showOnlineCount=" + showOnlineCount +
                '}';
    }

    @Override
    public void responseJson(String jsonStr) {
        try {
            JSONObject obj = new JSONObject(jsonStr);
            // optInt yields 0 for missing keys, so a flag absent from the JSON ends up disabled
            // even if init had set it to 1.
            allowAudio = obj.optInt("allowAudio");
            allowEmoji = obj.optInt("allowEmoji");
            allowPicture = obj.optInt("allowPicture");
            allowText = obj.optInt("allowText");
            allowVideo = obj.optInt("allowVideo");
            showOnlineCount = obj.optInt("showOnlineCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }
}
