/*
 * Draws a vertically scrolling, cyclic text wheel. The item at selectedIndex sits in the middle,
 * and the others are stacked above and below it, shrinking and fading with distance from the
 * center. Touch moves shift scrollOffset, and each time it passes half a row the items list
 * rotates by one, so the wheel wraps around instead of ending. On release, a Timer-driven
 * ScrollTask posts a message every 10 ms to the handler, which eases scrollOffset back to zero and
 * then reports the centered item to the OnSelectListener. Sizes come from onMeasure, so nothing is
 * drawn before a measure pass.
 */
package com.melsanor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    /**
     * Largest text size, used at the center; onMeasure replaces it with viewHeight / itemCount, so
     * 80 only holds before the first measure.
     */
    private float maxTextSize = 80;

    /**
     * min text size
     */
    private float minTextSize = 40;

    /**
     * max alpha
     */
    private float maxAlpha = 255;

    /**
     * min alpha
     */
    private float minAlpha = 120;

    /**
     * number of visible items, used to derive the text size
     */
    private float itemCount = 4.0f;
    /**
     * RGB
     */
    private int textColor = 0x333333;


    // Is initialization complete
    private boolean ready = false;

    private List<String> items;

    private Paint textPaint;

    private int viewHeight;
    private int viewWidth;

    /**
     * Pixel shift of the whole wheel from rest, positive moving text down; onTouchMove keeps it
     * within half a row spacing (minTextSize * 2.8 / 2) by rotating the list.
     */
    private float scrollOffset = 0;
    /**
     * Index of the centered item. The list rotates around it rather than the index moving, and
     * setData and setSelected leave it near size / 2.
     */
    private int selectedIndex;
    private float lastTouchY;

    private Timer timer;
    private ScrollTask scrollTask;

    /**
     * Runs once per ScrollTask tick on the thread whose Looper it was bound to at construction, so
     * scrollOffset and the list are changed there and not on the Timer thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // move
            if (Math.abs(scrollOffset) < 2) {
                scrollOffset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    // Only a tick from a live task reports the selection, so messages still queued
                    // after the task was cancelled do not fire the listener a second time.
                    notifySelected();
                }
            } else {
                // Steps 2 px toward zero using the sign of the offset: 15 becomes 13 and -15
                // becomes -13. Once the magnitude is below 2, the branch above snaps it to 0, so a
                // value like 1 cannot step past zero.
                scrollOffset = scrollOffset - scrollOffset / Math.abs(scrollOffset) * 2;
            }

            // refresh
            invalidate();


        }

    };

    private OnSelectListener listener;

    public PickerView(Context context) {
        super(context);
        initPicker();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPicker();
    }

    /**
     * Cancelling a running ease lets the finger take over from wherever the wheel currently rests,
     * without first snapping it to zero.
     */
    private void onTouchDown(MotionEvent event) {

        // stop scrolling
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        lastTouchY = event.getY();

    }

    private void onTouchMove(MotionEvent event) {

        // An empty wheel has nothing to move or select.
        if (items.isEmpty()) {
            return;
        }

        float move = event.getY() - lastTouchY;
        scrollOffset += move;

        // cycle
        if (scrollOffset > minTextSize * 2.8f / 2) {
            moveLastToFirst();
            scrollOffset -= minTextSize * 2.8f;
        } else if (scrollOffset < minTextSize * -2.8f / 2) {
            moveFirstToLast();
            scrollOffset += minTextSize * 2.8f;
        }

        // Tracking the previous Y rather than the down Y makes each move event add only its own
        // delta, so the offset can be reset by rotation without a jump.
        lastTouchY = event.getY();
        invalidate();

    }

    private void onTouchUp(MotionEvent event) {

        // A release with no shift starts no ease and therefore never calls the listener.
        if (Math.abs(scrollOffset) < 0.0001) {
            scrollOffset = 0;
            return;
        }
        // stop scrolling
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }

        // start scrolling
        scrollTask = new ScrollTask(handler);
        // Runs at once and then every 10 ms until the handler cancels it; at 2 px per tick, a 56
        // px offset settles in about 28 ticks.
        timer.schedule(scrollTask, 0, 10);

    }

    private void drawCenterItem(Canvas canvas) {
        // draw the center item
        float scale = computeScale(viewHeight / 4.0f, scrollOffset);
        textPaint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + scrollOffset);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        // Subtracting the midpoint of top and bottom from y puts the vertical center of the text
        // on y instead of its baseline.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x, baseline, textPaint);

        // draw the previous
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawItem(canvas, i, -1);
        }
        // draw the next
        for (int i = 1; (selectedIndex + i) < items.size(); i++) {
            drawItem(canvas, i, 1);
        }
    }

    /**
     * Draws the item index rows from the center, above for scrollMode -1 and below for 1. For a
     * row above, wholeOffset is baseY - scrollOffset and y becomes viewHeight / 2 - baseY +
     * scrollOffset, so all rows shift by the same scrollOffset while each one scales by its own
     * distance.
     */
    private void drawItem(Canvas canvas, int index, int scrollMode) {
        float baseY = minTextSize * 2.8f * index;
        float wholeOffset = baseY + scrollOffset * scrollMode;
        float scale = computeScale(viewHeight / 4.0f, wholeOffset);
        textPaint.setTextSize((maxTextSize - minTextSize) * scale + minTextSize);
        textPaint.setAlpha((int) ((maxAlpha - minAlpha) * scale + minAlpha));
        float y = (float) (viewHeight / 2.0 + scrollMode * wholeOffset);
        Paint.FontMetricsInt fmi = textPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + scrollMode * index), (float) (viewWidth / 2.0), baseline, textPaint);
    }

    private void initPicker() {
        timer = new Timer();
        items = new ArrayList<String>();

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
    }

    /**
     * Rotation keeps selectedIndex fixed while the contents shift: [a,b,c] becomes [b,c,a]. Needs
     * a non-empty list.
     */
    private void moveFirstToLast() {
        String first = items.get(0);
        items.remove(0);
        items.add(first);
    }

    private void moveLastToFirst() {
        String last = items.get(items.size() - 1);
        items.remove(items.size() - 1);
        items.add(0, last);
    }

    /**
     * Returns 1 - (current / max)^2, clamped at 0: with max 100, an offset of 50 gives 0.75, and
     * 100 or more gives 0. Squaring makes the sign of the offset irrelevant.
     */
    private float computeScale(float maxValue, float currentValue) {
        float tempScale = (float) (1.0 - Math.pow(currentValue / maxValue, 2));
        return tempScale < 0 ? 0 : tempScale;
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onSelect(items.get(selectedIndex));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (ready && !items.isEmpty()) {
            drawCenterItem(canvas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels and clears the timer, so a new one is made here; the ease
        // restarts only if a task was still set when the view detached.
        if (timer == null) {
            timer = new Timer();
            if (scrollTask != null) {
                scrollTask = new ScrollTask(handler);
                timer.schedule(scrollTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Cancelling the Timer ends its thread along with every task scheduled on it.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();

        // calculate text size
        maxTextSize = viewHeight / itemCount;
        minTextSize = maxTextSize / 2;

        // mark as ready
        ready = true;
        invalidate();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
        }

        // Returning true for every event, including the DOWN, keeps the rest of the gesture coming
        // to this view.
        return true;

    }

    /**
     * Refresh the data
     *
     * @param data
     */
    public void setData(List<String> data) {
        // Keeps the caller's list itself, so touch rotation and setSelected reorder that same
        // list. An empty list gives selectedIndex 0, and onDraw then draws nothing.
        items = data;
        selectedIndex = data.size() / 2;
        invalidate();
    }

    /**
     * Select the index
     *
     * @param selected
     */
    public void setSelected(int selected) {
        // Rotates the list so the requested item ends near the middle, without notifying the
        // listener. With five items and index 4, distance is 2 - 4 = -2: two first-to-last moves
        // turn [a,b,c,d,e] into [c,d,e,a,b], and selectedIndex drops to 2, which holds e.
        selectedIndex = selected;
        int distance = items.size() / 2 - selectedIndex;
        if (distance < 0) {
            for (int i = 0; i < -distance; i++) {
                moveFirstToLast();
                selectedIndex--;
            }
        } else if (distance > 0) {
            for (int i = 0; i < distance; i++) {
                moveLastToFirst();
                selectedIndex++;
            }
        }
        invalidate();
    }

    /**
     * Select the item
     *
     * @param selected
     */
    public void setSelected(String selected) {
        // Selects the first item equal to the text; when none matches, nothing changes.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Set the count of item
     *
     * @param count
     */
    public void setItemCount(int count) {
        // Read only in onMeasure, so a new count applies from the next measure pass.
        this.itemCount = count;
    }

    /**
     * Listener for item selected
     *
     * @param listener
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        void onSelect(String text);
    }

    /**
     * Runs on the Timer's background thread and only posts an empty message; all state changes
     * happen in handleMessage.
     */
    class ScrollTask extends TimerTask {

        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {

            handler.sendMessage(handler.obtainMessage());

        }

    }

}
