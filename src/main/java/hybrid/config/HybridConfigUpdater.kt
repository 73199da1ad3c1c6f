/*
 * Downloads and caches the hybrid X5 config when the dynamic config announces a new version.
 * updateConfig compares the stored version with the announced one. On a mismatch, it fetches the
 * JSON file and stores both the data and the version in shared preferences, where getHybridConfig
 * reads them.
 */
package hybrid.config

import com.library.util.HostUtil
import com.melsanor.business.dynamic.config.bean.dynamic.DynamicConfigBean
import com.melsanor.support.media.UMULog
import app.error.FailureConsumer
import app.error.NoOpConsumer
import app.net.ApiClient
import app.net.NetworkRxHelper
import app.version.VersionPrefix
import dynamicconfig.SharedPrefsUtil

class HybridConfigUpdater {

    /**
     * 是否需要更新
     */
    private fun isUpgradeNeeded(bean: DynamicConfigBean.HybridConfig?): Boolean {
        // A null bean, or a bean with upgrade set to false, means no download, whatever the
        // versions are.
        if (bean != null && bean.upgrade) {
            val version = SharedPrefsUtil.getParameter2("HYBRID_CONFIG", "HYBRID_CONFIG_VERSION")
            // The stored version is compared case-insensitively with the prefixed bean version. If
            // no version was ever stored, the comparison fails, so the first run downloads.
            if (!version.equals(VersionPrefix.addVersionPrefix(bean.version), true)) {
                return true
            }
        }
        return false
    }

    /**
     * 下载配置
     */
    private fun downloadConfig(config: DynamicConfigBean.HybridConfig) {
        // Builds the file name from the base URI and the version; for example, baseUri "cfg/x5"
        // and version "2" give "cfg/x5-2.json".
        val key = StringBuffer(config.baseUri).apply {
            append("-")
            append(config.version)
            append(".json")
        }.toString()
        val api = ApiClient.getInstance(HostUtil.HOST_TAPP)
                .buildService(HybridConfigService::class.java)
        NetworkRxHelper.request(api.fetchConfig(key))
                .subscribe(object : NoOpConsumer<X5Config>() {
                    override fun accept(x5Config: X5Config) {
                        UMULog.d("DyHybridManager", "updateHybridConfig success : $x5Config")
                        // The data is written before the version, so the version check stops
                        // future downloads only after the data has been saved.
                        SharedPrefsUtil.putObjectParameter("HYBRID_CONFIG", "HYBRID_CONFIG_DATA", x5Config)
                        SharedPrefsUtil.putParameter("HYBRID_CONFIG", "HYBRID_CONFIG_VERSION", VersionPrefix.addVersionPrefix(config.version))
                    }
                }, object : FailureConsumer() {
                    override fun onInterceptHandleException(errorInfoBean: FailureConsumer.ErrorInfo): Boolean {
                        UMULog.e("DyHybridManager", "updateHybridConfig failed : $errorInfoBean")
                        // A failure is only logged. The stored version stays unchanged, so the
                        // next updateConfig call with the same bean tries again.
                        return true
                    }
                })
    }

    fun updateConfig(config: DynamicConfigBean.HybridConfig?) {
        if (isUpgradeNeeded(config)) {
            // The !! cannot throw here because isUpgradeNeeded returns false for null.
            downloadConfig(config!!)
        }
    }
}
