package app.userrecord

import jz.f_2
import pw.e_2

/**
 * Retrofit-style service that asks whether the user has a record.
 */
interface HasRecordApi {

    @f_2("v1/user/has-record")
    fun fetchHasRecord(): e_2<UserHasRecordResponse>

}
