/*
 * Expands or collapses a view by animating its layout height between 0 and its measured content
 * height, and can rotate an arrow to match. With animate false it only sets the arrow rotation and
 * switches visibility. The arrow and the height animation use the same 200 ms duration.
 */
package com.library.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开 / 收起动画
 */
public class AnimationUtils {

    private static final long DURATION = 200;

    /**
     * 把 target 展开到内容高度或收起到 0，箭头随之旋转 180 度
     *
     * @param arrow       可为 null
     * @param endListener 动画结束后的回调，可为 null
     * @param rotateArrow 是否旋转箭头
     * @param animate     false 时直接显示 / 隐藏（如控件还不在屏幕上）
     */
    public static void expandAnimation(View target, View arrow, Animator.AnimatorListener endListener,
                                       boolean expand, boolean rotateArrow, boolean animate) {
        if (arrow != null && rotateArrow) {
            float rotation = expand ? 180f : 0f;
            if (animate) {
                arrow.animate().rotation(rotation).setDuration(DURATION).start();
            } else {
                arrow.setRotation(rotation);
            }
        }
        if (!animate) {
            target.setVisibility(expand ? View.VISIBLE : View.GONE);
            return;
        }
        // The target is measured at the parent's exact current width with unspecified height,
        // which yields the height its content wants. The parent must already be laid out, because
        // before layout getWidth returns 0.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) target.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
        target.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int fullHeight = target.getMeasuredHeight();
        // A collapse starts from the height currently on screen, and an expand starts from 0.
        int from = expand ? 0 : target.getHeight();
        int to = expand ? fullHeight : 0;
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams params = target.getLayoutParams();
            params.height = (int) a.getAnimatedValue();
            target.setLayoutParams(params);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The target is made visible at the start, so a view that was GONE can grow from
                // height 0.
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams params = target.getLayoutParams();
                // At the end the height goes back to WRAP_CONTENT, so later content changes resize
                // the view normally. A collapsed view is then hidden with GONE.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                target.setLayoutParams(params);
                target.setVisibility(expand ? View.VISIBLE : View.GONE);
            }
        });
        if (endListener != null) {
            animator.addListener(endListener);
        }
        animator.start();
    }
}
