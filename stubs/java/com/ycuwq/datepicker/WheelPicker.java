// Stand-in for ycuwq's datepicker WheelPicker (not served): a vertical wheel of items that scrolls
// and flings by touch, settles on one item and reports it to the wheel-change listener.
package com.ycuwq.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker<T> extends View {
    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final int itemHeight;
    private final float textSize;
    private List<T> dataList = new ArrayList<>();
    private String maximumWidthText;
    private OnWheelChangeListener<T> onWheelChangeListener;
    private VelocityTracker velocityTracker;
    private float offset;
    private float lastY;
    private int currentPosition = -1;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This stub reads no styling attributes from attrs: the text size is fixed at 16sp and five
     * items show. The library's WheelPicker instead reads its own XML attributes, such as the item
     * text size and the number of visible items.
     */
    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        itemHeight = (int) (textSize * 2.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
    }

    public void setDataList(List<T> dataList) {
        this.dataList = new ArrayList<>(dataList);
        int position = Math.max(0, Math.min(currentPosition, this.dataList.size() - 1));
        currentPosition = -1;
        scroller.forceFinished(true);
        offset = position * itemHeight;
        settle();
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    public void setItemMaximumWidthText(String text) {
        maximumWidthText = text;
        requestLayout();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        onWheelChangeListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position, boolean smooth) {
        if (dataList.isEmpty()) {
            return;
        }
        position = Math.max(0, Math.min(position, dataList.size() - 1));
        scroller.forceFinished(true);
        if (smooth && isLaidOut()) {
            scroller.startScroll(0, (int) offset, 0, (int) (position * itemHeight - offset), 300);
        } else {
            offset = position * itemHeight;
            settle();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = paint.measureText(maximumWidthText != null ? maximumWidthText : "0000");
        for (T item : dataList) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + itemHeight;
        int height = itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int first = (int) Math.floor(offset / itemHeight) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; i <= first + VISIBLE_ITEMS + 2; i++) {
            if (i < 0 || i >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - offset;
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            paint.setColor(distance < 0.2f ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0x99, 0x99, 0x99));
            paint.setTextSize(textSize * (1.15f - 0.3f * distance));
            canvas.drawText(String.valueOf(dataList.get(i)), centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
        paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                scroller.fling(0, (int) offset, 0, -velocity, 0, 0, 0, maxOffset());
                int target = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                scroller.setFinalY(target);
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        } else if (offset % itemHeight != 0) {
            offset = Math.round(offset / itemHeight) * itemHeight;
            settle();
            invalidate();
        }
    }

    /**
     * In this stub the wheel always stops at the first and last items. The library's WheelPicker
     * can instead wrap around when it is set to be cyclic.
     */
    private float clamp(float value) {
        return Math.max(0, Math.min(value, maxOffset()));
    }

    private int maxOffset() {
        return Math.max(0, (dataList.size() - 1) * itemHeight);
    }

    private void settle() {
        if (dataList.isEmpty()) {
            return;
        }
        int position = Math.max(0, Math.min(Math.round(offset / itemHeight), dataList.size() - 1));
        if (position != currentPosition) {
            currentPosition = position;
            if (onWheelChangeListener != null) {
                onWheelChangeListener.onWheelSelected(dataList.get(position), position);
            }
        }
    }
}
