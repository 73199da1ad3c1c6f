/*
 * The horizontal form of PhotoManageLayout. It names its own layout resource and, in findViews,
 * binds the inherited avatar and name fields and its own content text view from that layout.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;

public class PhotoManageHorizontalLayout extends PhotoManageLayout {
    private TextView contentView;

    public PhotoManageHorizontalLayout(Context context) {
        super(context);
    }
    public PhotoManageHorizontalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Returns the layout resource for this horizontal form; the vertical subclass returns its own
     * layout.
     */
    @Override
    protected int getInflateLayoutId() {
        return R.layout.include_photo_manage_horizontal_layout;
    }

    /**
     * The base findViews has an empty body. After calling it, the shared fields are looked up by
     * id and cast to their custom view types.
     */
    @Override
    protected void findViews() {
        super.findViews();
        avatarLayout = (AvatarLayout) findViewById(R.id.avatar_layout);
        nameLayout = (NameLayout) findViewById(R.id.avatar_bar_layout);
        contentView = findViewById(R.id.tv_content);
    }
}
