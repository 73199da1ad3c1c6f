/*
 * Turns a response body into the string to be deserialized: non-JSON or envelope-less bodies pass
 * through unchanged, successful envelopes yield their data field, and failed ones raise
 * ResponseException unless the error state is 4.
 */
package network.gson;

import android.text.TextUtils;
import android.util.Log;

import com.melsanor.business.network.exception.ResponseException;
import com.melsanor.business.network.helper.ErrorFieldParser;
import com.melsanor.support.networklib.ResponseDataHelper;

import app.network.ResponseBodyParser;
import app.network2.ResponseParser;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultResponseParser implements ResponseBodyParser {

    /**
     * 解析 json response
     */
    protected static String parseJsonResponse(String jsonStr, JSONObject json) throws Exception {
        // Success is the status boolean when present, else error_code 0; e.g. {"error_code":3}
        // fails, {"status":true} succeeds.
        final boolean status = json.has("status") ? json.optBoolean("status") : json.optInt("error_code") == 0;
        if (!status) {
            int errorState = ResponseParser.parse(jsonStr).getCode();
            //这个状态不抛异常，让传到上层处理 (4: ERROR_STATE_OTHER_SUCCESS)
            if (errorState != 4) {
                // Code and message come from the JSON fields; the raw body and error state travel
                // with the exception.
                throw new ResponseException(ErrorFieldParser.getErrorCode(json), ErrorFieldParser.getErrorMessage(json), jsonStr, errorState);
            } else {
                Log.d("GsonConverter", "ERROR_STATE_OTHER_SUCCESS: " + jsonStr);
                return jsonStr;
            }
        }

        String data = json.optString("data");
        return ResponseDataHelper.parseData(data);
    }

    @Override
    public String parse(ResponseBody body) throws Exception {
        // The body is read fully and closed here, so it cannot be read again afterwards.
        final String jsonStr = body.string();
        body.close();

        if (TextUtils.isEmpty(jsonStr)) {
            return jsonStr;
        }

        JSONObject json;
        try {
            json = new JSONObject(jsonStr);
        } catch (JSONException e) {
            Log.e("GsonConverter", "not a json: " + jsonStr);
            return jsonStr;
        }

        // Only objects with a status or error_code field are treated as an envelope.
        if (!json.has("status") && !json.has("error_code")) {
            return jsonStr;
        }

        return parseJsonResponse(jsonStr, json);
    }
}
