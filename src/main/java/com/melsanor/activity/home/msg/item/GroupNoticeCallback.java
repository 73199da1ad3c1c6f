/*
 * Handles the response of the group-notice request that MessagePeopleCardItem sends, which passes
 * in itself and the group id. start and end show and hide the progress bar only when the item's
 * host activity is a BaseActivity. success posts a StringBoolHolderT with the group id and false
 * on the default EventBus for subscribers to act on, and failure does nothing.
 */
package com.melsanor.activity.home.msg.item;

import com.library.base.BaseActivity;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import org.greenrobot.eventbus.EventBus;

import app.holder.StringBoolHolderT;

class GroupNoticeCallback extends ApiCallback {
    final String groupId;
    final MessagePeopleCardItem item;

    GroupNoticeCallback(MessagePeopleCardItem item, String groupId) {
        this.item = item;
        this.groupId = groupId;
    }

    @Override
    protected void start() {
        if (item.activity instanceof BaseActivity) {
            ((BaseActivity) item.activity).showProgressBar();
        }
    }

    @Override
    public void end() {
        if (item.activity instanceof BaseActivity) {
            ((BaseActivity) item.activity).hideProgressBar();
        }
    }

    @Override
    public void success(String msg, String requestTag, ApiObj data) {
        EventBus.getDefault().post(new StringBoolHolderT(groupId, false));
    }

    @Override
    public void failure(String code, String msg, String requestTag) {

    }
}
