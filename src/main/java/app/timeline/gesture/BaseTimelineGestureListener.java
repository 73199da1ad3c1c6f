/*
 * Shared base for timeline touch listeners: it routes this object's gesture callbacks through a
 * GestureDetector and holds the idle/drag state, touch-down x, start position and slop that
 * subclasses update.
 */
package app.timeline.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

import app.density.DensityUtil;
import com.melsanor.view.timeline.BaseTimeline;

import util.MarkerPoint;

public abstract class BaseTimelineGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
    //空闲状态，此时识别点击
    public static final int IDLE = 0;
    //拖拽状态
    public static final int DRAG = 1;

    //当前状态
    protected int touchState = IDLE;
    //点击屏幕的位置
    protected MarkerPoint touchDownPoint = MarkerPoint.of(0f, 0f);
    //开始触摸时的位置
    protected float touchStartPosition;
    //区分点击还是拖拽的阈值
    protected float touchSlop;
    //手势检测器
    protected GestureDetector gestureDetector;

    public BaseTimelineGestureListener(BaseTimeline timeline) {
        Context context = timeline.getContext();
        gestureDetector = new GestureDetector(context, this);
        // Subclasses switch to DRAG once horizontal movement exceeds this 3 dp slop, converted to
        // pixels.
        touchSlop = DensityUtil.dpToPx(context, 3f);
    }
    public boolean isDragging() {
        return touchState == DRAG;
    }
}
