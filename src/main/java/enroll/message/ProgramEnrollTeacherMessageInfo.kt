/*
 * Holds one program enroll message for auditing as Gson parses it: each field maps to the JSON key
 * in its annotation and starts at an empty string or zero. The EnrollAuditModel overrides expose
 * auto-check, the student id as name, the enroll id as description, enrollStatus as check status
 * and payAmount as amount. Both of the last two are stored as Int, so no parsing is needed.
 * setCheckStatus is the only method that changes a field. equals, hashCode and toString cover all
 * fourteen fields.
 */
package enroll.message

import app.enroll.EnrollAuditModel
import com.google.gson.annotations.SerializedName

class ProgramEnrollTeacherMessageInfo : EnrollAuditModel() {

    @SerializedName("auto_check")
    private var autoCheck: String = ""

    @SerializedName("enroll_id")
    private var enrollId: String = ""

    @SerializedName("enroll_num")
    private var enrollNum: String = ""

    /**
     * The check status lives here as a plain Int, read by getCheckStatus and overwritten by
     * setCheckStatus.
     */
    @SerializedName("enroll_status")
    private var enrollStatus: Int = 0

    /**
     * isCooperator, objId, objClose, roleType and titleIndex have no getter and matter only to
     * equals, hashCode and toString.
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

    @SerializedName("pay_amount")
    private var payAmount: Int = 0

    @SerializedName("role_type")
    private var roleType: String = ""

    @SerializedName("submit_student_id")
    private var submitStudentId: String = ""

    @SerializedName("title_index")
    private var titleIndex: Int = 0

    override fun getAutoCheck(): String {
        return autoCheck
    }

    override fun getDescription(): String {
        return enrollId
    }

    override fun getName(): String {
        return submitStudentId
    }

    override fun getCheckStatus(): Int {
        return enrollStatus
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgramEnrollTeacherMessageInfo) return false
        if (objHeadImg != other.objHeadImg) return false
        if (objTitle != other.objTitle) return false
        if (objId != other.objId) return false
        if (enrollId != other.enrollId) return false
        if (enrollNum != other.enrollNum) return false
        if (submitStudentId != other.submitStudentId) return false
        if (isCooperator != other.isCooperator) return false
        if (payAmount != other.payAmount) return false
        if (autoCheck != other.autoCheck) return false
        if (objShareUrl != other.objShareUrl) return false
        if (titleIndex != other.titleIndex) return false
        if (roleType != other.roleType) return false
        if (enrollStatus != other.enrollStatus) return false
        if (objClose != other.objClose) return false
        return true
    }

    override fun getAmount(): Int {
        return payAmount
    }

    /**
     * enrollStatus is part of equals and hashCode, so this call changes the hash. An instance kept
     * in a hash-based set or used as a map key must be taken out before this call and put back
     * after it.
     */
    override fun setCheckStatus(checkStatus: Int) {
        this.enrollStatus = checkStatus
    }

    fun getEnrollNum(): String {
        return enrollNum
    }

    /**
     * Uses the same 31-multiplier fold over equals's fourteen fields, with Int fields added
     * directly. With all defaults the hash is 0. An enrollStatus of 1 alone gives 1, then 31 after
     * objClose, the last term.
     */
    override fun hashCode(): Int {
        var result = objHeadImg.hashCode()
        result = 31 * result + objTitle.hashCode()
        result = 31 * result + objId.hashCode()
        result = 31 * result + enrollId.hashCode()
        result = 31 * result + enrollNum.hashCode()
        result = 31 * result + submitStudentId.hashCode()
        result = 31 * result + isCooperator.hashCode()
        result = 31 * result + payAmount
        result = 31 * result + autoCheck.hashCode()
        result = 31 * result + objShareUrl.hashCode()
        result = 31 * result + titleIndex
        result = 31 * result + roleType.hashCode()
        result = 31 * result + enrollStatus
        result = 31 * result + objClose
        return result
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
     * Prints every field, share URL and image included, in the same order that hashCode folds
     * them.
     */
    override fun toString(): String {
        return "ProgramEnrollTeacherMessageInfo(objHeadImg=$objHeadImg, objTitle=$objTitle, objId=$objId, enrollId=$enrollId, enrollNum=$enrollNum, submitStudentId=$submitStudentId, isCooperator=$isCooperator, payAmount=$payAmount, autoCheck=$autoCheck, objShareUrl=$objShareUrl, titleIndex=$titleIndex, roleType=$roleType, enrollStatus=$enrollStatus, objClose=$objClose)"
    }

    companion object {
    }
}
