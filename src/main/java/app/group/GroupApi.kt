package app.group

import jz.f_2
import jz.s_2
import jz.t_2
import pw.e_2

interface GroupApi {

    /**
     * GET-style call with groupId filling the path placeholder.
     */
    @f_2("v1/group/{groupId}")
    fun fetchGroupInfo(
        @s_2("groupId") groupId: String,
        @t_2("is_teacher") is_teacher: String,
    ): e_2<GroupInfo2>
}
