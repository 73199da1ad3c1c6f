/*
 * Receives the result of the group lookup that ShareLiveCallback starts when a live share has no
 * creator name or group title yet. While the request runs, it shows and hides the progress bar of
 * the owner's activity when that activity is a BaseActivity. On success it stores the group title
 * and creator name in the shared ShareLiveModule. It then recomputes the title and description
 * through ElementShareHelper and calls share() on the held ShareAction.
 */
package share.element;

import android.app.Activity;

import com.library.base.BaseActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.share.ShareLiveModule;

import app.net.NetworkCallback;
import app.share3.ShareAction;

/**
 * element 加载group信息回调
 */

class GroupLoadCallback extends NetworkCallback<GroupData> {
    final ShareLiveCallback owner;
    final ShareAction action;

    GroupLoadCallback(ShareLiveCallback owner, ShareAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void onStart() {
        Activity activity = owner.activity;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressBar();
        }
    }

    @Override
    public void onFinish() {
        Activity activity = owner.activity;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressBar();
        }
    }

    @Override
    public void onSuccess(boolean needRetry, GroupData data) {
        // Nothing is shared unless both the data and its group info are present.
        if (data != null) {
            GroupInfo groupInfo = data.groupInfo;
            if (groupInfo != null) {
                ShareLiveModule module = owner.module;
                // Writing into the shared module means later share actions from the same dialog
                // find these values set and skip the reload.
                module.groupTitle = groupInfo.groupTitle;
                module.creatorName = data.getCreateName();
                action.setObjTitle(ElementShareHelper.getShareTitle(owner.activity, owner.bean, owner.module.groupTitle));
                // Liveness is passed as true because this path is only reached for live elements.
                // The creator name just loaded now lets the live description be built when a start
                // time exists.
                action.setDesc(ElementShareHelper.getLiveDesc(owner.activity, owner.bean, true, owner.module.creatorName, owner.startTs)).share();
            }
        }
    }

    /**
     * On failure share() is never called, so the pending share action stops here.
     */
    @Override
    public void onFailure(String code, String msg) {
    }
}
