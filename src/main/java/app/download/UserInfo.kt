/*
 * Gson mapping of a user's profile: id, avatar, name, level flag, level and medal. show_user_level
 * is read through Bin2BooleanAdapter instead of plain Boolean parsing. userName and userLevel have
 * no public getter, so outside this class they are seen only in toString.
 */
package app.download

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.melsanor.json.adapter.Bin2BooleanAdapter
import com.melsanor.model.UserMedal

/**
 * Gson fills the fields; setters are private, so instances are read-only outside parsing.
 */
class UserInfo {
    /**
     * umuId
     */
    @SerializedName("umu_id")
    var umuId: String? = null
        private set

    /**
     * 头像url
     */
    @SerializedName("avatar")
    var avatar: String? = null
        private set

    /**
     * 用户名
     */
    @SerializedName("user_name")
    private var userName: String? = null

    /**
     * 是否显示用户等级标识
     */
    @SerializedName("show_user_level")
    @JsonAdapter(Bin2BooleanAdapter::class)
    var isShowUserLevel: Boolean = false
        private set

    @SerializedName("user_level")
    private var userLevel: Int = 0

    @SerializedName("user_medal")
    var userMedal: UserMedal? = null
        private set

    override fun toString(): String {
        return "UserInfo(umuId=$umuId, avatar=$avatar, userName=$userName, showUserLevel=$isShowUserLevel, userLevel=$userLevel, userMedal=$userMedal)"
    }
}
