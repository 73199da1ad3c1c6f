/*
 * Shows up to three member avatars overlapping in a row aligned to the end edge. setMember keeps
 * the first three members and lazily creates one AvatarLayout for each slot it needs. It then
 * shows the used slots, hides the rest and loads each member's image and medal. Slots persist
 * across calls and are reused.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import app.density.DensityUtil;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.foundation.framework.R;
import com.melsanor.model.CooperateMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 重叠排列的头像组
 *
 */
public class AvatarGroupLayout extends RelativeLayout {

    /**
     * Slot views indexed from the end edge; entries stay null until first needed and are created
     * in increasing index order.
     */
    private AvatarLayout[] avatarLayouts;
    private int avatarOverlap;
    private int avatarSize;

    public AvatarGroupLayout(Context context) {
        super(context);
        init(context);
    }

    public AvatarGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AvatarGroupLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The overlap is negative, so each avatar's step is its size minus 12dp.
     */
    public void init(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_circle_size_40);
        // Example: if the size were 120px and 12dp were 36px, the slots would sit at end margins
        // of 0, 84 and 168px.
        this.avatarOverlap = -DensityUtil.dpToPx(context, 12.0f);
        this.avatarLayouts = new AvatarLayout[3];
    }

    public void setMember(ArrayList<CooperateMember> members) {
        List<CooperateMember> validList = new ArrayList<>();
        if (members != null) {
            for (CooperateMember member : members) {
                // Members past the third are ignored; a null list gives an empty list, which hides
                // every created slot.
                if (validList.size() < 3) {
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
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Slot i sits (size - 12dp) * i from the parent end, so slot 0 is rightmost and the
                // later slots overlap it.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                layoutParams.setMarginEnd((this.avatarSize + this.avatarOverlap) * i);
                // Views added later draw above earlier ones, so higher slots, which sit further
                // from the end, cover the slots on their end side.
                addView(this.avatarLayouts[i], layoutParams);
            } else {
                view.setVisibility(VISIBLE);
            }
        }
        int needDecrease = 3 - validMemberSize;
        if (needDecrease > 0) {
            for (int i = validMemberSize; i < 3; i++) {
                View view = this.avatarLayouts[i];
                if (view == null) {
                    // Slots are created in order, so the first null means no later slot exists
                    // either.
                    break;
                }
                view.setVisibility(GONE);
            }
        }
        int i = validMemberSize - 1;
        while (i >= 0) {
            // Slots are filled in reverse: with three members, slot 2 (furthest from the end) gets
            // the first member and slot 0 gets the third, so list order reads from start to end.
            CooperateMember member = validList.get((validMemberSize - i) - 1);
            this.avatarLayouts[i].setAvatarWithMedalOnly(member.getImageUrl(), member.getMedalRId(),
                    member.isShowAchievement());
            i--;
        }
    }
}
