package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsonParser creates implementations by reflection, so each needs an accessible no-argument
 * constructor.
 */
public interface JsonBean {

    /**
     * 应答json返回结果
     *
     * @param json json
     */
    void responseJson(String json);

    /**
     * 得到json对象值
     *
     * @return JSONObject json对象
     */
    JSONObject resultJSONObj() throws JSONException;
}
