/*
 * Fetches a paged list of group entries. The caller supplies a Request holding the endpoint path
 * and the parameter map; buildApiObj uses its url and getBody returns its params unchanged.
 * setResult reads page_info.list_total_num into commentTotal and parses the list array into
 * GroupCreate objects. request must be set before buildApiObj or getBody is called, because both
 * dereference it.
 */
package com.melsanor.http.api.body.group;

import json.JsonParser;

import androidx.annotation.NonNull;

import com.library.util.HostUtil;
import com.melsanor.model.GroupCreate;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiGroupList implements ApiBody {

    public Request request;
    public List<GroupCreate> groupCreates;
    public int commentTotal;

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_API, request.url, 1, this);
    }

    public static class Request {
        @NonNull
        public final String url;
        @NonNull
        public final HashMap<String, String> params;

        public Request(@NonNull String url, @NonNull HashMap<String, String> params) {
            this.url = url;
            this.params = params;
            // This writes into the caller's own map, so the HashMap passed in is modified and any
            // from_type already in it is overwritten with app.
            params.put("from_type", "app");
        }
    }

    @Override
    public HashMap<String, String> getBody() {
        return request.params;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject pageInfo = jsonObject.optJSONObject("page_info");
            if (pageInfo != null) {
                // If page_info is missing, commentTotal keeps its previous value; if
                // list_total_num is missing, optInt gives 0.
                commentTotal = pageInfo.optInt("list_total_num");
            }
            JSONArray array = jsonObject.optJSONArray("list");
            // groupCreates is reassigned on each call rather than appended to, so loading another
            // page replaces the earlier list.
            groupCreates = JsonParser.parseList(array, GroupCreate.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
