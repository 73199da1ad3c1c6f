package ixvatec

import app.network2.ResponseBodyWrapper
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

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
    @FormUrlEncoded
    @POST("v1/session/upd-user-ai-subtitle-setup")
    fun updateSubtitleSetup(
        @Field("session_id") sessionId: String,
        @Field("apply_to_learner") applyToLearner: Int,
        @Field("setup") setup: String
    ): io.reactivex.rxjava3.core.Flowable<ResponseBodyWrapper>
}
