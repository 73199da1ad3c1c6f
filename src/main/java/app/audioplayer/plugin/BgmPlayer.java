/*
 * Contract for a background music player. It covers playback from a URL with request headers;
 * pause, resume, stop and release; volume, speed and repeat count; and applying a BgmConfigBean.
 */
package app.audioplayer.plugin;

import com.melsanor.audio_player.model.BgmConfigBean;

import java.util.Map;

public interface BgmPlayer {
    void playWithHeaders(String url, Map<String, String> headers);

    void onPause();

    void onStop();

    void onResume();

    void onRelease();

    void setVolume(float volume);

    void setSpeed(float speed);

    void prepare();

    void setUrl(String url);

    void setRepeatCount(Integer repeat_cnt);

    String getUrl();

    void setConfig(BgmConfigBean bgmConfigBean);
}
