/*
 * Image attachment data: dimensions, byte size, remote url, local file path and upload progress.
 * toJson and parse use the same key constants, so a string written by one reads back through the
 * other; progress is never written and keeps its value across parse.
 */
package com.melsanor.activity.im.pm.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgImgAttachment implements MsgAttachment, Serializable {
    static final String KEY_WIDTH = "width";
    static final String KEY_HEIGHT = "height";
    static final String KEY_SIZE = "size";
    static final String KEY_URL = "url";
    static final String KEY_LOCAL_PATH = "localPath";
    private long size;
    private int width;
    private int height;
    private String url;
    private String localPath;
    /**
     * Local only, do not pass server
     */
    private int progress;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_WIDTH, width);
            jsonObject.put(KEY_HEIGHT, height);
            jsonObject.put(KEY_SIZE, size);
            jsonObject.put(KEY_URL, url);
            // localPath is written here but not by MsgImg.wrapContent, so only strings from this
            // method carry it; a null url or localPath is left out by JSONObject.put.
            jsonObject.put(KEY_LOCAL_PATH, localPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void parse(String json) {
        try {
            // If the string is not a JSON object nothing changes; otherwise each missing key
            // resets its field, numbers to 0 and strings to "", e.g. content without localPath
            // clears a stored path.
            JSONObject jsonObject = new JSONObject(json);
            width = jsonObject.optInt(KEY_WIDTH);
            height = jsonObject.optInt(KEY_HEIGHT);
            size = jsonObject.optLong(KEY_SIZE);
            url = jsonObject.optString(KEY_URL);
            localPath = jsonObject.optString(KEY_LOCAL_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
