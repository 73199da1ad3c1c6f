/*
 * Turns JSON into CodewordCommonData by handing it to JsonUtil.Json2Object.
 */
package app.codeword;

import com.library.util.JsonUtil;

import org.json.JSONObject;

public class CodewordJsonParser {

    public static CodewordCommonData fromJson(String json) {
        return JsonUtil.Json2Object(json, CodewordCommonData.class);
    }

    public static CodewordCommonData fromJsonObject(JSONObject jsonObject) {
        // A null JSONObject yields null instead of being serialized.
        if (null == jsonObject) {
            return null;
        }
        // Turns the object back into text and reuses the string path, so both entry points share
        // one mapping.
        return fromJson(jsonObject.toString());
    }
}
