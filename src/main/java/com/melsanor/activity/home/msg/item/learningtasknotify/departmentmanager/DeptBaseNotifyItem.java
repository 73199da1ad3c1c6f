/*
 * Binds one department-manager learning-task notification row. A shared layout holds an avatar
 * header, a two-line title, a relative time, an unread dot and the name, due-date, assigner, owner
 * and download-tip lines, and subclasses supply the text. onBindData first asks isMatchMessage
 * whether the message's info suits the subclass. It then stores the message and its cast info in
 * protected fields and fills the header and content. Every abstract getter reads those fields, so
 * they only work after that step. A click anywhere on the row goes to onItemClick, which
 * subclasses override.
 */
package com.melsanor.activity.home.msg.item.learningtasknotify.departmentmanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.model.msg.MessageInfo;
import com.melsanor.model.msg.MessageObj;

import app.media4.DateTimeUtil;
import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;

/**
 * 文件描述：学习任务-部门管理员消息 基类
 *
 */
public abstract class DeptBaseNotifyItem<T extends MessageInfo> extends Item<MessageObj> {

    private AvatarLayout avatarLayout;
    private TextView titleView;
    private TextView timeView;
    private View dotView;

    private TextView nameView;
    private TextView dueDateView;
    private TextView assignerView;
    private TextView ownerView;
    private TextView downloadTipsView;

    /**
     * Set on each matching bind by casting msgInfo to the subclass's type; the subclass getters
     * read their typed fields from it.
     */
    protected T messageInfo;
    protected MessageObj messageObj;

    public DeptBaseNotifyItem(ViewGroup parent) {
        super(R.layout.adapter_message_learning_task_notification, parent);
    }

    @Override
    protected void onInit(Context context) {

    }

    /**
     * Runs once to look up views. The listener is a method reference, so an override of
     * onItemClick takes effect without registering anything else.
     */
    @Override
    protected void initViews() {
        initHeaderViews();
        initTextViews();
        itemView.setOnClickListener(this::onItemClick);
    }

    protected void onItemClick(View view) {

    }

    @Override
    protected void onBindData(int position, @NonNull MessageObj item) {
        // A message whose info is not of the subclass's type leaves the fields and the views
        // exactly as they were.
        if (!isMatchMessage(item)) {
            return;
        }

        messageObj = item;
        this.messageInfo = (T) messageObj.msgInfo;

        // Both binding steps read the two fields assigned just above, so those assignments must
        // come first.
        bindHeader();
        bindContent();
    }

    protected abstract boolean isMatchMessage(@NonNull MessageObj item);

    protected abstract String getAssignerText();

    protected abstract NullSafeSpannableBuilder getDueDateText();

    protected abstract String getOwnerText();

    protected abstract NullSafeSpannableBuilder getCourseNameText();

    protected abstract String getTitleText();

    private void initHeaderViews() {
        avatarLayout = (AvatarLayout) findViewById(R.id.iv_avatar);
        titleView = (TextView) findViewById(R.id.tv_message_title);
        // Long titles are capped at two lines that end in an ellipsis.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);

        timeView = (TextView) findViewById(R.id.tv_time);
        dotView = findViewById(R.id.v_dot);
    }


    private void initTextViews() {
        nameView = (TextView) findViewById(R.id.tv_learning_task_name);
        dueDateView = (TextView) findViewById(R.id.tv_learning_task_due_date);
        assignerView = (TextView) findViewById(R.id.tv_assigner);
        ownerView = (TextView) findViewById(R.id.tv_owner);

        downloadTipsView = (TextView) findViewById(R.id.tv_learning_task_download_excel_tips);
    }

    private void bindHeader() {
        avatarLayout.setAvatarAndLevel(messageObj.getAvatar(), messageObj.getLevel(), messageObj.isShowAchievement());
        titleView.setText(getTitleText());

        timeView.setText(formatTime());
        // INVISIBLE rather than GONE keeps the dot's space in the layout.
        dotView.setVisibility(messageObj.isRead() ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * msg_time is in seconds and is scaled by 1000 for the millisecond-based formatter, so
     * "1700000000" becomes 1700000000000. A parsed value of 0 shows no time at all.
     */
    private String formatTime() {
        final long msgTimeNumeric = NumberUtil.parseLong(messageObj.msg_time);
        if (msgTimeNumeric == 0) {
            return "";
        }

        return DateTimeUtil.formatTimeAgo(activity, msgTimeNumeric * 1000L);
    }

    private void bindContent() {
        // The tip's format string is filled with the website URL from SessionDisplayHelper.
        downloadTipsView.setText(LanguageResources.formatString(R.string.learning_task_download_excel_tips, SessionDisplayHelper.getWebsiteUrl()));
        nameView.setText(getCourseNameText());
        dueDateView.setText(getDueDateText());
        updateAssigner();
        updateOwner();
    }

    /**
     * Shows the assigner line only for non-empty text. Visibility is set in both branches so it
     * never carries over from an earlier bind, and updateOwner follows the same rule.
     */
    private void updateAssigner() {
        final String assignerText = getAssignerText();
        if (!TextUtils.isEmpty(assignerText)) {
            assignerView.setVisibility(View.VISIBLE);
            assignerView.setText(assignerText);
        } else {
            assignerView.setVisibility(View.GONE);
        }
    }

    private void updateOwner() {
        final String ownerText = getOwnerText();
        if (!TextUtils.isEmpty(ownerText)) {
            ownerView.setVisibility(View.VISIBLE);
            ownerView.setText(ownerText);
        } else {
            ownerView.setVisibility(View.GONE);
        }
    }
}
