/*
 * Shows a notification as an avatar card with an avatar, a role label, a title and content, all
 * filled from a MessageObj in setData. setData stores the message, then bindAvatar passes the
 * message's avatar address, parsed level and level flag to AvatarLayout. The role label is shown
 * only for two message types. The content's visibility decides whether the title is centred
 * vertically.
 */
package com.melsanor.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.model.msg.MessageInfo;
import com.melsanor.model.msg.MessageObj;

/**
 * 通知的一种卡片View，用头像卡片方式显示。四个区域：头像、角色、标题、内容
 */
public class MessagePeopleCardView extends FrameLayout {
    private AvatarLayout avatarLayout;
    private TextView roleView;
    private TextView titleView;
    private TextView contentView;

    /**
     * Stored by setData and read only by bindAvatar.
     */
    private MessageObj message;

    public MessagePeopleCardView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public MessagePeopleCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MessagePeopleCardView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.partial_people_message_card, this, false);
        addView(view);

        avatarLayout = view.findViewById(R.id.iv_card_avatar);
        roleView = view.findViewById(R.id.tv_card_role);
        titleView = view.findViewById(R.id.tv_card_title);
        contentView = view.findViewById(R.id.tv_card_content);
    }

    /**
     * 展示头像
     */
    private void bindAvatar() {
        // When msgInfo is null the avatar is left as it was, so a rebound card can keep an earlier
        // avatar.
        if (message != null && message.msgInfo != null) {
            MessageInfo messageInfo = message.msgInfo;
            String avatar = messageInfo.userAvatar;
            String avatarUrl = ImageUrlHelper.appendSizedWidth(avatar, true);
            int level = NumberUtil.parseInt(messageInfo.userLevel);
            // Only the exact string "1" shows the level; null or any other value hides it.
            boolean isShow = "1".equals(messageInfo.showUserLevel);
            avatarLayout.setAvatarAndLevel(avatarUrl, level, isShow);
        }
    }

    public void setData(@NonNull MessageObj message) {
        this.message = message;
        final Context context = getContext();
        bindAvatar();

        // Type 314 shows the R.string.message_mentor text, type 313 shows the
        // R.string.course_show_student text, and every other type hides the label.
        int type = NumberUtil.parseInt(message.type);
        if (type == 314) {
            roleView.setVisibility(VISIBLE);
            roleView.setText(LanguageResources.getString(R.string.message_mentor));
        } else if (type == 313) {
            roleView.setVisibility(VISIBLE);
            roleView.setText(LanguageResources.getString(R.string.course_show_student));
        } else {
            roleView.setVisibility(GONE);
        }

        titleView.setText(message.getCardTitle(context));


        CharSequence content = message.getCardContent(context);
        if (content == null || content.length() == 0) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
        }

        // Line limit and end ellipsis are applied even when the content is hidden, so they are
        // already in place when later content is shown.
        contentView.setMaxLines(message.getContentMaxLines());
        contentView.setEllipsize(TextUtils.TruncateAt.END);

        // The cast requires the title's parent to be a RelativeLayout. Only the content's
        // visibility is checked, and the rule is added or removed each time so rebinding stays
        // correct.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (layoutParams != null) {
            if (contentView.getVisibility() == GONE) {
                // 内容不在时，标题独自占用垂直约束
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            } else {
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            }
        }
    }
}
