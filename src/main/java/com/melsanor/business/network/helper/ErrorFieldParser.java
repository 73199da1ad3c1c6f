/*
 * Pulls an error message and an error code out of a JSON response whose field names vary. Each
 * getter tries a fixed list of candidate keys in order and keeps the first non-empty value.
 */
package com.melsanor.business.network.helper;

import android.text.TextUtils;

import org.json.JSONObject;

public class ErrorFieldParser {
    /**
     * Checked in this order, so "error_message" wins when several of these keys are present.
     */
    private static final String[] errorMessageKeys = new String[]{
            "error_message",
            "error",
            "errMsg"
    };

    private static final String[] errorCodeKeys = new String[]{
            "error_code",
            "errno",
            "errNo",
            "err_no"
    };

    public static String getErrorMessage(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }

        String message = "";
        // optString yields "" for a missing key, so the loop stops only on a real value; if no key
        // matches, the empty result is returned.
        for (String key : errorMessageKeys) {
            message = jsonObject.optString(key);
            if (!TextUtils.isEmpty(message)) {
                break;
            }
        }
        return message;
    }

    public static String getErrorCode(JSONObject jsonObject) {
        if (jsonObject == null) {
            return "";
        }

        String code = "";
        for (String key : errorCodeKeys) {
            code = jsonObject.optString(key);
            if (!TextUtils.isEmpty(code)) {
                break;
            }
        }
        return code;
    }
}
