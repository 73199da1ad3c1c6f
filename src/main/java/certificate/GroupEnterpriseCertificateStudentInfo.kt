/*
 * Gson model of one user who has obtained a course certificate, with a companion function that
 * requests the first page of such users. All three fields are lateinit, so if the JSON omits one
 * or sends null, reading it throws UninitializedPropertyAccessException, and equals, hashCode and
 * toString throw too.
 */
package certificate

import app.net.ApiClient
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import com.google.gson.annotations.SerializedName
import com.library.util.HostUtil
import com.melsanor.widget.recycle.model.PageResult
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Flowable

class GroupEnterpriseCertificateStudentInfo {

    @SerializedName("umu_id")
    lateinit var id: String
        private set

    @SerializedName("user_name")
    lateinit var userName: String
        private set

    @SerializedName("avatar")
    lateinit var avatar: String
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupEnterpriseCertificateStudentInfo) return false

        if (id != other.id) return false
        if (userName != other.userName) return false
        if (avatar != other.avatar) return false

        return true
    }

    /**
     * Mixes the same three fields that equals compares, so equal objects land on equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + userName.hashCode()
        result = 31 * result + avatar.hashCode()
        return result
    }

    override fun toString(): String {
        return "GroupEnterpriseCertificateStudentInfo(id=$id, userName=$userName, avatar=$avatar)"
    }


    companion object {
        /**
         * Fetches only page 1 with size 3, so at most three users come back. Network work runs on
         * the Schedulers.io() scheduler, and results arrive on the scheduler from c.d().
         */
        fun fetchCourseUsers(groupId: String): Flowable<PageResult<GroupEnterpriseCertificateStudentInfo>> {
            val apiClient = ApiClient.getInstance(HostUtil.HOST_API_NEW)
            val service = apiClient.createService(
                CertificateService::class.java
            )
            // groupId is sent as the course_id query; each call builds a new service from the
            // HOST_API_NEW client, and results are observed on the Android main thread.
            return service.fetchCourseObtainedUsers(groupId, 1, 3)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
