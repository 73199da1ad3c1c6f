package account.bind

import app.network2.ResponseStatusDto
import jz.o_2

interface MergeAccountApi {

    /**
     * Posts form fields; type is sent as an integer.
     */
    @o_2("v1/user/merge-account")
    @jz.e_2
    fun mergeAccount(
        @jz.c("area_code") areaCode: String,
        @jz.c("phone") phone: String,
        @jz.c("auth_code") authCode: String,
        @jz.c("type") type: Int,
    ): pw.e_2<ResponseStatusDto>

}
