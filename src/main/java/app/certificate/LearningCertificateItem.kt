/*
 * Learning certificate entry backed by a LearningCertificateModel for status and students, and by
 * the parent GroupCertificateItemVM for group info and the enterprise flag. init must run before
 * any other call, because both are lateinit. The hint, open and obtain checks combine the loaded
 * CertificateInfo with parent.groupInfo.
 */
package app.certificate

import androidx.lifecycle.MutableLiveData
import com.melsanor.R
import com.melsanor.bean.GroupStudySchedule
import com.melsanor.business.formallearning.group.CertificateType
import com.melsanor.course.detail.common.certificate.GroupCertificateItemVM
import com.melsanor.model.GroupInfo

class LearningCertificateItem : CertificateItem {
    private lateinit var model: LearningCertificateModel
    private lateinit var parent: GroupCertificateItemVM
    private val loaded = MutableLiveData(false)
    private val schedule = MutableLiveData<GroupStudySchedule>()
    private val completed = MutableLiveData<Boolean>()

    fun getStatusLiveData() = model.getStatusLiveData()
    fun getLoadedLiveData() = loaded
    override fun getStudentsLiveData() = model.getStudentsLiveData()
    fun getScheduleLiveData() = schedule

    override fun getCompletedLiveData() = completed

    // Enterprise group with sessions whose study schedule is finished
    private fun hasFinishedStudy(): Boolean {
        return parent.isEnterpriseGroup &&
            parent.groupInfo?.group_count != null &&
            parent.groupInfo?.group_count!!.sessionNum > 0 &&
            schedule.value?.hasFinished() == true
    }

    override fun getHintResId(): Int {
        return if (hasFinishedStudy()) {
            R.string.hint_certificate_to_finish
        } else if (parent.isEnterpriseGroup || isOpen()) {
            R.string.hint_certificate_to_obtain
        } else {
            R.string.hint_certificate_close
        }
    }

    override fun isGranted(): Boolean {
        return getStatusLiveData().value?.isDisplayStyleTwo() ?: false
    }

    fun init(groupId: String, parent: GroupCertificateItemVM) {
        model = LearningCertificateModel(groupId)
        this.parent = parent
        // schedule has no value yet at this point, so completed starts as false.
        getCompletedLiveData().value = hasFinishedStudy()
    }

    fun isAvailable(enabled: Boolean, count: Int, info: GroupInfo?): Boolean {
        // && binds tighter than ||, so when enabled is false the result is always true. When it is
        // true, a count of 3 with an info that opens certificates gives true, and a count of 0
        // gives false.
        return !enabled || count != 0 && info != null && info.isOpenCertificate()
    }

    override fun load() = model.loadData()

    override fun getType() = CertificateType.Learning

    override fun isOpen(): Boolean {
        return parent.groupInfo?.isOpenCertificate() ?: false
    }

    override fun isLoaded() = model.isLoaded

    override fun canObtain(): Boolean {
        val value = getStatusLiveData().value ?: return false
        // With no status loaded yet, the certificate cannot be obtained.
        return value.shouldShowCertificate(parent.groupInfo, parent.isEnterpriseGroup)
    }
}
