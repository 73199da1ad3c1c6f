/*
 * Retrofit interface for the learning status endpoint; the session id is sent as the element_id
 * query parameter.
 */
package app.learning

import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Flowable

/**
 * 学习状态接口
 */
interface LearnStatusService {

    /**
     * The path is relative, so it is resolved against the base URL of whichever ApiClient builds
     * this service.
     */
    @GET("v1/element/learningstatus")
    fun fetchLearningStatus(@Query("element_id") sessionId: String?): Flowable<LearnStatusResponse>


}
