/*
 * Reads the X5Config that HybridConfigUpdater caches in shared preferences. isHybridEnabled is
 * false when nothing is cached or the flag is off.
 */
package hybrid.config

import com.melsanor.support.media.UMULog
import dynamicconfig.SharedPrefsUtil

fun getHybridConfig(): X5Config? {
    return SharedPrefsUtil.getObjectParameter(
            "HYBRID_CONFIG",
            "HYBRID_CONFIG_DATA",
            X5Config::class.java)
}

fun isHybridEnabled(): Boolean {
    val config = getHybridConfig()
    UMULog.d("DyHybridManager", "getHybridConfig $config")
    return config?.isUseX5() == true
}
