package ixvatec

import app.network2.ResponseBodyWrapper
import jz.c
import jz.e_2
import jz.o_2

/**
 * Form-encoded POST to the upd-user-ai-subtitle-setup endpoint. The response body is wrapped in
 * ResponseBodyWrapper.
 */
interface IxvaTecApi {

    /**
     * update AI subtitle setup
     * @param sessionId session ID
     * @param applyToLearner apply to learner side
     * @param setup AI subtitle setup JSON string
     */
    @e_2
    @o_2("v1/session/upd-user-ai-subtitle-setup")
    fun updateSubtitleSetup(
        @c("session_id") sessionId: String,
        @c("apply_to_learner") applyToLearner: Int,
        @c("setup") setup: String
    ): pw.e_2<ResponseBodyWrapper>
}
