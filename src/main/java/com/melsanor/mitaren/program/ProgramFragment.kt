/*
 * Lists followed learning programs for the department chosen in an activity-scoped view model,
 * with a floating button that opens the program list. onAttach wires the view models, keeps the
 * department in sync, mirrors loading into the host's progress bar and starts listening; onDetach
 * stops listening. Card actions come back through FollowListener, and unfollowing asks for
 * confirmation before deleteContent.
 */
package com.melsanor.mitaren.program

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProvider
import app.media.MediaItem2
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.melsanor.R.string
import com.melsanor.componentservice.R
import com.melsanor.dao.Teacher
import com.melsanor.mitaren.common.view.FabController
import com.melsanor.mitaren.main.MitaRenViewModel
import com.melsanor.widget.recycle.SimpleListPageAdapter
import com.melsanor.widget.recycle.SimpleListPageFragment
import app.mitaren.FollowListener
import app.drabevex.DrabeVexFollowing
import app.drabevex.DrabeVexItem
import progress.ProgressBarHost
import app.resource.LanguageResources
import app.dispatch2.RouteNavigator

internal class ProgramFragment : SimpleListPageFragment<DrabeVexItem, DrabeVexFollowing,
        MediaItem2, ProgramViewModel>(),
    FollowListener {

    /**
     * show() on this controller is a no-op until attach has added a button.
     */
    private val fabController = FabController()

    /**
     * Passing this as the FollowListener routes card actions to onFollowChanged and remove.
     */
    override fun createAdapter(context: Context): SimpleListPageAdapter = ProgramAdapter(activity, this)

    override fun onEmptyButtonClick() {
        openProgramList()
    }

    override fun getEmptyTitle(): String =
        LanguageResources.getSingleText(string.no_followed, LanguageResources.getString(string.study_item))

    override fun getEmptyContentText(): String =
        LanguageResources.getSingleText(string.no_followed_hint, LanguageResources.getString(string.study_item))

    /**
     * With no subscription there is no add button text, which matches FabController adding no
     * button in that case.
     */
    override fun getEmptyButtonText(): String? = if (Teacher.subscribeInMitaRen()) {
        LanguageResources.getString(string.add_followed)
    } else {
        null
    }

    override fun onFollowChanged(followed: Boolean, id: String) {
        viewModel.updatePinned(followed, id)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val activity = getActivity()!!
        // Scoping to the activity shares these view model instances with other fragments of the
        // same activity.
        viewModel = ViewModelProvider(activity).get(ProgramViewModel::class.java)
        val mitaRenViewModel =
            ViewModelProvider(activity).get(MitaRenViewModel::class.java)
        // The current department is applied once, then reapplied on every change by reading
        // departmentId rather than the emitted value.
        viewModel.changeDepartment(mitaRenViewModel.departmentId)
        mitaRenViewModel.departmentLiveData.observe(
            this
        ) {
            viewModel.changeDepartment(mitaRenViewModel.departmentId)
        }
        // Loading changes are ignored unless the host activity implements ProgressBarHost.
        viewModel.loading.observe(this) { isVisible: Boolean ->
            if (activity is ProgressBarHost) {
                if (isVisible) {
                    activity.showProgressBar()
                } else {
                    activity.hideProgressBar()
                }
            }
        }
        viewModel.startListening()
    }

    override fun onDetach() {
        // This pairs with startListening in onAttach.
        viewModel.stopListening()
        super.onDetach()
    }

    /**
     * A fragment shown again by a transaction does not get onResume, so the button is reshown
     * here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            fabController.show()
        }
    }

    override fun onResume() {
        super.onResume()
        fabController.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout must contain l_list_root; otherwise the !! below throws.
        val rootView: RelativeLayout? = view.findViewById(R.id.l_list_root)
        // Set before attach, because attach reads this lateinit listener.
        fabController.onClick = View.OnClickListener { openProgramList() }
        fabController.attach(rootView!!, recyclerView)
    }

    /**
     * 点击加号, 打开学习项目列表
     */
    private fun openProgramList() {
        // Throws if no department has been chosen yet.
        RouteNavigator.openWithMap(
            activity,
            "umu://platformManage/department/hot/program/list",
            mapOf(
                "departmentId" to viewModel.departmentId!!
            )
        )
    }

    /**
     * The content is deleted only when the positive unfollow action is confirmed.
     */
    override fun remove(id: String) {
        MaterialDialog.Builder(activity)
            .title(LanguageResources.getString(string.unfollow))
            .content(LanguageResources.getString(string.dashboard_confirm_unfollow_program))
            .positiveText(LanguageResources.getString(string.unfollow))
            .negativeText(LanguageResources.getString(string.not_canceled))
            .onPositive { dialog: MaterialDialog?, which: DialogAction? ->
                viewModel.deleteContent(id)
            }
            .show()
    }
}
