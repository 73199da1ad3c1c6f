/*
 * Gson target for the renewal-expiry notice, mapping left_day, expire_date and version_type onto
 * properties. Their setters are private, so only deserialization fills them; version_type is read
 * through Int2StringAdapter.
 */
package app.expire

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Int2StringAdapter

/**
 * 续费到期提醒信息
 */
internal class ExpireNotify {

    /**
     * 距离到期天数
     */
    @SerializedName("left_day")
    var distanceDays = 0
        /**
         * Stays 0 when left_day is absent, because the field initializer runs in the no-argument
         * constructor.
         */
        private set

    /**
     *  到期日期
     */
    @SerializedName("expire_date")
    var expireDate: String? = null
        private set

    /**
     * 版本类型
     */
    @SerializedName("version_type")
    @JsonAdapter(Int2StringAdapter::class)
    var versionType: String? = null
        private set

    override fun toString(): String {
        return "ExpireNotify(distanceDays=$distanceDays, expireDate=$expireDate, versionType=$versionType)"
    }
}
