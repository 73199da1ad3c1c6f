package profile

import jz.f_2
import jz.u_2
import pw.e_2

interface ProfileService {

    /**
     * Each map entry becomes one query parameter of the request.
     */
    @f_2("v1/user/get-profile-url")
    fun fetchProfileUrl(@u_2 params: Map<String, String>): e_2<ProfileUrlResponse>
}
