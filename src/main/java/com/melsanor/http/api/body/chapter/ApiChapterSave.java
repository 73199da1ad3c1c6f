/*
 * Creates or updates a chapter: getBody sends group_id, an optional chapter_id and chapter_data
 * serialized by resultJson, and setResult stores the chapter_id and is_assigned_task that the
 * server returns. After a first save, chapter_id holds the returned id, so a later getBody on the
 * same instance includes that id.
 */
package com.melsanor.http.api.body.chapter;

import android.text.TextUtils;

import com.melsanor.bean.ChapterEdit;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存章节
 */
public class ApiChapterSave implements ApiBody {

    public String group_id;
    public String chapter_id;

    public ChapterEdit chapter_data;

    /**
     * Read from the response with optInt, so it is 0 when the key is absent.
     */
    public int is_assigned_task;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/chapter/save", 2, this);
    }

    @Override
    public void setResult(String result) {
        // A null or empty response leaves both fields untouched.
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                chapter_id = json.optString("chapter_id");
                is_assigned_task = json.optInt("is_assigned_task");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("group_id", group_id);
        // Omitted when empty, so a save with no known chapter sends no chapter_id key at all.
        if (!TextUtils.isEmpty(chapter_id)) {
            map.put("chapter_id", chapter_id);
        }
        // chapter_data must be set before getBody is called, since resultJson is called on it
        // directly.
        map.put("chapter_data", chapter_data.resultJson());
        return map;
    }

}
