/*
 * Deletes a chapter within a group by posting group_id and chapter_id to the chapter delete
 * endpoint; no response data is kept.
 */
package com.melsanor.http.api.body.chapter;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 删除章节
 */
public class ApiChapterDelete implements ApiBody {

    public String group_id;

    public String chapter_id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/chapter/delete", 2, this);
    }

    @Override
    public void setResult(String result) {

    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        // Both keys are always put, even when a field is null.
        map.put("group_id", group_id);
        map.put("chapter_id", chapter_id);
        return map;
    }

}
