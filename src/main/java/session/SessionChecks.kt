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
    val teacherId = ServiceHelper.getTeacherId()
    // Ownership means the current teacher id equals the session's create_teacher_id.
    return teacherId == sessionData!!.sessionInfo.create_teacher_id
}
