/*
 * Caches an SSO mapping from tag to a list of strings, downloaded as JSON from a versioned remote
 * file. upgradeIfNeeded checks the rule's upgrade flag and compares its prefixed version with the
 * stored one. When they differ it fetches "<baseUri>-<version>.json", and a response that parses
 * is stored in shared preferences with its version. getTagForSuffix and getSuffixTags re-read and
 * re-parse that cached JSON on every call.
 */
package app.sso;

import com.library.util.JsonUtil;
import com.melsanor.business.dynamic.config.bean.dynamic.DynamicConfigBean;

import app.net.HttpRequester;
import app.net.StringResponseCallback;
import app.version.VersionPrefix;
import dynamicconfig.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SsoLoginHelper {


    private boolean needsUpgrade(DynamicConfigBean.SSOLoginBean bean) {
        // The version is compared with the prefix added and case ignored, matching how
        // fetchSsoConfig stores it.
        return bean != null
                && bean.isUpgrade()
                && !SharedPrefsUtil.getParameter2("sso_login", "sso_login_version").equalsIgnoreCase(VersionPrefix.addVersionPrefix(bean.getVersion()));

    }

    private void fetchSsoConfig(DynamicConfigBean.SSOLoginBean bean, String version) {
        String baseUri = bean.getBaseUri();
        // For base URI "cfg/sso" and version "3" the request goes to "cfg/sso-3.json".
        HttpRequester.request(new StringBuffer(baseUri).append("-").append(version).append(".json").toString(), new StringResponseCallback() {
            @Override
            public void response(String tag, String result) {
                Map<String, ArrayList<String>> ssoMap = JsonUtil.json2MapTypeString(result);
                // Cache and version are written only for parsable JSON, so a bad response leaves
                // the old data and version, and the next upgradeIfNeeded tries again.
                if (ssoMap != null) {
                    SharedPrefsUtil.putParameter("sso_suffix_tag", "sso_suffix_tag_json", result);
                    SharedPrefsUtil.putParameter("sso_login", "sso_login_version", VersionPrefix.addVersionPrefix(version));

                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }

            @Override
            protected void onToast(int errorCode, String msg) {

            }
        });
    }

    /**
     * Returns the first tag, in map iteration order, whose list holds the exact argument string,
     * or an empty string when nothing matches or no cache exists.
     */
    public String getTagForSuffix(String email) {
        Map<String, ArrayList<String>> ssoMap = JsonUtil.json2MapTypeString(SharedPrefsUtil.getParameter2("sso_suffix_tag", "sso_suffix_tag_json"));
        if (ssoMap != null) {
            for (String tag : ssoMap.keySet()) {
                ArrayList<String> list = ssoMap.get(tag);
                if (list != null && list.contains(email)) {
                    return tag;
                }
            }
        }
        return "";
    }

    public List<String> getSuffixTags() {
        Map<String, ArrayList<String>> ssoMap = JsonUtil.json2MapTypeString(SharedPrefsUtil.getParameter2("sso_suffix_tag", "sso_suffix_tag_json"));
        if (ssoMap != null) {
            // With no cached or parsable JSON, a new empty list is returned instead.
            return SharedPrefsUtil.flattenValues(ssoMap);
        }
        return new ArrayList<>();
    }

    public void upgradeIfNeeded(DynamicConfigBean.SSOLoginBean ssoBean) {
        if (needsUpgrade(ssoBean)) {
            fetchSsoConfig(ssoBean, ssoBean.getVersion());
        }
    }

}
