/*
 * Makes sure the watermark config is loaded before the caller proceeds. A cached config reports
 * success at once. With no teacher id, the caller gets failure without any request. Otherwise a
 * fresh request is made, the cache is cleared when it starts, and its start, success and failure
 * are passed on to the caller, which may be null.
 */
package app.watermark;

import android.text.TextUtils;

import app.bridge.UserInfoProvider;
import app.callbacks.StartCallback;
import locator.ServiceLocator;
import dynamicconfig.DynamicConfigManager;

import com.melsanor.business.dynamic.config.config.watermark.WaterMarkConfigProvider;
import com.melsanor.support.media.UMULog;

public class WaterMarkConfigDelegate {

    public void loadWaterMarkConfig(StartCallback callback) {
        UMULog.d("WaterMarkerConfigDelegate","initLoadWaterMarkConfig");
        // A non-null cached config skips the request, so a reload needs resetWaterMarkConfig
        // first.
        if (WaterMarkConfigProvider.getInstance().getConfig() != null) {
            UMULog.d("WaterMarkerConfigDelegate","WaterMarkConfigProvider.getInstance().getWaterMark() != null");
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            UserInfoProvider userInfo = ServiceLocator.get(UserInfoProvider.class);
            String teacherId = userInfo.getTeacherId();
            // 未登陆 不用请求水印参数
            if (!TextUtils.isEmpty(teacherId)) {
                UMULog.d("WaterMarkerConfigDelegate","requestWaterMarkConfig");
                DynamicConfigManager manager = new DynamicConfigManager();
                // The config manager decides when these fire; the cache is cleared in onStart
                // before the caller's onStart runs.
                manager.requestWatermark(new StartCallback() {
                    @Override
                    public void onSuccess() {
                        UMULog.d("lee","onSuccess");
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailure() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onStart() {
                        // 请求开始前清除缓存的水印配置
                        resetWaterMarkConfig();

                        if (callback != null) {
                            callback.onStart();
                        }
                    }
                });
            } else if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public void resetWaterMarkConfig() {
        WaterMarkConfigProvider.getInstance().clearCache();
    }
}
