/*
 * Saves or submits a homework under parentId. getBody serializes homeworkData through resultJson
 * and adds submit_status, optional video fields and the practice flag. setResult stores the
 * homework_id and submit_code the server returns and logs both. Because setResult overwrites
 * homeworkId, a later save on the same instance sends the returned id.
 */
package com.melsanor.http.api.body.homework;

import android.text.TextUtils;

import com.melsanor.bean.homework.HomeworkData;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

import conversion.FlagConverter;

public class ApiHomeworkSave implements ApiBody {

    private static final String TAG = "ApiHomeworkSave";
    public String parentId;

    public String homeworkId;
    public String submit_code;
    public HomeworkData homeworkData;
    public int submitStatus;

    /**
     * 视频作业视频来源
     */
    public String videoSource;

    /**
     * 视频作业发言人数
     */
    public int speakerNum = -1;

    public String request_id;

    public boolean isSubmitToPractice;

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/homework/save", 2, this);
    }


    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("parent_id", parentId);
        map.put("homework_id", homeworkId);
        // A null homeworkData is sent as an empty string rather than omitted.
        map.put("homework_data", homeworkData != null ? homeworkData.resultJson() : "");
        map.put("submit_status", String.valueOf(submitStatus));

        // video_source is left out entirely when it is null or empty.
        if (!TextUtils.isEmpty(videoSource)) {
            map.put("video_source", videoSource);
        }

        // speakerNum defaults to -1 and is sent only when it is above 1, so 0 and 1 are never
        // sent; for example, 3 sends speaker_num=3.
        if (speakerNum > 1) {
            map.put("speaker_num", String.valueOf(speakerNum));
        }

        map.put("submit_to_practice", FlagConverter.toText(isSubmitToPractice));
        return map;
    }

    @Override
    public void setResult(String json) {

        try {
            JSONObject resultJsonObj = new JSONObject(json);
            // optString gives an empty string for a missing key, and that empty string replaces
            // any id the caller had set.
            homeworkId = resultJsonObj.optString("homework_id");
            submit_code = resultJsonObj.optString("submit_code");
            UMULog.e(TAG, "setResult : " + homeworkId + " *** " + submit_code);
        } catch (Exception e) {
            UMULog.e(TAG, "setResult : " + e.toString());
            e.printStackTrace();
        }
    }
}
