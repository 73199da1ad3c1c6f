/*
 * Answers Flutter channel requests for a search screen, adding getSearchPlaceholder on top of the
 * parent activity's handling.
 */
package com.melsanor.homepage;

import android.text.TextUtils;

import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.util.AppPreferences;

import channel.FlutterResponse;

import java.util.HashMap;
import java.util.Map;

public class HomePageSearchActivity extends FlutterDefaultLifeRecycleProxyActivity {

    public static final int DEFAULT_INDEX = 0;

    @Override
    public boolean handleRequest(RequestData requestData, FlutterResponse response) {
        // The parent goes first, so a method name it also claims never reaches the check below.
        if (super.handleRequest(requestData, response)) {
            return true;
        }
        if ("getSearchPlaceholder".equals(requestData.method)) {
            String placeholder = AppPreferences.getInstance().getString("homepageSearchPlaceholder", null);
            // Null (the preference default) and empty strings both count as missing and yield
            // failure.
            if (!TextUtils.isEmpty(placeholder)) {
                Map<String, String> data = new HashMap<>();
                data.put("placeholder", placeholder);
                response.success(data);
            } else {
                response.failure();
            }
            // Both branches return true, so a missing placeholder is reported through failure()
            // rather than as an unhandled request.
            return true;
        }
        return false;
    }
}
