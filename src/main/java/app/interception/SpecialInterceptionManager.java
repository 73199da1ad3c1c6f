/*
 * Decides whether to fetch a fresh interception config or reuse the copy in shared preferences,
 * then parses it and may open a route. handleConfig downloads baseUri-version.json when
 * needsUpdate sees a different stored version, and the response goes through parseConfig with
 * saving on. Otherwise the stored JSON is parsed with saving off. parseConfig sets a base URL on
 * the JumpUrlHolder singleton and opens a jump URL for codes in a fixed range, unless
 * VersionGate.isVersionAllowed returns true for the config's appVersionAndroid.
 */
package app.interception;

import android.text.TextUtils;

import com.library.base.XApplication;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.melsanor.business.dynamic.config.bean.dynamic.DynamicConfigBean;
import com.melsanor.support.media.UMULog;

import java.util.Map;

import app.net.HttpRequester;
import app.net.StringResponseCallback;

import app.version.VersionGate;
import app.version.VersionPrefix;

import dynamicconfig.SharedPrefsUtil;

import calmevia.JumpUrlHolder;

import app.dispatch2.RouteNavigator;

public class SpecialInterceptionManager {
    /**
     * Set from JumpUrlHolder.getInstance() only after a config with both code and
     * appVersionAndroid is parsed; showCountdownToast does nothing while it is null.
     */
    private JumpUrlHolder interceptionHolder = null;

    public SpecialInterceptionManager() {
    }

    public void handleConfig(DynamicConfigBean.SpecialInterceptionBean bean) {
        // needsUpdate returns false for a null bean, so a null bean takes the local path, and
        // bean.getVersion() is reached only when an update is needed.
        if(needsUpdate(bean)) {
            UMULog.e("DySpecial", "needUpdate");
            downloadConfig(bean, bean.getVersion());
        } else {
            String localData = SharedPrefsUtil.getParameter2("special_interception", "special_interception_data");
            UMULog.e("DySpecial", "getLocalConfig : " + localData);
            this.parseConfig(localData, "", false);
        }
    }

    private boolean needsUpdate(DynamicConfigBean.SpecialInterceptionBean bean) {
        if(bean != null && bean.isUpgrade()) {
            String prefsVersion = SharedPrefsUtil.getParameter2("special_interception", "special_interception_version");
            // Compares against the prefixed form because parseConfig stores the version through
            // addVersionPrefix; case is ignored.
            return !prefsVersion.equalsIgnoreCase(VersionPrefix.addVersionPrefix(bean.getVersion()));
        } else {
            return false;
        }
    }

    private void downloadConfig(DynamicConfigBean.SpecialInterceptionBean bean, String version) {
        String baseUri = bean.getBaseUri();
        // For a base URI b and version 3, the request goes to b-3.json.
        StringBuffer url = new StringBuffer(baseUri).append("-").append(version).append(".json");
        HttpRequester.request(url.toString(), new StringResponseCallback() {
            @Override
            public void onStart() {}

            @Override
            public void onEnd() {}

            @Override
            protected void onToast(int code, String bean) {}

            @Override
            public void response(String url, String data) {
                SpecialInterceptionManager.this.parseConfig(data, version, true);
            }
        });
    }

    public void parseConfig(String json, String version, boolean saveIsNeeded) {
        if(!TextUtils.isEmpty(json)) {
            Map map = JsonUtil.json2Map(json);
            if(map != null) {
                UMULog.e("DySpecial", "parseData : " + map.toString());
                if(saveIsNeeded) {
                    // Any non-empty JSON that parses to a map is saved, even when it lacks the
                    // code and appVersionAndroid keys checked below.
                    SharedPrefsUtil.putParameter("special_interception", "special_interception_data", json);
                    SharedPrefsUtil.putParameter("special_interception", "special_interception_version", VersionPrefix.addVersionPrefix(version));
                }

                if(map.containsKey("code") && map.containsKey("appVersionAndroid")) {
                    this.interceptionHolder = JumpUrlHolder.getInstance();
                    Object code = map.get("code");
                    Object appVersionAndroid = map.get("appVersionAndroid");
                    long codeLong = NumberUtil.parseLong(code);
                    if(VersionGate.isVersionAllowed("7.7.1", 6279L, appVersionAndroid)) {
                        UMULog.e("VersionCompareUtils", "not handler");
                    } else {
                        if(map.containsKey("webUrl")) {
                            Object baseUrl = map.get("webUrl");
                            if(baseUrl instanceof String) {
                                this.interceptionHolder.setBaseUrl((String)baseUrl);
                            }
                        }

                        // Both bounds are exclusive: 950000 opens a route, while 900000 and
                        // 1000000 do not.
                        if(codeLong > 900000L && codeLong < 1000000L) {
                            this.showCountdownToast(codeLong);
                        }

                    }
                }
            }
        }
    }

    private void showCountdownToast(long code) {
        if(this.interceptionHolder != null) {
            String jumpUrl = this.interceptionHolder.getJumpUrl(code);
            RouteNavigator.open(XApplication.getInstance().getApplicationContext(), jumpUrl);
        }

    }
}
