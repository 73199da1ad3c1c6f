/*
 * Listener attached to the folding height animator. It disables the view while the animation runs.
 * At the end it re-enables the view, clears the text's minimum height and caps the text at
 * collapseLine lines. It then re-reads the real folded height once layout has run.
 */
package com.melsanor.view.rth.view;

import android.animation.Animator;

class CollapseEndListener implements Animator.AnimatorListener {

    final CollapseImageTextView collapseView;

    CollapseEndListener(CollapseImageTextView collapseView) {
        this.collapseView = collapseView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        collapseView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        collapseView.setEnabled(true);
        collapseView.textView.setMinHeight(0);
        collapseView.textView.setMaxLines(collapseView.collapseLine);
        // 动画结束后按实际高度校正折叠高度
        collapseView.post(() -> {
            int actualHeight = collapseView.getHeight();
            // A zero height means layout has not happened yet, so the computed collapsedHeight is
            // kept.
            if (actualHeight > 0) {
                collapseView.collapsedHeight = actualHeight;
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
