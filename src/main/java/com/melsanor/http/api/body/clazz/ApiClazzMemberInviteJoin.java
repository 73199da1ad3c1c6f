/*
 * Invites accounts into a class and records which invitations failed. getBody wraps the single
 * clazz_id in a one-element JSON array under class_ids and turns each MatchAccount into an object
 * through resultJSONObj inside an accounts array. setResult parses the response's "failed" array
 * back into MatchAccount objects.
 */
package com.melsanor.http.api.body.clazz;

import json.JsonParser;

import com.melsanor.bean.MatchAccount;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请加入班级
 */
public class ApiClazzMemberInviteJoin implements ApiBody {

    /**
     * Filled only by setResult; a malformed response leaves its previous value in place.
     */
    public List<MatchAccount> failedAccounts;

    public String clazz_id;
    public List<MatchAccount> accounts;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/class/member-invite-join", 2, this);
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject json = new JSONObject(result);
            failedAccounts = JsonParser.parseList(json.optJSONArray("failed"), MatchAccount.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        JSONArray jsonArray = new JSONArray();
        // The single id is sent as a JSON array string, so an id 42 becomes ["42"].
        jsonArray.put(clazz_id);
        map.put("class_ids", jsonArray.toString());

        // A null accounts list omits the key, while an empty list sends "[]".
        if (accounts != null) {
            JSONArray array = new JSONArray();
            for (MatchAccount matchAccount : accounts) {
                array.put(matchAccount.resultJSONObj());
            }
            map.put("accounts", array.toString());
        }
        return map;
    }

}
