/*
 * Stores a chapter collapse config as one JSON string in a preference table and reads it back.
 * getConfig reads storage on every call. When nothing is stored, it returns a fresh config with an
 * empty list. Each result is written to the static cachedConfig, which is never read here.
 * saveConfig serializes the whole config and replaces the previous string.
 */
package preferences;

import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.library.util.SharePreferenceUtil;
import com.melsanor.bean.config.course.ChapterCollapseConfig;

import java.util.ArrayList;

@SuppressWarnings("SameParameterValue")
public class ChapterCollapseStore {
    private final String tableName = "table_chapter_collapse1";
    private final String jsonKey = "chapter_collapse_json_data1";
    /**
     * Created lazily by getInstance; the public constructor can still create separate instances
     * over the same table.
     */
    private static ChapterCollapseStore instance;
    private SharePreferenceUtil preferences = null;
    private static ChapterCollapseConfig cachedConfig;

    public ChapterCollapseStore() {
        preferences = new SharePreferenceUtil(tableName);
    }

    public static ChapterCollapseStore getInstance() {
        if (instance == null) {
            instance = new ChapterCollapseStore();
        }
        return instance;
    }

    private String readJson() {
        return preferences.getParameter(jsonKey);
    }

    private ChapterCollapseStore saveJson(String json) {
        preferences.addParameter(jsonKey, json);
        return this;
    }

    public ChapterCollapseConfig getConfig() {
        var json = readJson();
        if (TextUtils.isEmpty(json)) {
            cachedConfig = new ChapterCollapseConfig();
            cachedConfig.list = new ArrayList<>();
        } else {
            cachedConfig = JsonUtil.Json2Object(json, ChapterCollapseConfig.class);
        }
        return cachedConfig;
    }

    public ChapterCollapseStore saveConfig(ChapterCollapseConfig config) {
        saveJson(JsonUtil.object2Json(config));
        return this;
    }
}
