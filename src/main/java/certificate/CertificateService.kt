package certificate

import com.melsanor.widget.recycle.model.PageResult
import jz.f_2
import jz.t_2
import pw.e_2

/**
 * Every call adds its arguments as query parameters to a relative path on the service's host.
 */
interface CertificateService {
    /**
     * 获取学员证书
     */
    @f_2("v1/enterprise-certificate/get-student-certificate-info")
    fun fetchStudentCertificateInfo(
        @t_2("obj_id") objId: String?,
        @t_2("obj_type") objType: String
    ): e_2<GroupStudentCertificateInfo>

    /**
     * 获取已获得证书的学员列表（分页）
     */
    @f_2("v1/enterprise-certificate/course-obtained-user-list")
    fun fetchCourseObtainedUsers(
        @t_2("course_id") courseId: String?,
        @t_2("page") page: Int,
        @t_2("size") size: Int
    ): e_2<PageResult<GroupEnterpriseCertificateStudentInfo>>
}
