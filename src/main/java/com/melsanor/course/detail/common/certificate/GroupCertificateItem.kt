/*
 * Renders a group's certificate section as a list item, with a tab for the enterprise certificate
 * and one for the learning certificate. The tab is chosen through the shared view model's
 * selectedVM LiveData, and each change rebinds the data observers to the chosen tab and then runs
 * refreshAll. refreshAll redraws the hint, the recipient avatars, the certificate preview, the
 * edit link and the status tips. Data binding stores the GroupInfo on the view model before
 * refreshing, because the update helpers read the group id from there. The learning view model's
 * loaded flag triggers a one-shot refresh once its data arrives.
 */
package com.melsanor.course.detail.common.certificate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.bridge.AppRouter
import app.certificate.CertificateItem
import app.certificate.EnterpriseCertificateItem
import app.certificate.LearningCertificateItem
import app.cooperation.CooperationPermissions
import app.density.DensityUtil
import app.dialog3.ActivityResolver
import locator.ServiceLocator
import app.resource.LanguageResources
import com.library.util.NumberUtil
import com.melsanor.R
import com.melsanor.activity.course.display.certificate.CertificateBrowseActivity
import com.melsanor.adapter.item.base.Item
import com.melsanor.business.common.view.user.AvatarLayout
import com.melsanor.business.formallearning.group.CertificateType
import com.melsanor.constants.SessionDisplayHelper
import com.melsanor.model.GroupInfo
import com.melsanor.support.ui.R.color
import com.melsanor.util.CourseNavigator
import com.melsanor.util.GroupCache
import com.melsanor.widget.composite.tab.DualTab
import kotlin.math.min

class GroupCertificateItem(group: ViewGroup?, vm: GroupCertificateItemVM)
    : Item<GroupInfo>(R.layout.adapter_group_certificate, group) {

    /**
     * Wraps the activity's lifecycle in its own object, so removeObservers(lifecycleOwner)
     * detaches only the tab observers added through this owner. Observers registered directly on
     * the activity are left in place.
     */
    private val lifecycleOwner: LifecycleOwner
    private val viewModel: GroupCertificateItemVM
    private lateinit var certificateEditText: TextView
    private lateinit var certificateObtainPeopleLayout: LinearLayout
    private lateinit var certificateObtainPeopleTextView: TextView
    private lateinit var certificateHintTextView :TextView
    private lateinit var certificateLayout:CertificateLayout

    private lateinit var certificateStatusTipsLayout:View
    private lateinit var certificateStatusTips:TextView

    private lateinit var tabRoot : DualTab<CertificateItem>

    /**
     * Pool of avatar views, created lazily and grown on demand by updateObtainPeople. It never
     * shrinks; surplus views are only hidden.
     */
    private var avatarLayouts:ArrayList<AvatarLayout>? = null

    /** The viewer's role, as the course page's adapter gives it (setRoleMode). */
    private var canManage = true
    private var studentMode = false

    /**
     * The views are bound before initTabs because its selectedVM observer may fire at once and
     * call refreshAll, which touches the lateinit views.
     */
    init {
        val activity = ActivityResolver.resolveActivity(itemView.context) as androidx.appcompat.app.AppCompatActivity
        lifecycleOwner = object : LifecycleOwner {
            override val lifecycle: Lifecycle get() = activity.lifecycle
        }
        viewModel = vm
        bindHintView()
        bindObtainViews()
        initCertificateViews()
        initTabs()
        viewModel.learningVM.getLoadedLiveData().observe(activity) { loaded ->
            if (loaded) {
                refreshCurrent()
                // Resets the flag after handling it, so each load signal refreshes once; the false
                // value that this dispatches is ignored by the check above.
                viewModel.learningVM.getLoadedLiveData().setValue(false)
            }
        }
    }

    private fun initCertificateViews() {
        certificateEditText = findViewById<TextView>(R.id.tv_certificate_edit)
        certificateEditText.text = LanguageResources.getString(R.string.edit_certificate_style)
        certificateLayout = findViewById<CertificateLayout>(R.id.l_certificate)
        certificateStatusTipsLayout = findViewById(R.id.ll_certificate_status_tips)
        certificateStatusTips = findViewById(R.id.tv_certificate_status_tips)
        certificateEditText.setOnClickListener {
            CourseNavigator.openCertificateEdit(activity,viewModel.groupInfo!!.groupId)
        }
        certificateLayout.setOnCertificateClickListener {
            val current = viewModel.selectedVM.value
            if (current is EnterpriseCertificateItem){
                current.openEnterpriseCertificate()
            }else if (current is LearningCertificateItem){
                current.openLearningCertificate()
            }
        }
    }

    private fun initTabs(){
        tabRoot = itemView.findViewById<DualTab<CertificateItem>>(R.id.group_certificate_item_tab)
        tabRoot.setTabs(arrayOf(
            LanguageResources.getString(R.string.enterprise_certificate),
            LanguageResources.getString(R.string.group_certificate)),
            arrayOf<CertificateItem>(viewModel.enterpriseVM,viewModel.learningVM)
        )
        tabRoot.listener = (object : DualTab.TabSelectListener<CertificateItem> {
            override fun onTabSelected(tab: CertificateItem) {
                viewModel.selectedVM.setValue(tab)
            }
        })
        // Hidden until certificateTypes reports more than one type; with one type or none there is
        // nothing to switch between.
        tabRoot.visibility = View.GONE
        val activity = ActivityResolver.resolveActivity(itemView.context) as androidx.appcompat.app.AppCompatActivity
        viewModel.certificateTypes.observe(activity,  Observer<List<CertificateType?>> { list: List<CertificateType?> ->
            tabRoot.visibility = if (list.size > 1) View.VISIBLE else View.GONE
        })
        viewModel.selectedVM.observe(activity, Observer<CertificateItem?> { newCertificateItem: CertificateItem? ->
            removeTabObservers()
            observeTab(newCertificateItem!!)
            val info = data
            this.refreshAll(info)
        })
    }

    private fun removeTabObservers() {
        viewModel.learningVM.getStatusLiveData().removeObservers(lifecycleOwner)
        viewModel.learningVM.getScheduleLiveData().removeObservers(lifecycleOwner)
        viewModel.learningVM.getCompletedLiveData().removeObservers(lifecycleOwner)
        viewModel.learningVM.getStudentsLiveData().removeObservers(lifecycleOwner)
        viewModel.enterpriseVM.getCompletedLiveData().removeObservers(lifecycleOwner)
        viewModel.enterpriseVM.getStudentsLiveData().removeObservers(lifecycleOwner)
    }

    private fun updateStatusTips(data: GroupInfo?) {
        // Tips appear only when the group has an enterprise certificate and both the learning and
        // enterprise flags are off. Status 0 hides the tips, 1 and 2 show a message containing the
        // website URL, and any other status leaves the current visibility unchanged.
        if (data?.enterpriseCertificate != null && !viewModel.isLearningEnabled && !viewModel.isEnterpriseEnabled) {
            val status = data.enterpriseCertificate!!.status
            when (status) {
                0 -> {
                    certificateStatusTipsLayout.visibility = View.GONE
                }
                1 -> {
                    certificateStatusTipsLayout.visibility = View.VISIBLE
                    certificateStatusTips.text = LanguageResources.getFormattedString(R.string.certificate_info_for_associated,
                        SessionDisplayHelper.getWebsiteUrl())
                }
                2 -> {
                    certificateStatusTipsLayout.visibility = View.VISIBLE
                    certificateStatusTips.text = LanguageResources.getFormattedString(R.string.certificate_info_for_block_up,
                        SessionDisplayHelper.getWebsiteUrl())
                }
            }
        } else {
            certificateStatusTipsLayout.visibility = View.GONE
        }
    }

    private fun bindHintView(){
        certificateHintTextView = findViewById(R.id.tv_certificate_hint)
        certificateHintTextView.text = LanguageResources.getString(R.string.hint_certificate_to_obtain)
    }

    private fun bindObtainViews(){
        certificateObtainPeopleLayout = findViewById(R.id.ll_certificate_obtain_people)
        certificateObtainPeopleTextView = findViewById(R.id.tv_certificate_obtain_people)
    }

    private fun updateActions(){
        // Starts from the selected tab's canObtain; the permission dispatch below can then only
        // hide the link, never show it.
        certificateEditText.visibility = if (viewModel.selectedVM.value!!.canObtain()) View.VISIBLE else View.GONE
        val groupCache = GroupCache.findGroup(viewModel.groupInfo?.groupId)
        // Of the four callbacks, the first two keep the visibility set above and the last two hide
        // the edit link.
        CooperationPermissions.dispatchByGroupData(groupCache,
            {},
            {},
            { certificateEditText.visibility = View.GONE },
            { certificateEditText.visibility = View.GONE }
        )
    }

    private fun updateCertificateLayout(){
        // Falls back to an empty string when no group is bound yet.
        val groupId = if (viewModel.groupInfo == null) "" else viewModel.groupInfo!!.groupId
        val selected = viewModel.selectedVM.value!!
        certificateLayout.setLandscape(selected.isGranted())
        certificateLayout.showCertificate(groupId, selected.getType())
        // The cover background applies when the enterprise flag is off and the selected
        // certificate is not open.
        val isOldEnterpriseCert = !viewModel.isEnterpriseEnabled && !selected.isOpen()
        certificateLayout.setCoverBackground(isOldEnterpriseCert)
    }

    private fun updateObtainPeople(){
        val selectVM = viewModel.selectedVM.value!!
        // When the tab's data isn't loaded yet, this only starts the load and returns; errors are
        // swallowed. The result comes back through the students LiveData observer, which calls
        // this method again.
        if (!selectVM.isLoaded()){
            viewModel.selectedVM.value!!.load().subscribe({ }, { })
            return
        }
        // Hidden by default; the enterprise tab, a zero total or an empty recipient list keep it
        // hidden.
        certificateObtainPeopleLayout.visibility = View.GONE
        val total = viewModel.selectedVM.value?.getStudentsLiveData()?.value?.certificateNum?:0
        val tops = viewModel.selectedVM.value?.getStudentsLiveData()?.value?.certificateStudents
        if (viewModel.selectedVM.value == viewModel.enterpriseVM || total <= 0 ||  tops.isNullOrEmpty()){
            return
        }

        certificateObtainPeopleLayout.visibility = View.VISIBLE
        // Picks the singular string only for a total of exactly 1, e.g. 1 gives the single form
        // and 7 gives the plural.
        certificateObtainPeopleTextView.text = LanguageResources.getFormattedString(
            if (total == 1) R.string.certificate_obtain_count_single else R.string.certificate_obtain_count,
            total
        )

        // Shows at most three avatars. Example: with a pool of 1 and 5 recipients, displayCount is
        // 3 and missing is 2, so two views are added; a later list of 2 hides the third.
        val displayCount = min(3, tops.size)
        if (avatarLayouts == null) {
            avatarLayouts = ArrayList<AvatarLayout>()
        }
        val missing = displayCount - avatarLayouts!!.size
        if (missing > 0) {
            val margin = DensityUtil.dpToPx(activity, 2f)
            val sizePx = DensityUtil.dpToPx(activity, 29f)
            for (i in 0 until missing) {
                val layout = AvatarLayout(activity)
                val params = LinearLayout.LayoutParams(sizePx, sizePx)
                params.marginEnd = margin
                // Inserting at index 0 of both the layout and the list puts the new avatars ahead
                // of the existing children and keeps list order matching view order.
                certificateObtainPeopleLayout.addView(layout, 0, params)
                avatarLayouts!!.add(0, layout)
            }
        }
        for (index in avatarLayouts!!.indices) {
            val avatarLayout = avatarLayouts!![index]
            if (index >= displayCount) {
                avatarLayout.visibility = View.GONE
            } else {
                avatarLayout.visibility = View.VISIBLE
                val student = tops[index]
                // A null recipient keeps its slot visible with whatever avatar it showed before.
                if (student != null) {
                    avatarLayout.setAvatarWithMedal(student.getAvatar(activity),
                            NumberUtil.parseInt(student.studentId),
                            student.medalRId,
                        student.isShowAchievement)
                }
            }
        }
    }

    private fun updateHintText(){
        // Requires the selected tab's completed LiveData to already hold a value, otherwise the !!
        // throws.
        val completed = viewModel.selectedVM.value!!.getCompletedLiveData().value!!
        val textResId = viewModel.selectedVM?.value?.getHintResId()?:0
        certificateHintTextView.text = if (textResId == 0) "" else LanguageResources.getString(textResId)
        // Completed certificates get black hint text and the rest get Text1.
        certificateHintTextView.setTextColor(ContextCompat.getColor(activity,if (completed) color.black else color.Text1))
        return
    }

    override fun initViews() {
    }

    override fun onBindData(position: Int, data: GroupInfo?) {
        viewModel.groupInfo = data
        refreshAll(data)
    }

    /**
     * Students updates redraw the avatars and completed updates redraw the hint;
     * removeTabObservers must run first or the old tab keeps firing.
     */
    private fun observeTab(item: CertificateItem) {
        item.getStudentsLiveData().observe(lifecycleOwner) { updateObtainPeople() }
        item.getCompletedLiveData().observe(lifecycleOwner) { updateHintText() }
    }

    private fun refreshCurrent() {
        refreshAll(data)
    }

    private fun refreshAll(data: GroupInfo?) {
        updateHintText()
        updateObtainPeople()
        updateCertificateLayout()
        updateActions()
        updateStatusTips(data)
    }

    override fun onInit(context: Context?) {
    }
    /**
     * The list starts with Enterprise, the tapped type, and adds Learning only when
     * certificateTypes contains it.
     */
    fun EnterpriseCertificateItem.openEnterpriseCertificate() {
        val types: MutableList<CertificateType> = ArrayList<CertificateType>()
        types.add(CertificateType.Enterprise)
        if ((viewModel.certificateTypes.value?.contains(CertificateType.Learning) == true)) {
            types.add(CertificateType.Learning)
        }
        ServiceLocator.getService(AppRouter::class.java).showCertificates(
            ActivityResolver.resolveActivity(itemView.context),
            viewModel.groupInfo!!.groupId,
            types
        )
    }

    fun LearningCertificateItem.openLearningCertificate() {
        // With the enterprise flag on, the router shows Learning first, plus Enterprise if
        // available. Otherwise the browse screen opens with the bound group's open state and the
        // learning tab's obtain and granted flags.
        if (viewModel.isEnterpriseEnabled) {
            val types: MutableList<CertificateType> = ArrayList<CertificateType>()
            types.add(CertificateType.Learning)
            if ((viewModel.certificateTypes.value?.contains(CertificateType.Enterprise) == true)) {
                types.add(CertificateType.Enterprise)
            }
            ServiceLocator.getService(AppRouter::class.java).showCertificates(
                ActivityResolver.resolveActivity(itemView.context),
                viewModel.groupInfo!!.groupId,
                types
            )
        } else {
            CertificateBrowseActivity.launch(
                this@GroupCertificateItem.activity,
                viewModel.groupInfo!!.groupId,
                this@GroupCertificateItem.data.isOpenCertificate,
                viewModel.learningVM.canObtain(),
                viewModel.learningVM.isGranted()
            )
        }
    }

    /**
     * Stores the viewer's role; triggers no refresh.
     */
    fun setRoleMode(canManage: Boolean, studentMode: Boolean) {
        this.canManage = canManage
        this.studentMode = studentMode
    }

    /**
     * Writes the flags without refreshing; they take effect at the next refreshAll or certificate
     * tap.
     */
    fun updateFlags(enterpriseFlag: Boolean, learningFlag: Boolean) {
        viewModel.isEnterpriseEnabled = enterpriseFlag
        viewModel.isLearningEnabled = learningFlag
    }

    companion object
}
