/*
 * Keeps one downloaded JSON config in shared preferences. handleConfig fetches a new version when
 * the server flags an upgrade, and the two getters parse the stored text again on each call. The
 * version is written only after the data, so it marks a complete download, and the getters return
 * null until one has succeeded.
 */
package galmero;

import android.text.TextUtils;

import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.melsanor.business.dynamic.config.bean.dynamic.DynamicConfigBean;
import com.melsanor.business.dynamic.config.bean.dynamic.galmero.AIASConfigBean;

import java.util.Map;

import app.net.HttpRequester;
import app.net.StringResponseCallback;
import app.version.VersionPrefix;
import dynamicconfig.SharedPrefsUtil;

/**
 * AI 音频幻灯片的动态配置（输入限制、各语言的文稿占位文字）：按版本从 baseUri 下载，存在本地
 */
public class GalmeRoManager {

    private static final String FILE = "galme_ro";
    private static final String KEY_DATA = "galme_ro_data";
    private static final String KEY_VERSION = "galme_ro_version";

    public void handleConfig(DynamicConfigBean.GalmeRo bean) {
        if (bean == null || !bean.isUpgrade()) {
            return;
        }
        String version = bean.getVersion();
        // Both sides are compared with the prefix added and case ignored, so a version that is
        // already saved is not fetched again.
        if (SharedPrefsUtil.getParameter2(FILE, KEY_VERSION).equalsIgnoreCase(VersionPrefix.addVersionPrefix(version))) {
            return;
        }
        // For example, base URI "cfg" and version "3" give "cfg-3.json".
        String url = bean.getBaseUri() + "-" + version + ".json";
        HttpRequester.request(url, new StringResponseCallback() {
            // The start, end and toast callbacks are empty. A failed download shows nothing and
            // keeps the old version, so it is tried again on the next upgrade notice.
            @Override
            public void onStart() {}

            @Override
            public void onEnd() {}

            @Override
            protected void onToast(int code, String msg) {}

            @Override
            public void response(String url, String data) {
                // Only text that parses as a JSON map is saved. Anything else leaves the previous
                // data and version as they were.
                if (!TextUtils.isEmpty(data) && JsonUtil.json2Map(data) != null) {
                    SharedPrefsUtil.putParameter(FILE, KEY_DATA, data);
                    SharedPrefsUtil.putParameter(FILE, KEY_VERSION, VersionPrefix.addVersionPrefix(version));
                }
            }
        });
    }

    public AIASConfigBean.LimitBean.InputTextBean getInputTextConfig() {
        String data = SharedPrefsUtil.getParameter2(FILE, KEY_DATA);
        AIASConfigBean config = TextUtils.isEmpty(data) ? null : JsonUtil.Json2Object(data, AIASConfigBean.class);
        // Null when nothing is stored, when the text does not parse, or when it has no limit
        // block.
        return config == null || config.getLimit() == null ? null : config.getLimit().getInputText();
    }

    /** The manuscript placeholder for the language ("manuscriptsPlaceholder": {locale name such as "zh-cn": text}), or null. */
    public String getManuscriptsPlaceholder(LanguageUtil.Language language) {
        Map<String, Object> map = JsonUtil.json2Map(SharedPrefsUtil.getParameter2(FILE, KEY_DATA));
        Object placeholders = map == null ? null : map.get("manuscriptsPlaceholder");
        // A missing placeholder map or a null language gives null. A value that is not a string is
        // returned as its String.valueOf text.
        if (placeholders instanceof Map && language != null) {
            Object text = ((Map<?, ?>) placeholders).get(language.getLocaleName());
            return text == null ? null : String.valueOf(text);
        }
        return null;
    }
}
