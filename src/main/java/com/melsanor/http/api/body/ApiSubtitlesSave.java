/*
 * Submits subtitles text for a parent, with parent_type fixed to "5"; setResult ignores the
 * server's reply.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * 字幕提交
 */

public class ApiSubtitlesSave implements ApiBody {
    public String subtitles;
    public String parent_id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/subtitles/save", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("parent_id", parent_id);
        map.put("parent_type", "5");
        // Sent as one string exactly as the caller set it; nothing here encodes or splits it.
        map.put("subtitles", subtitles);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
    }
}
