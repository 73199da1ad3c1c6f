/*
 * Hides a bottom view in a CoordinatorLayout by sliding it down by its own height once the content
 * has scrolled far enough toward its end, and slides it back when the scroll reverses.
 * onStartNestedScroll accepts only vertical nested scrolls. onNestedPreScroll sums the deltas in
 * accumulatedDy and resets that sum when the direction flips. hide and show animate translationY
 * over 200 ms and switch visibility to GONE or VISIBLE when the slide ends. The hiding flag covers
 * the time when a hide is running but the view is still VISIBLE.
 */
package com.melsanor.util.behavior;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class FooterBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * One static interpolator is shared by every instance and by both directions, so hiding and
     * showing ease the same way.
     */
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Signed running total of dy since the last change of direction. Positive totals come from
     * scrolls toward the end of the content and negative totals from scrolls back toward the
     * start.
     */
    private int accumulatedDy;

    /**
     * True while a hide animation is running and the footer is still VISIBLE.
     */
    private boolean hiding;

    /**
     * The (Context, AttributeSet) constructor lets CoordinatorLayout create this behavior when it
     * is named in layout XML.
     */
    public FooterBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Slides the view down by its full height. The view only becomes GONE once the slide finishes,
     * so it stays laid out and drawn while it moves.
     */
    private void hide(final View view) {
        hiding = true;
        ViewPropertyAnimator animator = view.animate().translationY(view.getHeight())
                .setInterpolator(interpolator).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hiding = false;
                view.setVisibility(View.GONE);
            }

            // A hide cut short, for example by the direction reversal in onNestedPreScroll, clears
            // the flag and starts a show, so the footer is brought back instead of staying half
            // hidden.
            @Override
            public void onAnimationCancel(Animator animation) {
                hiding = false;
                show(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    /**
     * Moves the view back to translationY 0 and marks it VISIBLE once the slide ends.
     */
    private void show(final View view) {
        ViewPropertyAnimator animator = view.animate().translationY(0)
                .setInterpolator(interpolator).setDuration(200);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                hide(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                  @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A change of direction discards the old total and cancels any running slide. Example: a
        // total of 80 followed by dy -10 resets to 0, and the line below then makes it -10.
        if ((dy > 0 && accumulatedDy < 0) || (dy < 0 && accumulatedDy > 0)) {
            child.animate().cancel();
            accumulatedDy = 0;
        }

        accumulatedDy += dy;
        // Example: with a 120px footer, downward dy of 50, 50 and 30 gives 130 > 120, so it hides.
        // Checking visibility and the running hide keeps the same animation from starting again.
        if (accumulatedDy > child.getHeight() && child.getVisibility() == View.VISIBLE && !hiding) {
            hide(child);
        } else if (accumulatedDy < 0 && child.getVisibility() == View.GONE) {
            show(child);
        }
    }

    /**
     * Returning false for purely horizontal scrolls means onNestedPreScroll is never called for
     * them.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }
}
