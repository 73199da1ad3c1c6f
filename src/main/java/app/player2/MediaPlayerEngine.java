/*
 * Wraps one Android MediaPlayer in a process-wide singleton that plays a single URL at a time and
 * reports back to a registered MediaPlayerManager. registerManager must run before prepare,
 * because prepare creates the MediaPlayer and installs listeners that call the manager directly.
 * setUrl only records the address, pausing if the address changes. play then resets the player,
 * loads that URL with the stored headers and starts asynchronous preparation. onPrepared seeks to
 * the stored position, starts playback, reapplies the speed and begins 40 ms progress reports, but
 * only when GenerationGuard's isCurrent returns true; play, pause and stop each advance that guard
 * first, and completion resets the player and asks the manager for the next segment.
 */
package app.player2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.util.Map;

import app.audioplayer.plugin.DebugLog;
import app.generation.GenerationGuard;
import trace.LogStamp;
import trace.ObjectInfo;

/**
 * @desc 封装一个Media引擎（对MediaPlayer引擎进行一层封装）
 */
public class MediaPlayerEngine {


    /**
     * True only between onPrepared and the next play, pause, stop, release or completion; seekTo
     * uses it to decide whether the MediaPlayer can seek now or must wait for onPrepared.
     */
    private volatile boolean prepared;

    private String url;
    private Context context;
    /**
     * Last speed stored on API 23 or higher; 0 means none was set, so onPrepared skips reapplying
     * it.
     */
    private float playRate = 0f;
    /**
     * Start offset in milliseconds for the next onPrepared seek; release sets it back to 0 when a
     * player existed.
     */
    private int position;
    /**
     * Request headers handed to setDataSource on every play.
     */
    private Map<String, String> headers;
    private MediaPlayer mediaPlayer = null;

    private MediaPlayerManager manager;
    /**
     * Single shared engine; volatile so the double-checked lock in getInstance publishes a fully
     * built object to other threads.
     */
    private static volatile MediaPlayerEngine instance;

    private MediaPlayerEngine() {
    }

    public static MediaPlayerEngine getInstance() {
        if (instance == null) {
            synchronized ( MediaPlayerEngine.class) {
                if (instance == null) {
                    instance = new  MediaPlayerEngine();
                }
            }
        }
        return instance;
    }


    private final long progressIntervalMs = 40;//40+ms回调一次大约1s25次
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the engine, and progress reports run on that thread.
     */
    private final Handler handler = new Handler();
    /**
     * Reposts itself every 40 ms (about 25 reports per second) only while the player is playing,
     * so the loop ends by itself once playback stops; stopProgressUpdates also removes a pending
     * post.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                int position = getCurrentPosition();
                manager.notifyProgress(position);
                handler.postDelayed(this, progressIntervalMs);
            }
        }
    };

    private void stopProgressUpdates() {
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    private void log(String message) {
        if (manager != null) {
            manager.notifyMessage("[" + LogStamp.current() + "] IMediaPlayer => " + message);
        }
    }

    /**
     * 开始进度更新
     */
    private void startProgressUpdates() {
        handler.post(progressRunnable);
    }

    /**
     * 解绑定管理器
     */
    public void unregisterManager() {
        log("unRegisterManager");
    }

    /**
     * 获取当前进度
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        } else {
            return false;
        }
    }

    /**
     * @desc 暂停播放
     */
    public boolean pause() {
        // The MediaPlayer is stopped rather than paused, so the next play must reset and prepare
        // it again; the current position is not saved here, which is why the manager records it
        // before calling this.
        StringBuffer stringBuilder = new StringBuffer("pause function");
        DebugLog.log("IMediaPlayer", "pause");
        GenerationGuard.getInstance().advanceGeneration();
        // Clearing prepared makes a later seekTo only store its position until the next
        // onPrepared.
        prepared = false;
        stopProgressUpdates();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stringBuilder.append(" -> mMediaPlayer.stop() " + ObjectInfo.describe(mediaPlayer));
            mediaPlayer.stop();
        }
        log(stringBuilder.toString());
        return true;
    }

    /**
     * @desc 播放
     */
    public boolean play() {
        StringBuffer stringBuilder = new StringBuffer("play function url=" + url);
        DebugLog.log("IMediaPlayer", "play");
        // The generation advances even when the URL is empty and false is returned.
        GenerationGuard.getInstance().advanceGeneration();
        // Returns false only for a null or empty URL; a missing MediaPlayer or a failing
        // setDataSource still returns true.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        prepared = false;
        try {
            if (mediaPlayer != null) {
                DebugLog.log("IMediaPlayer", "play reset");
                // reset returns the player to the idle state that setDataSource requires,
                // including from the stopped state that pause and stop leave behind.
                mediaPlayer.reset();
                stringBuilder.append(" -> mMediaPlayer reset " + ObjectInfo.describe(mediaPlayer));
                mediaPlayer.setDataSource(context, Uri.parse(url), headers);
                //重新绑定
                GenerationGuard.getInstance().reset();
                // The guard's reset runs only after setDataSource succeeds and before this;
                // playback starts later in onPrepared, not here.
                mediaPlayer.prepareAsync();
                DebugLog.log("IMediaPlayer", "play prepareAsync " + ObjectInfo.describe(mediaPlayer));
            }
        } catch (Exception e) {
            // Exceptions from setDataSource or prepareAsync are printed and swallowed, leaving
            // prepared false and no onPrepared to start playback.
            stringBuilder.append(" -> Exception=" + e);
            e.printStackTrace();
        }
        log(stringBuilder.toString());
        return true;
    }


    /**
     * @desc 创建MediaPlayer并设置监听
     */
    public boolean prepare() {
        StringBuffer stringBuilder = new StringBuffer("prepare");
        // Only the first call after construction or release builds a player; later calls just log,
        // so listeners are installed once per MediaPlayer.
        if (null == mediaPlayer) {
            DebugLog.log("IMediaPlayer", "prepare function");
            mediaPlayer = new MediaPlayer();
            stringBuilder.append(" -> new MediaPlayer " + ObjectInfo.describe(mediaPlayer));
            //播放完成的回调
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    log("onCompletion mediaPlayer=" + ObjectInfo.describe(mp));
                    DebugLog.log("IMediaPlayer", "onCompletion");
                    // Returns the finished player to idle so the manager's next play can load
                    // another data source.
                    mp.reset();
                    prepared = false;
                    manager.playNextSegment();
                }
            });
            //播放准备完成监听
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("onPrepared mediaPlayer=" + ObjectInfo.describe(mp));
                    if (null == mp) {
                        return;
                    }
                    DebugLog.log("IMediaPlayer", "onPrepared " + ObjectInfo.describe(mp));
                    prepared = true;
                    manager.onPrepared();
                    stringBuffer.append(" -> onPrepared");
                    // Playback starts only when isCurrent returns true; otherwise the player stays
                    // prepared but not started, and no progress reports run.
                    boolean hasTag = GenerationGuard.getInstance().isCurrent();
                    if (hasTag) {
                        DebugLog.log("IMediaPlayer", "hasOriginalTag");
                        // Applies the offset stored by seekTo while the player was unprepared,
                        // such as the in-segment offset computed by the manager.
                        mp.seekTo(position);
                        mp.start();
                        stringBuffer.append(" -> mediaPlayer.start()");
                        startProgressUpdates();
                        DebugLog.log("IMediaPlayer", "onPrepared isPlaying : " + mp.isPlaying());
                        // Speed is reapplied after start because setPlayRate ignores a player that
                        // is not playing.
                        if (playRate > 0) {
                            setPlayRate(playRate);
                        }
                    } else {
                        stringBuffer.append(" -> not hasOriginalTag");
                        DebugLog.log("IMediaPlayer", "not hasOriginalTag");
                    }
                    log(stringBuffer.toString());
                }
            });
            //缓冲监听
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
                    manager.onBuffering();
                }
            });
            //异常监听
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    log("onError mediaPlayer=" + ObjectInfo.describe(mp) + ",what=" + what + ",extra=" + extra);
                    DebugLog.log("IMediaPlayer", "onError");
                    manager.onPlayerError();
                    // Returning false makes MediaPlayer call the OnCompletionListener afterwards,
                    // so an error also ends in reset and playNextSegment.
                    return false;
                }
            });
        }
        log(stringBuilder.toString());
        return true;
    }

    /**
     * 注册管理器
     */
    public void registerManager(MediaPlayerManager playerManager) {
        manager = playerManager;
        log("registerManager playerManager=" + ObjectInfo.describe(playerManager));
    }

    /**
     * @desc 释放资源
     */
    public boolean release() {
        DebugLog.log("IMediaPlayer", "release function");
        StringBuffer stringBuilder = new StringBuffer("release function");
        prepared = false;
        stopProgressUpdates();
        // The field is nulled below, so the next prepare builds a fresh MediaPlayer with new
        // listeners while this singleton object itself survives.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            stringBuilder.append(" -> release mMediaPlayer " + ObjectInfo.describe(mediaPlayer));
            DebugLog.log("IMediaPlayer", "release mp");
            mediaPlayer = null;
            position = 0;
        }
        log(stringBuilder.toString());
        return true;
    }


    /**
     * @desc 设置开始播放的毫秒
     */
    public void seekTo(int position) {
        // The position is always stored, so an unprepared player picks it up in onPrepared; a
        // prepared one also seeks at once.
        this.position = position;
        if (mediaPlayer != null && prepared) {
            DebugLog.log("IMediaPlayer", "seekTo : " + position);
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * @desc 设置数据源请求使用的请求头
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * @desc 设置播放速率
     */
    public void setPlayRate(float playRate) {
        // PlaybackParams needs API 23 (M); on older versions this method does nothing, not even
        // storing the rate.
        DebugLog.log("IMediaPlayer", "setPlayRate : " + playRate);
        //兼容性处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.playRate = playRate;
            DebugLog.log("IMediaPlayer", "isPlaying : " + (mediaPlayer == null ? "unknown" : mediaPlayer.isPlaying()));
            // The rate is stored before this check so onPrepared can apply it later when the
            // player is not yet playing.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                return;
            }
            try {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(playRate);
                // setPlaybackParams can throw for unsupported speeds or player states; the
                // exception is only printed.
                mediaPlayer.setPlaybackParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @desc 设置资源播放的url地址, 这里只是标记url链接，并没有真实设置给MediaPlayer
     */
    public void setUrl(String url) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("setUrl:" + url);
        // A changed URL stops current playback through pause, while the first URL (field still
        // null) or an equal URL leaves the player alone; for example setting b.mp3 while a.mp3
        // plays stops it, and the next play loads b.mp3.
        if (null != this.url && !this.url.equals(url)) {
            stringBuffer.append(" -> pause");
            pause();
        }
        this.url = url;
        log(stringBuffer.toString());
    }

    /**
     * @desc 停止播放音频
     */
    public boolean stop() {
        StringBuffer stringBuilder = new StringBuffer("stop function");
        DebugLog.log("IMediaPlayer", "stop");
        GenerationGuard.getInstance().advanceGeneration();
        // Besides advancing the generation, stop also calls the guard's clear, which pause does
        // not.
        GenerationGuard.getInstance().clear();
        prepared = false;
        stopProgressUpdates();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            stringBuilder.append(" -> mMediaPlayer.stop() " + ObjectInfo.describe(mediaPlayer));
            mediaPlayer.stop();
        }
        log(stringBuilder.toString());
        return true;
    }

}
