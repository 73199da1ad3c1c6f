/*
 * Two Activity extension functions load homework element data through a new
 * HomeworkSubmitViewModel, show a progress bar while the request runs, and on success open a
 * submission screen. openHomeworkSubmit loads only the element and picks a video submit activity
 * by speaker mode. openHomeworkSubmitWithResources also loads resources and creates a homework
 * record, then opens video recording through launchElementPage. Each success path posts
 * HomeworkListRefreshEvent on EventBus. The progress bar is hidden in onLoadEnd, which the view
 * model calls from the request batch's end callback.
 */
package app.homework5

import android.app.Activity
import com.melsanor.activity.session.normal.show.homework.student.submit.NormalVideoHomeworkSubmitActivity
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean
import com.melsanor.activity.session.normal.show.homework.student.submit.multi.local.MultiLocalVideoSubmitActivity
import com.melsanor.bean.ElementDataBean
import com.melsanor.business.common.resource.ResourceImageBean
import com.melsanor.util.CourseNavigator
import homeworkevent.HomeworkListRefreshEvent
import org.greenrobot.eventbus.EventBus
import progress.ProgressBarHost

/**
 * 打开提交作业的页面
 */
fun Activity?.openHomeworkSubmit(elementId: String?, progressBarOperator: ProgressBarHost) {
    // Each call builds its own view model, and the listener object below keeps it reachable until
    // the callbacks have run.
    val viewModel = HomeworkSubmitViewModel()
    // Passing false sends only the element request; the resource list and homework-save requests
    // are left out of the batch.
    viewModel.loadElementData(
        elementId,
        false,
        object : ElementLoadView {
            override fun onLoadStart() {
                progressBarOperator.showProgressBar()
            }

            override fun onLoadSuccess() {
                // Speaker mode (setup.speakerMode == 1) opens the multi-local video screen.
                // Everything else, including a null element or setup, opens the normal video
                // submit screen with limits from buildLimitParameter.
                if (viewModel.isSpeakerMode()) {
                    MultiLocalVideoSubmitActivity.launchForResult(
                        this@openHomeworkSubmit,
                        elementId,
                        viewModel.getElement(),
                        0
                    )
                } else {
                    NormalVideoHomeworkSubmitActivity.start(
                        this@openHomeworkSubmit,
                        elementId,
                        viewModel.getElement(),
                        viewModel.buildLimitParameter(),
                        0
                    )
                }
                // Posted right after the launch call, so homework lists refresh only after a
                // successful load.
                EventBus.getDefault().post(HomeworkListRefreshEvent())
            }

            override fun onLoadEnd() {
                progressBarOperator.hideProgressBar()
            }
        }
    )
}

/**
 * 打开重新提交作业的页面
 */
fun Activity?.openHomeworkSubmitWithResources(
    elementId: String?,
    progressBarOperator: ProgressBarHost,
    reSubmit: Boolean
) {
    val viewModel = HomeworkSubmitViewModel()
    // Passing true adds the resource list and homework-save requests, so getResources and
    // getHomeworkId carry results from this batch.
    viewModel.loadElementData(
        elementId,
        true,
        object : ElementLoadView {
            override fun onLoadStart() {
                progressBarOperator.showProgressBar()
            }

            override fun onLoadSuccess() {
                launchElementPage(
                    this@openHomeworkSubmitWithResources,
                    viewModel.getElement()!!,
                    viewModel.getResources(),
                    viewModel.buildLimitParameter(),
                    viewModel.getHomeworkId(),
                    reSubmit
                )
            }

            override fun onLoadEnd() {
                progressBarOperator.hideProgressBar()
            }
        })
}

/**
 * Only the text "1" turns an AI switch on, and a missing setup gives false for both switches and a
 * null label. The element, resources, limits, homework id and resubmit flag are then passed to
 * CourseNavigator.goHomeworkVideoRecord.
 */
private fun launchElementPage(
    activity: Activity?,
    element: ElementDataBean,
    resource: List<ResourceImageBean>?,
    limitParameter: LimitParameterBean,
    homeworkId: String?,
    resubmit: Boolean,
) {
    val aiSwitch = "1" == element.setup?.aiSwitch
    val aiVoiceCheckSwitch = "1" == element.setup?.ai_voice_check_switch
    val aiLabel = element.setup?.ai_label

    CourseNavigator.goHomeworkVideoRecord(
        activity,
        element.elementId,
        element.desc,
        aiSwitch,
        aiVoiceCheckSwitch,
        aiLabel,
        false,
        resource,
        limitParameter,
        element,
        homeworkId,
        resubmit,
        null
    )
    EventBus.getDefault().post(HomeworkListRefreshEvent())
}
