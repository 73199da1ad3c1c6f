/*
 * Declares the Retrofit GET that removes a participated course; when sessionId is null, session_id
 * is left out of the query.
 */
package favorite2

import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Flowable

interface CourseApi {

    /**
     * 从我的课程中移除已参加的课程
     *
     * @param groupId   系列课id
     * @param sessionId 课程id
     */
    @GET("v1/course/remove-participated-course")
    fun removeParticipatedCourse(@Query("group_id") groupId: String, @Query("session_id") sessionId: String?): Flowable<RemoveResult>
}
