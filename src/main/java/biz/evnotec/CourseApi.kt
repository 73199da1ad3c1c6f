/*
 * A Retrofit service interface in which each method maps to one endpoint and returns an RxJava
 * Observable of the parsed body. In every request except the enrol activity list, the parameter
 * named groupId is sent as "course_id".
 */
package biz.evnotec

import activity.payload.ActivityPayload
import com.melsanor.activity.course.display.certificate.model.StudentBean
import com.melsanor.bean.GroupStudySchedule
import com.melsanor.course.common.Lecturer
import com.melsanor.course.delete.CourseDeleteViewModel
import com.melsanor.widget.recycle.model.PageResult
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Course (group) level requests: certificate holders and theme, score, enrol activities, the
 * next element to learn, lecturers, and deletion.
 */
interface CourseApi {

    /**
     * Paged by page and size as ints, and filtered by status.
     */
    @GET("v1/course/certificate-student-list")
    fun getCertificateStudents(
        @Query("course_id") groupId: String?,
        @Query("status") status: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Observable<PageResult<StudentBean>>

    @GET("v1/course/certificate-info")
    fun getCertificateInfo(@Query("course_id") groupId: String?): Observable<CertificateInfo>

    /**
     * type selects which score is requested; it is sent as given.
     */
    @GET("v1/course/uscore")
    fun getUScore(@Query("course_id") groupId: String?, @Query("type") type: Int): Observable<CourseScore>

    @GET("v1/enroll/activity-list")
    fun getActivityList(@Query("eid") eid: String?): Observable<ActivityPayload>

    @GET("v1/course/next-learning-element")
    fun getNextLearningElement(@Query("course_id") groupId: String?): Observable<GroupStudySchedule>

    /**
     * Here page and size are strings, unlike the int paging of the certificate list.
     */
    @GET("v1/course/lecturer-list")
    fun getLecturers(
        @Query("course_id") groupId: String?,
        @Query("page") page: String,
        @Query("size") size: String
    ): Observable<PageResult<Lecturer>>

    /**
     * The only POST: course_id travels as a form field in a URL-encoded body, and groupId is
     * non-null here.
     */
    @FormUrlEncoded
    @POST("v1/course/delete")
    fun delete(@Field("course_id") groupId: String): Observable<CourseDeleteViewModel.GroupDeleteResult>
}
