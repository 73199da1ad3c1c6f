/*
 * Asks v1/ufs/get-upload-obj for upload details, using the media type, id prefix, id and extension
 * from uploadObj. The parsed ResultUploadObj is not returned; setResult stores it on that same
 * uploadObj, so callers read it there afterwards.
 */
package app.upload4;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;
import com.melsanor.support.upload.util.bucket.ResultUploadObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonParser;

public class UploadObjRequest implements ApiBody {

    public RequestUploadObj uploadObj;

    @Override
    public ApiObj buildApiObj() {

        return new ApiObj<>("v1/ufs/get-upload-obj",  1, this);
    }

    @Override
    public HashMap<String, String> getBody() {

        HashMap<String, String> map = new HashMap<>();
        // A null uploadObj sends an empty body.
        if (uploadObj!=null) {
            map.put("media_type", uploadObj.media_type);
            map.put("id_prefix", uploadObj.id_prefix);
            map.put("id", uploadObj.id);
            map.put("ext", uploadObj.file_ext);
        }
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String jsonString) {
        try {
            ResultUploadObj obj = JsonParser.fromJson(new JSONObject(jsonString), ResultUploadObj.class);
            // With uploadObj null the parsed object is dropped. Text that fails to parse leaves
            // resultUploadObj as it was.
            if (uploadObj != null) {
                uploadObj.resultUploadObj = obj;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
