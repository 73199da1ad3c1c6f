/*
 * Gson model of the reply that BindPhoneApi emits. It holds a status, a private error number, the
 * already-registered user and an auth code. isPhoneExist is the only public view of the error
 * number.
 */
package account.bind

import com.google.gson.annotations.SerializedName

class UserBindPhoneResponse {

    @SerializedName("status")
    var status: String? = null
        private set

    @SerializedName("err_no")
    private var errNo: String? = null

    @SerializedName("exist_phone_user")
    var existPhoneUser: ExistPhoneUser? = null
        private set

    @SerializedName("auth_code")
    var authCode: String? = null
        private set

    /**
     * True only when errNo equals "10801". A null errNo gives false because the literal is the
     * receiver of equals.
     */
    val isPhoneExist: Boolean
        get() {
            return "10801" == errNo
        }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is UserBindPhoneResponse) return false

        if (status != o.status) return false
        if (errNo != o.errNo) return false
        if (existPhoneUser != o.existPhoneUser) return false
        return authCode == o.authCode
    }

    /**
     * Requires status and errNo to be non-null. existPhoneUser and authCode contribute 0 when
     * null, but a non-null existPhoneUser brings in ExistPhoneUser.hashCode's own non-null
     * requirements.
     */
    override fun hashCode(): Int {
        var result = status!!.hashCode()
        result = 31 * result + errNo!!.hashCode()
        result = 31 * result + (existPhoneUser?.hashCode() ?: 0)
        result = 31 * result + (authCode?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserBindPhoneResponse(status=$status, errNo=$errNo, existPhoneUser=$existPhoneUser, authCode=$authCode)"
    }


}
