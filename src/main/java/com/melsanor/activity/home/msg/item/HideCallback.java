/*
 * Handles the result of the request that hides one private message conversation. On success it
 * posts a PrivateMessageHolder event carrying the owner row's data. It then refreshes the private
 * message badge from that data's unread count. On failure it hands the error code to
 * PrivateMessageManager and suppresses the default toast for block errors.
 */
package com.melsanor.activity.home.msg.item;

import com.melsanor.activity.home.msg.util.MessageConstant;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import privatemessage.PrivateMessageManager;

import org.greenrobot.eventbus.EventBus;

import app.holder.PrivateMessageHolder;

import locator.ServiceLocator;

class HideCallback extends ApiCallback {

    final PrivateMessageItem owner;

    HideCallback(PrivateMessageItem item) {
        owner = item;
    }

    @Override
    protected void start() {
    }

    @Override
    public void success(String toastMsg, String loadingText, ApiObj apiResponse) {
        EventBus.getDefault().post(new PrivateMessageHolder(owner.data));
        // 更新私信badge
        MainUnreadService service = ServiceLocator.get(MainUnreadService.class);
        service.updateBadge(MessageConstant.MessageType.PRIVATE_MESSAGE.getIntValue(), owner.data.unreadCount);
    }

    @Override
    public void failure(String errorCode, String toastMsg, String loadingText) {
        PrivateMessageManager.handleBlockError(errorCode);
    }

    @Override
    public void end() {
    }

    @Override
    protected void onToast(int errorCode, String toastMsg) {
        // Block errors skip the parent's toast, because failure already passes them to
        // handleBlockError.
        if (!PrivateMessageManager.isBlockError(errorCode)) {
            super.onToast(errorCode, toastMsg);
        }
    }
}
