@file:JvmName("SessionChecks")

package session

import app.service.ServiceHelper
import collection.CollectionUtil2
import com.melsanor.model.SessionData

fun isTeacherOwner(sessionData: SessionData?): Boolean {
    // The empty check also covers a null sessionData, which makes the later !! reachable only with
    // a non-null value.
    if (CollectionUtil2.isNullOrEmpty(sessionData?.sessionInfo)) {
        return false
    }
    val code = ServiceHelper.getCode()
    // Ownership means the current user's code equals the session's create_teacher_id.
    return code == sessionData!!.sessionInfo.create_teacher_id
}
