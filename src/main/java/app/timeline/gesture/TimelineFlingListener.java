/*
 * Scrolls an edit timeline by dragging and keeps it moving with a decaying fling after release.
 * onTouch feeds a VelocityTracker and passes events to the GestureDetector only while idle, so
 * taps can toggle an attitude highlight. It records the down position, scrolls once movement
 * passes the slop, and on release starts a fling if the drag was fast enough. animateFling
 * advances the fling one step per call and requests the next frame itself; DragCallback brackets
 * each fling with onDragStart and onDragEnd.
 */
package app.timeline.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.melsanor.dao.Attitude;
import com.melsanor.view.timeline.EditTimeline;

import startup.AppInitializer;
import util.MarkerPoint;

/**
 * 时间线拖拽松手后的自动fling效果
 */
public class TimelineFlingListener extends BaseTimelineGestureListener {
    //记录拖拽的方向和速度
    private VelocityTracker velocityTracker;
    //记录上一帧时间，用于计算fling
    private long lastFrameTime = 0L;
    //fling的记录点
    private MarkerPoint downPoint = MarkerPoint.of(0f, 0f);
    //fling的速度
    private MarkerPoint velocity = MarkerPoint.of(0f, 0f);
    private EditTimeline timeline;
    //当前高亮的
    private Attitude highlightedAttitude;
    private boolean dragActive;

    public TimelineFlingListener(EditTimeline timeline) {
        super(timeline);
        this.timeline = timeline;
    }

    /**
     * 拖动画布
     *
     * @param scrollLengthMS 相对按下位置的横向移动距离（像素）
     */
    private void scrollByDelta(float scrollLengthMS) {
        // The sign is the reverse of the preview pointer: left to right, start 10, width 50 per
        // unit and finger +100 px give 10 - 2 = 8.
        float delta = !timeline.isRightToLeft() ? -scrollLengthMS : scrollLengthMS;
        float position = touchStartPosition + delta / timeline.getWidthPS();
        timeline.setMovePosition(position);
    }

    private void recordTouchDown(MotionEvent e) {
        touchDownPoint.value = e.getX();
        touchStartPosition = timeline.getMovePosition();
    }

    /**
     * 停止fling
     */
    private void stopFling() {
        velocity.value = 0;
    }

    /**
     * fling中，重绘
     */
    public void animateFling() {
        // Velocity decays by 0.9 per call rather than per unit of time: 1000 px/s becomes 900 on
        // the first call, and starting at 1000 it takes about 110 calls to fall under 0.01.
        if (velocity.value != 0) {
            long currentTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            //当前速度 * 0.9
            velocity.value *= 0.9f;
            // The step is velocity times elapsed seconds, so 900 px/s over 16 ms moves 14.4 px;
            // downPoint starts at the release x while touchDownPoint keeps the down x, so each
            // step extends the drag's total offset.
            float delta = velocity.value * ((currentTimeMillis - lastFrameTime) / 1000.0f);
            //记录点增加fling位移
            downPoint.value += delta;
            //timeline滚动距离增加这次滚动
            scrollByDelta(downPoint.value - touchDownPoint.value);
            lastFrameTime = currentTimeMillis;
            // Stops when speed falls below 0.01 or clampMovePosition returns true; a natural stop
            // reports onDragEnd(false).
            if (Math.abs(velocity.value) >= 0.01 && !timeline.clampMovePosition()) {
                timeline.postInvalidateOnAnimation();
            } else {
                timeline.postInvalidate();
                stopFling();

                if (dragActive) {
                    dragActive = false;
                    if (callback != null) {
                        callback.onDragEnd(false);
                    }
                }
            }
        }
    }

    protected void selectAttitude(Attitude attitude, MotionEvent event) {
        // Tapping empty space or the already highlighted attitude clears the highlight; any other
        // attitude becomes highlighted.
        if (attitude == null || attitude.equals(highlightedAttitude)) {
            timeline.setHighlight(null);
            highlightedAttitude = null;
        } else {
            timeline.setHighlight(attitude);
            highlightedAttitude = attitude;
        }
    }

    public void setAttitude(Attitude attitude) {
        // Only the tracked value changes, not the timeline's highlight; the next tap compares
        // against it.
        this.highlightedAttitude = attitude;
    }

    public void setCallback(DragCallback dragCallback) {
        this.callback = dragCallback;
    }

    private DragCallback callback;

    public interface DragCallback {
        void onDragStart();
        void onDragEnd(boolean clampSuccess);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Returns the default result; fling speed comes from the VelocityTracker in onTouch
        // instead.
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    /**
     * 选择某个态度
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        selectAttitude(timeline.findAttitudeAt(e.getX(), e.getY()), e);
        return super.onSingleTapUp(e);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getActionMasked()) {
            //一个事件序列已经被父控件拦截了
            case MotionEvent.ACTION_CANCEL: {
                //回收
                if (velocityTracker != null) {
                    // Cancel recycles the tracker here; the second switch then resets the state.
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }
        }

        // While dragging, the detector sees no events, so no tap can fire mid-drag.
        if (touchState == IDLE) {
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                //如果正在fling，取消
                if(dragActive) {
                    // A new down during a fling ends it and reports onDragEnd(true).
                    dragActive = false;
                    if(callback!=null) {
                        callback.onDragEnd(true);
                    }
                }
                //停止fling
                stopFling();
                //记录点击位置
                recordTouchDown(event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                //当前正在拖动
                if (touchState == DRAG) {
                    //父view不要拦截自己的move事件
                    timeline.disallowParentIntercept();

                    //拖动时间线
                    scrollByDelta(event.getX() - touchDownPoint.value);
                } else if (touchState == IDLE && Math.abs(event.getX() - touchDownPoint.value) > touchSlop) {
                    //记录为拖动，这样，解除了点击事件，专心处理拖动
                    touchState = DRAG;
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                //一次当前时间线的touch事件结束，计算当前速度
                VelocityTracker velocityTracker = this.velocityTracker;
                // getPointerId(0)是首按下的手指
                int pointerId = event.getPointerId(0);
                //计算当前速度（像素/秒），速度不超过最大fling速度
                velocityTracker.computeCurrentVelocity(1000, AppInitializer.getMaxFlingVelocity());
                //获取当前指针速度
                float velocityX = velocityTracker.getXVelocity(pointerId);
                // Velocity is in pixels per second, capped at the app's maximum; a fling needs
                // both a speed above the minimum and a drag past the slop, so a quick flick that
                // never crossed the slop does not fling.
                if (Math.abs(velocityX) > AppInitializer.getMinFlingVelocity() && touchState == DRAG) {
                    //停止之前的fling，记录fling的时间
                    stopFling();
                    lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
                    //记录fling的位置
                    downPoint.value = event.getX();
                    //记录速度
                    velocity.value = velocityX;
                    //重绘，自动fling
                    timeline.postInvalidateOnAnimation();
                    // onDragStart is sent once per fling, paired with a later onDragEnd.
                    if (!dragActive) {
                        dragActive = true;
                        if (callback != null) {
                            callback.onDragStart();
                        }
                    }

                }
                //恢复为空闲状态
                touchState = IDLE;
                //允许父控件提前拦截事件
                timeline.allowParentIntercept();
                // Recycled on release so the next gesture obtains a fresh tracker.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                touchState = IDLE;
                break;
            }
        }
        timeline.postInvalidate();
        return true;
    }
}
