/*
 * Base message row with an avatar, title, relative time, unread dot, an optional card and an
 * optional more button. onBindData stores the message in messageObj, and the click handlers read
 * it later. The more button opens a one-item popup. Choosing that item opens a confirmation dialog
 * whose text may carry an inline icon, and confirming sends an ApiGroupNoticeSet that turns the
 * group's notice off, with GroupNoticeCallback handling the response.
 */
package com.melsanor.activity.home.msg.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.util.NumberUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.http.api.body.group.ApiGroupNoticeSet;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.view.MessagePeopleCardView;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;
import spans.CenteredImageSpan;

import app.media4.DateTimeUtil;

public class MessagePeopleCardItem extends Item<MessageObj> implements View.OnClickListener, PopupItemMenu.OnItemClickListener {
    /**
     * Set on each non-null bind. onClick and the dialog action dereference it, so a bind must come
     * before any tap.
     */
    protected MessageObj messageObj;
    protected MessagePeopleCardView cardView;

    private AvatarLayout avatarView;
    private TextView titleView;
    private TextView timeView;
    private View dotView;
    private View moreView;
    private View bodyView;

    public MessagePeopleCardItem(ViewGroup parent) {
        super(R.layout.adapter_message_people_card, parent);
    }

    @Override
    protected void initViews() {
        avatarView = findViewById(R.id.iv_avatar);
        titleView = findViewById(R.id.tv_message_title);
        timeView = findViewById(R.id.tv_time);
        dotView = findViewById(R.id.v_dot);
        moreView = findViewById(R.id.iv_more);

        bodyView = findViewById(R.id.fl_body);
        cardView = findViewById(R.id.fl_card);
    }

    @Override
    protected void onBindData(int position, MessageObj data) {
        if (data == null) {
            return;
        }

        this.messageObj = data;

        if (data.isShowGroupClose()) {
            moreView.setVisibility(View.VISIBLE);
            // The click listener is attached only when the more button is shown.
            moreView.setOnClickListener(this);
        } else {
            moreView.setVisibility(View.GONE);
        }

        int avatarResId = data.getAvatarImageResource();
        // A nonzero resource id means a local image with the level badge hidden. A value of 0
        // falls back to the remote avatar with its level and achievement.
        if (avatarResId != 0) {
            avatarView.setImageResource(avatarResId);
            avatarView.showLevel(0, false);
        } else {
            avatarView.setAvatarAndLevel(data.getAvatar(), data.getLevel(), data.isShowAchievement());
        }
        titleView.setText(data.getTitle(activity));
        long time = NumberUtil.parseLong(data.msg_time);
        // msg_time is in seconds and is scaled to milliseconds, so "120" becomes 120000; a time of
        // 0 gives an empty label.
        timeView.setText(time == 0 ? "" : DateTimeUtil.formatTimeAgo(activity, time * 1000L));
        // INVISIBLE rather than GONE keeps the dot's space, so the row does not shift when a
        // message becomes read.
        dotView.setVisibility(data.isRead() ? View.INVISIBLE : View.VISIBLE);
        if (cardView != null) {
            if (!data.isShowCard()) {
                cardView.setVisibility(View.GONE);
            } else {
                cardView.setVisibility(View.VISIBLE);
                cardView.setData(data);
                cardView.setEnabled(data.cardClickable());
            }
        }

        bodyView.setEnabled(data.itemClickable());
    }

    @Override
    protected void onInit(Context context) {
        // findViewById returns null for an id that is not in the layout, so each listener is
        // attached only if its view exists.
        if (null != bodyView) {
            bodyView.setOnClickListener(this);
        }

        if (null != cardView) {
            cardView.setOnClickListener(this);
        }
    }

    @Override
    public void onItemClick(PopupItem item, String label) {
        // Only the single entry added in onClick carries this label; any other label is ignored.
        if (!LanguageResources.getString(R.string.group_close_message).equals(label)) {
            return;
        }

        // The first text variant is used only when both VersionTypeHelper checks are true.
        String content = LanguageResources.getString(VersionTypeHelper.isCn() && VersionTypeHelper.isRawCn() ? R.string.dialog_content_close_group_message : R.string.dialog_content_close_group_message_global);

        SpannableString spannableString = new SpannableString(content);
        // 将文案中的 $alert$ 占位符替换为图标
        int index = content.indexOf("$alert$");
        if (index != -1) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_notice_close);
            // Bounds are set to the drawable's intrinsic size because an image span draws within
            // the drawable's bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            CenteredImageSpan imageSpan = new CenteredImageSpan(drawable);
            // 7 is the length of "$alert$". With the placeholder at index 4, the icon covers
            // characters 4 to 11 and replaces them.
            spannableString.setSpan(imageSpan, index, index + 7, 1);
        }

        DialogHelper.showSimpleDialog(activity,
                LanguageResources.getString(R.string.dialog_notice_close_title),
                spannableString,
                LanguageResources.getString(com.library.base.R.string.Cancel),
                LanguageResources.getString(com.library.base.R.string.OK),
                null,
                (d, w) -> {
                    // Runs only on the confirm button. The request targets the bound message's
                    // group, and the same id goes to the callback for its success event.
                    ApiGroupNoticeSet apiGroupNoticeSet = new ApiGroupNoticeSet();
                    apiGroupNoticeSet.openNotice = false;
                    apiGroupNoticeSet.objId = messageObj.msgInfo.groupId;
                    apiGroupNoticeSet.objType = "1";
                    ApiAgent.request(apiGroupNoticeSet.buildApiObj(), new GroupNoticeCallback(MessagePeopleCardItem.this, apiGroupNoticeSet.objId));
                }
        );
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_body) {
            messageObj.onItemClick(activity);
        } else if (id == R.id.fl_card) {
            messageObj.onCardClick(activity);
        } else if (id == R.id.iv_more) {
            PopupItemMenu popupItemMenu = new PopupItemMenu(activity);
            // The menu has a single entry, and onItemClick matches on this label.
            popupItemMenu.addIconItem(R.drawable.ic_toolbar_del, LanguageResources.getString(R.string.group_close_message));
            popupItemMenu.setItemClickListener(this);
            popupItemMenu.showAnchored(view);
        }
    }
}
