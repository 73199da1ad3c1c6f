/*
 * Guards editing of session elements, such as exams or templates, that are already finished or in
 * use. checkElementInUse asks the server for the element's state and reports the outcome through
 * InUseCheckCallback, showing dialogs on the main thread where needed. The other methods restyle
 * buttons or views and attach a click handler that explains why the element cannot be edited. That
 * handler shows a dialog on the first click per BaseActivity, remembered through a view tag, and a
 * toast after that.
 */
package com.melsanor.activity.session.normal.edit.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Optional;
import com.library.base.BaseActivity;
import com.library.util.HostUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.exam.ExamBaseInfo;
import com.melsanor.model.exam.ExamBaseInfoApiService;
import com.melsanor.support.media.UMULog;
import com.melsanor.widget.atomic.button.UmuButton;

import app.net.ApiClient;

import app.resource.LanguageResources;

import app.dialog3.DialogHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * Utility class for handling "in-use" states of session elements (templates/exams).
 * Provides consistent blocking UI/UX around editing elements that are currently in use.
 */
public class ElementInUseHelper {

    /**
     * Checks whether the element identified by {@code baseId} is finished or being participated in.
     * A finished element shows a blocking dialog; a participated one asks for confirmation when
     * {@code canModifyInUse} is set, otherwise reports {@code true}; a free element or a failed
     * check reports {@code false}.
     *
     * @param activity         BaseActivity hosting the UI and progress
     * @param baseId           Element ID (e.g., exam id / template id)
     * @param elementInUseType session type used for the element title
     * @param canModifyInUse   whether to ask before modifying a participated element
     * @param callback         Called when work is done
     */

    public static void checkElementInUse(BaseActivity activity, String baseId, int elementInUseType, boolean canModifyInUse, InUseCheckCallback callback) {
        // With no callback there is nothing to report, so no request is made and no progress bar
        // is shown.
        if (callback == null) {
            return;
        }
        // An empty id is treated as free, and false is reported without a network call.
        if (TextUtils.isEmpty(baseId)) {
            callback.onCheckResult(false);
            return;
        }

        String elementTitle = SessionDisplayHelper.getSessionTitle(activity, elementInUseType);
        // The progress bar is hidden on both the success and the error paths below.
        activity.showProgressBar();
        ExamBaseInfoApiService infoApiService = ApiClient.getInstance(HostUtil.HOST_API).createService(ExamBaseInfoApiService.class);
        UMULog.d("ElementInUseEditHelper", "needCheck");
        infoApiService.getBaseInfo(baseId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    activity.hideProgressBar();
                    UMULog.d("ElementInUseEditHelper", "got check result");
                    ExamBaseInfo.ExamTotalState state = data.state;
                    // The finished state is checked first. When both counters are non-zero, only
                    // the finished dialog appears, and it ends in onBlocked.
                    if (state.finish != 0) {
                        UMULog.d("ElementInUseEditHelper", "have finish");
                        new MaterialDialog.Builder(activity)
                                .title(LanguageResources.getFormattedString(R.string.element_finish_dialog_title, elementTitle))
                                .content(LanguageResources.getFormattedString(R.string.element_in_use_edit_prompt_dialog_standard, elementTitle, elementTitle))
                                .positiveText(LanguageResources.getString(com.library.base.R.string.OK))
                                .onPositive((dialog, which) -> callback.onBlocked())
                                .cancelable(false)
                                .build(
                                ).show();
                    } else if (state.participate != 0) {
                        UMULog.d("ElementInUseEditHelper", "have participate");
                        if (canModifyInUse) {
                            // The dialog cannot be cancelled, so the callback fires only through a
                            // button: Cancel leads to onBlocked and Modify reports true.
                            new MaterialDialog.Builder(activity)
                                    .title(LanguageResources.getString(R.string.exam_participating_dialog_title))
                                    .content(LanguageResources.getFormattedString(R.string.element_participating_dialog_content, elementTitle, elementTitle, elementTitle))
                                    .negativeText(LanguageResources.getString(com.library.base.R.string.Cancel))
                                    .onNegative((dialog, which) -> callback.onBlocked())
                                    .positiveText(LanguageResources.getString(R.string.modify))
                                    .onPositive((dialog, which) -> callback.onCheckResult(true))
                                    .cancelable(false)
                                    .build(
                                    ).show();
                        } else {
                            callback.onCheckResult(true);
                        }
                    } else {
                        UMULog.d("ElementInUseEditHelper", "free to save");
                        callback.onCheckResult(false);
                    }
                }, throwable -> {
                    UMULog.d("ElementInUseEditHelper", "error in check " + throwable.getMessage());
                    activity.hideProgressBar();
                    // A failed request is reported like a free element, as false.
                    callback.onCheckResult(false);
                });
    }

    /*style the button as in use and show the in-use prompt on click*/
    public static void applyInUseStyle(int typeTitleRes, boolean isInUse, UmuButton button){
        if (button != null) {
            button.setStyle(isInUse ? com.melsanor.support.ui.R.style.INTERNAL_ContainedButtonBottomGrey : com.melsanor.support.ui.R.style.INTERNAL_OutlinedButtonBottomGrey);
            bindInUseClick(typeTitleRes, button);
        }
    }

    /*grey out the view and show the in-use prompt on click*/
    public static void applyInUseBackground(int typeTitleRes, View view) {
        if (view != null) {
            view.setBackgroundColor(view.getResources().getColor(com.melsanor.support.ui.R.color.Grey2));
            bindInUseClick(typeTitleRes, view);
        }
    }

    /**
     * Replaces any listener already on the view. The element type is carried to the prompt so it
     * can pick its message.
     */
    public static void bindInUseClick(int typeTitleRes, View view) {
        if (view != null){
            view.setOnClickListener(v -> onInUseClick(v.getContext(), typeTitleRes));
        }
    }

    public static void onInUseClick(Context context, int elementType) {
        if (context != null) {
            if (context instanceof BaseActivity){
                BaseActivity activity = (BaseActivity) context;
                // A missing tag reads as false, so the first click in a BaseActivity shows the
                // dialog and sets the tag. Every later click in that activity shows only a toast.
                boolean alreadyToast = Optional.fromNullable(activity.getTag(R.id.element_in_use_tag))
                        .transform(tag -> (Boolean)tag).or(Boolean.FALSE);
                if (alreadyToast) {
                    showInUseToast(context, elementType);
                } else {
                    showInUseDialog(context, elementType);
                    activity.setTag(R.id.element_in_use_tag, true);
                }
            } else {
                // Contexts that are not a BaseActivity cannot hold the tag, so they always get the
                // toast.
                showInUseToast(context, elementType);
            }
        }
    }

    /*show element in use dialog*/
    private static void showInUseDialog(Context context, int templateType) {
        if (context == null) {
            return;
        }

        String dialogMessage;
        // Type 2001 uses the template-question message. All other types format the standard prompt
        // with the session title.
        if (templateType == 2001) {
            dialogMessage = LanguageResources.getString(R.string.template_question_in_use_edit_prompt_dialog);
        } else {
            String sessionTitle = SessionDisplayHelper.getSessionTitle(context, templateType);
            dialogMessage = LanguageResources.getFormattedString(R.string.element_in_use_edit_prompt_dialog_standard, sessionTitle, sessionTitle);
        }

        // The context is cast to Activity. This path is only reached from onInUseClick after the
        // BaseActivity check.
        DialogHelper.showMessageDialog((Activity) context, null,
                dialogMessage,
                LanguageResources.getString(com.library.base.R.string.OK)); //好的
    }

    private static void showInUseToast(Context context, int templateType){
        if (templateType == 2001) {
            ToastUtil.showText(LanguageResources.getString(R.string.template_question_in_use_edit_prompt_toast));
        } else {
            ToastUtil.showText(LanguageResources.getString(R.string.elment_in_use_edit_prompt_toast));
        }
    }

    /**
     * onCheckResult(true) means the element has participants and may be modified, after
     * confirmation when asked. False means it is free or the check failed. onBlocked means it is
     * finished or the user cancelled.
     */
    public interface InUseCheckCallback {
        void onCheckResult(boolean needSave);
        void onBlocked();
    }
}
