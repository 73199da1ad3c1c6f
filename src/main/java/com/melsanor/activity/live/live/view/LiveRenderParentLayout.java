/*
 * Hosts the live video area and its overlay control bar. toggleBar looks up the bar and its two
 * buttons lazily on first use, flips the shown state, and schedules an auto-hide after 5000 ms on
 * a Handler. The back-fill and reverse taps go to a FullscreenCallback, and the back-fill tap also
 * hides the bar. updateBarVisibility needs toggleBar to have run once so the bar view is found;
 * hideBar checks for null instead.
 */
package com.melsanor.activity.live.live.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.melsanor.R;
import com.melsanor.util.ThemeUtil;

/**
 * 直播视频父 Layout
 */
public class LiveRenderParentLayout extends RelativeLayout {
    /**
     * Resolved from the context through ThemeUtil; it lets the auto-hide task skip work once the
     * activity is finishing.
     */
    private Activity activity;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the view.
     */
    private Handler handler;
    private View videoBar;
    private View backFillView;
    private View reverseView;

    /**
     * The state toggleBar flips; updateBarVisibility copies it onto the bar view.
     */
    private boolean barVisible;
    private FullscreenCallback fullCallback;

    public interface FullscreenCallback {
        void onBackFillClick();

        void onReverseClick();
    }

    /**
     * Posted 5000 ms after the bar is shown; it clears the state and hides the bar unless the
     * activity is finishing.
     */
    Runnable hideBarTask = new Runnable() {
        @Override
        public void run() {
            if (null != activity && activity.isFinishing()) {
                return;
            }
            barVisible = false;
            updateBarVisibility();
        }
    };

    public LiveRenderParentLayout(Context context) {
        super(context);
        initActivity(context);
    }

    public LiveRenderParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initActivity(context);
    }

    public LiveRenderParentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initActivity(context);
    }

    private void initActivity(Context context) {
        this.activity = ThemeUtil.getActivity(context);
        this.handler = new Handler();
    }

    private void updateBarVisibility() {
        videoBar.setVisibility(barVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Works before toggleBar has ever run because of the null check, but leaves any pending
     * hideBarTask in place.
     */
    public void hideBar() {
        barVisible = false;
        if (videoBar != null) {
            videoBar.setVisibility(GONE);
        }
    }

    public void refreshBar() {
        // Forcing the state to false before toggling always shows the bar and restarts the
        // 5-second timer.
        barVisible = false;
        toggleBar();
    }

    public void toggleBar() {
        if (backFillView == null) {
            backFillView = findViewById(R.id.tv_back_fill);
            backFillView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fullCallback != null) {
                        // The bar is hidden before the callback, and only when a callback is set.
                        barVisible = false;
                        updateBarVisibility();
                        fullCallback.onBackFillClick();
                    }
                }
            });
        }
        if (videoBar == null) {
            videoBar = findViewById(R.id.ll_video_bar);
        }
        if (reverseView == null) {
            reverseView = findViewById(R.id.iv_video_reverse);
            reverseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fullCallback != null) {
                        fullCallback.onReverseClick();
                    }
                }
            });
        }
        barVisible = !barVisible;
        updateBarVisibility();
        // Cancelling first makes repeated toggles restart the countdown instead of stacking tasks,
        // and hiding drops it entirely.
        handler.removeCallbacks(hideBarTask);
        if (barVisible) {
            handler.postDelayed(hideBarTask, 5000);
        }
    }

    public void setFullCallback(FullscreenCallback fullCallback) {
        this.fullCallback = fullCallback;
    }
}
