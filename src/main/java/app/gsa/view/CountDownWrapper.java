/*
 * Runs a pre-recording countdown as a full-size white number over the container, driven by the
 * edit state's change key. bind reacts only to "count_down_key" on a CountDownEditState: a reset
 * request stops the countdown, and any other request starts it. Each tick shows the value,
 * decrements it and posts itself on the container one second later. When the value reaches zero,
 * the tick hides the number and calls onCountDownFinished on the callback. Detaching the container
 * stops the loop, so no tick runs after the page leaves the window.
 */
package app.gsa.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.panel.BasePanel;
import app.panel.Binder;
import app.panel.Lifecycle2;
import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import countdown.CountDownTask;
import mivovia.ui.CommonZoneWrapper;

/**
 * Countdown before a recording: on the edit state's countdown request it shows the seconds left
 * over the page, one per second, and then tells the view that the countdown finished; a reset
 * request stops and hides it.
 */
public class CountDownWrapper extends CommonZoneWrapper<ViewGroup, MivoViaBaseView> implements Lifecycle2, Binder<CommonStatusHub> {

    private final ViewGroup container;
    private TextView secondsView;
    private MivoViaBaseView callback;
    private int countDownSeconds = 3;
    private int secondsLeft;
    private boolean running;
    /**
     * One Runnable instance is kept so that removeCallbacks can find the pending post that tick
     * made.
     */
    private final Runnable tick = this::tick;

    public CountDownWrapper(ViewGroup container, Activity activity, BasePanel<?> owner) {
        this.container = container;
    }

    @Override
    public void initViews() {
        TextView textView = new TextView(container.getContext());
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(96);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.GONE);
        container.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        secondsView = textView;
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Drops the pending tick and hides the number when the container leaves the
                // window.
                stop();
            }
        });
    }

    public void setCountDownCallback(MivoViaBaseView callback) {
        this.callback = callback;
    }

    public void setCountDownSeconds(int seconds) {
        this.countDownSeconds = seconds;
    }

    public boolean isCountDownRunning() {
        return running;
    }

    @Override
    public void bind(CommonStatusHub status) {
        handleChangeKey(status.editState, () -> {
            if ("count_down_key".equals(status.editState.changeKey)
                    && status.editState instanceof CountDownTask.CountDownEditState) {
                if (((CountDownTask.CountDownEditState) status.editState).isReset()) {
                    stop();
                } else {
                    start();
                }
            }
        });
    }

    private void start() {
        // Clears any running countdown first, so a repeated request restarts from the full count
        // instead of ticking twice per second.
        stop();
        running = true;
        secondsLeft = countDownSeconds;
        // With 3 seconds, the view shows 3, 2, 1 at 0 s, 1 s and 2 s, and the finish call comes on
        // the fourth tick at 3 s. A count of 0 or below finishes at once without showing a number.
        tick();
    }

    private void stop() {
        running = false;
        container.removeCallbacks(tick);
        if (secondsView != null) {
            secondsView.setVisibility(View.GONE);
        }
    }

    private void tick() {
        if (!running) {
            return;
        }
        if (secondsLeft <= 0) {
            stop();
            if (callback != null) {
                callback.onCountDownFinished();
            }
            return;
        }
        if (secondsView != null) {
            secondsView.setText(String.valueOf(secondsLeft));
            secondsView.setVisibility(View.VISIBLE);
        }
        secondsLeft--;
        container.postDelayed(tick, 1000);
    }
}
