/*
 * Request body for creating a course from a template: getBody sends the template id and type as
 * fields, setResult reads course_id from the JSON reply, and isSuccess checks it.
 */
package templatecreate;

import android.text.TextUtils;

import com.melsanor.http.api.ApiConstant;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates a course from a template of the given type (title holds the template's id); result is
 * the new course's id.
 */
public class TemplateCreateRequest implements ApiBody {

    public String title;
    public String templateType;
    public String result;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>(ApiConstant.COURSE_TEMPLATE_CREATE, 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();
        data.put("template_id", title);
        data.put("template_type", templateType);
        return data;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String result) {
        try {
            // optString gives "" when course_id is missing, and unparseable JSON leaves result
            // unchanged (null on a fresh request), so isSuccess is false in both cases.
            this.result = new JSONObject(result).optString("course_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(result);
    }
}
