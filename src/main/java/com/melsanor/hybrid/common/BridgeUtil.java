package com.melsanor.hybrid.common;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * URL helpers of the JS bridge: the page answers through "yy://return/{function}/{data}" URLs
 * ("yy://return/_fetchQueue/{queue}" for the message queue), and the bridge script is injected
 * from the app's assets.
 */
public class BridgeUtil {
    private static final String TAG = "BridgeUtil";
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    public static final String SPLIT_MARK = "/";
    public static final String JS_URL_PREFIX = "javascript:WebViewJavascriptBridge.";

    /** The data part of a return URL (everything after the function name). */
    public static String getDataFromReturnUrl(String url) {
        if (url.startsWith(YY_FETCH_QUEUE)) {
            return url.substring(YY_FETCH_QUEUE.length());
        }
        String temp = url.replace(YY_RETURN_DATA, "");
        int split = temp.indexOf(SPLIT_MARK);
        return split < 0 ? null : temp.substring(split + 1);
    }

    /** The function name of a return URL ("_fetchQueue" for the queue). */
    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, "");
        int split = temp.indexOf(SPLIT_MARK);
        return split < 0 ? (temp.isEmpty() ? null : temp) : temp.substring(0, split);
    }

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" -> "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        return jsUrl.replace(JS_URL_PREFIX, "").replaceAll("\\(.*\\);", "");
    }

    /**
     * The asset script as a "javascript:" URL; just "javascript:" (does nothing) when the asset is
     * missing.
     */
    public static String getLocalJsStr(Context context, String assetName) {
        StringBuilder sb = new StringBuilder("javascript:");
        try (InputStream in = context.getAssets().open(assetName);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // the script becomes one line: whole-line "//" comments would swallow the rest
                if (line.trim().startsWith("//")) {
                    continue;
                }
                sb.append(line);
            }
        } catch (IOException e) {
            Log.w(TAG, "bridge script " + assetName + " not found", e);
        }
        return sb.toString();
    }
}
