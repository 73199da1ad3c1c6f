/*
 * The vertical form of PhotoManageLayout. It names its own layout resource and, in findViews,
 * binds the inherited avatar and name fields from it; unlike the horizontal form, it looks up no
 * content view.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;

public class PhotoManageVerticalLayout extends PhotoManageLayout {
    public PhotoManageVerticalLayout(Context context) {
        super(context);
    }
    public PhotoManageVerticalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected int getInflateLayoutId() {
        return R.layout.include_photo_manage_vertical_layout;
    }

    @Override
    protected void findViews() {
        super.findViews();
        avatarLayout = (AvatarLayout) findViewById(R.id.avatar_layout);
        nameLayout = (NameLayout) findViewById(R.id.avatar_bar_layout);
    }
}
