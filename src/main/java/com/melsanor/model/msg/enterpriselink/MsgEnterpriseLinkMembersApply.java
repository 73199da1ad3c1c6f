/*
 * Renders a pending enterprise-link membership application and lets the user withdraw it. The
 * title joins a Text2-coloured bracketed status tag with a sentence naming the enterprise, and the
 * content fills a describe template with that name. The left button is enabled and coloured only
 * while msgInfo reports the application as still applied. Clicking it opens a confirm dialog, and
 * confirming calls withdrawInvitation. On success the apply status on msgInfo is cleared and the
 * callback fires; failures show a toast.
 */
package com.melsanor.model.msg.enterpriselink;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.model.msg.MsgBase;
import com.melsanor.support.media.UMULog;

import app.network2.ResponseBodyWrapper;

import spans.NullSafeSpannableBuilder;

import app.error.FailureConsumer;

import app.error.NoOpConsumer;

import app.dialog3.DialogHelper;

import progress.ProgressBarHost;

import app.callbacks.ValueCallback2;

import app.resource.LanguageResources;

/**
 * 企业连接成员申请
 */
public class MsgEnterpriseLinkMembersApply extends MsgEnterpriseLinkBase {
    private static final String TAG = "LinkMembersApply";

    /**
     * volatile lets double-checked locking in getDefault publish the instance fully built, so no
     * thread sees a partly constructed object.
     */
    private static volatile MsgBase defaultInstance;

    public static MsgBase getDefault() {
        if (defaultInstance == null) {
            synchronized (MsgEnterpriseLinkMembersApply.class) {
                if (defaultInstance == null) {
                    defaultInstance = new MsgEnterpriseLinkMembersApply();
                }
            }
        }
        return defaultInstance;
    }

    @Override
    public int getViewType() {
        // Overrides the base value 15, giving this message a view type distinct from the pass and
        // refuse messages, which keep 15.
        return 16;
    }

    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();

        // A status label X becomes "[X]", and the colour span below covers the whole bracketed
        // string, brackets included.
        String title = String.format("[%s]", LanguageResources.getString(R.string.messages_ent_link_state_wait_review));
        SpannableString spannableString = new SpannableString(title);
        int color = ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        // The space separates the coloured tag from the uncoloured sentence that follows it.
        builder.append(" ");

        builder.append(LanguageResources.getFormattedString(
                R.string.messages_ent_link_apply_to_join_submitted, getEnterpriseName()));
        return builder;
    }

    @Override
    public CharSequence getContent(Context context) {
        String enterpriseName = getEnterpriseName();
        // The same enterprise name is passed as all five format arguments of the template.
        return LanguageResources.getFormattedString
                (R.string.messages_ent_link_wait_review_describe, enterpriseName, enterpriseName, enterpriseName, enterpriseName, enterpriseName);
    }

    @Override
    public int getLeftButtonTextColorResId(Activity activity) {
        // Uses the same check as getLeftButtonEnable, so once the apply status is cleared the
        // disabled button also switches to Text3.
        if (isEnableWithdrawal()) {
            return com.melsanor.support.ui.R.color.SubColor;
        }

        return com.melsanor.support.ui.R.color.Text3;
    }

    /**
     * 是否可以撤回入职申请
     *
     * @return true 申请处于已申请状态
     */
    private boolean isEnableWithdrawal() {
        return msgInfo != null && msgInfo.isApplyStatus();
    }

    @Override
    public boolean getLeftButtonEnable() {
        return isEnableWithdrawal();
    }

    @Override
    public String getLeftButtonText(Activity activity) {
        return LanguageResources.getString(R.string.messages_ent_link_withdraw_apply);
    }

    @Override
    public void onLeftButtonClick(Activity activity, final ValueCallback2 callback) {
        // Without msgInfo there is no enterprise id to withdraw, so no dialog opens.
        if (msgInfo == null) {
            return;
        }

        // Only the last listener starts the withdrawal, and it reads msgInfo.enterpriseId when the
        // user confirms rather than when the dialog opens.
        DialogHelper.showSimpleDialog(activity,
                LanguageResources.getString(R.string.messages_ent_link_withdraw_apply),
                LanguageResources.getString(R.string.messages_ent_link_withdraw_dialog_title),
                LanguageResources.getString(com.library.base.R.string.Cancel),
                LanguageResources.getString(com.library.base.R.string.OK),
                null,
                (dialog, which) -> invitationWithdraw(activity, msgInfo.enterpriseId, callback));

    }

    private void invitationWithdraw(Activity activity, String enterpriseId, ValueCallback2 callback) {
        // A null or empty id ends the call with no request, no toast and no callback.
        if (TextUtils.isEmpty(enterpriseId)) {
            return;
        }

        // The progress bar is optional: an activity that is not a ProgressBarHost still sends the
        // request, just without an indicator.
        final ProgressBarHost host = activity instanceof ProgressBarHost ? (ProgressBarHost) activity : null;

        InviteModelKt.withdrawInvitation(enterpriseId)
                .doOnSubscribe(progressEvent -> {
                    if (host != null) {
                        host.showProgressBar();
                    }
                })
                .doFinally(() -> {
                    // Once the activity is finishing, hiding is skipped so the host is not touched
                    // during teardown.
                    if (activity.isFinishing()) {
                        return;
                    }

                    if (host != null) {
                        host.hideProgressBar();
                    }
                })
                .subscribe(new NoOpConsumer<ResponseBodyWrapper>() {
                    @Override
                    public void accept(ResponseBodyWrapper responseBodyWrapper) throws Exception {
                        UMULog.d(TAG, "sendSuccess : " + responseBodyWrapper);

                        // Clearing the apply status makes isEnableWithdrawal false, which disables
                        // and recolours the left button when the item is redrawn.
                        if (msgInfo != null) {
                            msgInfo.setApplyStatus(false);
                        }

                        // The callback receives null; it only signals that the withdrawal
                        // succeeded.
                        if (callback != null) {
                            callback.callback(null);
                        }
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                        UMULog.e(TAG, "sendFailure : " + errorInfo);
                        // Error code 10401002 gets the dedicated withdraw-failed toast and returns
                        // true here instead of deferring to the superclass.
                        if ("10401002".equals(errorInfo.getErrorCode())) {
                            ToastUtil.showText(LanguageResources.getString(R.string.messages_ent_link_withdraw_failed));
                            return true;
                        }

                        String errorMessage = errorInfo.getErrorMessage();
                        // Other errors show the server message, or the generic service error text
                        // when that message is empty, then return the superclass's result.
                        ToastUtil.showText(TextUtils.isEmpty(errorMessage) ? LanguageResources.getString(com.library.base.R.string.service_error) : errorMessage);
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
    }
}
