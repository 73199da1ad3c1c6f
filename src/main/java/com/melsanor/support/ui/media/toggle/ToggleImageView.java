/*
 * An image view that flips a boolean state on each click and shows one of two drawables for it.
 * The constructor installs a click listener that calls toggle, which flips the state, swaps the
 * image and then notifies the optional simple callback. That callback is the hook for observers,
 * because setting another click listener would replace the one that toggles.
 */
package com.melsanor.support.ui.media.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class ToggleImageView extends AppCompatImageView {
    /**
     * Starts false and is changed only by toggle; there is no direct setter.
     */
    private boolean toggleStatus;
    @DrawableRes
    private int uncheckedImageRes;
    @DrawableRes
    private int checkedImageRes;
    @Nullable
    private View.OnClickListener simpleCallback;

    public ToggleImageView(Context context) {
        this(context, null);
    }

    public ToggleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        toggleStatus = !toggleStatus;
        setImageResource(toggleStatus ? checkedImageRes : uncheckedImageRes);
        if (simpleCallback != null) {
            simpleCallback.onClick(this);
        }
    }

    /**
     * 设置切换的图片
     * @param checkedImage      切换开的图片
     * @param unCheckedImage    切换关的图片
     */
    public void setImages(@DrawableRes int checkedImage, @DrawableRes int unCheckedImage) {
        checkedImageRes = checkedImage;
        uncheckedImageRes = unCheckedImage;
        // Because this calls toggle, each call flips the state and fires the callback. On a fresh
        // view the state goes from false to true, so the checked image is shown first.
        toggle();
    }

    /**
     * 获取当前切换图片的状态
     * @return  true：切换开，false：切换关
     */
    public boolean getToggleStatus() {
        return toggleStatus;
    }

    /**
     * Receives this view after each toggle, whether the toggle came from a click or from
     * setImages.
     */
    public void setSimpleCallback(View.OnClickListener simpleCallback) {
        this.simpleCallback = simpleCallback;
    }
}
