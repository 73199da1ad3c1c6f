/*
 * Saves template data under a parent_type through "v1/poll/save" and stores the id the server
 * returns.
 */
package com.melsanor.http.api.body.template;

import com.library.util.Res;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiTemplateSave implements ApiBody {

    @Res.EvaluateIdType
    public int parent_type;
    public TemplateData templateData;
    /**
     * Output only: getBody never sends it, and setResult overwrites it.
     */
    public String id;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/poll/save", 2, this);
    }

    @Override
    public void setResult(String result) {
        try {
            // A reply without id sets it to "", and unparsable JSON keeps the earlier value.
            id = new JSONObject(result).optString("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();
        data.put("parent_type", String.valueOf(parent_type));
        // With no templateData, the data key is left out rather than sent empty.
        if (templateData != null) {
            data.put("data", templateData.resultJson());
        }
        return data;
    }

    @Override
    public String getJson() {
        return null;
    }
}
