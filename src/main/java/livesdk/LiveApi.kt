package livesdk

import jz.c
import jz.e_2
import jz.o_2

interface LiveApi {

    /**
     * Posts parent_id and parent_type as form-style fields to v1/live/start.
     */
    @e_2
    @o_2("v1/live/start")
    fun startLive(@c("parent_id") parentId: String, @c("parent_type") parentType: String): pw.e_2<LiveStartResponse>
}
