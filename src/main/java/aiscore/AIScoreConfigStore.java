/*
 * Keeps one instance that stores the server's config JSON in shared preferences and caches the
 * parsed object in a volatile field. saveJson writes the text and clears the cache, so the next
 * getConfig parses the new text.
 */
package aiscore;

import android.content.Context;
import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.library.util.SharePreferenceUtil;
import com.melsanor.business.common.ai.config.AIScoreConfig;
import com.melsanor.business.common.ai.config.Base;

/**
 * Keeps the AI scoring config fetched from the server; until one arrives, scoring gets a config
 * with empty base values.
 */
public class AIScoreConfigStore {
    private static final AIScoreConfigStore INSTANCE = new AIScoreConfigStore();
    private static final String TABLE = "ai_score_config";
    private static final String KEY_JSON = "ai_score_json";

    private volatile AIScoreConfig cached;

    public static AIScoreConfigStore getInstance() {
        return INSTANCE;
    }

    public void saveJson(String json) {
        new SharePreferenceUtil(TABLE).addParameter(KEY_JSON, json);
        cached = null;
    }

    public AIScoreConfig getConfig(Context context) {
        AIScoreConfig config = cached;
        if (config == null) {
            String json = new SharePreferenceUtil(context, TABLE).getParameter(KEY_JSON);
            // Empty text, or a parse that yields null, falls back to a default config. A missing
            // base is then filled in, so callers can read config.base without a null check. Two
            // threads that miss at once may each parse, and the last write to cached wins.
            config = TextUtils.isEmpty(json) ? null : JsonUtil.Json2Object(json, AIScoreConfig.class);
            if (config == null) {
                config = new AIScoreConfig();
            }
            if (config.base == null) {
                config.base = new Base();
            }
            cached = config;
        }
        return config;
    }
}
