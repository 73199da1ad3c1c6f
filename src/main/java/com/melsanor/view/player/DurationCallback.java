/*
 * Receives a media duration in milliseconds as text and shows it, rounded to whole seconds, on the
 * player view's duration label, posting the update to the view's handler. Progress reports are
 * ignored.
 */
package com.melsanor.view.player;

import android.view.View;

import com.library.util.NumberUtil;

import app.bridge.RequestDispatcher;
import app.media4.DateTimeUtil;

class DurationCallback implements RequestDispatcher.TextRequestListener {

    final TinyPlayerView playerView;

    DurationCallback(TinyPlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onTextLoaded(String text) {
        if (playerView.handler != null) {
            playerView.handler.post(()->{
                // The tag is "1" while a cover with a play button is shown and "0" once the cover
                // is hidden or play is tapped, so a late result never appears over a playing
                // video.
                if ("1".equals(playerView.durationView.getTag())) {
                    int duration = NumberUtil.parseInt(text);
                    // Zero or negative values leave the label hidden; 61499 ms gives 61 s and
                    // 61500 ms gives 62 s.
                    if (duration > 0) {
                        // 毫秒转为秒（四舍五入）
                        playerView.durationView.setText(DateTimeUtil.formatShortDuration((int) (duration / 1000.0F + 0.5)));
                        playerView.durationView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }
}
