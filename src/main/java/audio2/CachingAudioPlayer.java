/*
 * Singleton player that plays one NormalAudio at a time through MediaPlayer2 and can prefetch
 * audio into a cache of files named by an MD5 digest. cacheAudio downloads to a fresh mp3 path and
 * moves the file to cachePath(url) once progress reaches the total. playAudio later records that
 * file on the audio when it exists. startPlayback stops any active track, builds a new player,
 * binds a CachingPlayerListener and posts a PlayerReleaseTask that calls play. Events from a
 * player that is no longer current are ignored. The state field goes to 1 on start and to 2 when
 * prepared.
 */
package audio2;

import android.os.Handler;
import android.text.TextUtils;

import app.bridge.DownloadManager;
import app.source.auth.SourceServiceFactory;

import com.library.base.XApplication;
import com.library.util.FileBaseHandlerHelper;
import com.library.util.OS;
import com.library.util.aes256.AESUtil;
import com.melsanor.model.NormalAudio;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.ImageUtil2;

import java.io.File;
import java.util.List;

import storage.FileRecord;

/**
 * 音频播放器封装
 */
public class CachingAudioPlayer {
    private static volatile CachingAudioPlayer instance;
    protected MediaPlayer2 player;
    protected Handler handler = new Handler();

    /**
     * 缓存音频地址
     */
    public static void cacheAudio(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cache path only receives a file through the move after progress reaches the total,
        // so playAudio's exists check does not see a download still in progress.
        final String targetPath = cachePath(url);
        final String filePath = AppFileUtil.newMp3FilePath(XApplication.getInstance());
        SourceServiceFactory.create().downloadFile(url, filePath, new DownloadManager.DownloadCallback<FileRecord>() {
            // Ensures the move runs once even if several updates report progress at or past the
            // total; with a total of 0 the first update already qualifies.
            boolean moved = false;

            @Override
            public DownloadManager.DownloadVisitor injectVisitor() {
                return null;
            }

            @Override
            public void fileUpdate(String fileReocrd, long progress, long total) {
                if (!moved && progress >= total) {
                    moved = true;
                    // The move is posted to the UI thread, so the cached file can appear shortly
                    // after the final progress update.
                    OS.runOnUiThread(() -> {
                        FileBaseHandlerHelper.move(new File(filePath), new File(targetPath));
                    });
                }
            }

            // Success and failure carry no handling; the move in fileUpdate is the only completion
            // step.
            @Override
            public void onDownloadSuccess(FileRecord fileReocrd) {

            }

            @Override
            public void onDownFail(FileRecord fileReocrd) {

            }
        });
    }

    public static CachingAudioPlayer getInstance() {
        if (instance == null) {
            synchronized (CachingAudioPlayer.class) {
                if (instance == null) {
                    final CachingAudioPlayer instance = new CachingAudioPlayer();
                    CachingAudioPlayer.instance = instance;
                }
            }
        }
        return instance;
    }

    private NormalAudio currentAudio;

    private int state;// 0 初始状态，1 开始加载，2 已准备
    private long position;// 当前的播放进度

    //播放监听器
    public class CachingPlayerListener implements MediaPlayerListener {
        protected MediaPlayer2 player;
        protected NormalAudio audio;
        protected CachingPlaybackCallback callback;

        public CachingPlayerListener(MediaPlayer2 player, NormalAudio audio) {
            this.player = player;
            this.audio = audio;
        }

        public void setCallback(CachingPlaybackCallback callback) {
            this.callback = callback;
        }

        protected boolean isCurrent() {
            // Identity comparison with the outer player field. Once startPlayback or releasePlayer
            // replaces that field, every non-empty handler below returns without touching shared
            // state.
            return player == CachingAudioPlayer.this.player;
        }

        @Override
        public void onPrepared() {
            if (!isCurrent()) return;
            position = 0;
            state = 2;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onComplete() {
            if (!isCurrent()) return;
            // Unlike onStop and onError, completion leaves position unchanged instead of resetting
            // it to 0.
            releasePlayer();
            if (callback != null) {
                callback.onPlayEnd(currentAudio);
            }
            if (callbacks != null) {
                for (CachingPlaybackCallback item : callbacks) {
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
                for (CachingPlaybackCallback item : callbacks) {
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
                for (CachingPlaybackCallback item : callbacks) {
                    item.onPlayEnd(currentAudio);
                }
            }
        }

        @Override
        public void onProgress(long pro) {
            if (!isCurrent()) return;
            position = pro;
            if (callback != null) {
                callback.onPlayProgress(audio, pro);
            }
        }

    }

    /**
     * One task instance is both posted and removed, so removeCallbacks in stopPlayback can cancel
     * a play that has not run yet.
     */
    private final Runnable releaseRunnable = new PlayerReleaseTask(this);

    private void bindListener(NormalAudio audio, CachingPlaybackCallback callback) {
        this.callback = callback;
        CachingPlayerListener listener = new CachingPlayerListener(player, audio);
        player.setListener(listener);
        listener.setCallback(callback);
    }

    //开始播放
    private boolean startPlayback(NormalAudio audio, CachingPlaybackCallback callback) {
        String url = audio.getVoiceUrl();
        if (TextUtils.isEmpty(url)) return false;
        //先停掉播放器，释放资源
        if (isActive()) {
            stopPlayback();
            // Requesting the audio that was active stops it and returns false, acting as a toggle;
            // currentAudio is set here because a non-null player only comes from an earlier
            // startPlayback.
            if (currentAudio.equals(audio)) return false;
        }
        state = 0;
        currentAudio = audio;

        player = new MediaPlayer2(XApplication.getInstance());

        player.setDataSource(url);

        bindListener(audio, callback);
        // When called on the handler's own thread, the task runs after this method returns, so
        // onPlayStart below is delivered before play is requested.
        handler.post(releaseRunnable);
        state = 1;

        if (callback != null) {
            callback.onPlayStart(currentAudio);
        }

        return true;
    }

    protected CachingPlaybackCallback callback;

    public void setCallback(CachingPlaybackCallback callback) {
        this.callback = callback;
        // Updates the live listener too, so the current track's progress and end events go to the
        // new callback.
        if (isActive()) {
            MediaPlayerListener listener = player.getListener();
            if (listener != null)
                ((CachingPlayerListener) listener).setCallback(callback);
        }
    }

    public CachingPlaybackCallback getCallback() {
        return callback;
    }

    protected List<CachingPlaybackCallback> callbacks;

    public long getPosition() {
        return position;
    }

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

    public void playAudio(NormalAudio audio, CachingPlaybackCallback callback) {
        String url = audio.getVoiceUrl();
        if (TextUtils.isEmpty(url)) return;
        if (ImageUtil2.isHttpUrl(url)) {//网络地址
            // Only HTTP URLs are looked up in the cache; other URLs skip the lookup.
            String path = cachePath(url);
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                audio.setFilePath(path);
            }
        }

        startPlayback(audio, callback);
    }

    private static String cachePath(String url) {
        String cacheDir = AppFileUtil.getMp3AudioDir(XApplication.getInstance());
        // The file name is AESUtil's MD5 of the URL's bytes in the platform default charset, so a
        // given URL always maps to the same file in the mp3 audio directory.
        return cacheDir + File.separator + AESUtil.getMD5(url.getBytes());
    }

    public void stopPlayback() {
        if (state == 2) {
            // A prepared player is only paused; nothing in this method releases it or notifies
            // callbacks in that case.
            player.pause(true);
        } else if (state == 1) {
            handler.removeCallbacks(releaseRunnable);
            releasePlayer();
            if (callback != null) {
                callback.onPlayEnd(currentAudio);
            }
            if (callbacks != null) {
                for (CachingPlaybackCallback item : callbacks) {
                    item.onPlayEnd(currentAudio);
                }
            }
        }
    }

    /**
     * onPlayStart comes from startPlayback, onPlayProgress from the listener, and onPlayEnd from
     * stop, completion, error or a cancelled load.
     */
    public interface CachingPlaybackCallback {
        void onPlayStart(NormalAudio audio);

        void onPlayEnd(NormalAudio audio);

        void onPlayProgress(NormalAudio audio, long progress);
    }

}
