/*
 * Builds one row of a popup menu in code: a horizontal layout holding an optional icon, a text
 * label and an optional badge of side text. The constructor lays these out from sizes and colours
 * supplied by the popup. Popups read getRealWidth to size their window, set backgrounds on visible
 * rows and may restyle a row through the setters. getRealWidth adds up the padding, the icon space
 * and the measured label text, and raises the total to the minimum width.
 */
package com.melsanor.support.ui.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.UiThread;

import app.density.DensityUtil;
import com.library.util.RtlUtil;
import com.melsanor.support.ui.R;
import com.view.text.TextSpanHelper;
import com.view.text.config.Type;

import span.ImageSpanBuilder;

public class PopupItem extends LinearLayout {
    /**
     * A 24dp square, fixed at construction and used both for layout and by getRealWidth.
     */
    private final int iconSize;
    private final int horizontalPadding;

    private ImageView icon;
    private TextView label;
    private Object category;
    private float minWidth;
    private int iconEndMargin;
    /**
     * Holds the plain text passed to the constructor, and only when that text was non-empty; later
     * setText calls leave it unchanged.
     */
    private String strResId;
    private boolean checked;

    public PopupItem(
            Context context,
            int gravity,
            int textGravity,
            int paddingSize,
            @ColorInt int textColor,
            int textSize,
            boolean isCheckable,
            Drawable iconResId,
            String text,
            String sideText) {

        super(context);
        this.horizontalPadding = paddingSize;
        this.iconEndMargin = paddingSize;
        iconSize = DensityUtil.dip2px(context, 24f);

        setOrientation(HORIZONTAL);
        // Default background. setChecked swaps it for the checked variant, and position-based
        // popups may replace it.
        setBackgroundResource(R.drawable.layout_image);
        setPadding(paddingSize, 0, paddingSize, 0);
        setGravity(gravity);
        // A checkable row gets an icon view even with a null drawable; the empty view still takes
        // the icon's width and end margin.
        if (iconResId != null || isCheckable) {
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setImageDrawable(iconResId);
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            lp.setMarginEnd(paddingSize);
            addView(icon, lp);
        }

        label = new TextView(context);
        label.setGravity(textGravity);
        label.setTextColor(textColor);
        // Uses the pixel unit because the popups pass sizes from getDimensionPixelSize.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        label.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.item_normal_height));
        int p = DensityUtil.dp2px(8f);
        label.setPaddingRelative(0, p, 0, p);
        if (!TextUtils.isEmpty(text)) {
            strResId = text;
            label.setText(text);
        }
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(sideText)) {
            addSideText(context, sideText);
        }
    }

    private void addSideText(@NonNull Context context, @NonNull String sideText) {
        // Zero width with weight 1 makes the side text take the rest of the row, and its right
        // gravity pushes the badge to the far side.
        LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        tv.setText(" ");

        ImageSpanBuilder builder = new ImageSpanBuilder(Type.TEXT);
        builder.setText(sideText);
        int padding = DensityUtil.dip2px(context, 8);
        builder.setLeftPadding(padding);
        builder.setRightPadding(padding);
        builder.setBackgroundColor(getResources().getColor(R.color.Error));
        builder.setRadius(DensityUtil.dip2px(context, 15));
        // The 3dp gap goes on the right in RTL layouts and on the left otherwise.
        if (RtlUtil.isRtl()) {
            builder.setRightMargin(DensityUtil.dip2px(context, 3));
        } else {
            builder.setLeftMargin(DensityUtil.dip2px(context, 3));
        }

        TextSpanHelper.apply(tv, builder);

        addView(tv, layoutParams);
    }

    public PopupItem setCategory(Object category) {
        this.category = category;
        return this;
    }

    @UiThread()
    public PopupItem setTextColor(@ColorInt int color) {
        label.setTextColor(color);
        return this;
    }

    public void setTextSize(int unit, float size) {
        label.setTextSize(unit, size);
    }

    public void applyDisabledStyle() {
        if (icon != null) {
            Drawable drawable = icon.getDrawable();
            if (drawable != null) {
                // mutate gives this view its own drawable state, so the 70/255 alpha does not
                // spread to other views that share the drawable. Nothing in this class undoes the
                // dimming or the grey text.
                drawable = drawable.mutate();
                drawable.setAlpha(70);
                icon.setImageDrawable(drawable);
            }
        }
        if (label != null) {
            label.setTextColor(getContext().getResources().getColor(R.color.Grey1));
        }
    }

    public Object getCategory() {
        return category;
    }

    // 文本宽度加上内边距和图标占用的宽度，不小于最小宽度
    public int getRealWidth() {
        // At density 3, with 16px padding, a 72px icon, a 16px margin and 100.3px of text, the sum
        // is 32 + 88 + 100.3 + 0.5 = 220.8. The cast takes this down to 220 unless minWidth is
        // larger.
        return (int) Math.max(minWidth, horizontalPadding * 2
                + (icon == null ? 0 : iconSize + iconEndMargin) +
                label.getPaint().measureText(label.getText().toString()) + 0.5);
    }

    public String getStrResId() {
        return strResId;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Popups that restyle by position set backgrounds in refreshHeight, which replaces this
        // background if it runs later.
        setBackgroundResource(checked ? R.drawable.layout_image_checked : R.drawable.layout_image);
    }

    public void setImageResource(@DrawableRes int resId) {
        // An icon created here is appended at the end of the row and uses the horizontal padding
        // as its end margin.
        if (icon == null) {
            icon = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(iconSize, iconSize);
            lp.setMarginEnd(horizontalPadding);
            addView(icon, lp);
        }
        // A resource id of 0 clears the image instead of loading a resource.
        if (resId == 0) {
            icon.setImageDrawable(null);
        } else {
            icon.setImageResource(resId);
        }
    }

    /**
     * Package-private, so only classes in this package set it; the value feeds getRealWidth.
     */
    void setMinWidth(float minWidth) {
        this.minWidth = minWidth;
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    /**
     * The one-argument form uses TextView's default unit, scaled pixels, unlike the pixel size set
     * in the constructor.
     */
    public void setTextSize(float textSize) {
        label.setTextSize(textSize);
    }

    public void setText(@StringRes int text) {
        label.setText(text);
    }
}
