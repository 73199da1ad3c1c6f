/*
 * Shows elapsed recording time as mm:ss, refreshed once a second by a runnable that reposts itself
 * on a Handler. startRecord stamps the start time and begins the tick chain. stopRecord clears
 * pending ticks and drops the handler, which ends the chain; detaching from the window does the
 * same. A later startRecord creates a new handler.
 */
package com.melsanor.support.ui.media.time;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.melsanor.support.ui.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class RecordTimeTextView extends AppCompatTextView {

    private long startTime;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread creating the view, so
     * ticks run on that thread. stopRecord sets this field to null.
     */
    private Handler handler = new TickHandler();
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Each tick recomputes the time from the wall-clock start instead of counting ticks,
            // so a late tick does not cause drift.
            RecordTimeTextView.this.setText(formatDuration(System.currentTimeMillis() - startTime));
            // Reposting only while the handler exists lets stopRecord end the loop by nulling it.
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RecordTimeTextView(Context context) {
        this(context, null);
    }

    /**
     * Minutes do not wrap at an hour: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds,
     * "02:05", and 3725000 ms gives "62:05".
     */
    private static String formatDuration(long time) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(time),
                (TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(time))));
    }

    public RecordTimeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTimeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTextColor(ContextCompat.getColor(context, R.color.White));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    }

    // 安排任务
    private void scheduleTick() {
        if (handler == null) {
            handler = new TickHandler();
        } else {
            // Removing a pending tick first stops a second startRecord from running two chains
            // that both update every second.
            handler.removeCallbacks(tickRunnable);
        }
        handler.post(tickRunnable);
    }

    public void reset() {
        // A zero duration formats as 00:00.
        setText(formatDuration(0L));
        setVisibility(View.GONE);
    }

    public void startRecord() {
        Log.d("RecordTimeTextView", "startRecord");
        // Restarting resets the clock instead of resuming from the previous elapsed time.
        startTime = System.currentTimeMillis();
        scheduleTick();
    }

    public long getStartRecordTime() {
        return startTime;
    }

    public void stopRecord() {
        Log.d("RecordTimeTextView", "stopRecord");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private static class TickHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.d("RecordTimeTextView", "stopRecord");
        // Stopping here keeps posted ticks from updating a view that is no longer attached to a
        // window.
        stopRecord();
        super.onDetachedFromWindow();
    }
}
