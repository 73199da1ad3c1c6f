/*
 * Requests banner info for a subject within a parent, sending the four type and id fields plus a
 * timestamp, and keeps only normal_count from the reply.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiNewBannerInfo implements ApiBody {
    public String subject_type;
    public String subject_id;
    public String parent_type;
    public String parent_id;
    public int total_normal_count;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v2/comment/banner-info", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap map = new HashMap();
        map.put("subject_type", subject_type);
        map.put("subject_id", subject_id);
        map.put("parent_type", parent_type);
        map.put("parent_id", parent_id);
        // The current time in milliseconds is sent as t, so the map differs on each call even when
        // the four ids are the same.
        map.put("t", String.valueOf(System.currentTimeMillis()));
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String s) {
        try {
            JSONObject jo = new JSONObject(s);
            // optInt yields 0 when normal_count is missing or not numeric; an unparsable reply
            // leaves the old count.
            total_normal_count = jo.optInt("normal_count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
