/*
 * Describes a resource, mostly a video, as read from a JSON string: ids, live and transcoding
 * state, addresses, file metadata and a nested live_stream. responseJson is the only place the
 * fields are filled, and the boolean helpers then test the status strings it stored. The class is
 * Serializable but produces no JSON output, as both result methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import android.text.TextUtils;

import app.media4.DateTimeUtil;

import com.library.util.FileBaseHandlerHelper;
import com.library.util.NumberUtil;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频资源基本信息 */
public class ResourceInfoBean implements Serializable, JsonBean {
    public String resource_id;
    public int resource_type;
    public String isDeleted;
    /**
     * 直播状态
     * 结束直播： PAUSED
     */
    public String live_status;

    /**
     * 转码地址
     */
    public String transcoding_url;

    /**
     * 转码状态：
     * 转码成功： in_use
     */
    public String transcoding_status;

    /**
     * 视频直播数据
     */
    public ResourceStreamBean live_stream;

    /**
     * 源地址
     */
    public String source_url;

    /**
     * 视频时长
     */
    public long video_duration;
    public String url;
    public String status;

    public String coverUrl;
    public String pdf_url;

    public String fileName;
    /**
     * 文件大小 display.
     */
    public String fileSize;
    public String time;
    public String thumbInfo;
    public String pageCount;
    public String isRecycle;
    public String error_message;

    public String elementId;

    public ResourceInfoBean() {
    }

    /**
     * Returns the transcoded address, not url or source_url.
     */
    public String getUrl() {
        return transcoding_url;
    }

    /**
     * 直播是否已经结束 停止状态
     */
    public boolean isLiveFinished() {
        // True only for the exact string PAUSED; an empty status from a missing key counts as not
        // finished.
        return live_status != null && "PAUSED".equals(live_status);
    }

    /**
     * 是否可以进行直播
     */
    public boolean isLiveOpened() {
        // Any non-null status other than READY counts as opened; after responseJson a missing
        // live_status becomes an empty string, so it also yields true.
        return live_status != null && !"READY".equals(live_status);
    }

    /**
     * 转码是否成功
     */
    public boolean isTranscodeSuccess() {
        return "in_use".equals(transcoding_status);
    }

    @Override
    public void responseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            resource_id = jsonObject.optString("resource_id");
            resource_type = jsonObject.optInt("resource_type");
            isDeleted = jsonObject.optString("is_deleted");
            live_status = jsonObject.optString("live_status");
            transcoding_url = jsonObject.optString("transcoding_url");
            transcoding_status = jsonObject.optString("transcoding_status");
            // When transcoding_status is missing or empty, the general status value is used, so
            // isTranscodeSuccess also works for payloads that only carry status.
            if (TextUtils.isEmpty(transcoding_status)) {
                transcoding_status = jsonObject.optString("status");
            }
            JSONArray jsonArray = jsonObject.optJSONArray("thumb_info");
            if (jsonArray != null) {
                // Only the first thumbnail becomes the cover; the raw array text is kept
                // separately in thumbInfo further down.
                coverUrl = jsonArray.optString(0);
            }
            video_duration = jsonObject.optLong("video_duration");
            live_stream = JsonParser.parseObject(jsonObject.optJSONObject("live_stream"), ResourceStreamBean.class);
            url = jsonObject.optString("url");
            source_url = jsonObject.optString("source_url");
            status = jsonObject.optString("status");
            pdf_url = jsonObject.optString("pdf_url");
            fileName = jsonObject.optString("file_name");
            fileSize = jsonObject.optString("file_size");
            long time1 = jsonObject.optLong("create_time");
            if (time1 != 0) {
                // create_time is in seconds and the formatter takes milliseconds, e.g. 1500000000
                // becomes 1500000000000. A zero or missing value leaves time unchanged.
                time = DateTimeUtil.formatDateTimeMinuteLocale(time1 * 1000L);
            }
            thumbInfo = jsonObject.optString("thumb_info");
            pageCount = jsonObject.optString("page_count");
            isRecycle = jsonObject.optString("is_recycle");
            error_message = jsonObject.optString("error_message");
            // Runs after file_size was stored and replaces the raw number string with a display
            // string from FileBaseHandlerHelper, so fileSize holds formatted text after parsing.
            fileSize = FileBaseHandlerHelper.getFileSize(NumberUtil.parseLong(fileSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isValid() {
        // Any is_deleted value other than 1, including an empty one, counts as valid.
        return !"1".equals(isDeleted);
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }

    public String resultJson() {
        return null;
    }
}
