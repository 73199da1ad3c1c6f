/*
 * Saves the keyword tags of a parent item, sending the tags as one JSON array string; the reply is
 * ignored.
 */
package com.melsanor.http.api.body;

import android.text.TextUtils;

import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class ApiKeywordsSave extends ApiElementBody {

    public String parentId;
    public String parentType;
    public List<KeywordTag> keywordTagList;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj("v1/keywords/save", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        // When parentId is empty it falls back to the inherited element's elementId. The field
        // itself is overwritten, so later getBody calls on this instance reuse that id even if
        // element changes.
        if(TextUtils.isEmpty(parentId)) {
            if (element != null && !TextUtils.isEmpty(element.elementId)) {
                parentId = element.elementId;
            }
        }

        body.put("parent_id", parentId);
        body.put("parent_type", parentType);
        // keywords is left out when the list is null; an empty list sends an empty array.
        if (keywordTagList != null) {
            JSONArray jsonArray = new JSONArray();
            for (KeywordTag bean : keywordTagList) {
                jsonArray.put(bean.resultJSONObj());
            }
            body.put("keywords", jsonArray.toString());
        }

        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
    }

}
