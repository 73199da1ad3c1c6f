/*
 * Draws a horizontal recording timeline for a shared list of MP3Segment entries, whose
 * totalDuration values are cumulative milliseconds that are mapped to pixels through the view
 * width and recordMaxTime. An integer state chooses what onDraw shows: a growing bar with a
 * blinking head while recording, a blinking band over the last entry while it waits for deletion,
 * or a play indicator that can be dragged during playback. refreshTask redraws in a loop that
 * setState starts and that ends once the state is 2. setMp3Segments has to be called before the
 * first draw, because onDraw reads the list directly.
 */
package com.melsanor.view.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.MP3Segment;

import app.density.DensityUtil;

import java.util.List;

public class RecordingProgressView extends View {

    // 录音最大时长和最小时长
    private int recordMaxTime;
    private int recordMinTime;

    // 画笔的样式 style
    private Paint bgPaint;//背景
    private Paint frontPaint;//进度条
    private Paint pausePaint;//分段线
    private Paint twinklePaint;//闪动的
    private Paint deletePaint;
    private Paint playPaint;//播放线

    private List<MP3Segment> segments;

    // view的尺寸
    private float viewWidth;
    private float viewHeight;
    private float lineHeight;
    private float lineTop;
    private float lineBottom;

    private float pixelsPerMs;
    private float minWidth;
    private float lineWidth;//暂停线的宽度
    private float twinkleWidth;//闪动的宽度
    private float playLineWidth;//播放线的宽度
    /**
     * Set to true once the recorded bar passes minWidth while recording, and set back to false
     * only in the stopped state when the bar is shorter again; onDraw is the only place that
     * writes it.
     */
    private boolean minTimeReached;

    // 状态: 1.录音中 2.已停止 3.待删除 4.正在播放
    private int state;

    // 播放控制
    private int segmentIndex;
    private int segmentOffset;
    /**
     * Compared with System.currentTimeMillis() in onDraw to measure the part currently being
     * recorded.
     */
    private long startTime;
    /**
     * Playback position in ms on the whole timeline, written by onDraw from the player and by
     * touch dragging; a value of 0 hides the play indicator.
     */
    private long playPosition;
    private MediaPlayer mediaPlayer;
    private static final Handler handler = new Handler();

    // 刷新任务
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            invalidate();
            scheduleRefresh();
        }
    };

    public RecordingProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    // 初始化属性
    private void initAttributes(Context context, AttributeSet attrs) {
        // Each value below falls back to the default given here when the attribute is not set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecordingProgressView);
        lineHeight = a.getDimension(R.styleable.RecordingProgressView_lineHeight, DensityUtil.dpToPx(context, 6));
        int bgColor = a.getColor(R.styleable.RecordingProgressView_bgColor, Color.parseColor("#DCDBE0"));
        int frontColor = a.getColor(R.styleable.RecordingProgressView_frontColor, Color.parseColor("#FF982D"));
        int pauseColor = a.getColor(R.styleable.RecordingProgressView_pauseColor, Color.parseColor("#000309"));
        int twinkleColor = a.getColor(R.styleable.RecordingProgressView_twinkleColor, Color.parseColor("#FE4435"));
        int deleteColor = a.getColor(R.styleable.RecordingProgressView_deleteColor, Color.parseColor("#FE4435"));
        int playColor = a.getColor(R.styleable.RecordingProgressView_playColor, Color.parseColor("#FE4435"));
        // Both limits are in ms; recordMaxTime is the divisor in onMeasure and in the pause-line
        // mapping in onDraw.
        recordMinTime = a.getInt(R.styleable.RecordingProgressView_recordMinTime, 1000);
        recordMaxTime = a.getInt(R.styleable.RecordingProgressView_recordMaxTime, TeacherConfig.getWeikeDurationMillis());
        a.recycle();

        // 初始化paint
        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bgColor);
        frontPaint = new Paint();
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(frontColor);
        pausePaint = new Paint();
        pausePaint.setStyle(Paint.Style.FILL);
        pausePaint.setColor(pauseColor);
        twinklePaint = new Paint();
        twinklePaint.setStyle(Paint.Style.FILL);
        twinklePaint.setColor(twinkleColor);
        deletePaint = new Paint();
        deletePaint.setStyle(Paint.Style.FILL);
        deletePaint.setColor(deleteColor);
        playPaint = new Paint();
        playPaint.setStyle(Paint.Style.FILL);
        playPaint.setColor(playColor);

        // All three widths start at 1 dp, and the blinking head is then doubled to 2 dp.
        lineWidth = twinkleWidth = playLineWidth = DensityUtil.dpToPx(context, 1);
        twinkleWidth *= 2;

        // 初始化状态
        setState(2);
    }

    // 安排刷新任务
    private void scheduleRefresh() {
        // States 1 and 4 redraw every 50 ms so growth and playback move smoothly; state 3 redraws
        // every 500 ms, the same period as its blink; state 2 posts nothing.
        if (state != 2) {
            postDelayed(refreshTask, state == 1 || state == 4 ? 50 : 500);
        }
    }

    // 取消刷新任务
    private void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
    }

    // 设置状态
    private void setState(int state) {
        // Repeating the current state returns here, so a running refresh loop is not cancelled and
        // posted again.
        if (this.state == state) {
            return;
        }
        this.state = state;
        cancelRefresh();
        scheduleRefresh();
        // Only the stopped and playing states leave the view enabled.
        setEnabled(state == 4 || state == 2);
    }

    public int getState() {
        return state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int left = 0;
        float top = lineTop;
        float right = viewWidth;
        float bottom = lineBottom;

        // 绘制时间线
        float end = left;
        // An empty list leaves end at 0 in every state.
        int size = segments.size();
        // end is the x position of the recorded bar's right edge. Example: a width of 600 px and
        // recordMaxTime 60000 ms give pixelsPerMs 0.01; with totals [2000, 5000], state 2 gives 50
        // px and state 3 gives 20 px.
        switch (state) {
            case 1: {// 录音中
                if (size > 1) {
                    // While recording, only the total before the last entry is taken, and the live
                    // part comes from startTime: 1200 ms elapsed at 0.01 px/ms adds 12 px.
                    end += pixelsPerMs * segments.get(size - 2).totalDuration;
                }
                end += (System.currentTimeMillis() - startTime) * pixelsPerMs;
                if (!minTimeReached && end > minWidth) {
                    minTimeReached = true;
                }
                // Clamps the bar when recording runs past recordMaxTime.
                if (end > viewWidth) {
                    end = viewWidth;
                }
            }
            break;

            case 2: {// 已停止
                if (size > 0) {
                    end += pixelsPerMs * segments.get(size - 1).totalDuration;
                }
                if (minTimeReached && end < minWidth) {
                    minTimeReached = false;
                }
            }
            break;

            case 3: {// 待删除
                end += size > 1 ? pixelsPerMs * segments.get(size - 2).totalDuration : 0;
            }
            break;

            case 4: {// 正在播放
                end += size > 0 ? pixelsPerMs * segments.get(size - 1).totalDuration : 0;
            }
            break;
        }
        // 未录制背景
        canvas.drawRect(end, top, right, bottom, bgPaint);
        // 已录制进度
        canvas.drawRect(left, top, end, bottom, frontPaint);

        switch (state) {
            case 3: {
                // The parity of currentTimeMillis / 500 flips every 500 ms, so the band is shown
                // for half a second and hidden for half a second.
                boolean visible = System.currentTimeMillis() / 500 % 2 == 0;
                if (visible) {
                    // The band covers only the last entry, from the total before it to its own
                    // total, for example 20 px to 50 px with totals [2000, 5000]; with a single
                    // entry it starts at 0.
                    float paintStart = size > 1 ? pixelsPerMs * segments.get(size - 2).totalDuration : 0;
                    float paintEnd = size > 0 ? pixelsPerMs * segments.get(size - 1).totalDuration : end;
                    canvas.drawRect(paintStart, top, paintEnd, bottom, deletePaint);
                }
            }
            break;
        }

        // 绘制暂停线
        for (int i = 0; i < size; i++) {
            // Outside recording, the last entry's boundary is not drawn, because in states 2 and 4
            // it falls on the bar's end; while recording, every nonzero boundary gets a line.
            if (state != 1 && i == size - 1) {
                continue;
            }
            long totalDuration = segments.get(i).totalDuration;
            if (totalDuration == 0) {
                continue;
            }
            // This uses the same mapping as pixelsPerMs, with the line centred on the point: 3000
            // ms on a 600 px, 60000 ms view with a 3 px line spans 28.5 to 31.5.
            float start = left + totalDuration * viewWidth / recordMaxTime - lineWidth / 2;
            canvas.drawRect(start, top, start + lineWidth, bottom, pausePaint);
        }

        // 录制时闪烁部分
        if (state == 1) {
            boolean visible = System.currentTimeMillis() / 500 % 2 == 0;
            if (visible) {
                // The blinking head starts at end and is twinkleWidth wide.
                canvas.drawRect(end, top, end + twinkleWidth, bottom, twinklePaint);
            }
        }

        // 绘制播放指示
        if (state == 4) {
            float playIndicatorPosition = 0;
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // pre is the cumulative total of the clips before the current one, and 0 for the
                // first clip.
                long pre = segmentIndex > 0 ? segments.get(segmentIndex - 1).totalDuration : 0;

                MP3Segment segment = segments.get(segmentIndex);

                // Example: pre 2000 ms, a clip duration of 3000 ms and the player at 1500 of 3000
                // ms give 0.5, so playedTime is 3500 ms, drawn at 35 px at 0.01 px/ms and stored
                // back into playPosition.
                float percentage = mediaPlayer.getCurrentPosition() * 1f / mediaPlayer.getDuration();
                float playedTime = pre + segment.duration * percentage;

                playIndicatorPosition = playedTime * pixelsPerMs;
                playPosition = (long) (playIndicatorPosition / pixelsPerMs);
            } else {
                // When the player is not running, the stored position is mapped back to pixels,
                // and the cast truncates it to a whole pixel.
                playIndicatorPosition = (long) (playPosition * pixelsPerMs);
            }
            if (playPosition != 0) {
                canvas.drawRect(playIndicatorPosition - playLineWidth / 2, top,
                        playIndicatorPosition + playLineWidth / 2, bottom, playPaint);
            }
        }
    }

    // 计算控件尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        pixelsPerMs = 1f * viewWidth / recordMaxTime;
        minWidth = 1f * recordMinTime * viewWidth / recordMaxTime;
        lineTop = (viewHeight - lineHeight) / 2;
        lineBottom = (viewHeight + lineHeight) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the default click handling still happens; outside state 4 its result
        // is returned unchanged.
        boolean consume = super.onTouchEvent(event);

        // 正在播放
        if (state != 4) {
            return consume;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // A press stops and resets the player so the drag can move playPosition freely.
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    mediaPlayer.reset();
                }
            }
            break;

            case MotionEvent.ACTION_MOVE: {
                // Touch x is converted to ms and capped at the last entry's total: at 0.01 px/ms,
                // x = 420 gives 42000 ms, which is then limited to, for example, 5000.
                long position = (long) (event.getX() / pixelsPerMs);
                playPosition = Math.min(position, segments.get(segments.size() - 1).totalDuration);
            }
            break;

            case MotionEvent.ACTION_UP: {
                long duration = segments.get(segments.size() - 1).totalDuration;
                // Releasing within 100 ms of the end rewinds to the start and clears the clip
                // index and offset instead of resuming: 4950 of 5000 ms rewinds, while 4800
                // resumes.
                if (duration - playPosition < 100) {
                    playPosition = segmentIndex = segmentOffset = 0;
                } else {
                    mediaPlayer.start();
                }
            }
            break;
        }
        // During playback every touch event is consumed, whatever super returned.
        return true;
    }

    /**
     * 设置mp3录音片段列表
     *
     * @param segments 片段列表
     */
    public void setMp3Segments(List<MP3Segment> segments) {
        // The list is kept by reference, so later changes by the caller show up on the next draw.
        this.segments = segments;
    }

    public void setOnPlayCompleteListener(PlayCompleteListener onPlayCompleteListener) {
    }

    public void setOnTimeListener(TimeListener onTimeListener) {
    }

    /**
     * 立即以0回调时间变更
     */
    public void setOnTimeChangeListener(TimeChangeListener onTimeChangeListener) {
        // The listener gets 0 for both sides once; the reference is not stored.
        if (onTimeChangeListener != null) {
            onTimeChangeListener.onLeftTimeChanged(0);
            onTimeChangeListener.onRightTimeChanged(0);
        }
    }

    public interface TimeListener {
    }

    /**
     * 时间变更监听器
     */
    public interface TimeChangeListener {
        void onRightTimeChanged(int time);

        void onLeftTimeChanged(int time);
    }

    public interface PlayCompleteListener {
    }

    public RecordingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RecordingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
}
