/*
 * Draws a play/pause icon as two filled paths and morphs between the two shapes. The shape
 * parameters live in three ValueAnimators: height, offset and width. onDraw reads their current
 * values, builds both paths in a -1..1 coordinate space and converts them to pixels through
 * CoordinateMapper. resetAnimators pins the animators to the resting shape for the played flag.
 * animateTransition runs them forward or in reverse with a listener that redraws each frame, and
 * SavedState saves and restores the played flag.
 */
package com.melsanor.support.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/**
 * 播放状态改变后执行动画
 */
public class PlayPauseButton extends View {

    /**
     * 0.5 × √3 ≈ 0.866 is the icon's horizontal half-extent, and 0.2 × √3 ≈ 0.346 is the inner
     * edge of each bar in the played shape.
     */
    private static final double SQRT_3 = Math.sqrt(3.0);

    private int color = Color.BLACK; // 默认黑色
    private Paint paint;
    private Path leftPath; // 左侧来三角形路径
    private Path rightPath; // 右侧的三角形路径
    /**
     * Attached only to the animators built in animateTransition; the resting animators from
     * resetAnimators don't trigger redraws.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            invalidate();
        }
    };
    private ValueAnimator heightAnimator;
    private ValueAnimator offsetAnimator;
    private ValueAnimator widthAnimator;
    private boolean played; // 默认暂停
    private int size; // 控件的大小
    private int inactiveColor;
    private int activeColor;

    public PlayPauseButton(Context context) {
        this(context, null, 0);
    }

    public PlayPauseButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayPauseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        activeColor = ContextCompat.getColor(getContext(), R.color.normal_yellow);
        inactiveColor = Color.parseColor("#9A9DAF");
        initPaint();
        initPaths();
        resetAnimators();
    }

    private void resetAnimators() {
        // Each animator starts and ends on the same value, so it holds the resting shape: played
        // gives two vertical bars, and not played gives a right-pointing triangle formed by both
        // halves.
        if (played) {
            heightAnimator = ValueAnimator.ofFloat(1f, 1f);
            offsetAnimator = ValueAnimator.ofFloat((float) (0.2f * -SQRT_3), (float) (0.2f * -SQRT_3));
            widthAnimator = ValueAnimator.ofFloat(1f, 1f);
        } else {
            heightAnimator = ValueAnimator.ofFloat(0.5f, 0.5f);
            offsetAnimator = ValueAnimator.ofFloat(0f, 0f);
            widthAnimator = ValueAnimator.ofFloat(0f, 0f);
        }

        heightAnimator.start();
        offsetAnimator.start();
        widthAnimator.start();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    private void initPaths() {
        leftPath = new Path();
        rightPath = new Path();
    }

    public boolean isPlayed() {
        return played;
    }

    public void setInactiveColor() {
        setColor(inactiveColor);
    }

    public void setActiveColor() {
        setColor(activeColor);
    }


    /**
     * 执行播放暂停的动画
     */
    public void animateTransition() {
        // Forward moves from the bars to the triangle and reverse from the triangle to the bars;
        // the width animator runs 150 ms against 100 ms for the other two, so it settles last.
        heightAnimator = ValueAnimator.ofFloat(1f, 0.5f);
        heightAnimator.setDuration(100);
        heightAnimator.addUpdateListener(updateListener);
        offsetAnimator = ValueAnimator.ofFloat((float) (0.2 * -SQRT_3), 0f);
        offsetAnimator.setDuration(100);
        offsetAnimator.addUpdateListener(updateListener);
        widthAnimator = ValueAnimator.ofFloat(1f, 0f);
        widthAnimator.setDuration(150);
        widthAnimator.addUpdateListener(updateListener);
        // The caller has already flipped played, so a false value means the icon is turning into
        // the triangle.
        if (!played) {
            heightAnimator.start();
            offsetAnimator.start();
            widthAnimator.start();
        } else {
            heightAnimator.reverse();
            offsetAnimator.reverse();
            widthAnimator.reverse();
        }
    }


    public void setOnControlStatusChangeListener(OnControlStatusChangeListener listener) {
    }

    public void setPlayedAnimated(boolean played) {
        if (played) {
            // setPlayed must run first, because it flips the flag that animateTransition reads to
            // pick a direction; the resting animators it builds are then replaced by the animated
            // ones.
            if (!isPlayed()) {
                setPlayed(true);
                animateTransition();
            }
        } else {
            if (isPlayed()) {
                setPlayed(false);
                animateTransition();
            }
        }
    }

    public void setPlayed(boolean played) {
        if (this.played != played) {
            this.played = played;
            resetAnimators();
            invalidate();
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A positive size set through setSize takes precedence over the canvas dimensions.
        if (size > 0) {
            mapper.setHeight(size);
            mapper.setWidth(size);
        } else {
            mapper.setHeight(canvas.getHeight());
            mapper.setWidth(canvas.getWidth());
        }

        leftPath.reset();
        rightPath.reset();
        // Left half: the outer edge sits at x = -0.866 and spans the full height, and the inner
        // edge sits at the offset x with ±height. With a width of 100 the outer edge maps to 50 ×
        // 0.134 ≈ 6.7 px.
        leftPath.moveTo(mapper.mapXDouble(-0.5f * SQRT_3), mapper.mapY(1f));
        // X is mapped with mapX and Y with mapY. The extra 0.7 px
        // is added in pixels.
        leftPath.lineTo(mapper.mapX((Float) offsetAnimator.getAnimatedValue()) + 0.7f,
                mapper.mapY((Float) heightAnimator.getAnimatedValue()));
        leftPath.lineTo(mapper.mapX((Float) offsetAnimator.getAnimatedValue()) + 0.7f,
                mapper.mapY((Float) heightAnimator.getAnimatedValue() * -1f));
        leftPath.lineTo(mapper.mapXDouble(-0.5f * SQRT_3), mapper.mapY(-1f));

        // Right half: the inner edge sits at the mirrored offset and the outer corners at x =
        // 0.866 with ±width. A width of 0 collapses both outer corners to one point, the
        // triangle's tip.
        rightPath.moveTo(mapper.mapX((Float) offsetAnimator.getAnimatedValue() * -1f),
                mapper.mapY((Float) heightAnimator.getAnimatedValue()));
        rightPath.lineTo(mapper.mapXDouble(0.5f * SQRT_3),
                mapper.mapY((Float) widthAnimator.getAnimatedValue()));
        rightPath.lineTo(mapper.mapXDouble(0.5f * SQRT_3),
                mapper.mapY((Float) widthAnimator.getAnimatedValue() * -1f));
        rightPath.lineTo(mapper.mapX((Float) offsetAnimator.getAnimatedValue() * -1f),
                mapper.mapY((Float) heightAnimator.getAnimatedValue() * -1f));

        // left
        canvas.drawPath(leftPath, paint);
        // right
        canvas.drawPath(rightPath, paint);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState made by onSaveInstanceState, or the cast fails.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setPlayed(ss.played);
        // Rebuilds the resting animators even when setPlayed found no change and did nothing.
        resetAnimators();
        invalidate();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.played = isPlayed();
        return ss;
    }

    /**
     * Every background is discarded, so only the two paths are drawn.
     */
    @Override
    public void setBackground(Drawable background) {
        // NO-OP
    }

    public void setSize(int size) {
        // Stored only: onDraw reads it on the next redraw, and refresh forces one.
        this.size = size;
    }

    /** Lays out and redraws with the current size. */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    /**
     * 改变状态的监听事件
     */
    public interface OnControlStatusChangeListener {

    }

    static class SavedState extends BaseSavedState {

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // played is written as a boxed Boolean after the super state and is read back in the
            // same order by the Parcel constructor.
            dest.writeValue(played);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable source) {
            super(source);
        }

        private SavedState(Parcel in) {
            super(in);
            played = (Boolean) in.readValue(null);
        }

        boolean played;
    }

    private final CoordinateMapper mapper = new CoordinateMapper();

    /**
     * 坐标映射
     */
    static class CoordinateMapper {

        private int width;
        private int height;

        public float mapXDouble(double x) {
            return mapX((float) x);
        }

        public float mapX(float x) {
            // Maps -1..1 to 0..width; width / 2 is integer division, so an odd width of 101 uses
            // 50 and tops out at 100.
            return width / 2 * (x + 1.0f);
        }

        public float mapY(float y) {
            // The same mapping for height: y = -1 is the top edge and y = 1 the bottom.
            return height / 2 * (y + 1.0f);
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }

}
