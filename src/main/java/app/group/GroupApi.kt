/*
 * Retrofit GET for one group: groupId fills the path segment, is_teacher goes in the query, and
 * the result is typed as GroupInfo.
 */
package app.group

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Flowable

interface GroupApi {

    @GET("v1/group/{groupId}")
    fun fetchGroupInfo(
        @Path("groupId") groupId: String,
        @Query("is_teacher") is_teacher: String,
    ): Flowable<GroupInfo>
}
