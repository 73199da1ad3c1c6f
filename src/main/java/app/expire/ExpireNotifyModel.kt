/*
 * Parses the expiry notice JSON into an ExpireNotify and exposes its fields, turning null strings
 * into empty ones.
 */
package app.expire

import com.library.util.JsonUtil
import com.melsanor.support.media.UMULog

/**
 * 即将到期续费信息解析器
 */
internal class ExpireNotifyModel {
    private var expireNotify: ExpireNotify? = null

    /**
     * Throws if it is read before a successful parse, because the stored notice is asserted
     * non-null.
     */
    val distanceDays: Int
        get() = expireNotify!!.distanceDays

    val expireDate: String
        get() = expireNotify!!.expireDate ?: ""

    val versionType: String
        get() = expireNotify!!.versionType ?: ""

    /**
     * Each call overwrites the previous notice, even with null when parsing fails, and logs either
     * the parsed values or a null marker.
     */
    fun parse(data: String?): Boolean {
        expireNotify = JsonUtil.Json2Object(data, ExpireNotify::class.java)
        UMULog.d(TAG, if (expireNotify == null) "data == null" else expireNotify.toString())
        return expireNotify != null
    }

    companion object {
        private const val TAG = "ExpireNotifyModel"
    }
}
