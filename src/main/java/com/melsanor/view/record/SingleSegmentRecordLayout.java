/*
 * Runs a bottom panel for recording a single clip: it turns clicks on the record, play, delete and
 * save controls into calls on an AudioRecorder and a ChatRecordingProgressView, and handles the
 * recorder's EncoderCallback events. setState stores a state (1 recording, 2 stopped, 3 pending
 * delete, 4 playing), switches the controls to match and forwards the change to progressView.
 * onSegmentStart turns the recorder's file and duration into the single entry of the list shared
 * with progressView. Saving passes that file to RecordListener.onRecordComplete, and reset then
 * clears everything.
 */
package com.melsanor.view.record;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.base.BaseActivity;
import com.library.util.TouchDelegateUtil;
import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.MP3Segment;
import com.melsanor.support.media_encode.AudioParams;
import com.melsanor.support.media_encode.AudioRecorder;
import com.melsanor.support.media_encode.EncoderCallback;
import com.melsanor.support.media_encode.MediaType;
import com.melsanor.support.media_encode.RecordInfo;
import com.melsanor.support.ui.PlayPauseButton;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.ViewPressEffect;

import java.io.File;
import java.util.ArrayList;

import app.media4.DateTimeUtil;
import app.density.DensityUtil;
import app.permission.PermissionRequester;
import app.resource.LanguageResources;

public class SingleSegmentRecordLayout extends LinearLayout implements View.OnClickListener, EncoderCallback {

    // 状态: 1.录音中 2.已停止 3.待删除 4.正在播放
    private int state;

    /**
     * Set by saveRecord so that, if the recorder was still running, onSegmentStart hands the file
     * over instead of entering the stopped state; notifyRecordFinished and onSegmentSaved clear
     * it.
     */
    private boolean saveRequested;
    private File audioFile;
    /**
     * Length reported by the recorder for audioFile, passed unchanged to onRecordComplete.
     */
    private long duration;

    /**
     * True from onTrackStart until onSegmentStart; reset and saveRecord use it to decide whether
     * they must go through the recorder first.
     */
    private boolean recording;
    /**
     * Cleared by onEncodeFinished and set by onTrackStart; permissionCheckTask reads it one second
     * later.
     */
    private boolean permissionGranted;

    private Handler handler;
    /**
     * Package-private so ScreenResetTask can reach it.
     */
    BaseActivity activity;
    private AudioRecorder recorder;
    /**
     * Created once in inflateViews and handed to progressView; later code clears and refills it
     * but never replaces it, so both objects keep working on the same list.
     */
    private ArrayList<MP3Segment> segments;
    private RecordListener recordListener;
    private View playView;
    private ImageView deleteView;
    private ImageView saveView;
    private RelativeLayout recordLayout;
    private TextView leftTimeView;
    private TextView rightTimeView;
    private TextView stateView;
    private TextView recordLabel;
    private RelativeLayout deleteLayout;
    private RelativeLayout saveLayout;
    private ChatRecordingProgressView progressView;
    private ChatRecordingProgressView.OnTimeChangeListener timeChangeListener;
    private PlayPauseButton playPauseButton;
    public ImageView recordView;

    /**
     * onEncodeFinished 之后1秒内如果没有收到 onTrackStart 的调用，提示开启录音权限
     */
    private Runnable permissionCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!permissionGranted) {
                PermissionRequester.showPermissionTip(ActivityUtil.getActivity(getContext()), "android.permission.RECORD_AUDIO");
            }
        }
    };

    public SingleSegmentRecordLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        handler = new Handler();
        // The layout must be created with a BaseActivity context, otherwise this cast throws
        // ClassCastException.
        activity = (BaseActivity) context;
        inflateViews();
    }

    public void inflateViews() {
        // With attachToRoot set to true, the inflated views become children of this layout, so the
        // findViewById calls below search them.
        LayoutInflater.from(activity).inflate(R.layout.widget_record_bottom_single_segment, this, true);
        TextView tvDelete = findViewById(R.id.tv_delete);
        tvDelete.setText(LanguageResources.getString(com.library.base.R.string.Cancel));
        TextView tvSave = findViewById(R.id.tv_save);
        tvSave.setText(LanguageResources.getString(R.string.send));
        progressView = (ChatRecordingProgressView) findViewById(R.id.recordingProgressView);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        recordLayout = (RelativeLayout) findViewById(R.id.rl_record);
        saveLayout = (RelativeLayout) findViewById(R.id.rl_save);
        deleteView = (ImageView) findViewById(R.id.v_delete);
        saveView = (ImageView) findViewById(R.id.v_save);
        playView = findViewById(R.id.fl_play);
        playPauseButton = findViewById(R.id.v_play);
        recordView = (ImageView) findViewById(R.id.v_record);
        leftTimeView = (TextView) findViewById(R.id.tv_time_left);
        rightTimeView = (TextView) findViewById(R.id.tv_time_right);
        stateView = (TextView) findViewById(R.id.tv_state);
        recordLabel = (TextView) findViewById(R.id.tv_record);
        recordLabel.setText(LanguageResources.getString(R.string.record_start));
        // 绑定事件监听
        bindListeners();
        segments = new ArrayList<MP3Segment>();
        progressView.setMp3Segments(segments);
    }

    private void bindListeners() {
        // Adds 10 dp of extra touch area on each side of the three icons.
        int padding = DensityUtil.dpToPx(activity, 10);
        TouchDelegateUtil.expandViewTouchDelegate(deleteView, padding, padding, padding, padding);
        TouchDelegateUtil.expandViewTouchDelegate(saveView, padding, padding, padding, padding);
        TouchDelegateUtil.expandViewTouchDelegate(recordView, padding, padding, padding, padding);
        ViewPressEffect.setDarkenTouch(saveView, true);
        ViewPressEffect.setDarkenTouch(deleteView, true);
        ViewPressEffect.setDarkenTouch(recordView, true);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's borderless ripple attribute to a drawable id used as the three
        // icons' backgrounds.
        getContext().getTheme().resolveAttribute(androidx.appcompat.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        saveView.setBackgroundResource(typedValue.resourceId);
        deleteView.setBackgroundResource(typedValue.resourceId);
        recordView.setBackgroundResource(typedValue.resourceId);
        deleteLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        recordLayout.setOnClickListener(this);
        playView.setOnClickListener(this);
        setOnClickListener(this);

        // 时间限制监听
        progressView.setOnTimeListener(new ChatRecordingProgressView.OnTimeListener() {
            @Override
            public void onMaxTimeReached() {
                // Reaching the maximum stops the recorder without pausing, just as a tap on the
                // record control does.
                stopRecorder(false);
            }
            @Override
            public void onMinTimeStateChanged(boolean reached) {
                // Save and play appear only once the minimum time is reached; falling below it
                // also hides delete.
                saveLayout.setVisibility(reached ? View.VISIBLE : View.INVISIBLE);
                if (!reached) {
                    deleteLayout.setVisibility(View.INVISIBLE);
                }
                playView.setVisibility(!reached ? View.INVISIBLE : View.VISIBLE);
            }
        });
        // 播放完成监听
        progressView.setOnPlayCompleteListener(new ChatRecordingProgressView.OnPlayCompleteListener() {
            @Override
            public void onPlayComplete() {
                setState(2);
            }
        });
        // 时间变更监听
        progressView.setOnTimeChangeListener(new ChatRecordingProgressView.OnTimeChangeListener() {
            @Override
            public void onRecordTimeChanged(int time) {
                // time is in ms, and integer division gives whole seconds, so 65432 ms is
                // formatted from 65; the text is replaced only when the formatted value changes,
                // and the raw ms value is passed on.
                String rightTime = DateTimeUtil.formatShortDuration(time / 1000);
                if (!rightTimeView.getText().toString().equals(rightTime)) {
                    rightTimeView.setText(rightTime);
                }
                if (timeChangeListener != null) {
                    timeChangeListener.onRecordTimeChanged(time);
                }
            }
            @Override
            public void onPlayTimeChanged(int time) {
                String leftTime = DateTimeUtil.formatShortDuration(time / 1000);
                if (!leftTimeView.getText().toString().equals(leftTime)) {
                    leftTimeView.setText(leftTime);
                }
                if (timeChangeListener != null) {
                    timeChangeListener.onPlayTimeChanged(time);
                }
            }
        });
    }

    /**
     * 重置状态
     */
    public void reset() {
        // Stopping here also posts the delayed screen clear and calls onRecordStop.
        if (recording) {
            stopRecorder(false);
        }
        if (audioFile != null) {
            audioFile = null;
        }
        // The list is cleared rather than replaced, so progressView keeps the same list.
        segments.clear();
        progressView.resetProgress();
        playView.setVisibility(View.GONE);
        leftTimeView.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.INVISIBLE);
        saveLayout.setVisibility(View.INVISIBLE);
        stateView.setVisibility(View.GONE);
        recordView.setImageResource(R.drawable.record_record);
        recordLayout.setEnabled(true);

        ViewPressEffect.setDarkenTouch(recordView, true);
        ViewPressEffect.clearFilter(recordView);

        recordLabel.setText(LanguageResources.getString(R.string.record_start));

        playPauseButton.setPlayedAnimated(true);
        playPauseButton.setActiveColor();

        ViewPressEffect.clearFilter(deleteView);
        // state is written directly rather than through setState, so none of case 2's work,
        // including progressView.pauseRecording, runs here.
        state = 2;

        // Clears keep-screen-on after 1 s, the same delay that startRecording uses when it posts
        // ScreenResetTask.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtil.clearKeepScreenOn(activity);
            }
        }, 1000);
    }

    /**
     * 开始录制
     */
    public void startRecording() {
        // Recording starts only inside the permission callback; if permission is denied, nothing
        // happens here.
        PermissionRequester.requestPermissions(
                activity,
                new String[]{"android.permission.RECORD_AUDIO"},
                isGranted -> {
                    if (isGranted) {
                        try {
                            postDelayed(new ScreenResetTask(this), 1000);
                            // The recorder is created once and reused, with fresh params on each
                            // start.
                            if (recorder == null) {
                                recorder = new AudioRecorder(getContext(), this);
                            }
                            AudioParams params = new AudioParams();
                            // The recorder takes the maximum in whole seconds, so 300000 ms
                            // becomes 300.
                            params.setMaxDuration(TeacherConfig.getWeikeDurationMillis() / 1000);
                            params.setOutputDir(AppFileUtil.getAacAudioDir(getContext()));
                            recorder.start(params);
                            if (recordListener != null) {
                                recordListener.onRecordStart();
                            }
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), LanguageResources.getString(R.string.recording_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    // 停止编码器录制
    private void stopRecorder(boolean pause) {
        // stop is called only while a recording is running, but the delayed screen clear and
        // onRecordStop happen on every call.
        if (recorder != null && recorder.isRecording()) {
            recorder.stop(pause);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityUtil.clearKeepScreenOn(activity);
            }
        }, 1000);
        if (recordListener != null) {
            recordListener.onRecordStop();
        }
    }

    // 录制开始回调
    @Override
    public void onTrackStart(MediaType mediaType) {
        recording = true;
        // Reaching this point shows that recording began, so the pending permissionCheckTask will
        // find the flag set and show nothing.
        permissionGranted = true;
        setState(1);
    }

    // 录制片段编码结束回调
    @Override
    public void onSegmentStart(final RecordInfo info) {
        handler.removeCallbacks(permissionCheckTask);
        // The file and duration come from the recorder's info and replace any earlier ones.
        audioFile = new File(info.getFileName());
        duration = info.getDuration();

        // The list ends up with exactly one entry, the whole recording, whose duration and
        // totalDuration are equal.
        segments.clear();
        if (audioFile != null) {
            MP3Segment segment = new MP3Segment(audioFile.getAbsolutePath());
            segment.totalDuration = segment.duration = duration;
            segments.add(segment);
        }
        recording = false;
        // A save requested while recording finishes here, now that the file exists; otherwise
        // state 2 shows play, delete and save, because audioFile is set.
        if (saveRequested) {
            notifyRecordFinished();
            return;
        }
        setState(2);
    }

    // 录制结束后重置
    @Override
    public void onSegmentEnd(RecordInfo info) {
        handler.removeCallbacks(permissionCheckTask);
        reset();
    }

    // 录制出错回调
    @Override
    public void onSegmentSaved(final RecordInfo info) {
        handler.removeCallbacks(permissionCheckTask);
        // recording is still true when onTrackStart came but onSegmentStart did not, and in that
        // case an error toast is shown before the reset.
        if (recording) {
            Toast.makeText(getContext(), LanguageResources.getString(R.string.recording_error), Toast.LENGTH_SHORT).show();
        }
        saveRequested = false;
        reset();
    }

    @Override
    public void onTrackProgress(MediaType mediaType, long position) {
    }

    // 通知录音片段完成
    private void notifyRecordFinished() {
        // Cleared first so the flag does not carry over to the next recording; reset afterwards
        // drops audioFile and empties the list.
        saveRequested = false;
        if (recordListener != null && audioFile != null) {
            recordListener.onRecordComplete(audioFile, duration);
        }
        reset();
    }

    // 等待录音开始，1秒后检查录音权限
    @Override
    public void onEncodeFinished() {
        permissionGranted = false;
        // Uses this layout's own handler, the one the segment callbacks remove the task from.
        handler.postDelayed(permissionCheckTask, 1000);
    }

    // 获取录制的音频文件
    public File getAudioFile() {
        return audioFile;
    }

    @Override
    public void onTimeUpdate(long l) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_record) {
            // Whether recording is running is read from progressView, not from this.state.
            if (progressView.getState() == 1) {
                stopRecorder(false);
            } else {
                startRecording();
            }
        } else if (id == R.id.rl_delete) {
            // When toggleDelete returns false, the panel enters state 3 and waits; a true result
            // resets the panel and reports the deletion.
            if (!progressView.toggleDelete()) {
                setState(3);
            } else {
                reset();
                if (recordListener != null) {
                    recordListener.onRecordDelete();
                }
            }
        } else if (id == R.id.fl_play) {
            // Play toggles between states 4 and 2 based on progressView's state.
            if (progressView.getState() == 4) {
                setState(2);
            } else {
                setState(4);
            }
        } else if (id == R.id.rl_save) {
            saveRecord();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state != 3) {
            return super.onInterceptTouchEvent(ev);
        }
        // In state 3, a press outside the delete control cancels back to state 2 and is
        // intercepted, so no child receives it; a press inside passes through so the delete click
        // reaches onClick.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();

            Rect rect = new Rect();
            deleteLayout.getGlobalVisibleRect(rect);
            if (rect.contains(x, y)) {
                return super.onInterceptTouchEvent(ev);
            }
            setState(2);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnDurationValidListener(DurationValidListener onDurationValidListener) {
    }

    /**
     * 设置录制监听
     *
     * @see RecordListener
     */
    public void setOnRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setOnStateChangeListener(StateChangeListener onStateChangeListener) {
    }

    /**
     * 设置时间变更监听
     *
     * @see ChatRecordingProgressView.OnTimeChangeListener
     */
    public void setOnTimeChangeListener(ChatRecordingProgressView.OnTimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    public interface DurationValidListener {
    }

    /**
     * 录音监听
     */
    public interface RecordListener {
        void onRecordComplete(File file, long duration);
        /**
         * 录音开始回调
         */
        void onRecordStart();
        /**
         * 录音停止回调
         */
        void onRecordStop();
        /**
         * 录音删除回调
         */
        void onRecordDelete();
    }

    public interface StateChangeListener {
    }

    // 设置状态
    public void setState(int state) {
        // There is no same-state guard, so each call reapplies the full setup for that state.
        this.state = state;
        switch (state) {
            case 1:
                // The record control is disabled for the first second, so an immediate second tap
                // cannot stop the recording; the delayed task turns it back on.
                recordLayout.setEnabled(false);
                ViewPressEffect.removeTouchEffect(recordView);
                ViewPressEffect.clearFilter(recordView);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recordLayout.setEnabled(true);
                        ViewPressEffect.setDarkenTouch(recordView, true);
                        ViewPressEffect.clearFilter(recordView);
                    }
                }, 1000);
                progressView.startRecording();
                recordView.setImageResource(R.drawable.ic_chat_record_pause);
                recordLabel.setText(LanguageResources.getString(R.string.recording));
                playPauseButton.setInactiveColor();
                playView.setEnabled(false);
                deleteLayout.setVisibility(View.INVISIBLE);
                deleteView.setEnabled(false);
                leftTimeView.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.setText(LanguageResources.getString(R.string.recording));
                break;

            case 2:
                progressView.pauseRecording();

                // The layout depends only on whether a finished file is held, not on the segments
                // list.
                boolean hasRecord = audioFile != null;
                playPauseButton.setPlayedAnimated(false);
                if (hasRecord) {
                    // 可以播放
                    playPauseButton.setActiveColor();
                    playView.setEnabled(true);
                    deleteView.setEnabled(true);

                    ViewPressEffect.clearFilter(deleteView);

                    playView.setVisibility(View.VISIBLE);
                    leftTimeView.setVisibility(View.GONE);

                    deleteLayout.setVisibility(View.VISIBLE);
                    saveLayout.setVisibility(View.VISIBLE);


                    recordView.setImageResource(R.drawable.record_complete);
                    recordLabel.setText(LanguageResources.getString(R.string.record_complete));

                    // While a file is held, the record control stays disabled, and reset is what
                    // enables it again.
                    recordLayout.setEnabled(false);
                    ViewPressEffect.removeTouchEffect(recordView);
                    ViewPressEffect.clearFilter(recordView);
                } else {
                    playPauseButton.setInactiveColor();
                    playView.setEnabled(false);
                    deleteView.setEnabled(false);

                    playView.setVisibility(View.GONE);
                    leftTimeView.setVisibility(View.GONE);

                    deleteLayout.setVisibility(View.INVISIBLE);
                    saveLayout.setVisibility(View.INVISIBLE);

                    recordView.setImageResource(R.drawable.record_record);
                    recordLabel.setText(LanguageResources.getString(R.string.record_start));

                    recordLayout.setEnabled(true);
                    ViewPressEffect.setDarkenTouch(recordView, true);
                    ViewPressEffect.clearFilter(recordView);
                }
                stateView.setVisibility(View.GONE);
                break;

            case 3:
                // Pending delete changes only the play button here; leaving this state is handled
                // by onInterceptTouchEvent and onClick.
                playPauseButton.setPlayedAnimated(false);
                break;

            case 4:
                playPauseButton.setPlayedAnimated(true);
                deleteLayout.setVisibility(View.INVISIBLE);
                deleteView.setEnabled(false);
                leftTimeView.setVisibility(View.VISIBLE);
                stateView.setVisibility(View.GONE);
                // Last, so a playback that fails or ends at once leaves the stopped panel shown.
                progressView.startPlayback();
                break;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public void saveRecord() {
        // stopRecorder calls onRecordStop before the file is delivered.
        saveRequested = true;
        stopRecorder(false);
        // 不在录制中时直接通知录音完成
        if (!recording) {
            notifyRecordFinished();
        }
    }

    public void pauseRecording() {
        // Stops with pause set to true, then releases progressView's player if the view exists.
        stopRecorder(true);
        if (progressView != null) {
            progressView.releasePlayer();
        }
    }

    public void stopPlayback() {
        stopRecorder(false);
        // Unlike reset, this leaves the file and the segments in place.
        progressView.pauseRecording();
    }

    public SingleSegmentRecordLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SingleSegmentRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
