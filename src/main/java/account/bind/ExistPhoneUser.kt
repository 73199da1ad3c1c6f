/*
 * Gson model of the existing account that UserBindPhoneResponse carries when a phone already
 * belongs to a user. ExistUserDialog reads its public getters to show the avatar, level, name and
 * phone. Setters are private, so values come only from deserialization. The private fields umuId,
 * userGrowthPoints and userMedal have no accessors, so they matter only to equals, hashCode and
 * toString.
 */
package account.bind

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Bin2BooleanAdapter

class ExistPhoneUser {

    @SerializedName("umu_id")
    private var umuId: String? = null

    @SerializedName("user_name")
    var userName: String? = null
        private set

    @SerializedName("avatar")
    var avatar: String? = null
        private set

    @SerializedName("area_code")
    var areaCode: String? = null
        private set

    @SerializedName("phone")
    var phone: String? = null
        private set

    /**
     * Gson reads this field through Bin2BooleanAdapter rather than with its default boolean
     * handling, and it stays false when the key is absent.
     */
    @SerializedName("bind_wx")
    @JsonAdapter(Bin2BooleanAdapter::class)
    var bindWx: Boolean = false
        private set


    /**
     * 是否展示用户等级
     */
    @SerializedName("show_user_level")
    var showUserLevel: Int = 0
        private set

    /**
     * ExistUserDialog passes this level to setAvatarAndLevel together with the result of
     * showUserLevel == 1, so any other showUserLevel value, including the default 0, gives false
     * there.
     */
    @SerializedName("user_level")
    var userLevel: Int = 0
        private set

    @SerializedName("user_growth_points")
    private var userGrowthPoints: Int = 0

    @SerializedName("user_medal")
    private var userMedal: UserMedal? = null

    /**
     * Compares all ten fields, private ones included; nullable fields use Kotlin ==, so two nulls
     * count as equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ExistPhoneUser) return false

        if (umuId != o.umuId) return false
        if (userName != o.userName) return false
        if (avatar != o.avatar) return false
        if (areaCode != o.areaCode) return false
        if (phone != o.phone) return false
        if (bindWx != o.bindWx) return false
        if (showUserLevel != o.showUserLevel) return false
        if (userLevel != o.userLevel) return false
        if (userGrowthPoints != o.userGrowthPoints) return false
        return userMedal == o.userMedal
    }

    /**
     * Folds each field with a multiplier of 31, so field order affects the result. It requires
     * umuId, userName, avatar, areaCode, phone and userMedal to be non-null because each is
     * dereferenced with !!, and it also inherits UserMedal.hashCode's non-null requirements.
     */
    override fun hashCode(): Int {
        var result = umuId!!.hashCode()
        result = 31 * result + userName!!.hashCode()
        result = 31 * result + avatar!!.hashCode()
        result = 31 * result + areaCode!!.hashCode()
        result = 31 * result + phone!!.hashCode()
        result = 31 * result + bindWx.hashCode()
        result = 31 * result + showUserLevel
        result = 31 * result + userLevel
        result = 31 * result + userGrowthPoints
        result = 31 * result + userMedal!!.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExistPhoneUser(umuId=$umuId, userName=$userName, avatar=$avatar, areaCode=$areaCode, phone=$phone, bindWx=$bindWx, showUserLevel=$showUserLevel, userLevel=$userLevel, userGrowthPoints=$userGrowthPoints, userMedal=$userMedal)"
    }


}
