/*
 * Lets the user drag the preview timeline's play pointer. A down is taken only within 20 dp of the
 * pointer, and movement past the slop enters DRAG. Each later move sets the play position from
 * where the touch began, and every handled event redraws the pointer.
 */
package app.timeline.gesture;

import android.view.MotionEvent;
import android.view.View;

import app.density.DensityUtil;
import com.melsanor.view.timeline.PreviewPointer;
import com.melsanor.view.timeline.PreviewTimeline;

public class PreviewTouchListener extends BaseTimelineGestureListener {
    private final PreviewTimeline timeline;
    private final float hitSlop;
    private final PreviewPointer pointer;

    public PreviewTouchListener(PreviewTimeline timeline, PreviewPointer pointer) {
        super(timeline);
        this.timeline = timeline;
        this.pointer = pointer;
        this.hitSlop = DensityUtil.dpToPx(timeline.getContext(), 20f);
    }

    //拖动指针，修改播放位置
    private void seekBy(float deltaTime) {
        // Converts pixels to position with getWidthPS and flips the sign in right-to-left layouts:
        // start 2.0, width 100 per unit and finger +50 px give 2.5, or 1.5 when right-to-left.
        float delta = timeline.isRightToLeft() ? -deltaTime : deltaTime;
        float time = touchStartPosition + delta / timeline.getWidthPS();
        timeline.setPlayPosition(time);

    }

    //手指点下去
    private void beginSeek(MotionEvent e) {
        touchDownPoint.value = e.getX();
        touchStartPosition = timeline.getPlayPosition();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            // 判断指针的位置，决定是否拦截事件
            float x = event.getX();
            // Pointer x is position times width per unit, e.g. 3.0 · 100 = 300; with a 60 px
            // hitSlop, only downs from 240 to 360 are accepted.
            float pointerX = timeline.getPlayPosition() * timeline.getWidthPS();
            if (x > pointerX + hitSlop || x < pointerX - hitSlop) {
                // Declined downs skip state changes and the pointer redraw; only ACTION_DOWN is
                // position-checked.
                return false;
            }
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //手指刚碰到时间线
            case MotionEvent.ACTION_DOWN: {
                //记录按下的位置
                beginSeek(event);
                //选中指针
                timeline.setPointerFocused(true);
                break;
            }

            //当手指移动时
            case MotionEvent.ACTION_MOVE: {
                // The move that crosses the slop only switches state; seeking starts on the next
                // move and is always measured from the down x, so no per-event error accumulates.
                if (touchState == DRAG) {
                    //拖拽时，父控件不要拦截事件
                    timeline.disallowParentIntercept();
                    //记录手指移动的距离，移动时间线
                    seekBy(event.getX() - touchDownPoint.value);

                } else if (touchState == IDLE && Math.abs(event.getX() - touchDownPoint.value) > touchSlop) {
                    //如果滑动距离大于阈值，则为拖拽
                    touchState = DRAG;
                }
                break;
            }

            //松手
            case MotionEvent.ACTION_UP: {
                touchState = IDLE;
                //允许父控件拦截事件
                timeline.allowParentIntercept();
                timeline.setPointerFocused(false);
                timeline.reset();
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                //当前时间线touch事件序列被取消
                touchState = IDLE;
                timeline.setPointerFocused(false);
                break;
            }
        }
        pointer.postInvalidate();
        return true;
    }
}
