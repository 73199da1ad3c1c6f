package favorite2

import http.GetRequest
import http.Query2
import reactive.Observable

/**
 * Removal is keyed by group_id plus an optional session_id; passing null removes at group level.
 */
interface CourseApi {

    /**
     * 从我的课程中移除已参加的课程
     *
     * @param groupId   系列课id
     * @param sessionId 课程id
     */
    @GetRequest("v1/course/remove-participated-course")
    fun removeParticipatedCourse(@Query2("group_id") groupId: String, @Query2("session_id") sessionId: String?): Observable<RemoveResult>
}
