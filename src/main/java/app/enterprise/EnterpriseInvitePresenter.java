/*
 * Holds the invite model parsed from JSON and performs the network actions behind the dialog's
 * buttons. Getters return "" for a missing model or empty field. Join and reject call the
 * enterprise API with the enterprise id. On success they set the message status to "1" or "2"
 * through the message id, and join then passes the enterprise name to the caller's consumer.
 * Failures are logged and handed to the base failure handling. Join and reject return early unless
 * parseModel succeeded first.
 */
package app.enterprise;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.JsonUtil;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.dialog.launch.base.DialogReadType;

import app.dialog.UnreadDialogManager;

import okhttp3.ResponseBody;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import app.enterprise3.EnterpriseApi;

public class EnterpriseInvitePresenter {

    private EnterpriseInviteModel model;

    public String getEnterpriseName() {
        if (model == null || TextUtils.isEmpty(model.enterpriseName)) {
            return "";
        }
        return model.enterpriseName;
    }

    public String getEnterpriseLogo() {
        if (model == null || TextUtils.isEmpty(model.enterpriseLogo)) {
            return "";
        }
        return model.enterpriseLogo;
    }

    public boolean parseModel(String data) {
        // Replaces any earlier model. A parse failure leaves it null, which makes join and reject
        // no-ops.
        model = JsonUtil.Json2Object(data, EnterpriseInviteModel.class);
        return model != null;
    }

    public void joinEnterprise(@NonNull NoOpConsumer<String> noOpConsumer) {
        if (model == null) {
            return;
        }
        EnterpriseApi.activateEnterprise(model.enterpriseId)
                .subscribe(new NoOpConsumer<ResponseBody>() {
                           @Override
                           public void accept(ResponseBody responseBody) throws Exception {
                               // The base consumer runs first, then the extra success steps.
                               super.accept(responseBody);
                               UMULog.d("EntAddAccountNotifyModel", "joinEnterprise SuccessConsumer : " + responseBody);
                               // Fire-and-forget: the result is ignored and errors are only
                               // logged, so a failed status update does not undo the join or block
                               // the callback.
                               EnterpriseApi.setMessageStatus(model.messageId, "1").subscribe(result -> {
                               }, throwable -> UMULog.e("EntAddAccountNotifyModel", "setMessageStatus error : " + throwable));
                               // Runs right after the status request is sent, whatever that
                               // request's outcome.
                               noOpConsumer.accept(model.enterpriseName);
                           }
                       }, new FailureConsumer() {
                           @Override
                           public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                               UMULog.e("EntAddAccountNotifyModel", "joinEnterprise FailureConsumer : " + errorInfo);
                               // Returning the base result lets the default failure handling
                               // decide whether the error counts as handled.
                               return super.onInterceptHandleException(errorInfo);
                           }
                       }
                );
    }

    public void reportInviteShown() {
        String key = DialogReadType.INVITE_TO_JOIN_ENTERPRISE_SHOW.value;
        // Marks the invite dialog as read under its type key, with no extra data.
        UnreadDialogManager.postRead(key, null);
    }

    public void rejectEnterprise() {
        if (model == null) {
            return;
        }
        EnterpriseApi.rejectJoinEnterprise(model.enterpriseId)
                .subscribe(new NoOpConsumer<ResponseBody>() {
                           @Override
                           public void accept(ResponseBody responseBody) throws Exception {
                               super.accept(responseBody);
                               UMULog.d("EntAddAccountNotifyModel", "rejectJoinEnterprise SuccessConsumer : " + responseBody);
                               // Status "2" records a refusal, where join uses "1".
                               EnterpriseApi.setMessageStatus(model.messageId, "2").subscribe(result -> {
                               }, throwable -> UMULog.e("EntAddAccountNotifyModel", "setMessageStatus error : " + throwable));
                           }
                       }, new FailureConsumer() {
                           @Override
                           public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                               UMULog.e("EntAddAccountNotifyModel", "rejectJoinEnterprise FailureConsumer : " + errorInfo);
                               return super.onInterceptHandleException(errorInfo);
                           }
                       }
                );
    }
}
