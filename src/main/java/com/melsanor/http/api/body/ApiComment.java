/*
 * Posts a comment or reply to the comment save endpoint. All seven fields are put into the body
 * whether or not they are set, so unset fields go in as null values. setResult ignores the
 * response.
 */
package com.melsanor.http.api.body;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ApiComment implements ApiBody {

    public String parent_id;

    public String parent_type;

    public String comment_type;

    public String comment;

    public String extend;

    /**
     * These are sent alongside parent_id and parent_type, and nothing here checks that they agree
     * with each other.
     */
    public String comment_parent_id;
    public String show_parent_id;


    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/comment/save", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        map.put("parent_type", parent_type);
        map.put("parent_id", parent_id);
        map.put("comment_type", comment_type);
        map.put("comment", comment);
        map.put("extend", extend);
        map.put("comment_parent_id", comment_parent_id);
        map.put("show_parent_id", show_parent_id);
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
