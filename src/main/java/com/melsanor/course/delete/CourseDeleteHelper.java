/*
 * Runs the course delete flow from an Activity. startDelete asks CourseDeleteViewModel.preVerify,
 * then shows either a confirm dialog or a blocking alert. Confirming calls performDelete, which
 * shows a progress bar when the activity is a ProgressBarHost, subscribes to deleteCourse and
 * hands the response to handleDeleteResult. Success is announced on the default EventBus, and a
 * failure with a known reason shows a cannot-delete dialog.
 */
package com.melsanor.course.delete;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;

import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.holder.GroupDataHolder;
import org.greenrobot.eventbus.EventBus;
import progress.ProgressBarHost;

public class CourseDeleteHelper {

    public static void startDelete(@NonNull Activity activity, @NonNull GroupInfo groupInfo){
        CourseDeleteViewModel.PreVerifyResult result = CourseDeleteViewModel.preVerify(groupInfo);

        // canDelete is true for PASS and for the knowledge base case, which still gets a confirm
        // dialog with its own text.
        if (result.canDelete) {
            CourseDeleteDialogs.showDeleteConfirmDialog(activity,
                    groupInfo.title,
                    result.getDialogTitle(),
                    result.getDialogContent(),
                    () -> performDelete(activity, groupInfo));
        } else {
            CourseDeleteDialogs.showAlertDialog(activity,
                    result.getDialogTitle(),
                    result.getDialogContent());
        }
    }

    private static void performDelete(@NonNull Activity activity, @NonNull GroupInfo groupInfo){
        // Progress is shown only for activities that implement ProgressBarHost; others get no
        // indicator.
        if (activity instanceof ProgressBarHost) {
            ((ProgressBarHost) activity).showProgressBar();
        }

        // Results arrive on the main thread because deleteCourse observes there, so the handlers
        // may touch views and show dialogs.
        CourseDeleteViewModel.deleteCourse(groupInfo.groupId).subscribe(
                new NoOpConsumer<CourseDeleteViewModel.GroupDeleteResult>() {
                    @Override
                    public void accept(CourseDeleteViewModel.GroupDeleteResult result) {
                        handleDeleteResult(activity, groupInfo, result);
                    }
                },
                new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        // Hides the progress bar, then leaves the error handling itself to
                        // FailureConsumer.
                        if (activity instanceof ProgressBarHost) {
                            ((ProgressBarHost) activity).hideProgressBar();
                        }
                        return super.onInterceptHandleException(errorInfo);
                    }
                },
                new AbstractErrorConsumer() {
                    @Override
                    public void run() {
                        if (activity instanceof ProgressBarHost) {
                            ((ProgressBarHost) activity).hideProgressBar();
                        }
                    }
                }
        );
    }

    private static void handleDeleteResult(@NonNull Activity activity,
                                           @NonNull GroupInfo groupInfo,
                                           CourseDeleteViewModel.GroupDeleteResult result) {
        // Status 1 is success: the GroupInfo is wrapped in a new GroupData and posted as a
        // GroupDataHolder with code 2.
        if (result.status == 1) {
            GroupData data = new GroupData();
            data.groupInfo = groupInfo;
            EventBus.getDefault().post(new GroupDataHolder(2, data));
        } else {
            String message = CourseDeleteViewModel.getFailReason(result);

            // A null message, from no failures or no known code in failDetail, ends the flow with
            // no dialog.
            if (message != null) {
                CourseDeleteDialogs.showCannotDeleteDialog(activity, groupInfo.title, message);
            }
        }
    }

}
