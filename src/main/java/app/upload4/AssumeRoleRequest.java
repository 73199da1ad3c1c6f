/*
 * Posts a region to napi/aws/assumerole on HostUtil.HOST_M and stores the access key id, secret
 * access key and session token read from the response. Callers set region before the request is
 * built and read the three public fields after setResult runs.
 */
package app.upload4;

import com.library.util.HostUtil;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AssumeRoleRequest implements ApiBody {
    public String region;

    public String accessKeyId;
    public String secretAccessKey;
    public String sessionToken;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(HostUtil.HOST_M, "napi/aws/assumerole", 1, this);
    }
    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> map = new HashMap<>();
        // region is the only value in the body.
        map.put("region", region);
        return map;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String jsonString) {
        // Reads the three values from the "Credentials" object. If that object is missing,
        // getJSONObject throws a JSONException, which this catch handles and the values stay unset.
        try {
            JSONObject object = new JSONObject(jsonString);
            object = object.getJSONObject("Credentials");
            // optString gives an empty string for a missing key, so a partial Credentials object
            // still fills all three fields.
            accessKeyId = object.optString("AccessKeyId");
            secretAccessKey = object.optString("SecretAccessKey");
            sessionToken = object.optString("SessionToken");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
