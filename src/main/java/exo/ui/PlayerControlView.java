package exo.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;

import listener.PlayProgressListener;

/**
 * The player controls of the app's video views: ExoPlayer's control view plus a playback-speed
 * label and a full-screen button (ids play_speed_small and exo_full_enter_screen, which the
 * click listener given to setOnclick tells apart), own rewind/fast-forward steps, a progress
 * callback, and no showing while the host activity is in the background.
 */
public class PlayerControlView extends com.google.android.exoplayer2.ui.PlayerControlView {

    /** Tells the controls whether the activity showing them has gone to the background. */
    public interface ActivityStatusListener {
        boolean isActivityBack();
    }

    private final TextView speedText;
    private final ImageView fullButton;
    private final LinearLayout extraBar;
    private ActivityStatusListener activityStatusListener;
    private VisibilityListener visibilityListener;
    private int rewindMs = 5_000;
    private int fastForwardMs = 15_000;

    public PlayerControlView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, attrs, 0);
    }

    public PlayerControlView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                             @Nullable AttributeSet playbackAttrs, int controllerType) {
        super(context, attrs, defStyleAttr, playbackAttrs);
        int padding = dp(8);
        speedText = new TextView(context);
        speedText.setId(R.id.play_speed_small);
        speedText.setTextColor(Color.WHITE);
        speedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        speedText.setPadding(padding, padding, padding, padding);
        speedText.setVisibility(GONE);

        fullButton = new ImageView(context);
        fullButton.setId(R.id.exo_full_enter_screen);
        fullButton.setImageResource(com.google.android.exoplayer2.ui.R.drawable.exo_ic_fullscreen_enter);
        fullButton.setPadding(padding, padding, padding, padding);
        fullButton.setVisibility(GONE);

        extraBar = new LinearLayout(context);
        extraBar.setOrientation(LinearLayout.HORIZONTAL);
        extraBar.addView(speedText);
        extraBar.addView(fullButton);
        addView(extraBar, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));

        View rewind = findViewById(com.google.android.exoplayer2.ui.R.id.exo_rew);
        if (rewind != null) {
            rewind.setOnClickListener(v -> seekBy(-rewindMs));
        }
        View fastForward = findViewById(com.google.android.exoplayer2.ui.R.id.exo_ffwd);
        if (fastForward != null) {
            fastForward.setOnClickListener(v -> seekBy(fastForwardMs));
        }
    }

    @Override
    public void show() {
        if (activityStatusListener != null && activityStatusListener.isActivityBack()) {
            return;
        }
        super.show();
    }

    public void setActivityStatusBack(ActivityStatusListener listener) {
        activityStatusListener = listener;
    }

    public void setVisibilityListener(VisibilityListener listener) {
        if (visibilityListener != null) {
            removeVisibilityListener(visibilityListener);
        }
        visibilityListener = listener;
        if (listener != null) {
            addVisibilityListener(listener);
        }
    }

    public void setPlayProgressListener(@Nullable PlayProgressListener listener) {
        setProgressUpdateListener(listener == null ? null : (position, bufferedPosition) -> listener.onProgress(position));
    }

    public void setTimeBarListener(TimeBar.OnScrubListener listener) {
        View timeBar = findViewById(com.google.android.exoplayer2.ui.R.id.exo_progress);
        if (timeBar instanceof TimeBar) {
            ((TimeBar) timeBar).addListener(listener);
        }
    }

    public void setRewindIncrementMs(int rewindMs) {
        this.rewindMs = rewindMs;
    }

    public void setFastForwardIncrementMs(int fastForwardMs) {
        this.fastForwardMs = fastForwardMs;
    }

    public void setSpeedText(String text) {
        speedText.setText(text);
    }

    public void setSpeedTextVisibility(boolean visible) {
        speedText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFullVisibility(boolean visible) {
        fullButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The listener gets the clicks of the speed label and the full-screen button. */
    public void setOnclick(OnClickListener listener) {
        speedText.setOnClickListener(listener);
        fullButton.setOnClickListener(listener);
    }

    /** With subtitles shown on top, the extra buttons move to the bottom so they do not cover them. */
    public void setHasPlugSubtitle(boolean hasPlugSubtitle) {
        LayoutParams params = (LayoutParams) extraBar.getLayoutParams();
        params.gravity = (hasPlugSubtitle ? Gravity.BOTTOM : Gravity.TOP) | Gravity.END;
        extraBar.setLayoutParams(params);
    }

    private void seekBy(long offsetMs) {
        Player player = getPlayer();
        if (player == null) {
            return;
        }
        long position = Math.max(0, player.getCurrentPosition() + offsetMs);
        long duration = player.getDuration();
        player.seekTo(duration > 0 ? Math.min(position, duration) : position);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
