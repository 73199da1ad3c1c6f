/*
 * Adapts AudioPlayer to the BgmPlayer interface, using the stored URL as the main file path.
 * prepare creates and loads the player, and setConfig then pushes background path, start, fade
 * mode and volume in the order AudioPlayer needs. Progress and completion go on to the
 * BgmPlayerListener, without the total time. Lifecycle calls map onto resume, pause and stop, and
 * every control call is ignored until prepare has created the player.
 */
package audioplayer;

import android.text.TextUtils;

import com.melsanor.audio_player.model.BgmConfigBean;

import java.util.Map;

import app.audioplayer.plugin.BgmPlayer;
import app.audioplayer.plugin.BgmPlayerListener;
import bgm.model.BgmPlayMode;

/**
 * 音乐播放器
 */
public class AudioPlayerManager implements BgmPlayer {

    private final BgmPlayerListener listener;
    private AudioPlayer player;

    private String url;
    private String path;

    private Float volume;

    private Integer start;

    private final String tag = "AudioPlayerManager";

    /**
     * Only stores the URL; nothing is opened until prepare.
     */
    public AudioPlayerManager(String url, BgmPlayerListener listener) {
        this.listener = listener;
        setUrl(url);
    }

    /**
     * Creates the player once and reuses it. Each call sets the main path again and enables header
     * skipping before any setConfig, so background lengths exclude the header. play only prepares;
     * onResume starts playback.
     */
    @Override
    public void prepare() {
        if (player == null) {
            player = AudioPlayer.create();
            player.setProgressListener(new AudioPlayer.ProgressListener() {
                @Override
                public void onProgress(int maxTime, int progress) {
                    if (listener != null) {
                        listener.onProgress(progress);
                    }
                }

                @Override
                public void onComplete() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        }
        player.setMainPath(getUrl());
        player.setHeaderSkip(true);
        player.play();
    }

    @Override
    public void setUrl(String url) {
        playWithHeaders(url, null);
    }

    /**
     * Does nothing before prepare. Path, start and volume are cached so unchanged values are not
     * sent again. The play mode is applied on every call, after start and before volume, matching
     * the order AudioPlayer requires.
     */
    @Override
    public void setConfig(BgmConfigBean config) {
        if (config == null || player == null) {
            return;
        }

        // 设置音频地址
        if (TextUtils.isEmpty(path) || !path.equals(config.path)) {
            path = config.path;
            player.setBgmPath(path);
        }

        // 设置开始时间
        if (start == null || start.intValue() != config.start) {
            start = config.start;
            player.setBgmStart(start);
        }

        // 设置播放模式
        if (config.playMode != null) {
            BgmPlayMode playMode = config.playMode;
            player.setFadeParams(playMode.fadeIn == 1, playMode.fadeInTime, playMode.fadeOut == 1, playMode.fadeOutTime, playMode.loop == 1);
        }

        // 设置音量
        if (volume == null || volume.floatValue() != config.volume) {
            volume = config.volume;
            player.setVolume(config.volume);
        }
    }

    /**
     * Headers are ignored, and the URL takes effect on the next prepare.
     */
    @Override
    public void playWithHeaders(String url, Map<String, String> headers) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setVolume(float volume) {
        if (null != player) {
            this.volume = volume;
            player.setVolume(volume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        if (null != player) {
            player.setSpeed(speed);
        }
    }

    @Override
    public void setRepeatCount(Integer repeatCount) {
        if (null != player && repeatCount != null) {
            player.seekTo(repeatCount);
        }
    }

    @Override
    public void onResume() {
        if (null != player) {
            player.resume();
        }
    }

    @Override
    public void onPause() {
        if (null != player) {
            player.pause();
        }
    }

    @Override
    public void onStop() {
        if (null != player) {
            player.pause();
        }
    }

    @Override
    public void onRelease() {
        if (null != player) {
            player.stop();
        }
    }
}
