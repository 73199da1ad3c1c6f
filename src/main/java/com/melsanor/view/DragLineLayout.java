/*
 * A LinearLayout the user can drag around the screen. While enabled it consumes every touch, and
 * once a move strays more than 10 pixels from the touch-down point it re-lays itself at the
 * shifted position. That position is clamped to the screen area below the status bar. Its own size
 * and those bounds are refreshed on every measure pass.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.density.ScreenUtil;

public class DragLineLayout extends LinearLayout {

    public DragLineLayout(Context context) {
        super(context);
    }

    public DragLineLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DragLineLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * downX and downY are in the view's own coordinates, taken at touch-down; width, height and
     * the bounds come from onMeasure.
     */
    private float downX, downY;
    private int width, height, maxRight, maxBottom;
    private boolean moved = false;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        Point point = ScreenUtil.getScreenSize(getContext());
        maxRight = point.x;
        // The bottom bound leaves out the status bar, e.g. a 1920px screen with a 60px bar gives
        // 1860.
        maxBottom = point.y - ScreenUtil.getStatusBarHeight(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the normal pressed and click handling still happens before dragging.
        super.onTouchEvent(event);
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // getX is relative to the view, which already moved with the last layout, so
                    // each offset measures how far the finger has drifted from its touch-down spot
                    // within the view.
                    final float offsetX = event.getX() - downX;
                    final float offsetY = event.getY() - downY;
                    // Moves of 10 pixels or less on both axes are ignored, so small jitter on a
                    // tap does not move the view.
                    if (Math.abs(offsetX) > 10 || Math.abs(offsetY) > 10) {
                        moved = true;

                        int left = (int) (getLeft() + offsetX);
                        int right = left + width;

                        int top = (int) (getTop() + offsetY);
                        int bottom = top + height;

                        // Clamping keeps the size, e.g. width 200 and maxRight 1080 with a
                        // computed left of 950 gives right 1150, which clamps to right 1080 and
                        // left 880.
                        if (left < 0) {
                            left = 0;
                            right = width;
                        } else if (right > maxRight) {
                            right = maxRight;
                            left = right - width;
                        }

                        // Vertical clamping works the same way, between 0 and maxBottom.
                        if (top < 0) {
                            top = 0;
                            bottom = height;
                        } else if (bottom > maxBottom) {
                            bottom = maxBottom;
                            top = bottom - height;
                        }

                        layout(left, top, right, bottom);
                    }
                    break;
                default:
                    break;
            }
            return true;
        } else {
            // When disabled, touches are not consumed, so they pass to the parent.
            return false;
        }
    }

    public interface LocationListener {

    }

    public void setLocationListener(LocationListener listener) {
        
    }
}
