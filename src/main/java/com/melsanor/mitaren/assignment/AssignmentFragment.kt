/*
 * List page of followed learning tasks for the department chosen in the shared MitaRenViewModel.
 * On attach it takes the activity-scoped AssignmentViewModel, which card holders also fetch
 * through the activity. It then feeds that model the department id, mirrors its loading state into
 * the host's progress bar and starts listening; detaching stops listening. Card menu actions come
 * back through FollowListener: pin changes go straight to the view model, while unfollow is
 * confirmed in a dialog first. The floating button and the empty-state button both open the task
 * list route.
 */
package com.melsanor.mitaren.assignment

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melsanor.R
import com.melsanor.componentservice.R as ComponentServiceR
import com.melsanor.dao.Teacher
import com.melsanor.mitaren.common.view.FabController
import com.melsanor.mitaren.main.MitaRenViewModel
import com.melsanor.widget.recycle.SimpleListPageAdapter
import com.melsanor.widget.recycle.SimpleListPageFragment
import app.mitaren.FollowListener
import following.AssignmentContent as FollowingContent
import following.ObjTypeResolver
import app.media.MediaItem2
import progress.ProgressBarHost
import app.resource.LanguageResources
import app.dispatch2.RouteNavigator

/**
 * Description: 学习/课程帖子.
 *
 */
internal class AssignmentFragment : SimpleListPageFragment<FollowingContent, ObjTypeResolver, MediaItem2, AssignmentViewModel>(),
    FollowListener {

    override fun createAdapter(context: Context): SimpleListPageAdapter {
        return AssignmentAdapter(activity, this)
    }

    private val fabController = FabController()

    override fun getEmptyButtonText(): String? {
        // Users without the subscribe permission get no empty-state button.
        if (!Teacher.subscribeInMitaRen()) {
            return null
        }
        return LanguageResources.getSingleText(R.string.add_followed)
    }

    override fun getEmptyContentText(): String {
        return LanguageResources.getSingleText(R.string.no_followed_hint, LanguageResources.getSingleText(R.string.learningTask))
    }

    override fun getEmptyTitle(): String {
        return LanguageResources.getSingleText(R.string.no_followed, LanguageResources.getSingleText(R.string.learningTask))
    }

    override fun onEmptyButtonClick() {
        openTaskList()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is attached at this point, so its activity is present.
        val activity = getActivity()!!
        // Activity scope makes this the same instance that AssignmentCardViewHolder looks up when
        // a card is tapped.
        viewModel = ViewModelProvider(activity).get(AssignmentViewModel::class.java)

        //页面数据
        val model = ViewModelProvider(activity).get(MitaRenViewModel::class.java)
        val departmentLiveData = model.departmentLiveData
        // Sets the department right away, since the observer's first delivery only comes once the
        // fragment is started. The observer re-reads model.departmentId and ignores the emitted
        // value.
        viewModel.changeDepartment(model.departmentId)
        // Observes with this fragment as owner, so these observers are removed when the fragment
        // is destroyed and do not pile up on a re-attach.
        departmentLiveData.observe(this) {
            viewModel.changeDepartment(model.departmentId)
        }

        //页面状态：加载中
        viewModel.loading.observe(this) {
            // Hosts that do not implement ProgressBarHost show no loading indicator.
            if (activity is ProgressBarHost) {
                if (it) activity.showProgressBar() else activity.hideProgressBar()
            }
        }

        // Paired with stopListening in onDetach, which runs before super so listening ends while
        // the view model is still in use.
        viewModel.startListening()
    }

    override fun onDetach() {
        viewModel.stopListening()
        super.onDetach()
    }

    override fun onFollowChanged(visible: Boolean, id: String) {
        // true pins the item, false unpins it; the id is the item's getId value.
        viewModel.updatePinned(visible, id)
    }

    override fun onResume() {
        super.onResume()
        fabController.show()
    }

    override fun remove(id: String) {
        // Nothing is deleted unless the positive button is pressed; cancelling or dismissing
        // leaves the item followed.
        MaterialDialog.Builder(activity)
            .title(LanguageResources.getSingleText(R.string.unfollow))
            .content(LanguageResources.getSingleText(R.string.dashboard_confirm_unfollow_learning_task))
            .positiveText(LanguageResources.getSingleText(R.string.unfollow))
            .negativeText(LanguageResources.getSingleText(R.string.not_canceled))
            .onPositive { dialog: MaterialDialog, which: DialogAction ->
                viewModel.deleteContent(id)
            }
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The base layout must contain l_list_root, otherwise the !! below throws.
        val parentView = view.findViewById<RelativeLayout>(ComponentServiceR.id.l_list_root)
        // The click handler is set before attach so the button has it as soon as it is attached.
        fabController.onClick = View.OnClickListener {
            openTaskList()
        }
        fabController.attach(parentView!!, recyclerView)
    }

    /**
     * Show and hide transactions do not call onResume, so the button is re-shown here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            fabController.show()
        }
    }

    private fun openTaskList() {
        // Requires changeDepartment to have set departmentId; a null id throws here.
        RouteNavigator.openWithMap(activity, "umu://platformManage/department/hot/learningTask/list", mapOf(
            "departmentId" to viewModel.departmentId!!
        ))
    }
}
