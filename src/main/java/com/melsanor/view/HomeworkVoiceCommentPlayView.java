/*
 * A tappable voice-comment bubble built in code: a RelativeLayout holding an optional play or
 * pause icon, a wave image and a duration label, all sized and styled by the hasTail attribute.
 * setData binds a NormalAudio to the shared AudioPlayer singleton. If the player is already on
 * that audio, it reattaches this view's callback and shows the playing state. Otherwise it
 * detaches its callback when still attached, sizes the width from the duration, shows the stopped
 * state and starts a download. A tap passes the same callback to playAudio, whose start, progress
 * and end events drive the wave animation, the icon and the label.
 */
package com.melsanor.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melsanor.R;
import com.melsanor.model.NormalAudio;
import com.melsanor.util.ViewPressEffect;

import org.greenrobot.eventbus.EventBus;
import app.density.DensityUtil;
import app.holder.PlayStartedEvent;
import audio2.AudioDownloader;
import audio2.AudioPlayer;
import app.media4.DateTimeUtil;

public class HomeworkVoiceCommentPlayView extends LinearLayout implements View.OnClickListener {

    /**
     * hasTail is read from the style and defaults to true. It decides whether the icon exists,
     * which backgrounds and text size are used, and the margins. With false, iconView stays null,
     * so every use of it is guarded by hasTail.
     */
    private boolean hasTail;
    /**
     * When true, any active playback counts as this view's audio, whatever is playing.
     */
    private boolean singlePlay;
    /**
     * Bounds for the width computed in setData; the constructor sets both to 146dp, which fixes
     * the width until setSizeRange is called.
     */
    private int minWidth;
    private int maxWidth;

    private ImageView iconView;
    private ImageView waveView;
    private TextView durationView;

    private NormalAudio audio;

    public HomeworkVoiceCommentPlayView(@NonNull Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public HomeworkVoiceCommentPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public HomeworkVoiceCommentPlayView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void updateWaveBackground() {
        waveView.setBackgroundResource(hasTail ? R.drawable.ic_homework_chat_wave_3 : R.drawable.ic_homework_chat_reverse_wave_3);
    }

    private void initAttributes(final Context context, AttributeSet attrs, @AttrRes int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeworkVoiceCommentPlayView, defStyleAttr, 0);
        // Recycling in finally returns the TypedArray even when reading an attribute throws.
        try {
            hasTail = typedArray.getBoolean(R.styleable.HomeworkVoiceCommentPlayView_hasTail, true);
            singlePlay = typedArray.getBoolean(R.styleable.HomeworkVoiceCommentPlayView_singlePlay, false);
        } finally {
            typedArray.recycle();
        }

        RelativeLayout relativeLayout = new RelativeLayout(context);
        addView(relativeLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Without a tail there is no icon to give the row height, so a 30dp minimum is set.
        if (!hasTail) {
            relativeLayout.setMinimumHeight(DensityUtil.dpToPx(context, 30f));
        }

        // icon
        int iconId = View.generateViewId();
        // iconId is used below by the END_OF rule that places the wave after the icon; only the
        // tail style creates the icon.
        if (hasTail) {
            ImageView iconView = new ImageView(context);
            RelativeLayout.LayoutParams iconViewLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            iconViewLP.addRule(RelativeLayout.CENTER_VERTICAL);
            iconViewLP.setMarginStart(DensityUtil.dpToPx(context, 8f));
            relativeLayout.addView(iconView, iconViewLP);
            iconView.setId(iconId);
            this.iconView = iconView;
        }


        // voice wave
        ImageView waveContainerView = new ImageView(context);
        RelativeLayout.LayoutParams waveViewLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        waveViewLP.addRule(RelativeLayout.CENTER_VERTICAL);
        // With a tail the wave sits just after the icon; without one it starts 8dp from the edge.
        if (hasTail) {
            waveViewLP.addRule(RelativeLayout.END_OF, iconId);
            waveViewLP.setMarginStart(DensityUtil.dpToPx(context, 2f));
        } else {
            waveViewLP.setMarginStart(DensityUtil.dpToPx(context, 8f));
        }
        relativeLayout.addView(waveContainerView, waveViewLP);
        waveView = waveContainerView;

        // time label
        TextView timeView = new TextView(context);
        timeView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text3));
        // The tail style uses a 13 font size and the plain style 12.
        int textSize = hasTail ? com.melsanor.support.ui.R.dimen.font_size_13 : com.melsanor.support.ui.R.dimen.font_size_12;
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSize));
        RelativeLayout.LayoutParams timeViewLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeViewLP.addRule(RelativeLayout.CENTER_VERTICAL);
        timeViewLP.addRule(RelativeLayout.ALIGN_PARENT_END);
        timeViewLP.setMarginEnd(DensityUtil.dpToPx(context, 10f));

        relativeLayout.addView(timeView, timeViewLP);
        durationView = timeView;

        int maxWidth = DensityUtil.dpToPx(context, 146f);
        // Equal min and max make the width from setData come out as exactly 146dp.
        setSizeRange(maxWidth, maxWidth);

        // Must run after iconView is created, because in tail mode it sets the icon image.
        updateBackground();

        // Darkens the whole view tree on press and clears it on release or cancel. It returns
        // false so the click listener still fires.
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        ViewPressEffect.clearFilterTree(view, true);
                        durationView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text3));
                        break;
                    case MotionEvent.ACTION_DOWN:
                        ViewPressEffect.darkenViewTree(view, true);
                        // In tail mode the label turns Text2 while pressed; otherwise it stays
                        // Text3.
                        durationView.setTextColor(ContextCompat.getColor(context, hasTail ? com.melsanor.support.ui.R.color.Text2 : com.melsanor.support.ui.R.color.Text3));
                        break;
                }
                return false;
            }
        });

        setOnClickListener(this);
    }

    private void setAnimatedBackground() {
        int resId = hasTail ? R.drawable.anim_homework_comment_audio_animation_normal : R.drawable.anim_homework_comment_audio_animation_light;
        waveView.setBackgroundResource(resId);
    }

    /**
     * Outside single-play mode this relies on NormalAudio.equals to match the bound audio against
     * the player's current one.
     */
    private boolean isCurrentAudio(AudioPlayer player) {
        if (singlePlay) {
            return player.isActive();
        } else {
            return audio != null && audio.equals(player.getCurrentAudio());
        }
    }

    /**
     * Posts a PlayStartedEvent on the default EventBus each time, including when setData finds the
     * audio already playing. It then swaps in the animation drawable and starts it only if it is
     * an AnimationDrawable.
     */
    private void onPlayStarted() {
        EventBus.getDefault().post(new PlayStartedEvent());
        setAnimatedBackground();
        if (waveView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) waveView.getBackground()).start();
        }
        if (hasTail) {
            iconView.setImageResource(R.drawable.ic_homework_chat_pause);
        }
    }

    /**
     * The static wave is restored only when an animation was running; in tail mode the icon goes
     * back to play.
     */
    private void onPlayStopped() {
        if (waveView.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) waveView.getBackground()).stop();
            updateWaveBackground();
        }

        if (hasTail) {
            iconView.setImageResource(R.drawable.ic_homework_chat_play);
        }
    }

    /**
     * Stops the shared player whatever audio or view started it.
     */
    public static void stopPlayback() {
        AudioPlayer.getInstance().stopPlayback();
    }

    private void showDuration(long durationMills) {
        // Milliseconds are rounded to whole seconds before formatting, for both positions and
        // total durations.
        durationView.setText(DateTimeUtil.formatShortDuration((int) DateTimeUtil.toSecondsRounded(durationMills)));
    }


    /**
     * Applies the frame and wave backgrounds for the current tail style.
     */
    public void updateBackground() {
        if(hasTail) {
            setBackgroundResource(R.drawable.ic_homework_chat_frame);
            iconView.setImageResource(R.drawable.ic_homework_chat_play);
        } else {
            setBackgroundResource(R.drawable.shape_homework_voice_comment_play_background);
        }
        updateWaveBackground();
    }

    public void setSizeRange(int min, int max) {
        minWidth = min;
        maxWidth = max;
    }

    /**
     * Passes this view's callback so the playback events update this bubble.
     */
    @Override
    public void onClick(View v) {
        // Trigger playback.
        AudioPlayer.getInstance().playAudio(audio, playbackListener);
    }

    public void setData(NormalAudio audio) {
        // A null audio leaves the previous binding and display untouched.
        if (audio == null) return;

        this.audio = audio;

        AudioPlayer player = AudioPlayer.getInstance();
        if (isCurrentAudio(player)) {
            // The player is busy with this audio (or with any audio in single-play mode).
            player.setCallback(playbackListener);

            // During playback the label shows the current position, not the total length.
            showDuration(player.getPosition());
            onPlayStarted();
        } else {
            // It is not the playing audio.
            if (player.getCallback() != null && player.getCallback().equals(playbackListener)) {
                player.setCallback(null);
            }

            long durationMills = audio.getDuration();

            // width requirement.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                // Integer math runs left to right and the result is clamped to the range. For
                // example, with min 100 and max 280 the range is 180, and 180 / 9 = 20. A 30 s
                // audio gives 20 * 30 / 60 + 100 = 110 px, while 900 s gives 400, which is clamped
                // to 280.
                int widthRange = maxWidth - minWidth;
                layoutParams.width = Math.min(maxWidth, Math.max(minWidth,
                        widthRange / 9 * (int) DateTimeUtil.toSecondsRounded(durationMills) / 60 + minWidth));

                setLayoutParams(layoutParams);
            }

            showDuration(durationMills);
            onPlayStopped();

            // Fetches the voice file ahead of any tap.
            AudioDownloader.download(audio.getVoiceUrl());
        }
    }

    /**
     * Each view has one callback instance, so the equals check in setData can tell whether the
     * player still points at this view.
     */
    private AudioPlayer.PlaybackCallback playbackListener = new AudioPlayer.PlaybackCallback() {
        @Override
        public void onPlayStart(NormalAudio audio) {
            onPlayStarted();
        }

        @Override
        public void onPlayProgress(NormalAudio audio, long position) {
            long duration = audio.getDuration();
            // Positions past the stored duration are ignored, so the label never shows more than
            // the total.
            if (position > duration) return;
            showDuration(position);
        }

        @Override
        public void onPlayEnd(NormalAudio audio) {
            // At the end the label goes back to the full duration.
            showDuration(audio.getDuration());
            onPlayStopped();
        }
    };
}
