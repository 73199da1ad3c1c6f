/*
 * Shows one question's audio clip as a play button, a time label and a seek bar, all driven by the
 * shared AudioPlayManager. setData binds a clip. If the manager is already playing that clip, it
 * restores the clip's position and becomes the manager's listener; otherwise it resets the UI and
 * requests a download. Clicks and seek-bar drags call play on the manager, which toggles the same
 * clip. audioListener feeds progress, start and reset events back into updateProgress and
 * updatePlayState.
 */
package com.melsanor.view.player.audio;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.FlagListener;

import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.view.MediaPlayStateListener;
import com.melsanor.model.NormalAudio;
import com.melsanor.support.ui.PlayPauseButton;
import com.melsanor.util.ActivityUtil;
import com.melsanor.view.seekbar.BubbleSeekBar;

import app.media4.DateTimeUtil;

import app.density.DensityUtil;

import audio2.AudioDownloader;

public class QuestionAudioPlayView extends LinearLayout implements View.OnClickListener {
    private Activity activity;
    private PlayPauseButton playButton;
    private TextView timeText;
    private BubbleSeekBar seekBar;

    private NormalAudio audio;

    private MediaPlayStateListener playStateListener;

    /**
     * Receives events for whichever clip this view last asked to play; each handler only updates
     * this view's widgets.
     */
    private AudioPlayManager.PlayListener audioListener = new AudioPlayManager.PlayListener() {
        @Override
        public void onReset(NormalAudio file) {
            updateProgress(0);
            updatePlayState(false);
        }

        @Override
        public void onProgress(NormalAudio audio, long duration) {
            // Progress beyond the clip's known duration is ignored rather than shown.
            if (duration > audio.getDuration()) {
                return;
            }
            updateProgress(duration);
        }

        @Override
        public void onStart(NormalAudio audio) {
            updatePlayState(true);
        }
    };

    public QuestionAudioPlayView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public QuestionAudioPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QuestionAudioPlayView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        activity = ActivityUtil.getActivity(context);
        LayoutInflater.from(context).inflate(R.layout.partial_question_audio_play, this, true);
        playButton = findViewById(R.id.v_audio_play);
        playButton.setSize(DensityUtil.dpToPx(context, 16.0F));
        playButton.refresh();
        findViewById(R.id.fl_audio_play).setOnClickListener(this);
        timeText = findViewById(R.id.tv_audio_time);
        seekBar = findViewById(R.id.sb_audio_play);
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                // Only drags by the user relabel the time here; the bar itself already shows the
                // dragged value.
                if (fromUser) {
                    updateProgress(progress);
                }
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            private boolean wasPlaying;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (activity instanceof FlagListener) {
                            ((FlagListener) activity).onFlagChanged(false);
                        }
                        // If this clip is the one playing, play with the same clip takes the
                        // manager's toggle path and pauses it during the drag; wasPlaying
                        // remembers that for the release.
                        wasPlaying = isCurrentAudio();
                        if (wasPlaying) {
                            AudioPlayManager.getInstance().play(audio, audioListener);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (activity instanceof FlagListener) {
                            ((FlagListener) activity).onFlagChanged(true);
                        }
                        // Stores the dragged position before calling play again, so a newly built
                        // player seeks there on prepare.
                        if (wasPlaying) {
                            AudioPlayManager.getInstance().seekTo(seekBar.getProgress());
                            AudioPlayManager.getInstance().play(audio, audioListener);
                        }
                        break;
                }
                // The event is still handed to the seek bar so dragging works, and returning true
                // keeps the rest of the gesture coming here.
                v.onTouchEvent(event);
                return true;
            }
        });
    }

    private boolean isCurrentAudio() {
        // True only while the manager has a live player whose clip equals this one.
        return null != audio && audio.equals(AudioPlayManager.getInstance().getCurrentAudio());
    }

    private void updatePlayState(boolean isPlaying) {
        playButton.setPlayedAnimated(isPlaying);
    }

    private void updateProgress(long progress) {
        // Clamps to the clip length when it is known: with duration 30000, a progress of 31500
        // becomes 30000. With duration 0 the progress passes through unchanged and the total is
        // formatted from 0.
        long duration = audio != null ? audio.getDuration() : 0;
        if (duration > 0) {
            progress = (int) Math.min(progress, duration);
        }
        String current = DateTimeUtil.formatShortDuration(
                (int) DateTimeUtil.toSecondsRounded(progress));
        String total = DateTimeUtil.formatShortDuration(
                (int) DateTimeUtil.toSecondsRounded(duration));
        timeText.setText(current + " / " + total);
        seekBar.setProgress(progress);
    }

    @Override
    public void onClick(View v) {
        // For the current clip, the click pauses it, so the button flips to paused. For any other
        // clip, the state listener is told playback begins and the button shows playing.
        boolean isCurrent = isCurrentAudio();
        if (!isCurrent && playStateListener != null) {
            playStateListener.onPlayStateChanged(true);
        }
        playButton.setPlayedAnimated(!isCurrent);
        // Storing the bar's position before play lets a new player start where the bar is, through
        // the manager's onPrepared seek.
        AudioPlayManager.getInstance().seekTo(seekBar.getProgress());
        AudioPlayManager.getInstance().play(audio, audioListener);
    }

    public void setData(NormalAudio audio) {
        if (null == audio) {
            return;
        }
        this.audio = audio;
        // The bar's maximum is the clip duration, matching the clamp in updateProgress.
        seekBar.getConfigBuilder().max(audio.getDuration()).build();
        AudioPlayManager manager = AudioPlayManager.getInstance();
        // A view bound to the playing clip takes over the manager's listener so progress reaches
        // it.
        if (isCurrentAudio()) {
            updateProgress(manager.getPosition());
            playButton.setPlayedAnimated(true);
            manager.setListener(audioListener);
        } else {
            updateProgress(0);
            playButton.setPlayedAnimated(false);
            // If the manager still holds this view's listener from an earlier clip, it is detached
            // so that clip's events stop driving this view.
            if (null != manager.getListener() &&
                    manager.getListener().equals(audioListener)) {
                manager.setListener(null);
            }
            // Requests the clip's audio download ahead of playback.
            AudioDownloader.download(audio.getVoiceUrl());
        }
    }

    public void setMediaPlayState(MediaPlayStateListener l) {
        playStateListener = l;
    }
}
