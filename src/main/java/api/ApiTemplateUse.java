/*
 * Request body for POST v1/template/course/use. getBody sends template_id and template_type,
 * getJson returns null, and setResult reads group_id from the reply into groupId, which isSuccess
 * then checks.
 */
package api;

import android.text.TextUtils;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Creates a course from a course template; the reply names the new course (group_id).
 */
public class ApiTemplateUse implements ApiBody {
    public String templateId;
    public String templateType;
    public String groupId;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/template/course/use", ApiObj.METHOD_POST, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        body.put("template_id", templateId);
        body.put("template_type", templateType);
        return body;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            // optString gives an empty string when group_id is absent, so isSuccess is false in
            // that case too. Text that is not JSON sets groupId to null.
            groupId = new JSONObject(result).optString("group_id");
        } catch (JSONException e) {
            groupId = null;
        }
    }

    /** A course was created: the reply carried its id. */
    public boolean isSuccess() {
        return !TextUtils.isEmpty(groupId);
    }
}
