/*
 * Builds an empty-state block with an image, a title, a content line and an optional button, which
 * callers adjust through setters after construction. Most setters skip a view the layout lacks,
 * while the three visibility setters need theirs to exist. One constructor keeps the designed
 * layout, one sets the container height and two margins, and one inflates a wrap-content layout
 * with equal top and bottom margins.
 */
package com.melsanor.adapter.item;

import android.content.Context;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.widget.atomic.EmptyViewType;

import app.density.DensityUtil;

public class EmptyItem extends Item {
    private ImageView imageView;
    private TextView titleView;
    private TextView contentView;
    private LinearLayout containerLayout;
    private EmptyViewType viewType;

    public EmptyItem(ViewGroup root) {
        super(com.melsanor.support.ui.R.layout.include_empty, root);
    }

    @Override
    protected void initViews() {
        containerLayout = (LinearLayout) findViewById(R.id.ll_empty);
        imageView = (ImageView) findViewById(R.id.iv_empty);
        titleView = (TextView) findViewById(R.id.tv_empty);
        contentView = (TextView) findViewById(R.id.tv_empty_content);
    }

    @Override
    protected void onBindData(int position, Object data) {
    }

    /**
     * Size is taken in dp: Size(96, 64) becomes a box 96dp wide and 64dp high, converted to pixels
     * for the screen density. FIT_CENTER scales the image inside that box without cropping.
     */
    public void setImageSize(Size size) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = DensityUtil.dpToPx(imageView.getContext(), size.getHeight());
        params.width = DensityUtil.dpToPx(imageView.getContext(), size.getWidth());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(params);
    }

    public void setContainerColor(@ColorInt int color) {
        if (containerLayout != null) {
            containerLayout.setBackgroundColor(color);
        }
    }

    public void setContentText(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public void setImageRes(int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Sets the image from the type, then lets the type limit the image view's size; viewType must
     * not be null.
     */
    public void setViewType(EmptyViewType viewType) {
        this.viewType = viewType;
        // 设置图标
        this.setImageRes(viewType.getImageId());
        // 限制图标大小
        viewType.limitImageViewSize(imageView);
    }

    public void setTextColor(@ColorInt int color) {
        if (titleView != null) {
            titleView.setTextColor(color);
        }
        if (contentView != null) {
            contentView.setTextColor(color);
        }
    }

    /**
     * False removes centering entirely rather than restoring any gravity from the layout.
     */
    public void setCenterInParent(boolean center) {
        if (containerLayout != null) {
            containerLayout.setGravity(center ? Gravity.CENTER : Gravity.NO_GRAVITY);
        }
    }

    /** The action button below the texts (bt_empty). */
    public void setShowButton(boolean show) {
        // The button is looked up on each call rather than kept in a field; a layout without
        // bt_empty makes this a no-op.
        View button = findViewById(R.id.bt_empty);
        if (button != null) {
            button.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Unlike the text setters, these dereference the view directly, so the view must exist in the
     * inflated layout.
     */
    public void setContentVisible(boolean visible) {
        this.contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageVisible(boolean visible) {
        this.imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleVisible(boolean visible) {
        this.titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onInit(Context context) {
    }

    /**
     * height goes straight into LayoutParams, so it is in pixels. invisibleViewMarginBottom
     * becomes the image's bottom margin and textMarginTop becomes the title's bottom margin; both
     * casts assume the image and title sit in a LinearLayout.
     */
    public EmptyItem(ViewGroup root, int height, int invisibleViewMarginBottom, int textMarginTop) {
        super(com.melsanor.support.ui.R.layout.include_empty, root);
        // 单独保留处理 不覆盖
        if (null != containerLayout) {
            ViewGroup.LayoutParams params = containerLayout.getLayoutParams();
            if (params != null) {
                params.height = height;
                containerLayout.setLayoutParams(params);
            }
        }
        // 单独保留处理 不覆盖
        if (null == imageView || null == titleView) {
            // If either view is missing, neither margin is applied, even when the other view
            // exists.
            return;
        }
        LinearLayout.LayoutParams imageParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        if (null != imageParams) {
            imageParams.bottomMargin = invisibleViewMarginBottom;
            imageView.setLayoutParams(imageParams);
        }
        LinearLayout.LayoutParams textLayoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
        if (null != textLayoutParams) {
            textLayoutParams.bottomMargin = textMarginTop;
            titleView.setLayoutParams(textLayoutParams);
        }
    }

    public EmptyItem(ViewGroup root, int margin) {
        // Uses the wrap layout, whose ll_empty must have margin-capable params; with none, the
        // height and margins stay as inflated.
        super(R.layout.include_empty_wrap, root);
        LinearLayout layoutEmpty = (LinearLayout) findViewById(R.id.ll_empty);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layoutEmpty.getLayoutParams();
        if (layoutParams == null) {
            return;
        }

        // Height becomes wrap-content and the same margin goes on top and bottom, so margin 16
        // gives 16 pixels above and below.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.bottomMargin = margin;
        layoutParams.topMargin = margin;
        layoutEmpty.setLayoutParams(layoutParams);
    }
}
