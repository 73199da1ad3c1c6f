/*
 * Deprecated variant that logs the whole body and treats any non-empty body as an envelope:
 * non-JSON throws, and a body lacking status and error_code counts as success.
 */
package network.gson;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.network.ResponseBodyParser;

@Deprecated
public class RawResponseParser implements ResponseBodyParser {
    @Override
    public String parse(ResponseBody value) throws Exception {
        String jsonStr = value.string();
        value.close();

        Log.d("GsonConverter", "jsonStr: " + jsonStr);

        if (TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        }
        return DefaultResponseParser.parseJsonResponse(jsonStr, new JSONObject(jsonStr));
    }

}
