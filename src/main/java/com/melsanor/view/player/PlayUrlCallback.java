/*
 * Holds a playVideo request's arguments while the play URL is resolved through the extra-aware
 * fetch. It posts executeRealPlay on the player's handler with either the resolved URL and config
 * id, or, on error, the original uri and an empty config id.
 */
package com.melsanor.view.player;

import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.business.source.auth.VideoUrlTransformer;

class PlayUrlCallback implements ResultListener<String, String> {
    final VideoMediaPlayer player;
    final String audioUrl;
    final String subtitleUrl;
    final boolean autoPlay;
    final long progressMs;
    final VideoUrlTransformer.VideoUrlParams params;
    final String uri;

    PlayUrlCallback(VideoMediaPlayer player, String audioUrl, String subtitleUrl, boolean autoPaly, long progressMs, VideoUrlTransformer.VideoUrlParams params, String uri) {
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
        // Falls back to playing the original uri, so a failed lookup still attempts playback.
        player.handler.post(() -> player.executeRealPlay(uri, audioUrl, subtitleUrl, "", autoPlay, progressMs, params));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(String videoUrl, String configId) {
        // Posting keeps every start of playback on the handler's thread, where
        // cancelPendingCallbacks can still remove it.
        player.handler.post(() -> player.executeRealPlay(videoUrl, audioUrl, subtitleUrl, configId, autoPlay, progressMs, params));
    }
}
