/*
 * Parses a publish response into a stream name, a push address and a list of presenter ids. No
 * JSON output is produced; both output methods return null.
 */
package com.melsanor.bean;

import json.JsonBean;
import json.JsonParser;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class PublishBean implements JsonBean, Serializable {
    public String push_stream;
    public String push_url;
    public List<Integer> presenter_id_list;

    public PublishBean() {
    }

    @Override
    public void responseJson(String json) {
        // If the top-level JSON fails to parse, the trace is printed and all three fields stay
        // unchanged.
        try {
            JSONObject json_data = new JSONObject(json);
            this.push_stream = json_data.optString("push_stream");
            this.push_url = json_data.optString("push_url");
            this.presenter_id_list = JsonParser.parseIntegerList(json_data.optJSONArray("presenter_id_list"));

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
