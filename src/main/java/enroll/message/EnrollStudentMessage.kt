/*
 * Wraps a MessageInfo as an EnrollAuditModel, reading its string fields live and parsing the
 * status and pay amount to Int through NumberUtil.
 */
package enroll.message

import app.enroll.EnrollAuditModel
import com.library.util.NumberUtil
import com.melsanor.model.msg.MessageInfo

class EnrollStudentMessage(private val msgInfo: MessageInfo) : EnrollAuditModel() {
    override fun getAutoCheck(): String {
        return msgInfo.autoCheck
    }

    override fun getDescription(): String {
        return msgInfo.enrollId
    }

    override fun getName(): String {
        return msgInfo.submitStudentId
    }

    override fun getCheckStatus(): Int {
        return NumberUtil.parseInt(msgInfo.enrollStatus)
    }

    override fun getAmount(): Int {
        return NumberUtil.parseInt(msgInfo.payAmount)
    }

    override fun setCheckStatus(checkStatus: Int) {
        // Writes back into the wrapped MessageInfo as a decimal string, so getCheckStatus and any
        // other holder of msgInfo see the new value; for example, 2 is stored as "2".
        msgInfo.enrollStatus = checkStatus.toString()
    }

    val enrollNum: String get() {
        return msgInfo.enrollNum
    }

    val groupHeadImg: String
        get() = msgInfo.groupHeadImg
    val groupTitle: String
        get() = msgInfo.groupTitle
}
