/*
 * Receives the ffmpeg service's text answer for a video's duration and shows it on the play view.
 * It captures the view's media object at creation, and on the UI thread drops the answer if the
 * view has since been bound to another object. Otherwise it parses the text into videoDuration,
 * which caches it for the next stopped state, and updates the label.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.view;

import app.bridge.RequestDispatcher;

import com.library.util.NumberUtil;
import com.library.util.OS;

class VideoDurationCallback implements RequestDispatcher.TextRequestListener {
    final QuestionVideoPlayView playView;
    private final Object boundMediaObj;

    VideoDurationCallback(QuestionVideoPlayView playView) {
        this.playView = playView;
        this.boundMediaObj = playView.mediaObj;
    }

    @Override
    public void onTextLoaded(String responseText) {
        OS.runOnUiThread(() -> {
            // Compares references, so rebinding even equal media discards this answer.
            if (playView.mediaObj != boundMediaObj) {
                return;
            }
            playView.mediaObj.videoDuration = NumberUtil.parseLong(responseText);
            playView.setVideoTime(playView.mediaObj.videoDuration);
        });
    }

    @Override
    public void onProgress(int progress) {

    }
}
