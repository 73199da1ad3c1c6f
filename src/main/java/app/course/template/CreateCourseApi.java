/*
 * Request-and-response object for creating a course from a template. getBody sends templateId and
 * templateType as form fields, and buildApiObj names the endpoint. setResult fills courseId and
 * status from the reply, which isCourseCreated then checks.
 */
package app.course.template;

import android.text.TextUtils;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateCourseApi implements ApiBody {
    /**
     * template_id	模板ID
     * template_type	模板类型
     */
    public String templateId;
    public String templateType;

    /**
     * Response
     * course_id	课程ID
     * status	课程状态 1:已创建
     */
    public String courseId;
    public int status;

    public boolean isCourseCreated() {
        // True only for a non-empty id with status 1; a reply missing both keys leaves "" and 0,
        // so it reads as not created.
        return !TextUtils.isEmpty(courseId) && status == 1;
    }

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/template/course/create-course", 2, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> params = new HashMap<>();
        params.put("template_id", this.templateId);
        params.put("template_type", this.templateType);
        return params;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public void setResult(String jsonString) {
        // Null, empty or unparsable replies leave the previous courseId and status untouched.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                courseId = jsonObj.optString("course_id");
                status = jsonObj.optInt("status");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
