/*
 * Sends a clip request for a media resource, identified by resource_id or media_url, with a start
 * time and duration, and reads back the status and the id of the resulting resource. The caller
 * sets the public request fields before getBody. setResult stores the outcome in resultStatus and
 * resultResourceId. When a LinkResourceIdObj was attached, setResult also writes the new id into
 * it, so a later request holding the same object can use that id.
 */
package com.melsanor.http.api.body.resource;

import android.text.TextUtils;

import com.melsanor.bean.link.LinkResourceIdObj;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 视频资源截取
 *
 */
public class ApiMediaClip implements ApiBody {

    public String resource_id;
    public String media_url;
    public String start_time;
    public String duration;
    public String resultStatus;
    public String resultResourceId;
    public String live_session_id;

    private LinkResourceIdObj linkResourceIdObj;


    public void setLinkResourceIdObj(LinkResourceIdObj linkResourceIdObj) {
        this.linkResourceIdObj = linkResourceIdObj;
    }


    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/resource/media-clip", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String,String> hashMap = new HashMap<>();
        if(!TextUtils.isEmpty(resource_id)){
            hashMap.put("resource_id",resource_id);
        }
        if(!TextUtils.isEmpty(media_url)){
            hashMap.put("media_url",media_url);
        }
        // start_time and duration are always sent, even when null. The other three keys are added
        // only when non-empty.
        hashMap.put("start_time",start_time);
        hashMap.put("duration",duration);
        if(!TextUtils.isEmpty(live_session_id)){
            hashMap.put("live_session_id",live_session_id);
        }
        return hashMap;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            resultStatus = jsonObject.optString("status");
            resultResourceId = jsonObject.optString("resource_id");
            if(linkResourceIdObj != null){
                linkResourceIdObj.resourceId = resultResourceId;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
