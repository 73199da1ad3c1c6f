/*
 * Singleton wrapper that plays one NormalAudio at a time through a MediaPlayer2 and reports start,
 * progress and end to callbacks. playAudio swaps in a cached file for HTTP URLs. startPlayback
 * then stops any active track, creates a fresh player, binds a PlayerListener and posts
 * releaseRunnable, which calls play on a new thread. The state field goes to 1 on start and to 2
 * in onPrepared, and releasePlayer returns it to 0. Events from a player that has been replaced
 * are ignored.
 */
package audio2;

import android.os.Handler;
import android.text.TextUtils;

import com.library.base.XApplication;
import com.melsanor.model.NormalAudio;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.ImageUtil2;

import java.io.File;
import java.util.List;

/**
 * 音频播放器封装
 */
public class AudioPlayer {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AudioPlayer instance;
    protected MediaPlayer2 player;
    protected Handler handler = new Handler();

    public static AudioPlayer getInstance() {
        if (instance == null) {
            synchronized (AudioPlayer.class) {
                if (instance == null) {
                    final AudioPlayer instance = new AudioPlayer();
                    AudioPlayer.instance = instance;
                }
            }
        }
        return instance;
    }

    private NormalAudio currentAudio;

    /**
     * isActive counts both 1 and 2 as playing, so stopPlayback must tell them apart: only 2 has a
     * prepared player that can be paused.
     */
    private int state;// 0 初始状态，1 开始加载，2 已准备
    private long position;// 当前的播放进度

    //播放监听器
    public class PlayerListener implements MediaPlayerListener {
        /**
         * The player this listener was created for; compared with the outer field so that a
         * replaced player's events are dropped.
         */
        protected MediaPlayer2 player;
        protected NormalAudio audio;
        protected PlaybackCallback callback;

        public PlayerListener(MediaPlayer2 player, NormalAudio audio) {
            this.player = player;
            this.audio = audio;
        }

        public void setCallback(PlaybackCallback callback) {
            this.callback = callback;
        }

        protected boolean isCurrent() {
            return player == AudioPlayer.this.player;
        }

        @Override
        public void onPrepared() {
            if (!isCurrent()) return;
            // A new preparation restarts the recorded progress at 0 and marks the player ready, so
            // stopPlayback will pause instead of release.
            position = 0;
            state = 2;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete() {
            if (!isCurrent()) return;
            // Releasing first means isActive is false and getCurrentAudio returns null by the time
            // the end callbacks run.
            releasePlayer();
            if (callback != null) {
                callback.onPlayEnd(currentAudio);
            }
            if (callbacks != null) {
                for (PlaybackCallback item : callbacks) {
                    item.onPlayEnd(currentAudio);
                }
            }
        }

        @Override
        public void onStop(boolean isUser) {
            if (!isCurrent()) return;
            position = 0;
            releasePlayer();
            if (callback != null) {
                callback.onPlayEnd(currentAudio);
            }
            if (callbacks != null) {
                for (PlaybackCallback item : callbacks) {
                    item.onPlayEnd(currentAudio);
                }
            }
        }

        @Override
        public void onError(String message) {
            if (!isCurrent()) return;
            position = 0;
            releasePlayer();
            if (callback != null) {
                callback.onPlayEnd(currentAudio);
            }
            if (callbacks != null) {
                for (PlaybackCallback item : callbacks) {
                    item.onPlayEnd(currentAudio);
                }
            }
        }

        @Override
        public void onProgress(long pro) {
            if (!isCurrent()) return;
            // Progress goes only to the per-listener callback and reports the listener's own audio
            // rather than currentAudio.
            position = pro;
            if (callback != null) {
                callback.onPlayProgress(audio, pro);
            }
        }

    }

    /**
     * Posted by startPlayback after the listener is bound; it does nothing if the player was
     * already released, and otherwise calls play(3) off the calling thread.
     */
    private Runnable releaseRunnable = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        player.play(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    };

    /**
     * The outer callback and the listener's copy are set together; listener events use the copy,
     * while stopPlayback uses the outer field.
     */
    private void bindListener(NormalAudio audio, PlaybackCallback callback) {
        this.callback = callback;
        PlayerListener listener = new PlayerListener(player, audio);
        player.setListener(listener);
        listener.setCallback(callback);
    }

    //开始播放
    private boolean startPlayback(NormalAudio audio, PlaybackCallback callback) {
        String url = audio.getVoiceUrl();
        if (TextUtils.isEmpty(url)) return false;
        //先停掉播放器，释放资源
        if (isActive()) {
            // Stopping the active audio and then returning false when the same audio is requested
            // again makes a repeat call act as a stop toggle; a different audio goes on to replace
            // the player.
            stopPlayback();
            if (currentAudio.equals(audio)) return false;
        }
        state = 0;
        currentAudio = audio;

        player = new MediaPlayer2(XApplication.getInstance());

        player.setDataSource(url);

        bindListener(audio, callback);
        // Play starts only after the listener is bound; while state is still 1, stopPlayback can
        // cancel this pending post.
        handler.post(releaseRunnable);
        state = 1;

        if (callback != null) {
            callback.onPlayStart(currentAudio);
        }

        return true;
    }

    protected PlaybackCallback callback;
    /**
     * Also retargets the live listener so the playing track reports to the new callback; the cast
     * relies on bindListener having installed a PlayerListener.
     */
    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
        if (isActive()) {
            MediaPlayerListener listener = player.getListener();
            if (listener != null)
                ((PlayerListener) listener).setCallback(callback);
        }
    }

    public PlaybackCallback getCallback() {
        return callback;
    }

    protected List<PlaybackCallback> callbacks;

    public long getPosition() { return position; }

    public NormalAudio getCurrentAudio() {
        if (isActive()) return currentAudio;
        return null;
    }

    //判断是否正在播放
    public boolean isActive() {
        return player != null && (state == 2 || state == 1);
    }

    protected void releasePlayer() {
        if (player != null) {
            player.setListener(null);
            player = null;
        }
        state = 0;
    }

    public void playAudio(NormalAudio audio, PlaybackCallback callback) {
        String url = audio.getVoiceUrl();
        if (TextUtils.isEmpty(url)) return;
        // For HTTP URLs, a file already downloaded to that URL's cache path is recorded on the
        // audio; setDataSource still receives the URL.
        if(ImageUtil2.isHttpUrl(url)){//网络地址
            String path = AppFileUtil.getAudioCachePath(url);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                audio.setFilePath(path);
            }
        }

        startPlayback(audio, callback);
    }

    public void stopPlayback() {
        // A prepared player is only paused here; a loading one has its pending play cancelled, is
        // released and is reported as ended at once.
        if (state == 2) {
            player.pause(true);
        } else if (state == 1) {
            handler.removeCallbacks(releaseRunnable);
            releasePlayer();
            if (callback != null) {
                callback.onPlayEnd(currentAudio);
            }
            if (callbacks != null) {
                for (PlaybackCallback item : callbacks) {
                    item.onPlayEnd(currentAudio);
                }
            }
        }
    }

    public interface PlaybackCallback {
        void onPlayStart(NormalAudio audio);

        void onPlayEnd(NormalAudio audio);

        void onPlayProgress(NormalAudio audio, long progress);
    }

}
