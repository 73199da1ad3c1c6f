/*
 * An image view that shows one element's state icon. setState stores the mode, element, lock flag
 * and scaling, then getImageDrawable picks the drawable. In student mode it is a lock, passed,
 * studying or not-studied icon. Otherwise it is a private icon for private or draft elements, a
 * grey dot when the session is not in use, or a dot in the session type's color. In scaled mode
 * icons are wrapped in a ScaleDrawable and dots are drawn smaller.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.constants.SessionDisplayHelper;

import app.density.DensityUtil;

public class GroupElementStateView extends AppCompatImageView {


    private boolean studentMode;

    private ElementDataBean elementData;

    private boolean locked;

    private boolean scaled;

    public GroupElementStateView(Context context) {
        super(context);
        initView(context);
    }

    public GroupElementStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupElementStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A resource id of 0 yields null, which clears the image. The method reads the scaled field,
     * so setState must store it first.
     */
    private Drawable loadDrawable(@DrawableRes int res) {
        if (res != 0) {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), res);
            // Scale factors of 1 let the drawable's level decide its size, and setState sets that
            // level.
            return scaled && drawable != null ? new ScaleDrawable(drawable, Gravity.CENTER, 1,
                    1) : drawable;
        } else {
            return null;
        }
    }

    private void initView(Context context) {
        setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    public static Drawable createDotDrawable(Context context, boolean scaled,
                                             @ColorRes int color) {
        // The dot diameter is 9dp, or 6.35dp in scaled mode.
        int dotWidth = DensityUtil.dp2px(context, scaled ? 6.35f : 9f);
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setSize(dotWidth, dotWidth);
        dotDrawable.setColor(ContextCompat.getColor(context, color));
        return dotDrawable;
    }

    private Drawable getImageDrawable() {
        // No element means no image.
        if (elementData == null) {
            return null;
        }

        int type = elementData.type;

        if (studentMode) {
            // Priority is lock first, then studied, then studying, and otherwise not studied.
            return loadDrawable(
                    locked ? R.drawable.ic_group_student_lock :
                            elementData.isStudied() ? R.drawable.ic_group_student_pass :
                                    elementData.isStudying() ? R.drawable.ic_group_student_studying :
                                            R.drawable.ic_group_student_no_study);
        } else {
            boolean isPrivate = elementData.isPrivate();
            boolean isDraft = elementData.isDraft();

            // Private and draft share one icon, and both take precedence over the session-in-use
            // check.
            if (isPrivate || isDraft) {
                return loadDrawable(R.drawable.ic_group_teacher_private);
            } else if (!elementData.isSessionInUse()) {
                return createDotDrawable(getContext(), scaled, com.melsanor.support.ui.R.color.Grey1);
            } else {
                return createDotDrawable(getContext(), scaled,
                        SessionDisplayHelper.getSessionColorRes(type));
            }
        }
    }

    public void setState(boolean studentMode, ElementDataBean elementData, boolean locked,
                         boolean scaled) {
        this.studentMode = studentMode;
        this.elementData = elementData;
        this.locked = locked;
        this.scaled = scaled;

        // The fields above must be set before this call, because getImageDrawable reads them.
        setImageDrawable(getImageDrawable());
        if (scaled) {
            Drawable drawable = getDrawable();
            if (drawable instanceof ScaleDrawable) {
                // Dots are GradientDrawables and skip this step. With scale factors of 1, level
                // 7500 of 10000 draws the icon at 75% of its size; a ScaleDrawable left at level 0
                // draws nothing.
                drawable.setLevel(7500);
            }
        }
    }

}
