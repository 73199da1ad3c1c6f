/*
 * Sends a follow or unfollow request for a teacher and relays the outcome to an optional
 * DataCallback. Following uses ApiTeacherFollowAdd with teacherId, and unfollowing uses
 * ApiTeacherFollowDelete with famousId. Both branches map failure to callback.failure, success to
 * callback.success(null) and end to callback.end, and ignore start. With a null callback the
 * request is still sent, and every callback call is skipped.
 */
package app.teacher.follow

import com.melsanor.http.api.body.ApiTeacherFollowAdd
import com.melsanor.http.api.body.ApiTeacherFollowDelete
import com.melsanor.support.networklib.api.ApiAgent
import com.melsanor.support.networklib.api.ApiCallback
import com.melsanor.support.networklib.api.ApiObj
import callback.DataCallback

object TeacherFollow {
    @JvmStatic
    fun followTeacher(isFollow: Boolean, teacherId: String?, callback: DataCallback<String>?) {
        if (isFollow) {
            val api = ApiTeacherFollowAdd()
            api.teacherId = teacherId
            ApiAgent.request(api.buildApiObj(), object : ApiCallback() {
                // errorData is dropped, so only the code and message reach the caller.
                override fun failure(code: String, errorMessage: String, errorData: String) {
                    callback?.failure(code, errorMessage)
                }

                override fun success(
                    code: String,
                    innerErrorMessage: String,
                    networkResource: ApiObj<*>?
                ) {
                    // The response body is not passed on, so success always carries null.
                    callback?.success(null)
                }

                override fun start() {}

                override fun end() {
                    callback?.end()
                }
            })
        } else {
            val api = ApiTeacherFollowDelete()
            // The delete request takes the teacher id through famousId rather than teacherId.
            api.famousId = teacherId
            ApiAgent.request(api.buildApiObj(), object : ApiCallback() {
                override fun failure(code: String, errorMessage: String, errorData: String) {
                    callback?.failure(code, errorMessage)
                }

                override fun success(
                    code: String,
                    innerErrorMessage: String,
                    networkResource: ApiObj<*>?
                ) {
                    callback?.success(null)
                }

                override fun start() {}

                override fun end() {
                    // end is relayed after either outcome, the same as in the follow branch.
                    callback?.end()
                }
            })
        }
    }
}
