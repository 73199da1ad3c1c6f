/*
 * Applies a private-message list response to MessagePrivateMessageFragment according to the mode
 * loadMessages passed. Mode 0 replaces the data, mode 1 appends, and mode 2 inserts at the top, or
 * replaces the data if nothing is loaded yet. For mode 2, start pauses the fragment's batcher.
 * Afterwards the callback either chains another incremental request when fetchNext brought a full
 * page, or resumes the batcher. Failures deliver null, and block errors get their toast
 * suppressed.
 */
package com.melsanor.activity.home.msg;

import androidx.annotation.Nullable;

import com.library.util.OS;
import com.melsanor.bean.PrivateMessage;
import com.melsanor.http.api.body.message.ApiPrivateMessageList;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import locator.ServiceLocator;

import privatemessage.PrivateMessageManager;

import java.util.List;

class PrivateMessageListCallback extends ApiCallback {
    final MessagePrivateMessageFragment fragment;
    final int mode;
    final ApiPrivateMessageList request;

    PrivateMessageListCallback(MessagePrivateMessageFragment fragment, int mode, ApiPrivateMessageList request) {
        this.fragment = fragment;
        this.mode = mode;
        this.request = request;
    }

    private void handleResult(@Nullable List<PrivateMessage> list) {
        if (fragment.adapter == null) {
            return;
        }
        if (mode == 0) {
            if (fragment.swipeRefreshLayout != null) {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
            fragment.adapter.setData(list);
        } else if (mode == 1) {
            fragment.adapter.appendData(list);
        } else if (mode == 2) {
            // Until the first load completes, an incremental result is treated as the initial data
            // and also stops the spinner.
            if (fragment.adapter.isDataLoaded()) {
                fragment.adapter.insertTopMessages(list);
            } else {
                if (fragment.swipeRefreshLayout != null) {
                    fragment.swipeRefreshLayout.setRefreshing(false);
                }
                fragment.adapter.setData(list);
            }
            // A full page of 50 with fetchNext may leave more new items, so another mode 2 request
            // runs 10 ms later from the new top item, and the batcher stays paused. For example,
            // pages of 50 and then 12 make two requests before the batcher resumes.
            if (request.fetchNext && list != null && list.size() >= 50) {
                OS.delayRun(() -> fragment.loadMessages(2), 10);
            } else if (fragment.refreshTrigger != null) {
                fragment.refreshTrigger.resume();
            }
        }
    }

    @Override
    protected void start() {
        // Pausing keeps throttled triggers from starting overlapping incremental requests.
        if (mode == 2 && fragment.refreshTrigger != null) {
            fragment.refreshTrigger.pause();
        }
    }

    @Override
    public void success(String id, String msg, ApiObj request) {
        if (!fragment.isAdded()) {
            return;
        }
        // The list is read from the ApiPrivateMessageList this callback was built with, not from
        // the ApiObj parameter.
        handleResult(this.request.privateMessages);
        if (mode == 2) {
            ServiceLocator.get(MainUnreadService.class).requestUnreadCount();
        }
    }

    @Override
    public void failure(String id, String msg, String original) {
        if (!fragment.isAdded()) {
            return;
        }
        // The error id goes to PrivateMessageManager before the adapter gets null.
        PrivateMessageManager.handleBlockError(id);
        handleResult(null);
    }

    @Override
    public void end() {
        // empty
    }

    @Override
    protected void onToast(int errorCode, String errorMsg) {
        // Toasts are skipped for block errors and shown as usual for every other code.
        if (!PrivateMessageManager.isBlockError(errorCode)) {
            super.onToast(errorCode, errorMsg);
        }
    }
}
