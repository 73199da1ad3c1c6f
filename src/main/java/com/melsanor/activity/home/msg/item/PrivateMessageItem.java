/*
 * Shows one private message conversation as a swipeable list row with avatar, name, last message
 * time, text and unread count. Tapping the row opens the page for the other user's umuId. Swiping
 * reveals a hide action that asks for confirmation and then sends a delete request. HideCallback
 * handles the result of that request, with this row as its owner. Click handling reads the item's
 * inherited data field, so it acts on whatever conversation the row currently shows.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.PrivateMessage;
import com.melsanor.business.common.view.user.AvatarCircleImageView;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.api.body.message.ApiPrivateMessageDelete;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.ui.SwipeMenuLayout;
import com.melsanor.util.ActivityNavigator;

import app.resource.LanguageResources;

import conversion.BadgeHelper;

public class PrivateMessageItem extends Item<PrivateMessage> implements View.OnClickListener {

    private SwipeMenuLayout swipeLayout;
    private View contentLayout;
    private TextView deleteView;

    private AvatarCircleImageView avatarView;
    private TextView nameView;
    //最后一条私信的时间
    private TextView timeView;
    private TextView messageView;
    private TextView unreadView;

    public PrivateMessageItem(ViewGroup parent) {
        super(R.layout.adapter_message_last_private, parent);
    }

    @Override
    protected void initViews() {
        swipeLayout = (SwipeMenuLayout) findViewById(R.id.swipeMenuLayout);
        contentLayout = findViewById(R.id.rl_main);
        deleteView = (TextView) findViewById(R.id.tv_delete);
        deleteView.setText(LanguageResources.getString(R.string.hide));
        avatarView = (AvatarCircleImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_msg_time);
        nameView = (TextView) findViewById(R.id.tv_name);
        messageView = (TextView) findViewById(R.id.tv_msg_content);
        unreadView = (TextView) findViewById(R.id.tv_unread_count);
    }

    @Override
    protected void onBindData(int position, PrivateMessage data) {
        // A null item returns early and leaves the previous conversation's content in the views.
        if (null == data) {
            return;
        }

        avatarView.setAvatar(data.getAvatar(activity));
        nameView.setText(data.getName(activity));
        timeView.setText(data.getTime(activity));
        messageView.setText(data.getDisplayContent(activity));
        //未读条数
        BadgeHelper.showCount(data.unreadCount, unreadView);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the row body and the hide button, which are told apart by view
        // identity.
        if (view == contentLayout) {
            ActivityNavigator.openPageWithoutFlag(activity, data.umuId);
        } else if (view == deleteView) {
            showHideDialog();
        }
    }

    @Override
    protected void onInit(Context context) {
        // Listeners are attached once here, using the views found in initViews.
        swipeLayout.setSwipeEnable(true);
        contentLayout.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    private void showHideDialog() {
        // Closes the swipe menu before the dialog appears, so the row is back in place whether the
        // user confirms or cancels.
        swipeLayout.close();

        new MaterialDialog.Builder(activity)
                .title(LanguageResources.getString(R.string.dialog_title_hide_privary_message))
                .content(LanguageResources.getString(R.string.dialog_content_hide_privary_message))
                .positiveText(LanguageResources.getString(R.string.hide))
                .negativeText(LanguageResources.getString(com.library.base.R.string.Cancel))
                .onPositive((dialog, which) -> onHideConfirmed(dialog, which))
                .show();
    }

    /**
     * Only the positive button reaches this method; cancelling sends nothing.
     */
    private void onHideConfirmed(MaterialDialog dialog, DialogAction which) {
        ApiPrivateMessageDelete apiObj = new ApiPrivateMessageDelete();
        // The request pairs the current user's encrypted umuId with the other user's umuId from
        // this row's data.
        apiObj.umuId = TeacherConfig.getEncryptUmuId();
        apiObj.otherUmuId = data.umuId;
        // HideCallback keeps this row so it can read the row's data when the response arrives.
        ApiAgent.request(apiObj.buildApiObj(), new HideCallback(PrivateMessageItem.this));
    }
}
