/*
 * Circular avatar with a small badge showing a rank number over its bottom end corner. init reads
 * the avatar size from XML and builds the avatar image and the badge text view in code. It anchors
 * the badge to the avatar through a generated id. Callers then set the image, an empty
 * placeholder, the size or the rank.
 */
package com.melsanor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.business.common.view.user.AvatarCircleImageView;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.support.ui.VerticalCenterTextView;

/**
 * <pre>
 * desc   : 带排名的圆形头像视图
 */
public class AvatarOrderLayout extends RelativeLayout {

    private AvatarCircleImageView avatarView;
    private TextView orderText;
    /**
     * Null until setEmptyDrawable is called; showEmptyAvatar passes whatever is stored at that
     * time.
     */
    private Drawable emptyDrawable;
    private int avatarSize;
    /**
     * One dp in pixels, added to the minimum width and used as a negative end margin for the
     * badge.
     */
    private int borderWidth;

    public AvatarOrderLayout(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public AvatarOrderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AvatarOrderLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(
                    attrs, R.styleable.AvatarOrderLayout, defStyleAttr, 0);
            try {
                avatarSize = attributes.getDimensionPixelSize(R.styleable.AvatarOrderLayout_avatar_size, 0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                attributes.recycle();
            }
        }
        // Zero means no size was given or reading failed, so the avatar falls back to 34dp.
        if (avatarSize == 0) {
            avatarSize = DensityUtil.dpToPx(context, 34);
        }
        borderWidth = DensityUtil.dpToPx(context, 1);
        final int minimumWidth = avatarSize + borderWidth;
        // Reserves the extra width that the badge sticks out past the avatar's end edge.
        setMinimumWidth(minimumWidth);

        avatarView = new AvatarCircleImageView(context);
        avatarView.setBorderColor(Color.TRANSPARENT);
        // The badge rules below need a real id to align against the avatar.
        final int avatarId = TeacherConfig.generateViewId();
        avatarView.setId(avatarId);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(
                avatarSize, avatarSize);
        addView(avatarView, avatarParams);

        orderText = new VerticalCenterTextView(context);
        // The badge is at least 12sp wide and 12sp high, so a one-digit rank keeps a square
        // footprint while longer numbers widen it.
        final int orderTextWH = DensityUtil.spToPx(context, 12);
        orderText.setMinWidth(orderTextWH);
        orderText.setMinHeight(orderTextWH);
        orderText.setIncludeFontPadding(false);
        orderText.setGravity(Gravity.CENTER);
        orderText.setTextColor(Color.WHITE);
        orderText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.spToPx(context, 10));
        orderText.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_yellow_circle));
        RelativeLayout.LayoutParams orderParams = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        orderParams.addRule(ALIGN_BOTTOM, avatarId);

        orderParams.addRule(ALIGN_END, avatarId);
        // The negative margin shifts the badge one border width past the avatar's end, matching
        // the extra minimum width.
        orderParams.setMarginEnd(-borderWidth);
        addView(orderText, orderParams);
    }

    public void showEmptyAvatar() {
        avatarView.setImageDrawable(emptyDrawable);
    }

    public void setAvatar(String imageUrl) {
        avatarView.setAvatar(imageUrl);
    }

    public void setAvatarSize(int avatarSize) {
        // Only the avatar's size changes; the badge follows because its rules align it to the
        // avatar, not to fixed offsets.
        this.avatarSize = avatarSize;
        setMinimumWidth(avatarSize + borderWidth);
        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatarView.getLayoutParams();
        if (null == avatarParams) {
            avatarParams = new RelativeLayout.LayoutParams(
                    avatarSize, avatarSize);
        } else {
            avatarParams.width = avatarSize;
            avatarParams.height = avatarSize;
        }
        avatarView.setLayoutParams(avatarParams);
    }

    public void setEmptyDrawable(Drawable emptyDrawable) {
        this.emptyDrawable = emptyDrawable;
    }

    public void setOrder(int order) {
        // Any int is shown as its decimal text, including 0 and negative numbers.
        orderText.setText(String.valueOf(order));
    }
}
