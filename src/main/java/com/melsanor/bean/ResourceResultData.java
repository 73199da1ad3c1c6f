/*
 * Holds the data of a resource file: address, media and attachment type, size and a thumbnail base
 * address. getUrl picks the address to display, preferring localPath, while the JSON methods move
 * only the server fields; localPath takes no part in JSON.
 */
package com.melsanor.bean;

import json.JsonBean;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

import app.density.ScreenUtil;

public class ResourceResultData implements JsonBean {

    /**
     * 对应 local file path
     */
    public String localPath;
    public String url;
    public String media_type;
    public String attachment_type;
    public String file_size;
    public String thumb_url;

    public String getUrl(Activity activity) {
        // Size 1 means the full screen width is appended.
        return getUrl(activity, 1);
    }

    /**
     * 动态获取宽度尺寸的URL地址
     */
    public String getUrl(Activity activity, int size) {

        // 本地预览 优先展示地址
        if (!TextUtils.isEmpty(localPath)) {
            return localPath;
        }

        // Without a thumbnail base or an activity to measure the screen, the plain url is
        // returned.
        if (TextUtils.isEmpty(thumb_url) || activity == null) {
            return url;
        }

        // Appends the screen width divided by size with integer division, e.g. width 1080 and size
        // 2 give thumb_url followed by 540; size must not be 0.
        return thumb_url + ScreenUtil.getScreenWidth(activity) / size;
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            url = jsonObject.optString("url");
            media_type = jsonObject.optString("media_type");
            attachment_type = jsonObject.optString("attachment_type");
            thumb_url = jsonObject.optString("thumb_url");
            file_size = jsonObject.optString("file_size");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject root = new JSONObject();
        try {
            root.put("url", url);
            root.put("media_type", media_type);
            root.put("attachment_type", attachment_type);
            root.put("file_size", file_size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root;
    }

    public String resultJson() {
        return resultJSONObj().toString();
    }
}
