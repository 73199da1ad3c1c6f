/*
 * Fetches the detail of a single resource from the HOST_M host and parses the resource_data object
 * into one of two preallocated beans, chosen by resource_type. getBody takes the id from
 * resource_id, or falls back to the id held in an attached LinkResourceIdObj, so an earlier
 * request that fills that holder can feed this one. setResult keeps the raw resource_data text in
 * resourceStr alongside the parsed bean.
 */
package com.melsanor.http.api.body.resource;

import android.text.TextUtils;

import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.link.LinkResourceIdObj;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;
import com.library.util.HostUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @ClassName ApiResourceGet
 */


public class ApiResourceGet implements ApiBody {

    /**
     * Created up front so callers can read it without a null check. It is filled only for types
     * other than 16.
     */
    public ResourceInfoBean resourceInfo = new ResourceInfoBean();

    public ResourceAIAudioInfo aiAudioInfo = new ResourceAIAudioInfo();

    public String resource_type;
    public String resource_id;
    public String element_id;

    public String resourceStr;
    private LinkResourceIdObj linkResourceIdObj;

    public void setLinkResourceIdObj(LinkResourceIdObj linkResourceIdObj) {
        this.linkResourceIdObj = linkResourceIdObj;
    }


    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/v1/resource/info", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(element_id)) {
            params.put("element_id", element_id);
        }
        // An explicit resource_id wins over the linked one. If both are empty, resource_id is left
        // out entirely.
        if (!TextUtils.isEmpty(resource_id)) {
            params.put("resource_id", resource_id);
        } else if (linkResourceIdObj != null && !TextUtils.isEmpty(linkResourceIdObj.resourceId)) {
            params.put("resource_id", linkResourceIdObj.resourceId);
        }

        // resource_type is always sent. In setResult it also decides which bean receives the data.
        params.put("resource_type", resource_type);

        return params;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject baseObj = new JSONObject(json);
            // resource type 16 carries AI audio data
            if (String.valueOf(16).equals(resource_type)) {
                JSONObject resourceObj = baseObj.optJSONObject("resource_data");
                if (resourceObj != null) {
                    resourceStr = resourceObj.toString();
                    aiAudioInfo.responseJson(resourceStr);
                }
            } else {
                JSONObject resourceObj = baseObj.optJSONObject("resource_data");
                if (resourceObj != null) {
                    resourceStr = resourceObj.toString();
                    resourceInfo.responseJson(resourceStr);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
