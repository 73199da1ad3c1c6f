/*
 * Sends a list of accounts to the account-match endpoint on the HOST_API host and parses the
 * matches it returns. getBody always sends accounts, is_suggestion and search_source, and adds the
 * group, program and class ids only when they are non-empty. setResult then replaces matchAccounts
 * with the parsed array.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import android.text.TextUtils;

import com.library.util.HostUtil;
import com.library.util.Res;
import com.melsanor.bean.MatchAccount;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ApiAccountMatch implements ApiBody {

    public List<MatchAccount> matchAccounts = new ArrayList<>();

    public String accounts;

    public String group_id;
    public String program_id;
    public String clazz_id;

    /**
     * Fixed at "1" within this class, since nothing shown here reassigns it.
     */
    private String is_suggestion = "1";

    @Res.AccountMatchSearchSourceType
    public String search_source;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_API, "manage/accessaccountmatch", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accounts", accounts);
        if (!TextUtils.isEmpty(group_id)) {
            map.put("group_id", group_id);
        }
        if (!TextUtils.isEmpty(program_id)) {
            map.put("program_id", program_id);
        }
        if (!TextUtils.isEmpty(clazz_id)) {
            // The field is named clazz_id but goes out under the key class_id.
            map.put("class_id", clazz_id);
        }
        map.put("is_suggestion", is_suggestion);
        map.put("search_source", search_source);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            // The response must be a bare JSON array; if it is not, the exception is logged and
            // matchAccounts keeps its previous value, which starts as an empty list.
            JSONArray ja = new JSONArray(result);
            matchAccounts = JsonParser.parseList(ja, MatchAccount.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
