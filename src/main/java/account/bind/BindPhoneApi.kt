package account.bind

import jz.o_2

interface BindPhoneApi {

    /**
     * Posts form fields; the response reports a number that already belongs to another user.
     */
    @o_2("v1/user/bind-phone")
    @jz.e_2
    fun bindPhone(
        @jz.c("area_code") areaCode: String,
        @jz.c("phone") phone: String,
        @jz.c("passwd") passwd: String,
        @jz.c("verify_code") verifyCode: String,
        @jz.c("source_type") sourceType: Int
    ): pw.e_2<UserBindPhoneResponse>

}
