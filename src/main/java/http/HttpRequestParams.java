/*
 * Describes one request as plain fields and carries its reply back. buildApiObj picks the host
 * form, getBody flattens params into strings, and setResult stores the raw reply for the caller to
 * read after the call.
 */
package http;

import android.text.TextUtils;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.Map;

/**
 * A request described by fields (host, path, method, parameters); the raw reply is kept in
 * response for the caller to parse.
 */
public class HttpRequestParams implements ApiBody {
    /**
     * An empty host selects the ApiObj constructor without a host.
     */
    public String host;
    public String url;
    public int httpModel;
    /**
     * Values may be of any type; getBody turns them into strings.
     */
    public HashMap<String, Object> params;
    /**
     * Filled only by setResult.
     */
    public String response;

    @Override
    public ApiObj buildApiObj() {
        return TextUtils.isEmpty(host)
                ? new ApiObj<>(url, httpModel, this)
                : new ApiObj<>(host, url, httpModel, this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String, String> body = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Null values are left out. Others become text, so an Integer 3 is sent as "3".
                if (entry.getValue() != null) {
                    body.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return body;
    }

    @Override
    public String getJson() {
        // No JSON body is supplied; the request data comes only from getBody.
        return null;
    }

    @Override
    public void setResult(String result) {
        response = result;
    }
}
