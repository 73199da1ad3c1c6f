/*
 * Reports a finished upload to v1/ufs/upload-callback with fields taken from uploadObj. The result
 * code and resource id the server returns are kept in public fields.
 */
package app.upload4;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.RequestUploadObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCallbackRequest implements ApiBody {

    public RequestUploadObj uploadObj;

    public int result;
    public String resourceId;

    @Override
    public ApiObj buildApiObj() {

        return new ApiObj<>("v1/ufs/upload-callback",  1, this);
    }

    @Override
    public HashMap<String, String> getBody() {


        HashMap<String, String> map = new HashMap<>();

        // A null uploadObj gives an empty body. Otherwise seven fields are sent, with the numeric
        // ones turned into strings.
        if (uploadObj!=null) {
            map.put("sp", String.valueOf(uploadObj.getSP()));
            map.put("resource_id", uploadObj.getResourceId());
            map.put("file_name", uploadObj.file_name);
            map.put("file_size", String.valueOf(uploadObj.file_size));
            map.put("path", uploadObj.getCDN());
            map.put("media_type", uploadObj.media_type);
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
            JSONObject object = new JSONObject(jsonString);
            // optInt gives 0 and optString an empty string when a key is missing. Text that fails
            // to parse leaves both fields at their earlier values.
            result = object.optInt("result");
            resourceId =object.optString("resource_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
