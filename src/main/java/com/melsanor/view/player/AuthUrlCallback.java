/*
 * Shows a cover image on the player view once a URL transformation reports back, posting each load
 * to the view's handler. The untransformed URL is loaded with an empty config id at start, then
 * the transformed URL with its config id; an error changes nothing.
 */
package com.melsanor.view.player;

import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.support.media.UMULog;

class AuthUrlCallback implements ResultListener<String, String> {

    final TinyPlayerView playerView;
    final String url;

    AuthUrlCallback(TinyPlayerView playerView, String url) {
        this.playerView = playerView;
        this.url = url;
    }

    @Override
    public void onStart() {
        if (playerView.handler != null) {
            playerView.handler.post(()->playerView.loadCover(url, ""));
        }
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResult(String authUrl, String configId) {
        UMULog.d("UMULog", "auth url: " + authUrl);
        if (playerView.handler != null) {
            playerView.handler.post(()->playerView.loadCover(authUrl, configId));
        }
    }

}
