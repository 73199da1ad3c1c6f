/*
 * Listener on the unfolding AnimatorSet. It disables the view while the animation runs. At the end
 * it returns the height to WRAP_CONTENT and lifts the line cap, and after the next layout it
 * stores the measured height as fullHeight.
 */
package com.melsanor.view.rth.view;

import android.animation.Animator;
import android.view.ViewGroup;

class ExpandEndListener implements Animator.AnimatorListener {

    final CollapseImageTextView collapseView;

    ExpandEndListener(CollapseImageTextView collapseView) {
        this.collapseView = collapseView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        collapseView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        collapseView.setEnabled(true);
        // WRAP_CONTENT instead of the last animated pixel value lets later content or width
        // changes resize the unfolded view.
        collapseView.setDisplayHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        collapseView.textView.setMinHeight(0);
        collapseView.textView.setMaxLines(Integer.MAX_VALUE);
        // 动画结束后按实际高度校正展开高度
        collapseView.post(() -> {
            int actualHeight = collapseView.getHeight();
            // A zero height means layout has not run yet, so the computed fullHeight is kept.
            if (actualHeight > 0) {
                collapseView.fullHeight = actualHeight;
            }
        });
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
