/*
 * Keeps per-eid function permissions in shared preferences under the function_setting group and
 * reads them back. checkAndUpdate compares a config bean against the stored version and, when
 * needed, downloads a settings file built from the bean's base URI and version. It stores the body
 * and the version only when JsonUtil.json2Map returns a map for the body. loadFunctionSetting
 * later parses that stored body and turns the entry for one eid into a FunctionSetting. Because
 * the version is saved next to the data, a version that is already stored is not fetched again.
 */
package app.dynamicconfig;

import android.text.TextUtils;

import app.net.HttpRequester;
import app.net.StringResponseCallback;

import com.library.util.JsonUtil;
import com.melsanor.business.dynamic.config.bean.FunctionSetting;
import com.melsanor.business.dynamic.config.bean.dynamic.DynamicConfigBean;
import com.melsanor.support.media.UMULog;

import dynamicconfig.SharedPrefsUtil;

import java.util.Map;

import org.json.JSONObject;

public class FunctionSettingLoader {

    public static FunctionSetting loadFunctionSetting(String eid) {
        FunctionSetting setting = new FunctionSetting();
        String data = SharedPrefsUtil.getParameter2("function_setting", "function_setting_data");
        UMULog.e("DyFunction", "eid : " + eid + ", data : " + data);
        // An empty eid or no stored data returns the FunctionSetting untouched; a parse failure
        // also returns it with whatever was set before the exception.
        if (TextUtils.isEmpty(eid) || TextUtils.isEmpty(data)) {
            return setting;
        }
        try {
            JSONObject json = new JSONObject(data);
            // The stored JSON is keyed by eid; an eid with no entry leaves the setting untouched.
            JSONObject jsonObject = json.optJSONObject(eid);
            if (null != jsonObject) {
                String teacherDownWorkPermission = jsonObject.optString("teacherDownWorkPermission");
                String visibleToStudentPermission = jsonObject.optString("visibleToStudentPermission");
                UMULog.e("DyFunction", "getFunctionSettingByEid " + teacherDownWorkPermission + " *** " + visibleToStudentPermission);
                // A flag is true only when the value reads as the string 1; a missing key reads as
                // an empty string and so gives false.
                setting.setTeacherDownWorkPermission("1".equals(teacherDownWorkPermission));
                setting.setVisibleToStudentPermission("1".equals(visibleToStudentPermission));
            }
        } catch (Exception e) {
            UMULog.e("DyFunction", "JSONException : " + e.toString());
            e.printStackTrace();
        }
        return setting;
    }

    private boolean needsUpdate(DynamicConfigBean.FunctionSettingBean bean) {
        // Update only when the bean exists, asks for an upgrade, and its version differs from the
        // stored one ignoring case: stored 1.2 with bean 1.3 downloads, stored V2 with bean v2
        // does not.
        return bean != null && bean.isUpgrade() &&
                !SharedPrefsUtil.getParameter2("function_setting", "function_setting_version")
                        .equalsIgnoreCase(bean.getVersion());
    }

    private void downloadSettingFile(DynamicConfigBean.FunctionSettingBean bean, String version) {
        String baseUri = bean.getBaseUri();
        // The file name is baseUri, a dash, the version and .json, so a base ending in /fs with
        // version 5 gives /fs-5.json.
        String url = new StringBuffer(baseUri).append("-")
                .append(version)
                .append(".json").toString();
        HttpRequester.request(url, new StringResponseCallback() {
            @Override
            protected void onToast(int code, String msg) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void response(String ecode, String result) {
                UMULog.e("DyFunction", ecode + " *** " + result);
                Map<String, Object> resultMap = JsonUtil.json2Map(result);
                if (resultMap != null) {
                    // Data and version are written together, so a response that does not parse
                    // keeps the old pair and the next check tries again.
                    SharedPrefsUtil.putParameter("function_setting", "function_setting_data", result);
                    SharedPrefsUtil.putParameter("function_setting", "function_setting_version", version);
                }
            }
        });
    }
    public void checkAndUpdate(DynamicConfigBean.FunctionSettingBean bean) {
        if (needsUpdate(bean)) {
            downloadSettingFile(bean, bean.getVersion());
        }
    }
}
