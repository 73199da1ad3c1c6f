/*
 * Retrofit declarations for two GET endpoints under v1/enterprise-certificate, each returning an
 * RxJava Flowable parsed into the certificate models, the user list wrapped in PageResult.
 */
package certificate

import com.melsanor.widget.recycle.model.PageResult
import retrofit2.http.GET
import retrofit2.http.Query
import io.reactivex.rxjava3.core.Flowable

/**
 * Callers obtain an implementation from ApiClient.createService and pick their own threads with
 * subscribeOn and observeOn.
 */
interface CertificateService {
    /**
     * 获取学员证书
     */
    @GET("v1/enterprise-certificate/get-student-certificate-info")
    fun fetchStudentCertificateInfo(
        @Query("obj_id") objId: String?,
        @Query("obj_type") objType: String
    ): Flowable<GroupStudentCertificateInfo>

    /**
     * 获取已获得证书的学员列表（分页）
     */
    @GET("v1/enterprise-certificate/course-obtained-user-list")
    fun fetchCourseObtainedUsers(
        @Query("course_id") courseId: String?,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Flowable<PageResult<GroupEnterpriseCertificateStudentInfo>>
}
