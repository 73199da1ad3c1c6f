/*
 * Saves an AI feedback template's name and serialized label, then writes the server-assigned id
 * back into the same template object, so the caller's reference holds the new id after setResult.
 */
package com.melsanor.http.api.body;

import com.melsanor.business.common.ai.bean.AiFeedbackTemplate;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiAiFeedbackTemplateSave implements ApiBody {

    public AiFeedbackTemplate template;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/homework/save-ai-eval-template", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        // template and its aiLabel must be set before this runs, since both are dereferenced
        // without a null check.
        HashMap<String, String> map = new HashMap<>();
        map.put("name", template.name);
        map.put("ai_label", template.aiLabel.resultJson());
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            JSONObject data = new JSONObject(result);
            // optString yields an empty string when template_id is absent.
            template.id = data.optString("template_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
