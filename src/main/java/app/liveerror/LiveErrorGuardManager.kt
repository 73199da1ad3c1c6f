/*
 * Decides from a dynamic config entry whether the live error guard rules need refreshing, and if
 * so downloads a new ErrorGuardConfig and caches it in shared preferences. updateLiveErrorConfig
 * is the entry point. needsUpgrade compares the stored version with the prefixed incoming version.
 * fetchErrorGuardConfig builds the JSON URL and subscribes on the default schedulers, and the
 * success consumer writes the config and then the version. The version is stored only after a
 * successful fetch, so a failed download is tried again on the next update call with the same
 * version.
 */
package app.liveerror

import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.net.ApiClient
import app.net.NetworkRxHelper
import app.version.VersionPrefix
import com.library.util.HostUtil
import com.melsanor.business.dynamic.config.bean.dynamic.DynamicConfigBean
import com.melsanor.support.media.UMULog
import dynamicconfig.SharedPrefsUtil

/**
 * 直播异常检测规则动态配置
 *
 * 1. 异常检测的开关
 *
 * 更新策略：
 * 1. 是否需要更新（更新开关：upgrade和版本号：version）
 * 2. 当前检测规则的版本号
 * 3. 拼接新的json URL请求
 * 4. 保存更新后新的检测规则
 */
class LiveErrorGuardManager {

    /**
     * 是否需要更新
     */
    private fun needsUpgrade(config: DynamicConfigBean.LiveErrorConfig?): Boolean {
        // The comparison ignores case. A null config or an upgrade flag of false skips the fetch
        // even when the versions differ.
        return config != null
                && config.upgrade
                && !SharedPrefsUtil.getParameter(LIVE_ERROR_GUARD, LIVE_ERROR_GUARD_VERSION)
                    .equals(VersionPrefix.addVersionPrefix(config.version), ignoreCase = true)
    }

    /**
     * 拉取新的检测规则
     */
    private fun fetchErrorGuardConfig(config: DynamicConfigBean.LiveErrorConfig, version: String) {
        // A baseUri ending in /rules with version 3 gives .../rules-3.json. The raw version goes
        // into the URL, while the prefixed form is what gets stored.
        val url = StringBuffer(config.baseUri).append("-").append(version).append(".json").toString()

        NetworkRxHelper.applyDefaultSchedulers(
            ApiClient.getInstance(HostUtil.HOST_TAPP).createService(ErrorGuardApi::class.java).fetchConfig(url)
        ).subscribe(UpdateSuccessConsumer(version), UpdateFailureHandler())
    }

    /**
     * 更新
     */
    fun updateLiveErrorConfig(config: DynamicConfigBean.LiveErrorConfig?) {
        if (!needsUpgrade(config)) return
        // needsUpgrade returned true, so config is non-null here.
        fetchErrorGuardConfig(config!!, config.version)
    }

    private class UpdateSuccessConsumer(private val version: String) : NoOpConsumer<ErrorGuardConfig>() {
        override fun accept(errorGuardConfig: ErrorGuardConfig) {
            UMULog.d(TAG, "updateLiveErrorConfig success : $errorGuardConfig")

            // 保存更新后最新的检测规则
            SharedPrefsUtil.putObjectParameter(LIVE_ERROR_GUARD, LIVE_ERROR_GUARD_CONFIG, errorGuardConfig)
            SharedPrefsUtil.putParameter(
                LIVE_ERROR_GUARD,
                LIVE_ERROR_GUARD_VERSION,
                VersionPrefix.addVersionPrefix(version)
            )
        }
    }

    private class UpdateFailureHandler : FailureConsumer() {
        override fun onInterceptHandleException(errorInfoBean: FailureConsumer.ErrorInfo): Boolean {
            UMULog.e(TAG, "updateLiveErrorConfig failed : $errorInfoBean")
            return true
        }
    }

}
