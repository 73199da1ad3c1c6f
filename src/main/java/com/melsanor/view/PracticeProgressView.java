/*
 * Shows practice progress as a ring plus a short tip label. updateProgress turns a count pair into
 * a fraction, and setProgress picks the tip from that fraction and passes it to the ring. The
 * repeated flag only changes the label shown at zero progress.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.melsanor.gesture.practice.R;
import com.melsanor.gesture.practice.R;
import com.melsanor.gesture.practice.R;

public class PracticeProgressView extends RelativeLayout {
    private CircleProgressView progressView;
    private TextView labelView;
    private float progress;
    private int total;
    private boolean repeated;

    public PracticeProgressView(Context context) {
        super(context);
        initViews(context);
    }

    public PracticeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PracticeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_practice_progress, this, true);
        progressView = findViewById(R.id.circle_progress_view);
        labelView = findViewById(R.id.tv_label);
    }

    /**
     * Exactly 0 shows the retry tip when repeated and empty text otherwise; below 0.66 shows the
     * encouragement tip, below 1 the almost tip, and 1 or more the complete tip. For example, 2 of
     * 3 gives 0.667 and the almost tip.
     */
    private void setProgress(float progress) {
        if (progress == 0) {
            if (repeated) {
                labelView.setText(R.string.ai_gesture_practice_tip_retry);
            } else {
                labelView.setText("");
            }
        } else if (progress < 0.66f) {
            labelView.setText(R.string.ai_gesture_practice_tip_come_on);
        } else if (progress < 1.0f) {
            labelView.setText(R.string.ai_gesture_practice_tip_almost);
        } else {
            labelView.setText(R.string.ai_gesture_practice_tip_complete);
        }
        progressView.setProgress(progress);
    }

    @UiThread
    public void updateProgress(int currentCount, int totalCount) {
        // Multiplying by 1f forces float division, so 1 of 3 yields 0.333 rather than the integer
        // 0.
        progress = currentCount * 1f / totalCount;
        total = totalCount;
        setProgress(progress);
    }

    @UiThread
    public void setRepeated(boolean isRepeated) {
        // Takes effect at the next updateProgress call; the label is not refreshed here.
        repeated = isRepeated;
    }
}
