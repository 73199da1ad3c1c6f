/*
 * Renders an invitation to join an enterprise by adding accept and refuse buttons to the text
 * message item it extends. Binding hides the button row when the invite is auto-checked or already
 * handled. A button tap sends an activate or reject request through EnterpriseApi. On success the
 * shared MessageInfo gets its new inviteStatus, the item is reselected, and the status is also
 * reported through setMessageStatus, so a later bind sees the handled state and hides the buttons.
 * A progress bar covers each request when the host is a BaseActivity.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.msg.MessageInfo;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.support.media.UMULog;

import invite.EnterpriseJoinHelper;

import okhttp3.ResponseBody;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.resource.LanguageResources;
import app.enterprise3.EnterpriseApi;

/**
 * 加入企业邀请消息
 *
 */
public class MessageInviteEnterpriseItem extends MessageTextItem {

    private TextView allowText;
    private TextView refuseText;
    /**
     * Holds both buttons, so they are shown and hidden as one unit.
     */
    private View operateLayout;

    public MessageInviteEnterpriseItem(ViewGroup parent) {
        super(R.layout.adapter_message_invite_enterprise, parent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        operateLayout = findViewById(R.id.ll_operate);
        refuseText = findViewById(R.id.tv_refuse);
        refuseText.setText(LanguageResources.getString(com.melsanor.i18n.R.string.refuse));
        allowText = findViewById(R.id.tv_allow);
        allowText.setText(LanguageResources.getString(com.library.base.R.string.OK));
    }

    @Override
    protected void onBindData(final int position, final MessageObj data) {
        super.onBindData(position, data);

        // Labels are set again on every bind, not only in initViews, so a recycled view always
        // shows the current localized text.
        allowText.setText(LanguageResources.getString(com.library.base.R.string.OK));
        refuseText.setText(LanguageResources.getString(com.melsanor.i18n.R.string.refuse));

        // Returning here leaves operateLayout with whatever visibility the previous bind gave it.
        if (data == null) {
            return;
        }

        MessageInfo info = data.msgInfo;

        if (info == null) {
            return;
        }

        // 自动检测
        if ("1".equals(info.autoCheck)) {
            operateLayout.setVisibility(View.GONE);
            return;
        }

        // 是否点击过: 0 状态是待处理, 1 已同意, 2 已拒绝
        int status = NumberUtil.parseInt(info.inviteStatus);
        // Any value other than 0 counts as handled: "1" and "2" both hide the row, and so would
        // any other number.
        if (status != 0) { //已处理
            operateLayout.setVisibility(View.GONE);
        } else {
            operateLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_allow) {
            respondInvite(true);
        } else if (id == R.id.tv_refuse) {
            respondInvite(false);
        }
    }

    @Override
    protected void onInit(Context context) {
        super.onInit(context);
        allowText.setOnClickListener(this);
        refuseText.setOnClickListener(this);
    }

    private void showProgress() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressBar();
        }
    }

    private void hideProgress() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressBar();
        }
    }

    /**
     * 同意或者拒绝加入企业邀请
     */
    private void respondInvite(boolean allow) {
        // The message is captured before the request so the success callbacks report the status
        // for the message that was tapped, even if a later bind reassigns messageObj before the
        // response arrives.
        final MessageObj clickedMessage = messageObj;
        final MessageInfo info = messageObj.msgInfo;
        if (null == info) {
            return;
        }

        showProgress();
        if (allow) {
            EnterpriseApi.activateEnterprise(info.enterpriseId)
                    .subscribe(
                            new NoOpConsumer<ResponseBody>() {
                                @Override
                                public void accept(ResponseBody response) throws Exception {
                                    hideProgress();
                                    // Writing into the shared MessageInfo makes the next
                                    // onBindData read status 1 and hide the buttons.
                                    info.inviteStatus = "1";
                                    selectItem();
                                    updateInviteStatus(clickedMessage, info.inviteStatus);
                                    EnterpriseJoinHelper.showJoinedTip(activity, info.enterpriseName);
                                }
                            },
                            new FailureConsumer() {
                                @Override
                                public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                                    hideProgress();
                                    // Hides the progress bar, then returns FailureConsumer's own
                                    // result so its default error handling still applies.
                                    return super.onInterceptHandleException(errorInfo);
                                }
                            }
                    );
        } else {
            EnterpriseApi.rejectJoinEnterprise(info.enterpriseId)
                    .subscribe(
                            new NoOpConsumer<ResponseBody>() {
                                @Override
                                public void accept(ResponseBody response) throws Exception {
                                    hideProgress();
                                    // Same steps as the accept path, but with status "2" and no
                                    // joined tip.
                                    info.inviteStatus = "2";
                                    selectItem();
                                    updateInviteStatus(clickedMessage, info.inviteStatus);
                                }
                            },
                            new FailureConsumer() {
                                @Override
                                public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                                    hideProgress();
                                    return super.onInterceptHandleException(errorInfo);
                                }
                            }
                    );
        }
    }

    /**
     * Reports the new status to the server. The result is ignored and errors are only logged under
     * this class's tag, so a failure here does not undo the local status.
     */
    private void updateInviteStatus(MessageObj message, String status) {
        EnterpriseApi.setMessageStatus(message.id, status).subscribe(result -> {
        }, throwable -> UMULog.e("MessageInviteEnterpriseItem", "setMessageStatus error : " + throwable));
    }
}
