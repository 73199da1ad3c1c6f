/*
 * Reads display settings from a JSON document kept in preferences, falling back to a bundled raw
 * resource when nothing is stored. getShowConfig returns one top-level section, and getEmailList
 * picks a regional array from the email section. saveJson replaces the whole stored document.
 */
package preferences;

import android.content.Context;
import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.library.util.RawUtils;
import com.library.util.SharePreferenceUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("SameParameterValue")
public class ShowConfigStore {
    private final String emailKey = "email";
    private final String colorKey = "color";
    private final String tableName = "table_show_configs";
    private final String jsonKey = "show_json_data";
    private SharePreferenceUtil preferences = null;

    public ShowConfigStore() {
        preferences = new SharePreferenceUtil(tableName);
    }

    public static ShowConfigStore getInstance() {
        // Returns a new store on each call; the only state is the preference handle over the same
        // table.
        return new ShowConfigStore();
    }

    private String readJson() {
        return preferences.getParameter(jsonKey);
    }

    public ShowConfigStore saveJson(String json) {
        preferences.addParameter(jsonKey, json);
        return this;
    }

    // Email suffix list of the "email" section, "cn" or "com" by region
    public String[] getEmailList(Context context) {
        var showConfig = getShowConfig(context, emailKey);
        if (showConfig == null) {
            return null;
        }
        JSONArray jsonArray;
        if (VersionTypeHelper.isCn()) {
            jsonArray = showConfig.optJSONArray("cn");
        } else {
            jsonArray = showConfig.optJSONArray("com");
        }
        // Null when the email section or the regional array is absent; otherwise the array becomes
        // a String[] through a JSON round trip.
        if (jsonArray == null) {
            return null;
        }
        return JsonUtil.Json2Object(jsonArray.toString(), String[].class);
    }

    // 读取指定属性作为配置
    public JSONObject getShowConfig(Context context, String key) {
        var json = readJson();
        // A stored document fully replaces the bundled default; sections are never merged between
        // the two.
        if (TextUtils.isEmpty(json)) {
            json = RawUtils.getRawFileString(context, R.raw.view_show_config);
        }

        try {
            var rootJsonObject = new JSONObject(json);
            // optJSONObject gives null when the key is missing or is not an object, and a parse
            // error also ends in null.
            return rootJsonObject.optJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
