/*
 * Gson model for the single response of the student certificate endpoint: the certificate
 * settings, the learner's own certificate record and optional progress. The companion requests it
 * with the group id as obj_id, and baseInfo returns the same object as certificateBaseInfo.
 */
package certificate

import app.net.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.google.gson.annotations.SerializedName
import com.library.util.HostUtil
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Flowable

class GroupStudentCertificateInfo {

    /**
     * A missing or null certificate_base_info leaves this unset, so reading it, or calling equals,
     * hashCode or toString, throws UninitializedPropertyAccessException.
     */
    @SerializedName("certificate_base_info")
    lateinit var certificateBaseInfo: CertificateBaseInfo2
        private set

    @SerializedName("student_certificate_info")
    lateinit var studentCertificateInfo: StudentCertificateInfo2
        private set

    /** The learner's progress in the course the certificate belongs to. */
    @SerializedName("progress")
    var progress: CertificateProgress? = null
        private set

    /** The certificate settings, as the certificate items read them. */
    val baseInfo: CertificateBaseInfo2
        get() = certificateBaseInfo

    /**
     * progress is left out, so two responses that differ only in progress compare equal and hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupStudentCertificateInfo) return false

        if (certificateBaseInfo != other.certificateBaseInfo) return false
        if (studentCertificateInfo != other.studentCertificateInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = certificateBaseInfo.hashCode()
        result = 31 * result + studentCertificateInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupStudentCertificateInfo(certificateBaseInfo=$certificateBaseInfo, studentCertificateInfo=$studentCertificateInfo)"
    }


    companion object {
        /**
         * obj_type is always "1". Each call asks ApiClient for the HOST_API_NEW client and builds
         * the service anew. The Flowable sends no request until it is subscribed.
         */
        fun fetchStudentCertificate(groupId: String): Flowable<GroupStudentCertificateInfo> {
            val apiClient = ApiClient.getInstance(HostUtil.HOST_API_NEW)
            val service = apiClient.createService(
                CertificateService::class.java
            )
            // The request runs on the Schedulers.io() scheduler; results arrive on the one from
            // c.d().
            return service.fetchStudentCertificateInfo(groupId, "1")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

}
