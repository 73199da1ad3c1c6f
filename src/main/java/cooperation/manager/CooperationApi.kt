/*
 * Declares a Retrofit GET that checks co-manager permission using caller-supplied query
 * parameters, returning CooperationInfo values keyed by string.
 */
package cooperation.manager

import com.melsanor.course.common.cooperate.model.CooperationInfo
import retrofit2.http.GET
import retrofit2.http.QueryMap
import io.reactivex.rxjava3.core.Flowable

interface CooperationApi {

    /**
     * 查询协管员权限
     */
    @GET("v1/cooperation/is-manager")
    fun isManager(@QueryMap params: Map<String, String>): Flowable<Map<String, CooperationInfo>>
}
