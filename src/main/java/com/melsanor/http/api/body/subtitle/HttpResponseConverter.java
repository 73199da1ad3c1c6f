/*
 * Static helpers for subtitle requests. One joins ids into a comma-separated parameter, and the
 * other maps a JSON reply keyed by id to SubtitleRes objects.
 */
package com.melsanor.http.api.body.subtitle;

import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.melsanor.bean.subtitle.SubtitleRes;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class HttpResponseConverter {

    private static final String TAG = "HttpConverter";

    /**
     * Json 结果解析
     */
    public static HashMap<String, SubtitleRes> analysisResponse(String result) {

        // Never returns null. On bad JSON or any exception, the error is logged and the entries
        // collected so far are returned.
        HashMap<String, SubtitleRes> hashMap = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject optJSONObject = jsonObject.optJSONObject(key);
                UMULog.e(TAG, "analysisResponse : " + optJSONObject);

                // A non-object value, such as 5 in {"b":5}, is skipped. Only objects that convert
                // to a non-null SubtitleRes are kept, under their own key.
                if (optJSONObject == null) {
                    continue;
                }

                SubtitleRes res = JsonUtil.Json2Object(optJSONObject.toString(), SubtitleRes.class);
                if (res != null) {
                    hashMap.put(key, res);
                }
            }
        } catch (Exception e) {
            UMULog.e(TAG, "Exception : " + e.toString());
            e.printStackTrace();
        }

        return hashMap;
    }

    /**
     * 获取请求参数
     */
    public static String getSubtitleResParams(ArrayList<String> ids) {

        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (String item : ids) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // The comma goes before every kept item except the first, so ["a", "", "b", null]
                // yields "a,b", and a null or all-empty list yields "".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item);
            }
        }

        return sb.toString();
    }

}
