/*
 * Adds cooperators to an object on the HOST_API host. Each account is converted with
 * resultJSONObj, and the whole list is sent as one JSON array string under accounts. The response
 * is ignored.
 */
package com.melsanor.http.api.body;

import com.library.util.HostUtil;
import com.library.util.Res;
import com.melsanor.bean.MatchAccount;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ApiCooperateSave implements ApiBody {

    public String obj_id;
    @Res.CooperateParentType
    public String obj_type;

    public List<MatchAccount> accounts;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_API, "cooperation/addcooperators", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("obj_id", obj_id);
        map.put("obj_type", obj_type);
        // A null list leaves out the accounts key, while an empty list sends "[]".
        if (accounts != null) {
            JSONArray array = new JSONArray();
            for (MatchAccount item : accounts) {
                array.put(item.resultJSONObj());
            }
            map.put("accounts", array.toString());
        }
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {

    }
}
