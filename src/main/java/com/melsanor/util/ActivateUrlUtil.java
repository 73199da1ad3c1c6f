/*
 * Pulls the activate_url field out of a JSON response string. It returns null when the input is
 * empty or is not valid JSON.
 */
package com.melsanor.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateUrlUtil {

    /**
     * 从 json 中读取 activate_url，不是 json 时返回 null
     * @param result
     * @return
     */
    public static String parseActivateUrl(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString gives an empty string, not null, when the key is absent, so callers
                // must check for both.
                return jsonObject.optString("activate_url");
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }
}
