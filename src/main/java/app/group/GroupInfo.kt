/*
 * Gson-mapped enrollment state of a group, with each field filled from the JSON key in its
 * SerializedName and the two flags read through Bin2BooleanAdapter. Only enrollStatus has a
 * getter; enrollId and allowCancelEnroll are read only by toString.
 */
package app.group

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Bin2BooleanAdapter

class GroupInfo {
    @SerializedName("enroll_status")
    @JsonAdapter(Bin2BooleanAdapter::class)
    private var enrollStatus: Boolean = false

    fun getEnrollStatus(): Boolean {
        return enrollStatus
    }

    @SerializedName("enroll_id")
    private var enrollId: String? = null


    @SerializedName("allow_cancel_enroll")
    @JsonAdapter(Bin2BooleanAdapter::class)
    private var allowCancelEnroll: Boolean = false

    override fun toString(): String {
        return "GroupInfo(enrollId=$enrollId, allowCancelEnroll=$allowCancelEnroll, enrollStatus=$enrollStatus)"
    }
}
