/*
 * Gson model of the medal nested in ExistPhoneUser. All three fields are private with no
 * accessors, so only equals, hashCode and toString use them, which makes the medal matter for
 * ExistPhoneUser's equality and hashing.
 */
package account.bind

import com.google.gson.annotations.SerializedName

class UserMedal {

    @SerializedName("id")
    private var id: String? = null

    @SerializedName("medal_type")
    private var medalType: String? = null

    // 勋章级别
    @SerializedName("medal_rank")
    private var medalRank: String? = null

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is UserMedal) return false

        if (id != o.id) return false
        if (medalType != o.medalType) return false
        return medalRank == o.medalRank
    }

    /**
     * Requires id, medalType and medalRank to be non-null, since each is dereferenced with !!.
     * equals treats nulls as ordinary values.
     */
    override fun hashCode(): Int {
        var result = id!!.hashCode()
        result = 31 * result + medalType!!.hashCode()
        result = 31 * result + medalRank!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "UserMedal(id=$id, medalType=$medalType, medalRank=$medalRank)"
    }


}
