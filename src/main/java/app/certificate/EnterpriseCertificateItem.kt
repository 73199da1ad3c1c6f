/*
 * Enterprise certificate entry backed by an EnterpriseCertificateModel and a parent
 * GroupCertificateItemVM. init must run before any other call, because both are lateinit. After
 * load, every check reads the model's status LiveData, and isObtainable also reads the parent's
 * availability flag. isGranted and canObtain are fixed at false.
 */
package app.certificate

import androidx.lifecycle.MutableLiveData
import com.melsanor.R
import com.melsanor.business.formallearning.group.CertificateType
import com.melsanor.course.detail.common.certificate.GroupCertificateItemVM

class EnterpriseCertificateItem : CertificateItem {
    private lateinit var model: EnterpriseCertificateModel
    private lateinit var parent: GroupCertificateItemVM
    private val completed = MutableLiveData<Boolean>()

    private fun isFinished(): Boolean {
        return model.getStatusLiveData().value?.progress?.isFinished == true
    }

    override fun getStudentsLiveData() = model.getStudentsLiveData()

    override fun getCompletedLiveData() = completed

    override fun getHintResId(): Int {
        return if (isFinished()) {
            R.string.hint_enterprise_certificate_to_finish
        } else R.string.hint_enterprise_certificate_to_obtain
    }

    override fun isGranted() = false

    override fun isLoaded() = model.isLoaded

    override fun canObtain() = false

    fun init(groupId: String, parent: GroupCertificateItemVM) {
        model = EnterpriseCertificateModel(groupId)
        this.parent = parent
        // A freshly built model has no status value yet, so this stores false; init is the only
        // place this class sets it.
        getCompletedLiveData().value = isFinished()
    }

    override fun getType() = CertificateType.Enterprise

    fun isReceivable(): Boolean {
        val baseInfo = model.getStatusLiveData().value?.baseInfo
        return isObtainable() && baseInfo != null && baseInfo.isQualified
    }

    fun isObtainable(): Boolean {
        val baseInfo = model.getStatusLiveData().value?.baseInfo
        // Status must be 0 or 1, and a null status value or baseInfo yields false.
        return baseInfo != null && (baseInfo.status == 1 || baseInfo.status == 0) &&
            !baseInfo.isObtained && parent.isCertificateAvailable
    }

    override fun isOpen(): Boolean {
        // Unlike isObtainable, only status 1 counts here, so status 0 can be obtainable without
        // being open.
        return model.getStatusLiveData().value?.baseInfo?.status == 1
    }

    override fun load() = model.loadData()
}
