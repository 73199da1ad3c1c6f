/*
 * Draws a round group icon from two stacked full-size images over an oval background. bindGroup
 * picks one of two looks. The white theme is used when the color id is a white theme or the group
 * is copied, and it shows the normal or copied image on a transparent background. Any other color
 * shows the center image on an oval filled with that group's toolbar color.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.melsanor.R;
import com.melsanor.model.GroupColor;
import com.melsanor.support.media.UMULog;

class GroupCreateListIcon extends FrameLayout {


    public GroupCreateListIcon(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public GroupCreateListIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public GroupCreateListIcon(@NonNull Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private ImageView centerImage;

    private ImageView normalImage;

    /**
     * Kept as a field so bindGroup can recolor the oval through its paint without replacing the
     * background.
     */
    private ShapeDrawable backgroundDrawable;

    private void initViews(Context context) {
        centerImage = new ImageView(context);
        centerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        centerImage.setImageResource(R.drawable.ic_group_create_list_icon_center);
        // Both images fill the frame, and bindGroup keeps exactly one of them visible.
        addView(centerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        normalImage = new ImageView(context);
        normalImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        normalImage.setImageResource(R.drawable.ic_group_create_list_icon_normal);
        addView(normalImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        backgroundDrawable = new ShapeDrawable();
        OvalShape shape = new OvalShape();
        backgroundDrawable.setShape(shape);
        ViewCompat.setBackground(this, backgroundDrawable);
    }

    @UiThread
    public void bindGroup(String colorId, boolean copied) {
        // A copied group always takes the white-theme look, whatever its color id.
        boolean whiteTheme = GroupColor.isWhiteTheme(colorId) || copied;

        UMULog.d("GroupCreateList", colorId + " *** " + copied);

        centerImage.setVisibility(whiteTheme ? GONE : VISIBLE);
        normalImage.setVisibility(whiteTheme ? VISIBLE : GONE);
        // The image is switched even while it is hidden, so it is already correct when it becomes
        // visible.
        normalImage.setImageResource(copied ? R.drawable.ic_group_create_list_icon_copied :
                R.drawable.ic_group_create_list_icon_normal);
        // The color id maps to an index and the index to a toolbar color resource. The white theme
        // clears the fill instead.
        backgroundDrawable.getPaint().setColor(whiteTheme ? Color.TRANSPARENT :
                ContextCompat.getColor(
                        getContext(),
                        GroupColor.getToolbarColorResId(
                                GroupColor.getGroupColorIndex(colorId)
                        )
                ));
    }
}
