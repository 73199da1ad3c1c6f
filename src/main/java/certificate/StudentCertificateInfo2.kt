/*
 * Gson model of a learner's own certificate record: grant, expiry and effective timestamps, a
 * status code and assign_url. Apart from equals, hashCode and toString, only hasGrantTs reads any
 * of it.
 */
package certificate

import com.google.gson.annotations.SerializedName

class StudentCertificateInfo2 {

    @SerializedName("grant_ts")
    private var grantTs = 0

    @SerializedName("expire_ts")
    private var expireTs = 0

    @SerializedName("effective_ts")
    private var effectiveTs = 0

    @SerializedName("certificate_status")
    private var certificateStatus = 0

    /**
     * A missing or null assign_url leaves this unset, and equals, hashCode and toString then
     * throw.
     */
    @SerializedName("assign_url")
    private lateinit var assignUrl: String


    /**
     * Returns true for any nonzero grant_ts, negative ones included; an omitted field keeps the
     * default 0 and gives false.
     */
    fun hasGrantTs(): Boolean {
        return grantTs != 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StudentCertificateInfo2) return false

        if (grantTs != other.grantTs) return false
        if (expireTs != other.expireTs) return false
        if (effectiveTs != other.effectiveTs) return false
        if (certificateStatus != other.certificateStatus) return false
        if (assignUrl != other.assignUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = grantTs
        result = 31 * result + expireTs
        result = 31 * result + effectiveTs
        result = 31 * result + certificateStatus
        result = 31 * result + assignUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "StudentCertificateInfo(grantTs=$grantTs, expireTs=$expireTs, effectiveTs=$effectiveTs, certificateStatus=$certificateStatus, assignUrl=$assignUrl)"
    }
}
