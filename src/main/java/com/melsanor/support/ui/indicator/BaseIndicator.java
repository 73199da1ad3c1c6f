/*
 * Draws a row or column of plain View dots that marks the selected page, each dot drawn from a
 * drawable resource with an optional tint. Construction reads XML attributes into an
 * IndicatorConfig. applyConfig turns that config into sizes, drawables, orientation and two pairs
 * of animators: animated ones that selectPosition uses when the selection moves, and zero-duration
 * copies that setupIndicators uses to put each dot straight into its end state. setupIndicators
 * creates the children and sets currentPosition, and selectPosition then restyles only the old and
 * the new dot.
 */
package com.melsanor.support.ui.indicator;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import app.density.DensityUtil;
import com.melsanor.support.ui.R;

public class BaseIndicator extends LinearLayout {

    /**
     * Tint for the selected drawable, with unselectedTint below as its counterpart. When a tint is
     * null, setIndicatorBackground sets the resource directly without wrapping it.
     */
    protected ColorStateList selectedTint;

    protected ColorStateList unselectedTint;

    /**
     * Resource ids chosen in applyConfig; a 0 in the config falls back to the library's circle
     * drawables.
     */
    protected int selectedDrawable;

    protected int unselectedDrawable;
    /**
     * the default indicator margin
     */
    protected int indicatorMargin = -1;
    /**
     * the default indicator width
     */
    protected int indicatorWidth = -1;
    /**
     * the default indicator height
     */
    protected int indicatorHeight = -1;
    /**
     * the default animator
     */
    protected Animator selectedAnimator;
    /**
     * the default animator
     */
    protected Animator unselectedAnimator;

    /**
     * the default selected instant animator
     */
    protected Animator selectedInstantAnimator;
    /**
     * the default unselected instant animator
     */
    protected Animator unselectedInstantAnimator;

    /* current position */
    protected int currentPosition = -1;
    /**
     * setupIndicators caps the dot count at this value, and clampPosition maps larger positions to
     * maxCount - 1.
     */
    private int maxCount = Integer.MAX_VALUE;

    public BaseIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public BaseIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With a tint, the drawable is mutated before tinting so the tint does not spread to other
     * drawables that share the resource's state. Without a tint, the resource is set directly.
     */
    private void setIndicatorBackground(View targetView, @DrawableRes int drawableResId, @Nullable ColorStateList tint) {
        if (tint != null) {
            Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), drawableResId).mutate());
            DrawableCompat.setTintList(drawable, tint);
            ViewCompat.setBackground(targetView, drawable);
        } else {
            targetView.setBackgroundResource(drawableResId);
        }
    }


    /**
     * Returns null for negative positions, such as the initial currentPosition of -1. A position
     * clamped to maxCount - 1 can still be past the child count, and then getChildAt also yields
     * null.
     */
    private View getIndicatorView(int position) {
        position = clampPosition(position);
        if(position >= 0){
            return getChildAt(position);
        }else{
            return null;
        }
    }

    /**
     * 最大即在 maxCount-1
     */
    private int clampPosition(int position) {
        // For example, with maxCount 5, position 7 becomes 4; negative positions stay negative.
        return Math.min(maxCount - 1, position);
    }

    /**
     * Without attributes, returns the config's field defaults, whose -1 sizes applyConfig later
     * turns into 6 dp, including the margin. With attributes, missing values default to 6 dp
     * sizes, a 4 dp margin, the library animator and no reverse animator. The unselected drawable
     * falls back to the selected one, and gravity -1 becomes CENTER in applyConfig.
     */
    private IndicatorConfig obtainConfig(Context context, AttributeSet attrs) {
        IndicatorConfig config = new IndicatorConfig();
        if (attrs == null) {
            return config;
        }

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseIndicator);
        config.indicatorWidth = a.getDimensionPixelSize(R.styleable.BaseIndicator_indicator_width, DensityUtil.dpToPx(context, 6.0f));
        config.indicatorHeight = a.getDimensionPixelSize(R.styleable.BaseIndicator_indicator_height,DensityUtil.dpToPx(context, 6.0f) );
        config.indicatorMargin = a.getDimensionPixelSize(R.styleable.BaseIndicator_indicator_margin, DensityUtil.dpToPx(context, 4.0f));
        config.animatorRes = a.getResourceId(R.styleable.BaseIndicator_indicator_animator, R.animator.indicator_anim);
        config.reverseAnimatorRes = a.getResourceId(R.styleable.BaseIndicator_indicator_animator_reverse, 0);
        config.selectedDrawableRes = a.getResourceId(R.styleable.BaseIndicator_indicator_drawable, 0);
        config.unselectedDrawableRes = a.getResourceId(R.styleable.BaseIndicator_indicator_drawable_unselected, config.selectedDrawableRes);
        config.orientation = a.getInt(R.styleable.BaseIndicator_indicator_orientation, HORIZONTAL);
        config.gravity = -1;
        a.recycle();

        return config;
    }

    private void init(Context context, AttributeSet attrs) {
        IndicatorConfig config = obtainConfig(context, attrs);
        applyConfig(config);

        // In the layout editor preview, shows three dots with the second one selected.
        if (isInEditMode()) {
            setupIndicators(3, 1);
        }
    }

    /**
     * Compares against the clamped selection, so a selection past maxCount - 1 highlights the last
     * dot.
     */
    private boolean isCurrentPosition(int indicatorPosition, int selectedPosition) {
        return indicatorPosition == clampPosition(selectedPosition);
    }

    /**
     * Appends one dot of the configured size. Margins go on both sides along the orientation axis,
     * so neighbouring dots end up 2 × indicatorMargin apart.
     */
    protected void addIndicator(int orientation) {
        View indicatorView = new View(getContext());
        LinearLayout.LayoutParams params = generateDefaultLayoutParams();
        params.width = indicatorWidth;
        params.height = indicatorHeight;

        if (orientation == HORIZONTAL) {
            params.setMarginStart(indicatorMargin);
            params.setMarginEnd(indicatorMargin);
        } else {
            params.topMargin = indicatorMargin;
            params.bottomMargin = indicatorMargin;
        }
        addView(indicatorView, params);
    }

    /**
     * Moves the highlight from currentPosition to the new position: the old dot gets the
     * unselected drawable and the reverse animation, and the new dot gets the selected drawable
     * and the forward animation. Selecting the current position again does nothing.
     * currentPosition stores the unclamped value.
     */
    public void selectPosition(int newCurrentPosition) {

        if(currentPosition == newCurrentPosition){
            return;
        }

        // Running animators are ended, which jumps them to their final values, before the same
        // Animator objects are retargeted. This keeps the previously animated dots at their end
        // state.
        if (unselectedAnimator != null && unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
            unselectedAnimator.cancel();
        }

        if (selectedAnimator != null && selectedAnimator.isRunning()) {
            selectedAnimator.end();
            selectedAnimator.cancel();
        }

        /* reset last currentPosition */
        View lastIndicatorView = getIndicatorView(currentPosition);
        if(lastIndicatorView != null){
            setIndicatorBackground(lastIndicatorView, unselectedDrawable, unselectedTint);
            if (unselectedAnimator != null) {
                unselectedAnimator.setTarget(lastIndicatorView);
                unselectedAnimator.start();
            }
        }

        /* The current one, where animation effects are required */
        View currentIndicatorView = getIndicatorView(newCurrentPosition);
        if(currentIndicatorView != null){
            setIndicatorBackground(currentIndicatorView, selectedDrawable, selectedTint);
            if (selectedAnimator != null) {
                selectedAnimator.setTarget(currentIndicatorView);
                selectedAnimator.start();
            }
        }

        currentPosition = newCurrentPosition;
    }

    /**
     * Uses the reverse animator resource when one is given. Otherwise it reloads the forward
     * animator with ReverseInterpolator so it plays from end to start, and it returns null when
     * neither resource exists.
     */
    protected Animator createUnselectedAnimator(IndicatorConfig config) {
        if (config.reverseAnimatorRes == 0) {
            if (config.animatorRes != 0) {
                Animator animator = AnimatorInflater.loadAnimator(getContext(), config.animatorRes);
                animator.setInterpolator(new ReverseInterpolator());
                return animator;
            } else {
                return null;
            }
        } else {
            return AnimatorInflater.loadAnimator(getContext(), config.reverseAnimatorRes);
        }
    }

    protected Animator createSelectedAnimator(IndicatorConfig config) {
        if (config.animatorRes == 0) {
            return null;
        } else {
            return AnimatorInflater.loadAnimator(getContext(), config.animatorRes);
        }
    }

    /**
     * @param count           this indicator count.
     * @param selectPosition position selected.
     */
    public void setupIndicators(int count, int selectPosition) {
        // Instant animators still running are stopped first, because the loop below reuses them on
        // every dot. currentPosition ends up as the unclamped selectPosition.
        if(selectedInstantAnimator != null && selectedInstantAnimator.isRunning()){
            selectedInstantAnimator.end();
            selectedInstantAnimator.cancel();
        }
        if(unselectedInstantAnimator != null && unselectedInstantAnimator.isRunning()){
            unselectedInstantAnimator.end();
            unselectedInstantAnimator.cancel();
        }

        final int indicatorCount = getChildCount();
        // For example, with 3 existing dots, count 5 and maxCount 4, count becomes 4 and one dot
        // is added. With count 2 instead, the views from index 2 onward are removed.
        count = Math.min(count, maxCount);

        if (count < indicatorCount) {
            final int removeCount = indicatorCount - count;
            removeViews(count, removeCount);
        } else if (count > indicatorCount) {
            final int addCount = count - indicatorCount;
            final int orientation = getOrientation();
            for (int i = 0; i < addCount; i++) {
                addIndicator(orientation);
            }
        }

        //reset all indicatorPosition, add default animator
        for (int i = 0; i < count; i++) {
            View indicatorView = getIndicatorView(i);
            if (isCurrentPosition(i, selectPosition)) {
                setIndicatorBackground(indicatorView, selectedDrawable, selectedTint);
                if(selectedInstantAnimator != null){
                    // Calling start and then end on a zero-duration animator applies its final
                    // values at once, so each dot shows its end state with no visible animation.
                    selectedInstantAnimator.setTarget(indicatorView);
                    selectedInstantAnimator.start();
                    selectedInstantAnimator.end();
                }
            } else {
                setIndicatorBackground(indicatorView, unselectedDrawable, unselectedTint);
                if(unselectedInstantAnimator != null){
                    unselectedInstantAnimator.setTarget(indicatorView);
                    unselectedInstantAnimator.start();
                    unselectedInstantAnimator.end();
                }
            }
        }
        currentPosition = selectPosition;
    }

    /**
     * @param config indicator config
     */
    public void applyConfig(IndicatorConfig config) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Negative config sizes count as unset and become 6 dp, rounded to the nearest pixel. For
        // example, at density 2.75, 6 × 2.75 = 16.5 + 0.5 → 17 px. The margin uses the same 6 dp
        // fallback.
        int defaultIndicatorWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics) + 0.5f);

        indicatorWidth = config.indicatorWidth < 0 ? defaultIndicatorWidth : config.indicatorWidth;
        indicatorHeight = config.indicatorHeight < 0 ? defaultIndicatorWidth : config.indicatorHeight;
        indicatorMargin = config.indicatorMargin < 0 ? defaultIndicatorWidth : config.indicatorMargin;

        // Each direction loads two separate Animator instances, so the instant copy can have
        // duration 0 without changing the animated one.
        selectedAnimator = createSelectedAnimator(config);
        selectedInstantAnimator = createSelectedAnimator(config);
        if (selectedInstantAnimator != null) {
            selectedInstantAnimator.setDuration(0);
        }

        unselectedAnimator = createUnselectedAnimator(config);
        unselectedInstantAnimator = createUnselectedAnimator(config);
        if (unselectedInstantAnimator != null) {
            unselectedInstantAnimator.setDuration(0);
        }

        selectedDrawable = config.selectedDrawableRes == 0 ? R.drawable.indicator_circle_selected : config.selectedDrawableRes;
        unselectedDrawable = config.unselectedDrawableRes == 0 ? R.drawable.indicator_circle_normal : config.unselectedDrawableRes;
        // Any orientation value other than VERTICAL becomes HORIZONTAL, and a negative gravity
        // becomes CENTER.
        setOrientation(config.orientation == VERTICAL ? VERTICAL : HORIZONTAL);
        setGravity(config.gravity < 0 ? Gravity.CENTER : config.gravity);
    }

    /**
     * Maps progress t to |1 - t|, so 0 → 1 and 1 → 0, which plays a forward animator backwards.
     */
    protected static class ReverseInterpolator implements Interpolator {

        @Override
        public float getInterpolation(float value) {
            return Math.abs(1.0f - value);
        }
    }


    /**
     * Only stores the value. Position lookups clamp against it at once, but the dot count is
     * capped only the next time setupIndicators runs.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }
}
