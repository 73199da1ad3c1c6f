/*
 * Shows a full-screen audio recording panel over the activity's content and hides it until
 * showView is called. The record layout reports back through the three implemented interfaces.
 * Time ticks drive a countdown in the prompt during the last seconds. A stop resets the prompt.
 * Completion stores the file and duration, passes them to the OnAudioRecordedListener and hides
 * the panel. A tap on the panel background closes it only when no recording is running.
 */
package app.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.view.record.ChatRecordingProgressView;
import com.melsanor.view.record.SingleSegmentRecordLayout;

import java.io.File;

import app.resource.LanguageResources;

public class AudioRecordView implements SingleSegmentRecordLayout.RecordListener,
        View.OnClickListener, ChatRecordingProgressView.OnTimeChangeListener {

    /** Activity */
    private Activity activity;

    /** Root view */
    private View rootView;

    /** SingleSegmentRecordLayout */
    private SingleSegmentRecordLayout recordLayout;

    /** Prompt view */
    private TextView promptView;

    /** OnRecordedListener */
    private OnAudioRecordedListener recordListener;

    /** Audio file */
    private File audioFile;

    /** Audio duration */
    private long durationMillis;

    /** Flag represents record locked or not */
    private boolean recordLocked;

    /** Max record seconds */
    private int maxSeconds;

    /**
     * Derives the limit in whole seconds by integer division, so 90500 ms becomes 90. The panel is
     * built once and attached to the window content immediately, so a later showView and hideView
     * only toggle its visibility.
     */
    public AudioRecordView(Activity activity) {
        this.activity = activity;
        this.maxSeconds = TeacherConfig.getWeikeDurationMillis() / 1000;

        // android.R.id.content is the frame that holds the activity's content view, so the child
        // added here is drawn above that content.
        ViewGroup rootFrameView = activity.getWindow().findViewById(android.R.id.content);
        View primaryView = LayoutInflater.from(activity).inflate(getLayoutId(), rootFrameView, false);
        initViews(primaryView);
        // Starts hidden. isShown reports false until showView runs.
        primaryView.setVisibility(View.GONE);
        rootFrameView.addView(primaryView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        rootView = primaryView;
    }

    @LayoutRes
    private int getLayoutId() {
        return R.layout.widget_bottom_question_audio;
    }

    private void initViews(View rootView) {
        recordLayout = rootView.findViewById(R.id.ll_record);
        recordLayout.setOnRecordListener(this);
        recordLayout.setOnTimeChangeListener(this);
        promptView = rootView.findViewById(R.id.tv_prompt_audio_upload);
        // Background taps are routed to onClick, which dismisses the panel only while idle.
        rootView.findViewById(R.id.ll_root).setOnClickListener(this);

        // onRecordStop restores this same text, so the prompt returns to its initial state after
        // each recording.
        promptView.setText(LanguageResources.getFormattedString(
                R.string.prompt_audio_upload, SessionDisplayHelper.getWebsiteUrl()));
    }

    /**
     * The listener gets a null path when no file was delivered or the file no longer exists. The
     * duration is narrowed from long to int. The panel is hidden even when no listener is set.
     */
    private void finishRecording() {
        if (recordListener != null) {
            String audioFilePath = audioFile == null || !audioFile.exists() ? null : audioFile.getPath();
            recordListener.onRecorded(audioFilePath, (int) durationMillis);
        }
        hideView();
    }

    /**
     * Update count down
     *
     * @param seconds Seconds
     */
    private void updateCountdown(int seconds) {
        // The prompt's tag caches the last seconds value drawn, so repeated ticks with the same
        // value do not redraw.
        if (promptView == null) {
            return;
        }

        // A countdown shows only for 1 to 19 seconds left. At 20 or more, or at 0 or below, the
        // normal minutes hint is shown.
        boolean countDown = seconds < 20 && seconds > 0;
        Object tag = promptView.getTag();
        // In countdown mode a tick equal to the last drawn value is skipped. For the normal hint,
        // drawing is skipped when the last tagged value was above 20 or at most 0. A previous
        // value from 1 to 20 causes a redraw.
        if (tag != null) {
            int last = NumberUtil.parseInt(tag);
            if (countDown && last == seconds) {
                // Return if this count is already shown
                return;
            } else if (!countDown && (last > 20 || last <= 0)) {
                // Return if the normal hint is already shown
                return;
            }
        }

        // Stored before drawing so the next tick can be compared against it.
        promptView.setTag(seconds);

        // Update UI
        Context context = promptView.getContext();
        int backgroundColor = ContextCompat.getColor(context, countDown ?
                com.melsanor.support.ui.R.color.normal_yellow : com.melsanor.support.ui.R.color.Background);
        promptView.setBackgroundColor(backgroundColor);

        // White text on the yellow countdown background, otherwise the theme text color.
        int textColor = countDown ? 0xFFFFFFFF :
                ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2);
        promptView.setTextColor(textColor);

        if (countDown) {
            promptView.setText(LanguageResources.getFormattedString(R.string.chat_teacher_record_hint_count_down, seconds));
        } else {
            // Whole minutes from the configured limit, at least 1: 300000 ms gives 5, and 45000 ms
            // gives 0, which is raised to 1.
            String minutes = LanguageResources.getFormattedString(R.string.record_minutes_per_section,
                    Math.max(1, TeacherConfig.getWeikeDurationMillis() / 1000 / 60));
            promptView.setText(minutes);
        }
    }

    @Override
    public void onRecordTimeChanged(int milliseconds) {
        // Elapsed time is truncated to whole seconds. With maxSeconds 300 and 285500 ms, seconds
        // is 285 and left is 15, which shows the countdown hint for 15.
        int seconds = milliseconds / 1000;
        int left = maxSeconds - seconds;
        updateCountdown(left);
    }

    @Override
    public void onPlayTimeChanged(int milliseconds) {
        // Nothing
    }

    @Override
    public void onRecordStop() {
        if (promptView != null) {
            int backgroundColor = ContextCompat.getColor(promptView.getContext(), com.melsanor.support.ui.R.color.Background);
            promptView.setBackgroundColor(backgroundColor);
            int textColor = ContextCompat.getColor(promptView.getContext(), com.melsanor.support.ui.R.color.Text2);
            promptView.setTextColor(textColor);
            promptView.setText(LanguageResources.getFormattedString(R.string.prompt_audio_upload, SessionDisplayHelper.getWebsiteUrl()));
            // Clearing the tag removes the dedupe state, so the next updateCountdown call always
            // draws.
            promptView.setTag(null);
        }
    }

    @Override
    public void onRecordStart() {
        // The lock is cleared when a recording starts and set again by onRecordDelete.
        setRecordLocked(false);
    }

    @Override
    public void onRecordComplete(File audioFile, long durationMillis) {
        // Stored first because finishRecording reads these fields to build the listener call.
        this.audioFile = audioFile;
        this.durationMillis = durationMillis;
        finishRecording();
    }

    @Override
    public void onRecordDelete() {
        setRecordLocked(true);
    }

    public void setRecordLocked(boolean locked) {
        this.recordLocked = locked;
    }

    public void hideView() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShown() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void stopRecording() {
        if (recordLayout != null) {
            // Delegates to the record layout's pause; does nothing if the views were never bound.
            recordLayout.pauseRecording();
        }
    }

    public void setOnAudioRecordedListener(OnAudioRecordedListener recordListener) {
        this.recordListener = recordListener;
    }

    public void showView() {
        rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_root) {
            // Keeps an in-progress recording from being dismissed by a stray background tap.
            if (!recordLayout.isRecording()) {
                hideView();
            }
        }
    }

    /**
     * OnRecordedListener
     */
    public interface OnAudioRecordedListener {

        /**
         * Notify audio is recorded
         *
         * @param audioFilePath Audio file path
         * @param audioDuration Audio duration
         */
        void onRecorded(String audioFilePath, int audioDuration);
    }
}
