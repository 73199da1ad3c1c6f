/*
 * Shows a countdown in whole seconds and is visible only while a timer runs. start replaces any
 * running timer, forwards each one-second tick and the finish to the caller's listener, and resets
 * to hidden when done. cancel and detaching from the window stop the timer and reset the display
 * the same way.
 */
package com.melsanor.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

public class CountDownTextView extends androidx.appcompat.widget.AppCompatTextView {

    private CountDownTimer timer;
    private boolean running;
    private long durationMs = 3000;

    public CountDownTextView(@NonNull Context context) {
        super(context);
    }

    public CountDownTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void cancelTimer() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    private void resetDisplay() {
        setVisibility(GONE);
        setRemainingText(durationMs);
        running = false;
    }

    /**
     * Rounds up to whole seconds and never shows less than 1. For example, 2400 ms shows 3, 1000
     * ms shows 1, and 0 ms also shows 1.
     */
    private void setRemainingText(long remainingMs) {
        setText(String.valueOf(Math.max((int) Math.ceil(remainingMs*1f/1000),1)));
    }

    @UiThread
    public void cancel() {
        cancelTimer();
        resetDisplay();
    }

    @NonNull
    public void start(@NonNull CountDownListener listener) {
        // Cancels any previous timer first, so only one timer drives the text at a time.
        cancelTimer();

        setVisibility(VISIBLE);

        timer = new CountDownTimer(durationMs, 1000L) {
            public void onTick(long millisUntilFinished) {
                // The listener receives each tick before the displayed number changes.
                listener.onTick(millisUntilFinished);
                setRemainingText(millisUntilFinished);
            }

            public void onFinish() {
                listener.onFinish();
                resetDisplay();
            }
        }.start();
        this.running = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it does not keep updating the view after it leaves the window.
        cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 必须不小于1000
     */
    @UiThread
    public void setDuration(long duration) {
        // Values of 1000 or more pass. The new duration takes effect on the next start or reset.
        if (duration < 1000) {
            throw new RuntimeException("duration mast > 1000");
        }
        this.durationMs = duration;
    }

    public interface CountDownListener {
        /**
         * Callback fired on regular interval.
         * @param millisUntilFinished The amount of time until finished.
         */
        void onTick(long millisUntilFinished);

        /**
         * Callback fired when the time is up.
         */
        void onFinish();
    }
}
