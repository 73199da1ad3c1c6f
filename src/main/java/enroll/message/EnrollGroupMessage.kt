/*
 * Adapts a MessageInfo to EnrollMessageInfo by reading its fields again on every call, so later
 * changes to that MessageInfo show through; no value is cached here.
 */
package enroll.message

import app.enroll.EnrollMessageInfo
import com.melsanor.model.msg.MessageInfo

class EnrollGroupMessage(private val msgInfo: MessageInfo) : EnrollMessageInfo() {
    override fun getAutoCheck(): String {
        return msgInfo.autoCheck
    }

    /** The sign-up id, as EnrollStudentMessage reads it. */
    override fun getName(): String {
        return msgInfo.submitStudentId
    }

    override fun getDescription(): String {
        return msgInfo.enrollId
    }

    /**
     * The fold number reports the audit status field.
     */
    override fun getFoldNum(): String {
        return msgInfo.auditStatus
    }

    val enrollNum: String get() {
        return msgInfo.enrollNum
    }

    val groupHeadImg: String
        get() = msgInfo.groupHeadImg
    val groupTitle: String
        get() = msgInfo.groupTitle
}
