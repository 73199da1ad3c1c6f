/*
 * Shows a group icon in one of two arrangements. With no member it is a single full-size icon;
 * with a member it is a small 26dp icon at the end next to that member's 26dp avatar at the start.
 * bindGroup switches visibility between the two and passes the color id and copied flag to
 * whichever icon is shown.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.library.util.NumberUtil;
import com.melsanor.business.common.view.user.AvatarCircleImageView;
import com.melsanor.model.CooperateMember;

import app.density.DensityUtil;

public class GroupCreateListIconLayout extends RelativeLayout {
    public GroupCreateListIconLayout(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public GroupCreateListIconLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GroupCreateListIconLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private GroupCreateListIcon mainIcon;

    private GroupCreateListIcon smallIcon;

    private AvatarCircleImageView avatarView;

    private void initViews(Context context) {
        mainIcon = new GroupCreateListIcon(context);
        addView(mainIcon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The small icon and the avatar share this 26dp size so the two match.
        int smallWidth = DensityUtil.dp2px(context, 26);
        smallIcon = new GroupCreateListIcon(context);
        LayoutParams smallLp = new LayoutParams(smallWidth, smallWidth);
        smallLp.addRule(RelativeLayout.CENTER_VERTICAL);
        smallLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(smallIcon, smallLp);

        avatarView = new AvatarCircleImageView(context);
        avatarView.setBorderWidth(0);
        LayoutParams avatarLp = new LayoutParams(smallWidth, smallWidth);
        avatarLp.addRule(RelativeLayout.CENTER_VERTICAL);
        // No horizontal rule is added, so the avatar sits at the layout's start edge, vertically
        // centered.
        addView(avatarView, avatarLp);
    }

    @UiThread
    public void bindGroup(String colorId, CooperateMember user, boolean copied) {
        // With no member, only the full-size icon is shown.
        if (user == null) {
            mainIcon.setVisibility(VISIBLE);
            smallIcon.setVisibility(GONE);
            avatarView.setVisibility(GONE);
            mainIcon.bindGroup(colorId, copied);
        } else {
            mainIcon.setVisibility(GONE);
            smallIcon.setVisibility(VISIBLE);
            avatarView.setVisibility(VISIBLE);
            smallIcon.bindGroup(colorId, copied);
            // The member's teacherId string is parsed to a number for the avatar, and the image
            // URL comes from the member.
            avatarView.load(NumberUtil.parseInt(user.teacherId), user.getImageUrl());
        }
    }
}
