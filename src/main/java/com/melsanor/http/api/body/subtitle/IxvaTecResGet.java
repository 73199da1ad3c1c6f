/*
 * Queries subtitle production state for several sessions at "v1/session/ai-subtitle". getBody
 * joins the session ids, and setResult turns each object in the keyed reply into a SubtitleRes
 * appended to subtitleRes.
 */
package com.melsanor.http.api.body.subtitle;

import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.melsanor.bean.subtitle.SubtitleRes;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询字幕制作状态的接口
 */
public class IxvaTecResGet implements ApiBody {

    private static final String TAG = "IxvaTecResGet";

    /**
     * Appended to and never cleared here, so parsing a second reply into the same instance adds to
     * the first reply's entries.
     */
    public ArrayList<SubtitleRes> subtitleRes = new ArrayList<>();

    public List<String> session_ids;

    @Override
    public ApiObj buildApiObj() {
        return new ApiObj<>("v1/session/ai-subtitle", 1, this);
    }

    @Override
    public void setResult(String result) {

        try {
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                // Keys are read only to fetch their values. The list keeps each value without the
                // key it came under.
                String key = iterator.next();
                JSONObject optJSONObject = jsonObject.optJSONObject(key);
                UMULog.e(TAG, null == optJSONObject ? "null" : optJSONObject.toString());
                // A key whose value is not an object is skipped.
                if (null == optJSONObject) {
                    continue;
                }
                SubtitleRes res = JsonUtil.Json2Object(optJSONObject.toString(), SubtitleRes.class);

                if (subtitleRes != null) {
                    subtitleRes.add(res);
                }
            }
        } catch (Exception e) {
            // An exception ends the loop, but entries added before it stay in the list.
            UMULog.e(TAG, "Exception : " + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public HashMap<String, String> getBody() {

        HashMap<String, String> body = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        if (session_ids != null) {
            for (String item : session_ids) {
                if (TextUtils.isEmpty(item)) {
                    continue;
                }
                // Same joining rule as HttpResponseConverter.getSubtitleResParams: ["s1", "",
                // "s2"] gives "s1,s2", and a null list sends an empty session_ids.
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(item);
            }
        }

        body.put("session_ids", sb.toString());
        return body;
    }


    @Override
    public String getJson() {
        return null;
    }
}
