package templatecreate;

import android.text.TextUtils;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates an empty course template of the given type; result is the new template's course id.
 */
public class TemplateCreateRequest implements ApiBody {

    public String title;
    public String templateType;
    public String result;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/template/course/create", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> data = new HashMap<>();
        data.put("title", title);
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
            this.result = new JSONObject(result).optString("group_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isSuccess() {
        return !TextUtils.isEmpty(result);
    }
}
