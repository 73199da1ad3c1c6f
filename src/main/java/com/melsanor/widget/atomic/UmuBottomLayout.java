/*
 * Vertical LinearLayout whose first child is a shadow strip, pulled upward over the preceding view
 * by a negative top margin once attached. init runs from every constructor and adds the strip
 * before any subclass content, so overrides must call super first. On attach it also hooks window
 * insets to the descendant with id bottom_background_layout so the bottom inset becomes padding
 * there.
 */
package com.melsanor.widget.atomic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.melsanor.support.ui.R;
import com.melsanor.util.WindowInsetsUtil;

/**
 *
 * 底部有阴影的布局
 *
 */
public class UmuBottomLayout extends LinearLayout {
    /**
     * Height of the shadow strip in pixels, reused as the negative top margin.
     */
    private int shadowHeight;

    public UmuBottomLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public UmuBottomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public UmuBottomLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    protected void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        setOrientation(VERTICAL);

        // 顶部阴影
        shadowHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_shadow_height);
        View divider = new View(context);
        divider.setBackgroundResource(R.drawable.shape_shadow_top);
        addView(divider, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, shadowHeight));
    }

    /**
     * 应用边衬区处理
     *
     */
    public void applyInsets(@Nullable View view) {
        // With no view given, the target is looked up by id among this layout's descendants; if
        // none is found, nothing is registered.
        if (view == null) {
            view = findViewById(R.id.bottom_background_layout);
        }

        if (view != null) {
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                WindowInsetsUtil.applyBottomPadding(v, insets);
                return insets;
            });

            // Requests a fresh insets dispatch so the listener runs even if insets were already
            // delivered before it was set.
            ViewCompat.requestApplyInsets(view);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 阴影与上方视图重叠
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams mlp = (MarginLayoutParams) lp;
            // Only takes effect when the parent supplies margin params; for example a 6px shadow
            // gives a -6px margin, so the strip overlaps the view above.
            mlp.topMargin = -shadowHeight;
        }

        applyInsets(null);
    }
}
