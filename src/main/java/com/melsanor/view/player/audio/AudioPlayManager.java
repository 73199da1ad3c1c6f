/*
 * Keeps one shared audio player and routes play, pause and seek through it. play records a cached
 * local file for web URLs. playAudio then either pauses the current clip (same audio acts as a
 * toggle) or replaces the player, attaches a PlayerCallback and posts progressTask to start it off
 * the main thread. state moves from 0 (no player) to 1 when a player is created, and to 2 once
 * that player reports start or prepare. Callbacks from a replaced player are ignored by comparing
 * it with the current player field, and position outlives each player so a seek made before play
 * is applied on prepare.
 */
package com.melsanor.view.player.audio;

import android.os.Handler;
import android.text.TextUtils;

import com.library.base.XApplication;
import com.melsanor.model.NormalAudio;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.StringChecker;

import java.io.File;

import audio2.MediaPlayer2;
import audio2.MediaPlayerListener;

public class AudioPlayManager {
    /**
     * Lazily created in getInstance; volatile so the double-checked lock publishes a fully built
     * instance.
     */
    private static volatile AudioPlayManager instance;
    protected MediaPlayer2 player;
    /**
     * Last known playback offset. It is written by seekTo and by progress callbacks, cleared to 0
     * on completion or error, and reapplied in onPrepared to each newly prepared player.
     */
    private long position;
    /**
     * 0 means no player, 1 means a player was created and its start posted, and 2 means that
     * player reported start or prepare.
     */
    private int state;
    private NormalAudio currentAudio;
    protected PlayListener listener;

    /**
     * Bound to the looper of the thread that first calls getInstance, so that thread needs a
     * looper; the worker's failure path posts back here before touching shared fields.
     */
    protected Handler handler = new Handler();
    /**
     * The call that starts the player runs on a worker thread so it never blocks the main looper;
     * failures are logged and reset the player if it is still the current one.
     */
    private Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Captured so the worker and its failure path keep referring to this player even if
            // the player field is replaced meanwhile.
            final MediaPlayer2 target = player;
            if (target == null) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        target.play(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // A failure from a player that has since been replaced must not
                                // release the newer one.
                                if (player == target) {
                                    releasePlayer();
                                    if (null != listener) {
                                        listener.onReset(currentAudio);
                                    }
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    };

    public static AudioPlayManager getInstance() {
        if (instance == null) {
            synchronized (AudioPlayManager.class) {
                if (instance == null) {
                    instance = new AudioPlayManager();
                }
            }
        }
        return instance;
    }

    /**
     * The callback is bound to this exact player and audio so its later events can be matched
     * against the manager's current player; the listener is kept both here and inside the
     * callback.
     */
    private void startPlayer(NormalAudio audioId, PlayListener playListener) {
        listener = playListener;
        PlayerCallback callback = new PlayerCallback(player, audioId);
        player.setListener(callback);
        callback.setListener(playListener);
    }

    private boolean playAudio(NormalAudio audio, PlayListener playListener) {
        String url = audio.getVoiceUrl();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isPlayerActive()) {
            // Same audio while active is a toggle: it is paused without reset and nothing new
            // starts. A different audio pauses the old one with reset true and falls through to
            // build a new player.
            boolean pauseOnly = null != currentAudio && currentAudio.equals(audio);
            pause(!pauseOnly);
            if (pauseOnly) {
                return false;
            }
        }
        // Example: tapping clip A while A plays only pauses A; tapping B while A plays resets A,
        // then creates B's player, which stays in state 1 until its callback reports start.
        state = 0;
        currentAudio = audio;
        player = new MediaPlayer2(XApplication.getInstance());
        player.setDataSource(url);
        startPlayer(audio, playListener);
        // Posted rather than run directly, so state is already 1 and onStart has been delivered by
        // the time the worker thread is launched.
        handler.post(progressTask);
        state = 1;
        if (null != playListener) {
            playListener.onStart(currentAudio);
        }
        return true;
    }

    /**
     * A live player's PlayerCallback holds its own listener reference, so it is retargeted too;
     * otherwise events would keep reaching the old listener.
     */
    public void setListener(PlayListener playListener) {
        listener = playListener;
        if (isPlayerActive()) {
            MediaPlayerListener iListener = player.getListener();
            if (null != iListener) {
                ((PlayerCallback) iListener).setListener(playListener);
            }
        }
    }

    public PlayListener getListener() {
        return listener;
    }

    public long getPosition() {
        return position;
    }

    public NormalAudio getCurrentAudio() {
        // Null while no player is live, even though currentAudio may still hold the last clip.
        return isPlayerActive() ? currentAudio : null;
    }

    public boolean isPlayerActive() {
        return player != null && (state == 2 || state == 1);
    }

    /**
     * Clears the player's listener reference before dropping it; state falls to 0 whether or not a
     * player existed.
     */
    protected void releasePlayer() {
        if (player != null) {
            player.setListener(null);
            player = null;
        }
        state = 0;
    }

    public void seekTo(int position) {
        // Stored even without a player, so the next onPrepared seeks there; a live player also
        // seeks immediately.
        this.position = position;
        if (null != player) {
            player.seekTo(position);
        }
    }

    public void play(NormalAudio audio, PlayListener playListener) {
        String url = (audio != null) ? audio.getVoiceUrl() : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For web URLs, a file already present at the derived cache path is recorded on the audio;
        // the URL is still what playAudio checks for emptiness.
        if (StringChecker.isHttpUrl(url)) {
            String path = AppFileUtil.getAudioCachePath(url);
            if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                audio.setFilePath(path);
            }
        }
        playAudio(audio, playListener);
    }

    /**
     * While playing (state 2), resetStatus is passed straight to the player. While still starting
     * (state 1), the pending start task is cancelled, the player is dropped and the listener, if
     * any, gets onReset. In state 0 nothing happens.
     */
    public void pause(boolean resetStatus) {
        if (state == 2) {
            player.pause(resetStatus);
        } else if (state == 1) {
            handler.removeCallbacks(progressTask);
            releasePlayer();
            if (null != listener) {
                listener.onReset(currentAudio);
            }
        }
    }

    public interface PlayListener {
        void onReset(NormalAudio audio);

        void onProgress(NormalAudio audio, long duration);

        void onStart(NormalAudio audio);
    }

    /**
     * One callback per player instance; every event first checks isCurrentPlayer, so events from a
     * replaced player change nothing.
     */
    public class PlayerCallback implements MediaPlayerListener {
        protected PlayListener listener;
        protected MediaPlayer2 player;
        protected NormalAudio audio;

        public PlayerCallback(MediaPlayer2 player, NormalAudio audio) {
            this.player = player;
            this.audio = audio;
        }

        boolean isCurrentPlayer() {
            return AudioPlayManager.this.player == this.player;
        }

        public void setListener(PlayListener playListener) {
            this.listener = playListener;
        }

        /**
         * Completion and error both end here: position and current audio are cleared before the
         * player is released and the listener reset.
         */
        private void stopPlayback() {
            if (isCurrentPlayer()) {
                AudioPlayManager.this.position = 0L;
                AudioPlayManager.this.currentAudio = null;
                AudioPlayManager.this.releasePlayer();
                if (null != this.listener) {
                    this.listener.onReset(AudioPlayManager.this.currentAudio);
                }
            }
        }

        @Override
        public void onStart() {
            if (!isCurrentPlayer()) {
                return;
            }
            AudioPlayManager.this.state = 2;
        }

        @Override
        public void onPrepared() {
            // Reapplies the stored position, so a seekTo issued before play takes effect once this
            // player is ready.
            if (isCurrentPlayer()) {
                AudioPlayManager.this.state = 2;
                if (null != AudioPlayManager.this.player) {
                    AudioPlayManager.this.player.seekTo((int) position);
                }
            }
        }

        @Override
        public void onProgress(long position) {
            if (isCurrentPlayer()) {
                AudioPlayManager.this.position = position;
                if (null != listener) {
                    listener.onProgress(audio, position);
                }
            }
        }

        @Override
        public void onError(String type) {
            stopPlayback();
        }

        @Override
        public void onStop(boolean reset) {
            // Any stop from the current player releases it, but the listener is told only when
            // reset is true.
            if (isCurrentPlayer()) {
                AudioPlayManager.this.releasePlayer();
                if (reset) {
                    if (null != listener) {
                        listener.onReset(AudioPlayManager.this.currentAudio);
                    }
                }
            }
        }

        @Override
        public void onComplete() {
            stopPlayback();
        }
    }
}
