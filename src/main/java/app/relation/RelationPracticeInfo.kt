/*
 * Holds a relation-practice record that Gson fills from the JSON keys named in SerializedName. The
 * private setters keep Kotlin callers from changing fields after parsing, and keys missing from
 * the JSON keep their defaults of null or 0.
 */
package app.relation

import com.google.gson.annotations.SerializedName

class RelationPracticeInfo {

    /**
     * 求助id
     */
    @SerializedName("practice_obj_id")
    var practiceObjId: String? = null
        private set

    /**
     * 简介
     */
    @SerializedName("name")
    var name: String? = null
        private set

    /**
     * 求助状态
     * 3：已结束
     */
    @SerializedName("status")
    var status: Int = 0
        private set

    /**
     * Only status 3 counts as finished; 0, the default for a missing key, does not.
     */
    fun isFinished(): Boolean = status == 3

    /**
     * 由频道导致关联求助消失的原因
     */
    @SerializedName("channel_remove_relation_reason")
    var channelRemoveRelationReason: Int = 0
        private set

    /**
     * 是否能访问此 channel
     */
    @SerializedName("can_access_channel")
    var canAccessChannel: Int = 0
        private set

    override fun toString(): String {
        return "RelationPracticeInfo(practiceObjId=$practiceObjId, name=$name, status=$status, channelRemoveRelationReason=$channelRemoveRelationReason, canAccessChannel=$canAccessChannel)"
    }


}
