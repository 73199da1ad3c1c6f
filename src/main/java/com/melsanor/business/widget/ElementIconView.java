/*
 * Shows the icon for an element type, either as an icon-font glyph or as a drawable. setType uses
 * a glyph for the type if one exists and a drawable otherwise, creates the matching child view on
 * first use and hides the other one. onMeasure keeps the glyph's text size equal to the smaller
 * padded side. The type can come from the element_type XML attribute, which is applied during
 * construction.
 */
package com.melsanor.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.library.constants.ElementType;
import com.melsanor.widget.iconfont.UmuIconFont;

/**
 * 根据 type 设置图标（已对icon font和图片统筹）
 */
public class ElementIconView extends FrameLayout {

    /**
     * setType creates this lazily the first time a glyph is needed; it is null until then.
     */
    @Nullable
    private TextView textView;

    /**
     * Created lazily the first time a drawable is needed.
     */
    @Nullable
    private ImageView imageView;

    /**
     * The smaller of the padded width and height from the last measure. It is 0 until the first
     * measure, and that is the value setType sees when called from the constructor.
     */
    private int iconSize;

    public ElementIconView(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    public ElementIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ElementIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context,
                      @Nullable AttributeSet attrs,
                      int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ElementIconView, defStyleAttr, 0);

        int type;
        try {
            // -100 marks that no element_type attribute was given
            type = typedArray.getInt(R.styleable.ElementIconView_element_type, -100);

        } finally {
            typedArray.recycle();
        }

        // Only an explicit attribute triggers setType, so a view with no element_type starts with
        // no child views.
        if (type != -100) {
            setType(type);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int horizontal = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
        int vertical = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();

        // For example, 120 by 80 px with 10 px of padding on each side leaves 100 by 60, so the
        // glyph is drawn at 60 px.
        iconSize = Math.min(horizontal, vertical);

        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
        }
    }

    public void setType(int type) {
        UmuIconFont iconFont = null;

        // Types 81, 82 and 83 use fixed glyphs. Any other type uses ElementType's glyph when it
        // has one, and falls to the drawable branch when it doesn't.
        switch (type) {
            case 81:
                iconFont = UmuIconFont.ItemMine;
                break;
            case 82:
                iconFont = UmuIconFont.ItemUMU;
                break;
            case 83:
                iconFont = UmuIconFont.ItemEnterprise;
                break;

            default:
                if (ElementType.hasIconFont(type)) {
                    iconFont = ElementType.getIconFont(type);
                }
        }

        Context context = getContext();

        if (iconFont == null) {
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }

            if (imageView == null) {
                imageView = new AppCompatImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                imageView.setVisibility(View.VISIBLE);
            }

            // The size comes from the last measure, so a call made before layout asks for a
            // drawable of size 0.
            Drawable drawable = ElementType.getDrawable(context, type, this.iconSize);
            imageView.setImageDrawable(drawable);

        } else {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }

            if (textView == null) {
                textView = new AppCompatTextView(context);
                textView.setGravity(Gravity.CENTER);
                // Skipped while iconSize is 0; onMeasure sets the size later.
                if (iconSize != 0) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, iconSize);
                }
                addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                textView.setVisibility(View.VISIBLE);
            }

            textView.setText(iconFont.asCharSequence(context));
        }
    }
}
