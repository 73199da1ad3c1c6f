/*
 * Stores a favorite config as one JSON string in a preference table. getConfig parses storage
 * again on each call. With nothing stored, it returns a new config whose isHaveFavorite is "0".
 * Every getConfig overwrites the static favoriteConfig, which is not read here. saveConfig
 * replaces the stored string, and getInstance shares one lazily created instance.
 */
package preferences;

import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.library.util.SharePreferenceUtil;
import com.melsanor.bean.config.FavoriteConfig;

@SuppressWarnings("SameParameterValue")
public class FavoriteConfigStore {
    private final String tableName = "table_favorite";
    private final String jsonKey = "table_favorite_json_data";
    private static FavoriteConfigStore instance;
    private SharePreferenceUtil preferences = null;
    private static FavoriteConfig favoriteConfig;

    public FavoriteConfigStore() {
        preferences = new SharePreferenceUtil(tableName);
    }

    public static FavoriteConfigStore getInstance() {
        if (instance == null) {
            instance = new FavoriteConfigStore();
        }
        return instance;
    }

    private String readJson() {
        return preferences.getParameter(jsonKey);
    }

    private FavoriteConfigStore saveJson(String json) {
        preferences.addParameter(jsonKey, json);
        return this;
    }

    public FavoriteConfig getConfig() {
        var json = readJson();
        if (TextUtils.isEmpty(json)) {
            favoriteConfig = new FavoriteConfig();
            favoriteConfig.isHaveFavorite = "0";
        } else {
            favoriteConfig = JsonUtil.Json2Object(json, FavoriteConfig.class);
        }

        return favoriteConfig;
    }

    public FavoriteConfigStore saveConfig(FavoriteConfig config) {
        saveJson(JsonUtil.object2Json(config));
        return this;
    }
}
