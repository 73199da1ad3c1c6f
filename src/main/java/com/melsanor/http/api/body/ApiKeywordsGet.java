/*
 * Fetches the keyword tags attached to the parent item given by parentId and parentType,
 * optionally filtered by type, into keywordTagList.
 */
package com.melsanor.http.api.body;

import json.JsonParser;

import android.text.TextUtils;

import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取作业或者作业内获取某个元素的关键字 标签
 */
public class ApiKeywordsGet implements ApiBody {

    public String parentId;
    public String parentType;
    public String type;
    public List<KeywordTag> keywordTagList;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/keywords/get", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("parent_id", parentId);
        body.put("parent_type", parentType);
        // type is sent only when it is non-empty.
        if (!TextUtils.isEmpty(type)) {
            body.put("type", type);
        }
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        // An empty or null reply clears keywordTagList to null. An unparsable reply leaves the
        // previous list in place, because only the catch runs.
        if (!TextUtils.isEmpty(result)) {
            try {
                keywordTagList = JsonParser.parseList(new JSONArray(result), KeywordTag.class);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            keywordTagList = null;
        }
    }

}
