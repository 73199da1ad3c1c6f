/*
 * Shows a group's certificate section on a pull-to-refresh screen. onCreate takes the GroupInfo a
 * caller left in LegacyDataCache under the large_data_id extra, themes the screen by group id and
 * builds a GroupCertificateItem over the activity-scoped GroupCertificateItemVM. The item stays
 * hidden while loadCertificate runs. loadCertificate merges a next-learning-element request with
 * the view model's learning and enterprise loads and pushes schedule results into the view model's
 * LiveData; on completion it binds and shows the item. onDestroy cancels pending loads and, on a
 * configuration change, returns GroupInfo to the cache so the recreated instance can take it.
 */
package com.melsanor.biz.group.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.cache.LegacyDataCache
import biz.evnotec.CourseApi
import com.library.base.BaseActivity
import com.library.util.HostUtil
import com.melsanor.bean.GroupStudySchedule
import com.melsanor.biz.group.R
import com.melsanor.course.detail.common.certificate.GroupCertificateItem
import com.melsanor.course.detail.common.certificate.GroupCertificateItemVM
import com.melsanor.model.GroupColor
import com.melsanor.model.GroupInfo
import com.melsanor.support.ui.UmuSwipeRefreshLayout
import com.melsanor.util.WindowInsetsHelper
import app.error.AbstractErrorConsumer
import app.error.FailureConsumer
import app.error.NoOpConsumer
import io.reactivex.rxjava3.schedulers.Schedulers
import app.net.ApiClient
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.resource.LanguageResources
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainThreadSchedulers
class GroupCertificateActivity : BaseActivity() {

    private lateinit var groupId: String
    private lateinit var groupInfo: GroupInfo
    private lateinit var swipeRefreshLayout: UmuSwipeRefreshLayout
    private lateinit var contentLayout: FrameLayout
    private lateinit var groupCertificateItem: GroupCertificateItem
    /**
     * Collects every load subscription, refreshes included, so onDestroy can cancel them all at
     * once.
     */
    private val loadDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra yields key 0. The cast fails if the cache holds no GroupInfo under that
        // key.
        val id = intent.getIntExtra("large_data_id", 0)
        groupInfo = LegacyDataCache.getInstance().takeObject(id) as GroupInfo
        groupId = groupInfo.groupId
        // The theme is installed before setContentView so the inflated views pick it up.
        GroupColor.installGroupTheme(this, groupId)
        setContentView(R.layout.activity_certificate)
        WindowInsetsHelper.applyPadInsets(findViewById(R.id.swipeRefreshLayout))
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbarBuilder.setTitle(LanguageResources.getString(com.melsanor.R.string.group_certificate))
        swipeRefreshLayout = findViewById<View>(R.id.swipeRefreshLayout) as UmuSwipeRefreshLayout
        swipeRefreshLayout.setOnRefreshListener { loadCertificate(true) }
        contentLayout = findViewById(R.id.fl_content)

        // 内容
        val vm = ViewModelProvider(this)[GroupCertificateItemVM::class.java]
        // ViewModelProvider returns this same activity-scoped instance when loadCertificate asks
        // again, so both share this init.
        vm.init(groupId)
        groupCertificateItem = GroupCertificateItem(contentLayout, vm)
        groupCertificateItem.updateFlags(true, true)
        contentLayout.addView(groupCertificateItem.itemView)
        // Stays invisible until a load completes and the certificate types resolve.
        contentLayout.visibility = View.INVISIBLE

        loadCertificate(false)
    }

    override fun isWhiteTheme(): Boolean {
        return GroupColor.isWhiteTheme(groupId)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        toolbarBuilder.setMenu(menu!!).apply()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        loadDisposables.dispose()
        //配置变更（如屏幕旋转）时，将群组信息放回缓存
        if (isChangingConfigurations) {
            LegacyDataCache.getInstance()
                .putObject(intent.getIntExtra("large_data_id", 0), groupInfo)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadCertificate(refresh: Boolean) {
        if (!refresh) {
            showProgressBar()
        }
        val vm = ViewModelProvider(this)[GroupCertificateItemVM::class.java]

        val next = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(CourseApi::class.java).getNextLearningElement(groupId)
        // merge subscribes to all three sources at once and emits items as they arrive. An error
        // from any source ends the whole stream through the failure consumer, and completion comes
        // only after all three finish.
        loadDisposables.add(Flowable.merge(next.toFlowable(BackpressureStrategy.BUFFER), vm.loadLearning(), vm.loadEnterprise())
            .subscribeOn(Schedulers.io())
            .observeOn(MainThreadSchedulers.mainThread())
            .subscribe(object : NoOpConsumer<Any>() {
                override fun accept(result: Any) {
                    // Only schedule objects are handled; items from the other two loads pass
                    // through unused.
                    if (result is GroupStudySchedule) {
                        // The cast assumes the LiveData is mutable. Setting value directly works
                        // because observeOn delivers on the main thread.
                        val observeMutable = vm.learningVM.getScheduleLiveData() as MutableLiveData<GroupStudySchedule>
                        observeMutable.value = result
                    }
                }
            }, object : FailureConsumer() {
                override fun onInterceptHandleException(info: FailureConsumer.ErrorInfo): Boolean {
                    if (refresh) {
                        swipeRefreshLayout.isRefreshing = false
                    } else {
                        hideProgressBar()
                    }
                    return super.onInterceptHandleException(info)
                }
            }, object : AbstractErrorConsumer() {
                // Completion action, run once every merged source has finished without error.
                override fun run() {
                    if (refresh) {
                        swipeRefreshLayout.isRefreshing = false
                    } else {
                        hideProgressBar()
                    }
                    // On false the content is left as it was, which is still invisible after a
                    // first load.
                    if (!vm.resolveCertificateTypes(true, 1, groupInfo)) {
                        return
                    }
                    // Binds at position 0, then reveals the container.
                    groupCertificateItem.bind(0, groupInfo)
                    contentLayout.visibility = View.VISIBLE
                }
            }))
    }
}
