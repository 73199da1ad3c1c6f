/*
 * Holds a playVideo request's arguments until the source service resolves a play URL, logging the
 * outcome. On success it replays the request through executeRealPlay with the resolved URL and
 * config id. On error it falls back to the unresolved uri with an empty config id.
 */
package com.melsanor.view.player;

import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.business.source.auth.VideoUrlTransformer;
import com.melsanor.support.media.UMULog;

class LoggingUrlCallback implements ResultListener<String, String> {
    final VideoMediaPlayer player;
    final String audioUrl;
    final String subtitleUrl;
    final boolean autoPlay;
    final long progressMs;
    final VideoUrlTransformer.VideoUrlParams params;
    final String uri;

    LoggingUrlCallback(VideoMediaPlayer player, String audioUrl, String subtitleUrl, boolean autoPaly, long progressMs, VideoUrlTransformer.VideoUrlParams params, String uri) {
        this.player = player;
        this.audioUrl = audioUrl;
        this.subtitleUrl = subtitleUrl;
        this.autoPlay = autoPaly;
        this.progressMs = progressMs;
        this.params = params;
        this.uri = uri;
    }

    @Override
    public void onError() {
        UMULog.d("callback url onError: "+uri);
        // Both outcomes go through the player's handler, so onDetachedFromWindow can drop the call
        // if the view is detached before it runs.
        player.handler.post(() -> player.executeRealPlay(uri, audioUrl, subtitleUrl, "", autoPlay, progressMs, params));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String videoUrl, String configId) {
        UMULog.d("callback url: "+videoUrl);
        // The stored progress is passed through, so playback resumes where the request asked
        // rather than at zero.
        player.handler.post(() -> player.executeRealPlay(videoUrl, audioUrl, subtitleUrl, configId, autoPlay, progressMs, params));
    }
}
