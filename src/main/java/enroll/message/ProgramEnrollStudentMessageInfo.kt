/*
 * Holds one program enroll message as Gson parses it: each field maps to the JSON key named in its
 * annotation and starts at an empty string or zero. The EnrollMessageInfo getters expose
 * auto-check, the submitting student id as name, the enroll id as description and the audit status
 * as fold number. Extra getters give the enroll number, head image, share URL and title. equals,
 * hashCode and toString cover all twelve fields, so two parsed messages match only when every
 * field matches.
 */
package enroll.message

import app.enroll.EnrollMessageInfo
import com.google.gson.annotations.SerializedName

class ProgramEnrollStudentMessageInfo : EnrollMessageInfo() {

    @SerializedName("audit_status")
    private var auditStatus: String = ""

    @SerializedName("auto_check")
    private var autoCheck: String = ""

    @SerializedName("enroll_id")
    private var enrollId: String = ""

    @SerializedName("enroll_num")
    private var enrollNum: String = ""

    /**
     * isCooperator, objId, objClose and titleIndex have no getter and matter only to equals,
     * hashCode and toString.
     */
    @SerializedName("is_cooperator")
    private var isCooperator: String = ""

    @SerializedName("obj_close")
    private var objClose: Int = 0

    @SerializedName("obj_head_img")
    private var objHeadImg: String = ""

    @SerializedName("obj_id")
    private var objId: String = ""

    @SerializedName("obj_share_url")
    private var objShareUrl: String = ""

    @SerializedName("obj_title")
    private var objTitle: String = ""

    @SerializedName("submit_student_id")
    private var submitStudentId: String = ""

    @SerializedName("title_index")
    private var titleIndex: Int = 0

    override fun getAutoCheck(): String {
        return autoCheck
    }

    override fun getName(): String {
        return submitStudentId
    }

    override fun getDescription(): String {
        return enrollId
    }

    override fun getFoldNum(): String {
        return auditStatus
    }

    fun getEnrollNum(): String {
        return enrollNum
    }

    /**
     * Compares field by field in a fixed order and stops at the first difference; strings are
     * compared by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramEnrollStudentMessageInfo) return false
        if (objHeadImg != other.objHeadImg) return false
        if (objTitle != other.objTitle) return false
        if (objId != other.objId) return false
        if (enrollId != other.enrollId) return false
        if (enrollNum != other.enrollNum) return false
        if (submitStudentId != other.submitStudentId) return false
        if (isCooperator != other.isCooperator) return false
        if (autoCheck != other.autoCheck) return false
        if (objShareUrl != other.objShareUrl) return false
        if (titleIndex != other.titleIndex) return false
        if (objClose != other.objClose) return false
        if (auditStatus != other.auditStatus) return false
        return true
    }

    fun getObjHeadImg(): String {
        return objHeadImg
    }

    fun getObjShareUrl(): String {
        return objShareUrl
    }

    fun getObjTitle(): String {
        return objTitle
    }

    /**
     * Folds the same twelve fields as equals with the multiplier 31, keeping equal objects at
     * equal hashes; Int fields are added directly. With all defaults every term is 0, so the hash
     * is 0. An objClose of 1 alone gives 1, then 31 after the auditStatus term.
     */
    override fun hashCode(): Int {
        var result = objHeadImg.hashCode()
        result = 31 * result + objTitle.hashCode()
        result = 31 * result + objId.hashCode()
        result = 31 * result + enrollId.hashCode()
        result = 31 * result + enrollNum.hashCode()
        result = 31 * result + submitStudentId.hashCode()
        result = 31 * result + isCooperator.hashCode()
        result = 31 * result + autoCheck.hashCode()
        result = 31 * result + objShareUrl.hashCode()
        result = 31 * result + titleIndex
        result = 31 * result + objClose
        result = 31 * result + auditStatus.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgramEnrollStudentMessageInfo(objHeadImg=$objHeadImg, objTitle=$objTitle, objId=$objId, enrollId=$enrollId, enrollNum=$enrollNum, submitStudentId=$submitStudentId, isCooperator=$isCooperator, autoCheck=$autoCheck, objShareUrl=$objShareUrl, titleIndex=$titleIndex, objClose=$objClose, auditStatus=$auditStatus)"
    }

    companion object {
    }
}
