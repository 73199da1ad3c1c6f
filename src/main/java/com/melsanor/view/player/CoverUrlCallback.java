/*
 * Loads a cover into the player view twice through its handler: the original URL with an empty
 * config id when the transformation starts, then the returned URL and config id. An error changes
 * nothing.
 */
package com.melsanor.view.player;

import com.melsanor.business.source.auth.ResultListener;

class CoverUrlCallback implements ResultListener<String, String> {

    final TinyPlayerView playerView;
    final String url;

    CoverUrlCallback(TinyPlayerView playerView, String url) {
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
    public void onResult(String result, String configId) {
        if (playerView.handler != null) {
            playerView.handler.post(()->playerView.loadCover(result, configId));
        }
    }
}
