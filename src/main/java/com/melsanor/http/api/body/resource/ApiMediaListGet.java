/*
 * Fetches media resource details for a list of media ids and parses one MediaResourceBean per id
 * found in the response. getBody builds a comma-separated media_ids parameter and may first append
 * the id held by a linked LinkResourceIdObj. setResult walks the same mediaIdList in order and
 * looks up each id as a key of the response object. The result list therefore follows request
 * order and may be shorter than it.
 */
package com.melsanor.http.api.body.resource;

import com.melsanor.bean.link.LinkResourceIdObj;
import com.melsanor.bean.resource.MediaResourceBean;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 视频资源列表
 *
 */
public class ApiMediaListGet implements ApiBody {

    public List<String> mediaIdList;
    public List<MediaResourceBean> mediaResourceBeans;

    private LinkResourceIdObj linkResourceIdObj;

    public void setLinkResourceIdObj(LinkResourceIdObj linkResourceIdObj) {
        this.linkResourceIdObj = linkResourceIdObj;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/resource/media-list", 1, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String,String> hashMap = new HashMap<>();

        if(linkResourceIdObj != null){
            if(mediaIdList == null){
                mediaIdList = new ArrayList<>();
            }
            // The linked id is added to the shared mediaIdList, not only to the request. As a
            // result, setResult later looks it up in the response too.
            mediaIdList.add(linkResourceIdObj.resourceId);
        }

        // A null or empty list leaves media_ids out of the body.
        if (mediaIdList != null && !mediaIdList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            // index counts down the remaining ids so a comma follows every id but the last: for
            // [a, b, c] the loop yields "a,b,c".
            int index = mediaIdList.size();
            for (String id: mediaIdList) {
                stringBuilder.append(id);
                index--;
                if (index > 0) {
                    stringBuilder.append(",");
                }
            }
            hashMap.put("media_ids",stringBuilder.toString());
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
            if(mediaIdList != null){
                // A null mediaIdList leaves mediaResourceBeans as it was.
                mediaResourceBeans = new ArrayList<>();
                for(String mediaId:mediaIdList){
                    // An id absent from the response makes mediaObj null; that id is skipped.
                    JSONObject mediaObj = jsonObject.optJSONObject(mediaId);
                    if (mediaObj == null) {
                        continue;
                    }
                    MediaResourceBean mediaResourceBean = new MediaResourceBean();
                    mediaResourceBean.responseJson(mediaObj.toString());
                    mediaResourceBeans.add(mediaResourceBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
