package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.model.msg.MessageObj;

import app.media4.DateTimeUtil;

/**
 * Base row of the message list: the header with avatar, title, relative time and unread dot, and
 * a body that opens the message. Layouts without a header (such as the background text row) leave
 * those parts out.
 */
public abstract class MessageBaseItem extends Item<MessageObj> {

    protected MessageObj messageObj;

    private AvatarLayout avatarView;
    private TextView titleView;
    private TextView timeView;
    private View dotView;
    private View bodyView;

    public MessageBaseItem(int layoutResId, ViewGroup parent) {
        super(layoutResId, parent);
    }

    @Override
    protected void initViews() {
        avatarView = findViewById(R.id.iv_avatar);
        titleView = findViewById(R.id.tv_message_title);
        timeView = findViewById(R.id.tv_time);
        dotView = findViewById(R.id.v_dot);
        bodyView = findViewById(R.id.fl_body);
    }

    @Override
    protected void onInit(Context context) {
        View clickTarget = bodyView != null ? bodyView : itemView;
        clickTarget.setOnClickListener(v -> {
            if (messageObj != null && messageObj.itemClickable()) {
                messageObj.onItemClick(activity);
            }
        });
    }

    @Override
    protected void onBindData(int position, MessageObj data) {
        this.messageObj = data;
        bindData(position, data);
    }

    /**
     * Binds the header; subclasses add their own parts after calling this.
     */
    protected void bindData(int position, MessageObj data) {
        if (data == null) {
            return;
        }
        if (avatarView != null) {
            int avatarResId = data.getAvatarImageResource();
            if (avatarResId != 0) {
                avatarView.setImageResource(avatarResId);
                avatarView.showLevel(0, false);
            } else {
                avatarView.setAvatarAndLevel(data.getAvatar(), data.getLevel(), data.isShowAchievement());
            }
        }
        if (titleView != null) {
            titleView.setText(data.getTitle(activity));
        }
        if (timeView != null) {
            // msg_time is in seconds; a missing time shows nothing.
            long time = NumberUtil.parseLong(data.msg_time);
            timeView.setText(time == 0 ? "" : DateTimeUtil.formatTimeAgo(activity, time * 1000L));
        }
        if (dotView != null) {
            dotView.setVisibility(data.isRead() ? View.INVISIBLE : View.VISIBLE);
        }
        if (bodyView != null) {
            bodyView.setEnabled(data.itemClickable());
        }
    }
}
