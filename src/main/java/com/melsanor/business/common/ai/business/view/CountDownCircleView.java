/*
 * Shows a large white bold number on a round background that counts down once per second. start
 * resets any running count, shows the view and calls tick. tick displays the number, posts the
 * next step after 1000 ms, and at zero hides the view and calls onFinish. The running flag and
 * handler removal in stop, also called on detach, keep pending steps from firing afterwards.
 */
package com.melsanor.business.common.ai.business.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.melsanor.business.common.R;

/**
 * 大圆形数字倒计时
 */
public class CountDownCircleView extends AppCompatTextView {

    /**
     * Created without a Looper argument, so it posts to the thread that built the view.
     * CountDownHandler adds no message handling; it is used only for postDelayed.
     */
    private final Handler handler;
    private boolean running;
    @Nullable
    private CountDownListener listener;

    public CountDownCircleView(Context context) {
        this(context, null);
    }

    public CountDownCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.transparent_60_circular);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 100);
        setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.White));
        getPaint().setFakeBoldText(true);
        handler = new CountDownHandler();
    }

    private void tick(int second) {
        // Ends the chain if stop ran between the post and this call.
        if (!running) {
            return;
        }
        setText(String.valueOf(second));
        // Trace for start(3): shows 3, then after 1 s onTick(3) and shows 2, and so on; after 3 s
        // onTick(1), shows 0, then stop and onFinish. A start time of 0 or less finishes at once,
        // in the same call.
        if (second > 0) {
            Context context = getContext();
            // With no context, the chain ends without onFinish and running stays true.
            if (context == null) {
                return;
            }
            handler.postDelayed(() -> {
                // onTick(second) is reported before the next tick runs, so onTick(1) comes before
                // onFinish.
                final CountDownListener listener = CountDownCircleView.this.listener;
                if (listener != null) {
                    listener.onTick(second);
                }
                tick(second - 1);
            }, 1000);
            return;
        }
        // stop runs before onFinish, so the listener sees isRunning false and may call start
        // again.
        stop();
        final CountDownListener listener = this.listener;
        if (listener != null) {
            listener.onFinish();
        }
    }

    private void showCount(int second) {
        setText(String.valueOf(second));
        setVisibility(VISIBLE);
        tick(second);
    }

    public void stop() {
        // The null token removes every pending post on this handler.
        this.handler.removeCallbacksAndMessages(null);
        this.running = false;
        setVisibility(GONE);
    }

    public boolean isRunning() {
        return running;
    }

    private static class CountDownHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }

    public interface CountDownListener {
        void onTick(int time);

        void onFinish();
    }

    public void start(int time, @Nullable CountDownListener listener) {
        this.running = true;
        this.listener = listener;
        // Pending posts from an earlier start are removed, so only one countdown runs on the
        // handler at once.
        this.handler.removeCallbacksAndMessages(null);
        showCount(time);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching removes pending posts, so no tick or listener call arrives after the view
        // leaves the window.
        stop();
        super.onDetachedFromWindow();
    }
}
