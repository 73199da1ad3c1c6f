/*
 * JSON-mapped user profile with a level-display flag and an optional nested MedalInfo;
 * responseJson reads the snake_case keys and resultJSONObj writes the same keys back.
 */
package app.user.model;

import json.JsonBean;
import json.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo2 implements JsonBean {

    public String name;
    public String avatar;
    public int role;
    public int userLevel; // 用户等级
    public boolean showUserLevel; // 是否显示用户等级
    public MedalInfo medal; // 勋章

    @Override
    public void responseJson(String jsonBody) {
        try {
            JSONObject json = new JSONObject(jsonBody);
            this.name = json.optString("name");
            this.avatar = json.optString("avatar");
            // optInt gives 0 for a missing or non-numeric value.
            this.role = json.optInt("role");
            this.userLevel = json.optInt("user_level");
            // Only 1 counts as true: 0, 2 or a missing key all give false, and writing back emits
            // 1 or 0, so an input of 2 becomes 0.
            this.showUserLevel = json.optInt("show_user_level") == 1;
            this.medal = JsonParser.fromJson(json.optJSONObject("user_medal"), MedalInfo.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject resultJSONObj() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", this.name);
            obj.put("avatar", this.avatar);
            obj.put("role", this.role);
            obj.put("user_level", this.userLevel);
            obj.put("show_user_level", this.showUserLevel ? 1 : 0);
            // The user_medal key is written only when a medal is present.
            if (this.medal != null) {
                obj.put("user_medal", this.medal.resultJSONObj());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
}
