/*
 * Shared preference keys for the live error guard, plus helpers that read the cached config and
 * derive whether the guard is on.
 */
package app.liveerror

import com.melsanor.support.media.UMULog
import dynamicconfig.SharedPrefsUtil

const val TAG = "DyLiveErrorManager"
const val LIVE_ERROR_GUARD = "LIVE_ERROR_GUARD"
const val LIVE_ERROR_GUARD_VERSION = "LIVE_ERROR_GUARD_VERSION"
const val LIVE_ERROR_GUARD_CONFIG = "LIVE_ERROR_GUARD_CONFIG"

/**
 * 获取缓存中的规则文件
 */
fun getCachedErrorGuardConfig(): ErrorGuardConfig? {
    return SharedPrefsUtil.getObjectParameter(
        LIVE_ERROR_GUARD,
        LIVE_ERROR_GUARD_CONFIG,
        ErrorGuardConfig::class.java
    )
}

/**
 * 是否开启崩溃拦截
 */
fun isErrorGuardEnabled(): Boolean {
    val config = getCachedErrorGuardConfig()
    UMULog.d(TAG, "getErrorGuardConfig $config")
    // With no cached config the guard counts as enabled; a cached config decides through its own
    // flag.
    return config?.isErrorGuard() ?: true
}
