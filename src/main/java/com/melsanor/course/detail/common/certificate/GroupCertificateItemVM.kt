/*
 * Holds two certificate item models, one for learning and one for enterprise, and decides which of
 * them the group page shows. init must run before any other method, because it creates both
 * lateinit items and passes each the group id and this view model. resolveCertificateTypes asks
 * the items what is available, then fills certificateTypes and selectedVM from the answers.
 * loadEnterprise adds one to counter each time the enterprise stream completes.
 */
package com.melsanor.course.detail.common.certificate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.certificate.CertificateItem
import app.certificate.EnterpriseCertificateItem
import app.certificate.LearningCertificateItem
import com.melsanor.business.formallearning.group.CertificateType
import com.melsanor.model.GroupInfo
import io.reactivex.rxjava3.core.Flowable

class GroupCertificateItemVM : ViewModel() {
    var groupInfo: GroupInfo? = null
    lateinit var learningVM: LearningCertificateItem
    lateinit var enterpriseVM: EnterpriseCertificateItem
    private var groupId: String? = null

    /**
     * 企业结业证书是否可用
     */
    var isEnterpriseEnabled = true

    /**
     * 学习结业证书是否可用
     */
    var isLearningEnabled = true

    val isEnterpriseGroup: Boolean
        get() = groupInfo?.isEnterpriseOwn() == true

    /**
     * Only isEnterpriseEnabled decides this value; isLearningEnabled plays no part in it.
     */
    val isCertificateAvailable: Boolean
        get() = isEnterpriseEnabled

    /**
     * 当前选中的证书
     */
    val selectedVM = MutableLiveData<CertificateItem>()

    /**
     * 企业证书加载完成的次数
     */
    val counter = MutableLiveData(0)
    val certificateTypes = MutableLiveData<List<CertificateType>>()

    fun init(groupId: String) {
        this.groupId = groupId
        learningVM = LearningCertificateItem()
        learningVM.init(groupId, this)
        enterpriseVM = EnterpriseCertificateItem()
        enterpriseVM.init(groupId, this)
    }

    /**
     * 加载企业结业证书数据
     */
    fun loadEnterprise(): Flowable<Any> {
        return enterpriseVM.load()
            .doOnComplete {
                // counter starts at 0 and is never set to null, so the !! holds. LiveData.setValue
                // must run on the main thread, so completion has to arrive there.
                counter.value = counter.value!! + 1
            }
    }

    /**
     * 加载学习结业证书数据
     */
    fun loadLearning(): Flowable<Any> = learningVM.load()

    /**
     * 返回是否可显示结业证书，如果两个都不可显示则不显示
     */
    fun resolveCertificateTypes(test: Boolean, available: Int, groupInfo: GroupInfo?): Boolean {
        val learningEnterable = learningVM.isAvailable(test, available, groupInfo)
        // 企业证书可获得时不显示学习证书
        val showLearning = learningEnterable && !enterpriseVM.isObtainable()
        // Example: learning is available and enterprise is obtainable but not receivable, so
        // showLearning and showEnterprise are both false, the type list is empty and the method
        // returns false.
        val showEnterprise = enterpriseVM.isReceivable()
        val availableTypes = mutableListOf<CertificateType>()
        if (showEnterprise) {
            availableTypes.add(CertificateType.Enterprise)
            // When enterprise is shown it becomes the selection, and learning only takes over
            // under the condition below.
            selectedVM.value = enterpriseVM
        }
        if (showLearning) {
            availableTypes.add(CertificateType.Learning)
            // Learning is selected when nothing is selected yet or when enterprise is not shown, so a
            // value left from an earlier call is replaced.
            if (selectedVM.value == null || !showEnterprise) {
                selectedVM.value = learningVM
            }
        }
        certificateTypes.value = availableTypes
        // 刷新 binding
        selectedVM.value?.let {
            selectedVM.value = it
        }
        return showLearning || showEnterprise
    }
}
