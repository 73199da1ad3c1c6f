/*
 * JSON-mapped medal record: responseJson fills medalType and medalRank from medal_type and
 * medal_rank, and resultJSONObj writes them back under the same keys.
 */
package app.user.model;

import json.JsonBean;

import org.json.JSONException;
import org.json.JSONObject;

public class MedalInfo implements JsonBean {

    // 勋章类型
    public String medalType;

    // 勋章等级
    public String medalRank;

    @Override
    public void responseJson(String jsonBody) {
        try {
            JSONObject jsonObject = new JSONObject(jsonBody);
            // optString gives an empty string for a missing key, and malformed JSON leaves both
            // fields unchanged.
            this.medalType = jsonObject.optString("medal_type");
            this.medalRank = jsonObject.optString("medal_rank");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("medal_type", medalType);
            obj.put("medal_rank", medalRank);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
