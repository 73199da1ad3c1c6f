/*
 * Shows up to three small avatars side by side in a horizontal LinearLayout. setMember trims the
 * list to three and creates slot views on first use. It toggles visibility so only the used slots
 * show, then binds each member to the slot with the same index.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.density.DensityUtil;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.foundation.framework.R;
import com.melsanor.model.CooperateMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向排列的头像组
 *
 */
public class AvatarListLayout extends LinearLayout {

    private AvatarLayout[] avatarLayouts;
    private int avatarSize;
    /**
     * Start margin placed before every avatar, including the first.
     */
    private int avatarMargin;

    public AvatarListLayout(Context context) {
        super(context);
        init(context);
    }

    public AvatarListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvatarListLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * There are never more than 3 avatar slots.
     */
    public void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_circle_size_20);
        this.avatarMargin = DensityUtil.dpToPx(context, 4.0f);
        this.avatarLayouts = new AvatarLayout[3];
    }

    public void setMember(ArrayList<CooperateMember> members) {
        List<CooperateMember> validList = new ArrayList<>();
        if (members != null) {
            for (CooperateMember member : members) {
                if (validList.size() < 3) {
                    // Only the first three members are kept; a null list hides all created slots.
                    validList.add(member);
                } else {
                    break;
                }
            }
        }
        int validMemberSize = validList.size();
        for (int i = 0; i < validMemberSize; i++) {
            View view = this.avatarLayouts[i];
            if (view == null) {
                AvatarLayout avatarLayout = new AvatarLayout(getContext());
                this.avatarLayouts[i] = avatarLayout;
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(this.avatarSize, this.avatarSize);
                layoutParams.setMarginStart(this.avatarMargin);
                // Slots are appended in index order, so their position in the row matches their
                // index.
                addView(avatarLayout, layoutParams);
            } else {
                view.setVisibility(VISIBLE);
            }
        }
        int needDecrease = 3 - validMemberSize;
        if (needDecrease > 0) {
            for (int i = validMemberSize; i < 3; i++) {
                View view = this.avatarLayouts[i];
                if (view == null) {
                    // Created slots always form a prefix of the array, so stopping at the first
                    // null skips nothing.
                    break;
                }
                view.setVisibility(GONE);
            }
        }
        for (int i = validMemberSize - 1; i >= 0; i--) {
            // Member i goes straight into slot i, so the first member appears at the start of the
            // row.
            CooperateMember member = validList.get(i);
            this.avatarLayouts[i].setAvatarWithMedalOnly(member.getImageUrl(), member.getMedalRId(),
                    member.isShowAchievement());
        }
    }
}
