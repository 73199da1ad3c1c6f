/*
 * A TextureView that builds a gesture detector in its constructor, sorting flings and scrolls by
 * direction and routing taps through a double-tap listener. A confirmed single tap stores its
 * coordinates in lastTouchX and lastTouchY and then calls handleClick; a double tap calls
 * handleClick with the stored coordinates unchanged.
 */
package com.melsanor.support.camera.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;

import androidx.core.view.GestureDetectorCompat;

/**
 * 绘制图像的View
 */
public class UMUTextureView extends TextureView {

    /**
     * Position in view pixels of the last confirmed single tap; double taps do not update it.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    public UMUTextureView(Context context) {
        this(context, null);
    }

    public UMUTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UMUTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Field initializers such as doubleTapListener run before this call, so the listener is
        // already set when the detector is built.
        setupGestureDetector(context);
    }


    public interface SwipeTarget {
    }

    public interface TapTarget {
    }

    /**
     * 左右滑动的手势识别
     * 响应单击操作手势
     */
    private void setupGestureDetector(Context context) {
        setClickable(false);
        //原生手势识别
        GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getContext(), new GestureDetector.OnGestureListener() {

            public boolean onDown(MotionEvent e) {
                return false;
            }

            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling counts as horizontal only when horizontal speed exceeds 1.5 times
                // vertical speed: velocityX -900 and velocityY 300 give 900 > 450, so it is
                // horizontal, and the negative sign means leftward.
                if (Math.abs(velocityX) > Math.abs(velocityY) * 1.5) {
                    if (velocityX < 0) {
                    } else {
                    }
                }
                return false;
            }

            public void onLongPress(MotionEvent event) {
            }

            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Distance is the previous point minus the current one, so a scroll is treated as
                // vertical when abs(distanceX) is under 1.5 times abs(distanceY), and a positive
                // distanceY means an upward drag.
                if (Math.abs(distanceX) < Math.abs(distanceY) * 1.5) {
                    final float x = e1.getX();
                    final int width = getWidth();
                    if (distanceY > 0) {
                    } else {
                    }
                }
                return true;
            }

            public void onShowPress(MotionEvent event) {
            }

            public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }
        });
        //双击操作
        gestureDetector.setOnDoubleTapListener(doubleTapListener);
    }

    /**
     * 双击控制
     */
    private final GestureDetector.OnDoubleTapListener doubleTapListener = new GestureDetector.OnDoubleTapListener() {

        // Fires only after the double-tap timeout passes without a second tap, so a double tap
        // never also produces this callback.
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // 获取点击坐标
            UMUTextureView.this.lastTouchX = event.getX();
            UMUTextureView.this.lastTouchY = event.getY();
            UMUTextureView.this.handleClick();
            return true;
        }

        public boolean onDoubleTap(MotionEvent event) {
            UMUTextureView.this.handleClick();
            return false;
        }

        public boolean onDoubleTapEvent(MotionEvent event) {
            return true;
        }

    };

    /**
     * 点击响应
     */
    private void handleClick() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

}
