/*
 * Shows a 4:3 image-and-audio player above a control bar with a play/pause button, elapsed and
 * total time labels and a seek bar, and keeps them in step. ImageActionMediaPlayer does the
 * playback and reports back through PlaybackListener and ProgressCallback. While playing, this
 * view polls the player's position every 16 ms and pushes it into the seek bar, and seek-bar
 * updates flow back to the player, to an optional TimeListener and to the elapsed label. A
 * Playable listener, when set, decides whether play() may start and is stopped on pause and
 * completion. Setting a new audio source first pauses and rewinds through resetPlayback.
 */
package com.melsanor.view.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.cache.FlagListener;

import app.density.ScreenUtil;

import app.media4.DateTimeUtil;

import com.melsanor.R;
import com.melsanor.model.TinyRecordAction;
import com.melsanor.support.ui.PlayPauseButton;
import com.melsanor.util.ThemeUtil;
import com.melsanor.view.seekbar.BubbleSeekBar;

import java.util.ArrayList;
import java.util.List;

import playback2.Playable;
import playback2.TimeListener;

public class ImageActionView extends LinearLayout implements View.OnClickListener,
        ImageActionMediaPlayer.PlaybackListener, ProgressCallback {

    private ImageActionMediaPlayer mPlayer;
    private ProgressCallback durationChangeListener;
    private TextView mCurrTextView;
    private TextView mTotalTextView;
    private PlayPauseButton playPauseButton;
    private BubbleSeekBar seekBar;
    private Playable playListener;
    private Activity activity;
    /**
     * Duration in ms given through setDuration; it stays 0 until set, and onDurationReady prefers
     * it when it is within 1500 ms of the player's own value.
     */
    private long rawDuration;//实际上要播放的时间
    /**
     * Duration in ms that the total and completion labels show and that the elapsed label is
     * capped to; while it is still 0 the elapsed label is not capped.
     */
    private long durationLimit;//播放器和图文里音频的时间稍微有点差别，用这个限制一下

    public ImageActionView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // The activity is needed for the screen width and for the FlagListener callbacks made
        // during seek-bar drags.
        this.activity = ThemeUtil.getActivity(context);
        mPlayer = new ImageActionMediaPlayer(context);//播放区
        // The player is three quarters of the screen width tall, so a 1080 px wide screen gives
        // 810 px; setPreviewRatio can change this later.
        addView(mPlayer, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                ScreenUtil.getScreenWidth(activity) * 3 / 4));//4:3 图文比例
        View playView = LayoutInflater.from(context).inflate(R.layout.widget_tiny_play, this, false);
        addView(playView);
        bottomBar = playView.findViewById(R.id.ll_play_voice_bottom);
        playPauseButton = playView.findViewById(R.id.v_play);
        mCurrTextView = playView.findViewById(R.id.tv_time_play);
        mTotalTextView = playView.findViewById(R.id.tv_time_total);
        seekBar = playView.findViewById(R.id.sb_play);
        playPauseButton.setActiveColor();
        playView.findViewById(R.id.fl_play).setOnClickListener(this);
        //拖动播放条播放
        seekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            private String lastText;
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void onProgressUpdated(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
                if (timeBarListener != null) {
                    timeBarListener.onTimeChanged(progress);
                }
                // Every progress update is handed back to the player as its play position.
                mPlayer.setPlayPosition(progress);
                // For example, progress 61800 with durationLimit 61000 shows 61000, so the elapsed
                // label never passes the total.
                int progressForText = durationLimit > 0 ? (int) Math.min(progress, durationLimit) : progress;
                String text = DateTimeUtil.formatShortDuration(progressForText / 1000);
                // Progress is in ms but the label shows whole seconds, so the text is only set
                // when the formatted second changes.
                if (!text.equals(lastText)) {
                    mCurrTextView.setText(text);
                    lastText = text;
                }
            }

            @Override
            public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
            }
        });
        seekBar.setOnTouchListener(new OnTouchListener() {
            private boolean wasPlaying;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A drag pauses playback and the 16 ms polling so the thumb is not pulled
                        // back to the player's position; an activity that implements FlagListener
                        // gets false on press and true on release.
                        touching = true;
                        if (ImageActionView.this.activity instanceof FlagListener) {
                            ((FlagListener) ImageActionView.this.activity).onFlagChanged(false);
                        }
                        wasPlaying = playPauseButton.isPlayed();
                        pause();//停止播放
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        touching = false;
                        if (ImageActionView.this.activity instanceof FlagListener) {
                            ((FlagListener) ImageActionView.this.activity).onFlagChanged(true);
                        }
                        // On release the player jumps to where the thumb was left, and playback
                        // resumes only if it was running when the press began.
                        int progress = seekBar.getProgress();
                        mPlayer.setPlayPosition(progress);
                        if (wasPlaying) {
                            play();//拖动之前是播放则继续播放
                        }
                        break;
                    default:
                        break;
                }
                // The event is still passed to the seek bar so its thumb moves; returning true
                // consumes it here.
                v.onTouchEvent(event);
                return true;
            }
        });
        mPlayer.setListener(this);
        mPlayer.setOnDurationChangeListener(this);
    }

    /**
     * Pauses and rewinds the player and the seek bar to 0, ignoring any exception from that, then
     * resets the player's audio before a new URL is applied.
     */
    private void resetPlayback() {
        try {
            pause();
            seekTo(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPlayer.resetAudio();
    }

    private void stopProgressUpdates() {
        removeCallbacks(progressUpdater);
    }
    private boolean touching;
    /**
     * Reads the player's position and feeds it to the player and the seek bar, then re-posts
     * itself. During a drag it returns without re-posting, which ends the chain until play()
     * starts it again.
     */
    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (touching) return;
            // keep trying to call itself and refresh progress seekBar
            long currentPosition = mPlayer.getCurrentPosition();
            mPlayer.seekProgress(currentPosition);
            seekBar.setProgress(currentPosition);
            startProgressUpdates();
        }
    };

    private void startProgressUpdates() {
        // Posting through the view runs the update on the UI thread, roughly 60 times a second.
        postDelayed(progressUpdater, 16);
    }
    private TimeListener timeBarListener;

    @Override
    public void onCompleted() {
        if (playListener != null) {
            playListener.stop();
        }
        stopProgressUpdates();
        playPauseButton.setPlayedAnimated(false);
        // The completion label shows the total rounded up to whole seconds: durationLimit 12300
        // gives 13 s, and the time listener later receives 13000.
        int seconds = (int) Math.ceil(durationLimit / 1000F);
        mCurrTextView.setText(DateTimeUtil.formatShortDuration(seconds));
        if (timeBarListener != null) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    timeBarListener.onTimeChanged(seconds * 1000);
                }
            }, 16);
        }
    }

    @Override
    public void onDurationReady(float duration) {
        // The seek bar is only rebuilt when its max actually changes.
        if (duration != seekBar.getMax()) {
            seekBar.getConfigBuilder().max(duration).build();
        }
        // A small mismatch is settled in favour of the set duration: raw 60000 with a player value
        // of 60800 gives 60000, a player value of 62000 gives 62000, and with no raw duration the
        // player value is used.
        if (rawDuration > 0 && Math.abs(rawDuration - duration) < 1500) {
            durationLimit = rawDuration;
        } else {
            durationLimit = (long) duration;
        }
        int dur = (int) Math.ceil(durationLimit / 1000F);
        mTotalTextView.setText(DateTimeUtil.formatShortDuration(dur));
    }

    @Override
    public void onDownloadFailed() {
        if (playPauseButton != null) {
            playPauseButton.setPlayedAnimated(false);
        }
    }

    public long getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }
    public long getDuration() {
        return mPlayer.getDuration();
    }



    public void stopPlayback() {
        mPlayer.downloadAudio();
    }
    private View bottomBar;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_play) {
            if (mPlayer.isAudioPlaying()) {
                pause();
            }else {
                // Before playing, restartIfComplete is called so that a finished track can start
                // again from a tap.
                mPlayer.restartIfComplete();
                play();
            }
        }
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isAudioPlaying();
    }

    public void pause() {
        if (playListener != null) {
            playListener.stop();
        }
        if (playPauseButton != null) {
            playPauseButton.setPlayedAnimated(false);
        }
        mPlayer.pauseAudio();
        stopProgressUpdates();
    }

    /**
     * With a Playable set, playback only starts when its isPaused() is true, after which its
     * pause() is called; otherwise the method returns and nothing starts.
     */
    public synchronized void play() {
        if (playListener != null) {
            if (playListener.isPaused()) {
                playListener.pause();
            } else {
                return;
            }
        }
        if (playPauseButton != null) {
            playPauseButton.setPlayedAnimated(true);
        }
        mPlayer.playAudio();
        // Starts the polling chain that moves the seek bar.
        startProgressUpdates();
    }

    @Override
    public void onProgress(float duration) {
        if (durationChangeListener != null) {
            durationChangeListener.onProgress(duration);
        }
    }

    public void releaseResources() {
        if (mPlayer != null) {
            mPlayer.releasePlayer();
        }
    }


    public void setActions(List<TinyRecordAction> actions) {
        mPlayer.setActions(actions);
    }

    public void setBottomBarBackgroundColor(int color) {
        bottomBar.setBackgroundColor(color);
    }

    public void setDuration(float duration) {
        // Zero is ignored so that an unknown duration does not overwrite rawDuration.
        if (duration == 0) return;
        rawDuration = (long) duration;
        mPlayer.setDuration(duration);
    }

    public void setImgUrls(ArrayList<String> imgUrls) {
        mPlayer.setImgUrls(imgUrls);
    }

    public void setLocalAudioUrl(String url) {
        resetPlayback();
        mPlayer.setLocalAudioUrl(url);
    }

    public void setNetAudioUrl(String url) {
        resetPlayback();
        mPlayer.setNetAudioUrl(url);
    }

    public void setOnDurationChangeListener(ProgressCallback listener) {
        durationChangeListener = listener;
    }

    public void setOnPlayListener(Playable listener) {
        playListener = listener;
    }

    public void setPreviewRatio(float ratio) {//外显时，大图比例
        ViewGroup.LayoutParams layoutParams = mPlayer.getLayoutParams();
        Activity activity = ThemeUtil.getActivity(getContext());
        // For example, a ratio of 0.5 on a 1080 px wide screen gives a player 540 px tall.
        layoutParams.height = (int) (ScreenUtil.getScreenWidth(activity) * ratio);
        mPlayer.setLayoutParams(layoutParams);
    }

    public void setState(int state) {
        mPlayer.setState(state);
    }

    public void setTimeBarListener(TimeListener listener) {
        timeBarListener = listener;
    }

    public void seekTo(long position) {
        mPlayer.updatePlayback(position);
        seekBar.setProgress(position);
    }

    public ImageActionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImageActionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
