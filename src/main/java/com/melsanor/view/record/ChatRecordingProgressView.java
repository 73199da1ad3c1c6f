/*
 * Draws a horizontal bar whose full width stands for the maximum record time, and plays recorded
 * MP3 segments back along it. The host supplies the segment list and drives the state through
 * startRecording, pauseRecording, toggleDelete and startPlayback; the state decides how onDraw
 * computes the filled length and which blinking marks it adds. Outside the paused state a
 * self-posting runnable redraws every 50 or 500 ms, and each redraw reports times to the
 * listeners. Playback plays one file per segment, using cumulative end times to map a bar position
 * to a file and offset, and drags during playback seek.
 */
package com.melsanor.view.record;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.source.auth.AuthCookieManager;
import app.density.DensityUtil;
import com.library.base.XApplication;
import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.MP3Segment;
import com.melsanor.util.AnalyticsUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 录音[录制,试听]进度显示
 */
public class ChatRecordingProgressView extends View {
    /**
     * 布局宽,高度
     */
    private float viewWidth;
    private float viewHeight;

    /**
     * 进度条高度
     */
    private float lineHeight;
    /**
     * 进度条上, 下边
     */
    private float barTop;
    private float barBottom;
    /**
     * 录制/回放背景画笔
     */
    private Paint bgPaint;
    /**
     * 录制/回放前景画笔
     */
    private Paint frontPaint;
    /**
     * 当前进度
     */
    private long playPosition;
    /**
     * 录制游标闪烁画笔
     */
    private Paint twinklePaint;
    /**
     * 暂停帧画笔
     */
    private Paint pausePaint;
    /**
     * 暂停帧宽度
     */
    private float separatorWidth;
    /**
     * 最小录制时间[ms]
     */
    private int minRecordTime;

    /**
     * 最大录制时间[ms]
     */
    private int maxRecordTime;
    /**
     * 时间变化监听
     */
    private OnTimeChangeListener timeChangeListener;

    private OnPlayCompleteListener playCompleteListener;

    private OnTimeListener timeListener;
    /**
     * 是否已达到最小录制时间
     */
    private boolean minReached;
    /**
     * 录制游标宽度
     */
    private float cursorWidth;
    /**
     * 最小录制时间对应的像素位置
     */
    private float minRecordPixels;
    /**
     * 删除帧画笔
     */
    private Paint deletePaint;
    /**
     * 回放帧画笔
     */
    private Paint playPaint;
    /**
     * 回放帧宽度
     */
    private float playCursorWidth;
    /**
     * 录制开始时间
     */
    private long recordStartTime;
    private MediaPlayer mediaPlayer;
    /**
     * pauseRecording gives each segment its own length in duration and its cumulative end in
     * totalDuration, so the last entry's total is the whole recording. The list must be set before
     * the view first draws.
     */
    private ArrayList<MP3Segment> mp3Segments;
    private float pixelsPerMs; // 每毫秒对应的像素数
    /**
     * segmentIndex is the segment whose file is playing; seekOffset is the ms position inside that
     * file where playback starts.
     */
    private int segmentIndex;
    private int seekOffset;

    /**
     * 状态字段
     * 1 录制中  2 暂停中  3 删除中  4 回放中
     */
    private int state;

    /**
     * Each run invalidates and re-posts itself through scheduleRedraw, which stops posting in
     * state 2. setState removes any pending run first, so a state change does not leave a second
     * loop running.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            scheduleRedraw();
        }
    };

    public ChatRecordingProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ChatRecordingProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ChatRecordingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Unset attributes fall back to a 6 dp bar, a 2000 ms minimum and a maximum taken from
        // TeacherConfig.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RecordingProgressView);
        lineHeight = ta.getDimension(R.styleable.RecordingProgressView_lineHeight, DensityUtil.dpToPx(context, 6.0F));
        int bg = ta.getColor(R.styleable.RecordingProgressView_bgColor, Color.parseColor("#DCDBE0"));
        int fg = ta.getColor(R.styleable.RecordingProgressView_frontColor, Color.parseColor("#FF982D"));
        int ps = ta.getColor(R.styleable.RecordingProgressView_pauseColor, Color.parseColor("#000309"));
        int tw = ta.getColor(R.styleable.RecordingProgressView_twinkleColor, Color.parseColor("#FE4435"));
        int dl = ta.getColor(R.styleable.RecordingProgressView_deleteColor, Color.parseColor("#FE4435"));
        int pl = ta.getColor(R.styleable.RecordingProgressView_playColor, Color.parseColor("#FE4435"));
        minRecordTime = ta.getInt(R.styleable.RecordingProgressView_recordMinTime, 2000);
        maxRecordTime = ta.getInt(R.styleable.RecordingProgressView_recordMaxTime, TeacherConfig.getWeikeDurationMillis());
        ta.recycle();

        bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(bg);

        frontPaint = new Paint();
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setColor(fg);

        pausePaint = new Paint();
        pausePaint.setStyle(Paint.Style.FILL);
        pausePaint.setColor(ps);

        twinklePaint = new Paint();
        twinklePaint.setStyle(Paint.Style.FILL);
        twinklePaint.setColor(tw);

        deletePaint = new Paint();
        deletePaint.setStyle(Paint.Style.FILL);
        deletePaint.setColor(dl);

        playPaint = new Paint();
        playPaint.setStyle(Paint.Style.FILL);
        playPaint.setColor(pl);

        int onePx = DensityUtil.dpToPx(context, 1.0F);
        separatorWidth = onePx;
        playCursorWidth = onePx;
        cursorWidth = onePx * 2;

        setState(2);
    }

    /**
     * Finds the first segment whose cumulative end lies past playPosition and plays its file from
     * the offset inside it. With totals 3000 and 5000 and durations 3000 and 2000, position 3900
     * picks segment 1 at offset 3900 - (5000 - 2000) = 900, while 2850 is within 200 ms of the
     * first end and moves to segment 1 at offset 0. Stepping past the last segment, or no end
     * lying past the position, rewinds to 0 and reports completion.
     */
    private void playFromPosition() {
        for (int size = mp3Segments.size(), i = 0; i < size; i++) {
            MP3Segment mp3Segment = mp3Segments.get(i);
            if (mp3Segment.totalDuration > playPosition) {
                if (mp3Segment.totalDuration - playPosition < 200) {
                    segmentIndex = i + 1;
                    seekOffset = 0;
                } else {
                    segmentIndex = i;
                    seekOffset = (int) (playPosition - (mp3Segment.totalDuration - mp3Segment.duration));
                }
                if (segmentIndex == size) break;

                String fileName = mp3Segments.get(segmentIndex).fileName;
                File file = new File(fileName);
                if (file.exists()) {
                    // setDataSource needs an idle player; the completion listener and ACTION_DOWN
                    // reset it before calling in. On failure the player is reset, the state drops
                    // to paused, and the break reaches the rewind and completion callback.
                    try {
                        mediaPlayer.setDataSource(XApplication.getInstance(), Uri.parse(fileName), AuthCookieManager.getInstance().getCookies());
                        mediaPlayer.prepare();
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.seekTo(seekOffset);
                            }
                        });
                        mediaPlayer.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mediaPlayer.reset();
                        setState(2);
                        break;
                    }
                }
                // A missing file also returns here, without a completion callback.
                return;
            }
        }
        playPosition = 0;
        segmentIndex = 0;
        seekOffset = 0;
        if (playCompleteListener != null) playCompleteListener.onPlayComplete();
    }

    /**
     * Recording and playback redraw every 50 ms for smooth motion; delete mode every 500 ms, the
     * same period as its blink.
     */
    private void scheduleRedraw() {
        if (state == 2) return;
        postDelayed(refreshRunnable,
                state == 1 || state == 4 ? 50 : 500);
    }

    private void cancelRedraw() {
        removeCallbacks(refreshRunnable);
    }

    /**
     * Every transition cancels the pending redraw, then either draws once (paused) or starts a new
     * loop. The view is enabled only while paused or playing back.
     */
    private void setState(int stat) {
        state = stat;
        cancelRedraw();
        if (stat == 2)
            invalidate();
        else
            scheduleRedraw();
        setEnabled(stat == 4 || stat == 2);
    }

    /**
     * 切换删除模式
     *
     * @return 是否处于删除模式
     */
    public boolean toggleDelete() {
        int dState = 3;
        if (state != dState) {
            setState(dState);
            return false;
        } else {
            setState(2);
            if (segmentIndex == mp3Segments.size() - 1) {
                playPosition = 0;
                segmentIndex = 0;
                seekOffset = 0;
                if (timeChangeListener != null) timeChangeListener.onPlayTimeChanged(0);
            }
            if (timeChangeListener != null)
                timeChangeListener.onRecordTimeChanged(mp3Segments.size() < 2 ? 0 : (int) mp3Segments.get(mp3Segments.size() - 2).totalDuration);
            return true;
        }
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 暂停录制 / 结束回放
     */
    public void pauseRecording() {
        AnalyticsUtil.logEvent("Android_Lesson_Pause");
        // Fixes the last segment's length from the wall clock and its end from the previous one:
        // 2000 ms since recordStartTime after a segment ending at 3000 gives duration 2000 and
        // total 5000. This must come before setState(2), whose paused redraw reads that total.
        if (state == 1 && mp3Segments != null && !mp3Segments.isEmpty()) {
            // 计算当前段的持续时间
            MP3Segment currSegment = mp3Segments.get(mp3Segments.size() - 1);
            currSegment.duration = System.currentTimeMillis() - recordStartTime;
            currSegment.totalDuration = (mp3Segments.size() > 1 ?
                    mp3Segments.get(mp3Segments.size() - 2).totalDuration : 0)
                    + currSegment.duration;
        }
        // playPosition is kept, so a later startPlayback resumes from the last drawn position.
        if (state == 4 && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        setState(2);
    }

    public int getState() {
        return state;
    }

    public void startPlayback() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // Each finished file resets the player and calls playFromPosition again; when onDraw
            // last left playPosition within 200 ms of the file's end, that window moves playback
            // to the next segment.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.reset();
                    playFromPosition();
                }
            });
        }
        // State 4 is set first so that a failure inside playFromPosition, which sets state 2, is
        // not overwritten.
        setState(4);
        playFromPosition();
    }

    public void startRecording() {
        if (state == 4 && mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        recordStartTime = System.currentTimeMillis();
        setState(1);
    }

    public void resetProgress() {
        // Pausing first closes a running segment and stops the redraw loop; the listeners then
        // hear a below-minimum state and zero times.
        pauseRecording();
        playPosition = 0;
        segmentIndex = 0;
        seekOffset = 0;
        minReached = false;
        if (timeListener != null) timeListener.onMinTimeStateChanged(false);
        if (timeChangeListener != null) timeChangeListener.onPlayTimeChanged(0);
        if (timeChangeListener != null) timeChangeListener.onRecordTimeChanged(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float top = barTop;
        float bottom = barBottom;
        int size = mp3Segments.size();

        // 根据状态计算已录制部分的右边界frontX
        // 1. 录制中: 上一段结束位置 + 本段已录制时长
        // 2. 暂停中: 最后一段结束位置
        // 3. 删除中: 倒数第二段结束位置
        // 4. 回放中: 最后一段结束位置
        float frontX = 0;
        switch (state) {
            case 1:

                // With a 600 px bar and a 60000 ms maximum (0.01 px per ms), a previous end of
                // 3000 ms plus 1500 ms elapsed gives 45 px; past the 20 px mark of a 2000 ms
                // minimum, minReached flips once and the listener hears true.
                frontX += size > 1 ? mp3Segments.get(size - 2).totalDuration * pixelsPerMs : 0;
                frontX += (System.currentTimeMillis() - recordStartTime) * pixelsPerMs;

                // 检查是否达到最小录制时间
                if (!minReached && frontX > minRecordPixels) {
                    minReached = true;
                    if (timeListener != null) timeListener.onMinTimeStateChanged(true);
                }

                // At the bar's end every recording redraw reports the maximum time and calls
                // onMaxTimeReached again until the state changes.
                frontX = Math.min(frontX, viewWidth);

                if (timeChangeListener != null)
                    timeChangeListener.onRecordTimeChanged((int) (frontX / pixelsPerMs));

                if (frontX == viewWidth && timeListener != null)
                    timeListener.onMaxTimeReached();

                break;
            case 2:
                if (size > 0) {
                    frontX += mp3Segments.get(size - 1).totalDuration * pixelsPerMs;
                }
                // 检查是否低于最小录制时间
                if (minReached && frontX < minRecordPixels) {
                    minReached = false;
                    if (timeListener != null) timeListener.onMinTimeStateChanged(false);
                }

                break;
            case 3:
                if (size > 1) {
                    frontX += mp3Segments.get(size - 2).totalDuration * pixelsPerMs;
                }
                break;
            case 4:
                if (size > 0) {
                    frontX += mp3Segments.get(size - 1).totalDuration * pixelsPerMs;
                }
                break;
        }
        // 绘制背景
        canvas.drawRect(frontX, top, viewWidth, bottom, bgPaint);
        // 绘制已录制部分
        canvas.drawRect(0, top, frontX, bottom, frontPaint);
        // 删除模式处理
        if (state == 3 && (System.currentTimeMillis() / 500) % 2 == 0) {
            float left = size > 1 ? mp3Segments.get(size - 2).totalDuration * pixelsPerMs : 0;
            frontX = size > 0 ? mp3Segments.get(size - 1).totalDuration * pixelsPerMs : frontX;
            canvas.drawRect(left, top, frontX, bottom, deletePaint);
        }
        // 绘制暂停时间帧
        for (int i = 0; i < size; ++i) {
            // 非录制状态下，不考虑最后一帧
            if (state != 1 && i == size - 1) continue;

            // A zero total has no boundary to mark. viewWidth * pauseTime / maxRecordTime equals
            // pauseTime * pixelsPerMs, so a 3000 ms end sits at 30 px on the 0.01 px/ms bar.
            long pauseTime = mp3Segments.get(i).totalDuration;
            if (pauseTime == 0) continue;

            float pausePosition = viewWidth * pauseTime / maxRecordTime;
            float left = pausePosition - separatorWidth / 2;
            // [ ]-------1    [ ]-----2   [ ]
            canvas.drawRect(left, top, left + separatorWidth,
                    bottom, pausePaint);
        }
        // 录音游标(高度和前景一致)
        if (state == 1 && (System.currentTimeMillis() / 500) % 2 == 0)
            canvas.drawRect(frontX, top, frontX + cursorWidth, bottom, twinklePaint);

        // 绘制回放进度
        if (state == 4) {
            // While the player runs, the position is the previous segment's end plus this
            // segment's length scaled by the player's progress: 3000 + 2000 * (500 / 2000) = 3500
            // ms, or 35 px; frontX is assigned inside the expression and converted back to ms.
            // Otherwise, as during a drag, frontX comes from playPosition.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                playPosition = (long) ((frontX = ((segmentIndex > 0 ? mp3Segments.get(segmentIndex - 1).totalDuration : 0)
                        + mp3Segments.get(segmentIndex).duration *
                        (mediaPlayer.getCurrentPosition() * 1.0f / mediaPlayer.getDuration()))
                        * pixelsPerMs) / pixelsPerMs);
            } else frontX = (long) (playPosition * pixelsPerMs);

            if (playPosition != 0)
                canvas.drawRect(frontX - playCursorWidth / 2, top, frontX + playCursorWidth / 2, bottom, playPaint);
            if (timeChangeListener != null)
                timeChangeListener.onPlayTimeChanged((int) playPosition);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // With 600 px and 60000 ms, pixelsPerMs is 0.01 and a 2000 ms minimum lands at 20 px.
        pixelsPerMs = viewWidth * 1.0f / maxRecordTime;
        minRecordPixels = viewWidth * minRecordTime / maxRecordTime; // 计算最小录制时间对应的像素位置

        // 进度条f(宽高,进度条高度)
        barTop = (viewHeight - lineHeight) / 2;
        barBottom = (viewHeight + lineHeight) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // During playback every event is consumed.
        if (state != 4) return result;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mediaPlayer != null) {
                    // The player is stopped and reset on press, so ACTION_UP prepares it again
                    // from the dragged position.
                    if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing within 100 ms of the recording's end rewinds to 0 without playing;
                // otherwise playback restarts from the dragged position.
                if (mp3Segments.get(mp3Segments.size() - 1).totalDuration - playPosition < 100) {
                    playPosition = 0;
                    segmentIndex = 0;
                    seekOffset = 0;
                } else playFromPosition();
                break;
            case MotionEvent.ACTION_MOVE:
                // x = 350 px at 0.01 px/ms becomes 35000 ms, then is capped at the recording's
                // end.
                playPosition = (long) (event.getX() / pixelsPerMs);
                playPosition = Math.min(playPosition, mp3Segments.get(mp3Segments.size() - 1).totalDuration);
                break;
        }

        return true;
    }

    public void setMp3Segments(ArrayList<MP3Segment> mp3Segments) {
        this.mp3Segments = mp3Segments;
    }

    public void setOnPlayCompleteListener(OnPlayCompleteListener listener) {
        this.playCompleteListener = listener;
    }

    public void setOnTimeChangeListener(OnTimeChangeListener listener) {
        // A new listener gets zero play and record times at once, so its display starts from a
        // known value.
        this.timeChangeListener = listener;
        if (listener != null) {
            listener.onPlayTimeChanged(0);
            listener.onRecordTimeChanged(0);
        }
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.timeListener = listener;
    }

    /**
     * Fired whenever playFromPosition rewinds to 0: after the last segment, with no end past the
     * position, or after a player failure.
     */
    public interface OnPlayCompleteListener {
        void onPlayComplete();
    }

    public interface OnTimeListener {
        void onMinTimeStateChanged(boolean reachedMinTime);

        void onMaxTimeReached();
    }

    public interface OnTimeChangeListener {
        void onRecordTimeChanged(int time);

        void onPlayTimeChanged(int time);
    }
}
