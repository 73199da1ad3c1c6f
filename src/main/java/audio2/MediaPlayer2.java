/*
 * play builds and prepares a new MediaPlayer on the calling thread, then posts start to the main
 * thread, which replaces any current player, wires the completion and error listeners, reports
 * onPrepared and onStart and begins the progress tick. From then on player and the tick are
 * changed only on the main thread. release is the single teardown path, used by completion, error,
 * pause and every new start. setDataSource must run before play, because the URL is parsed inside
 * play.
 */
package audio2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays one audio URL once. play() prepares synchronously (callers run it off the main thread)
 * and then starts; every callback of the listener arrives on the main thread, progress about five
 * times a second while playing.
 */
public class MediaPlayer2 {
    /**
     * 200 ms between progress reports.
     */
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String url;
    private MediaPlayerListener listener;

    /**
     * Re-posts itself every interval while a player is set; release removes the pending post, and
     * the null check ends the loop if a tick still runs after the player is cleared.
     */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            MediaPlayer current = player;
            if (current == null) {
                return;
            }
            if (listener != null) {
                listener.onProgress(current.getCurrentPosition());
            }
            mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public MediaPlayer2(Context context) {
        // The application context is kept so a player never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void setDataSource(String url) {
        this.url = url;
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    public MediaPlayerListener getListener() {
        return listener;
    }

    /** Prepares the URL on the given stream (AudioManager.STREAM_*) and starts playing. */
    public void play(int streamType) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            // A streamType of 0 is played on STREAM_MUSIC; any other value is passed on as the
            // legacy stream type.
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setLegacyStreamType(streamType == 0 ? AudioManager.STREAM_MUSIC : streamType)
                    .build());
            mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
            mediaPlayer.prepare();
        } catch (Exception e) {
            // On a failed setup the player never reaches start, so it is released here. The
            // message is read before posting, and onError then runs on the main thread; it may be
            // null.
            mediaPlayer.release();
            String message = e.getMessage();
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onError(message);
                }
            });
            return;
        }
        // Handing the prepared player to the main thread keeps every assignment of the player
        // field on that thread.
        mainHandler.post(() -> start(mediaPlayer));
    }

    private void start(MediaPlayer mediaPlayer) {
        // Releasing first stops and frees a previous player and its tick, so two play calls leave
        // only one playing.
        release();
        player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(mp -> {
            release();
            if (listener != null) {
                listener.onComplete();
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener after it.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            if (listener != null) {
                listener.onError("MediaPlayer error " + what + "/" + extra);
            }
            return true;
        });
        if (listener != null) {
            listener.onPrepared();
        }
        mediaPlayer.start();
        if (listener != null) {
            listener.onStart();
        }
        mainHandler.post(progressTick);
    }

    public void seekTo(int positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    /** Stops playback and frees the player; byUser is passed on to onStop. */
    public void pause(boolean byUser) {
        // With nothing playing, pause does nothing and sends no onStop. Since it releases the
        // player, playback can only continue through a new play call.
        if (player == null) {
            return;
        }
        release();
        if (listener != null) {
            listener.onStop(byUser);
        }
    }

    private void release() {
        mainHandler.removeCallbacks(progressTick);
        if (player != null) {
            try {
                // stop throws IllegalStateException in states that do not allow it, such as after
                // an error; ignoring it lets release still free the player.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }
}
