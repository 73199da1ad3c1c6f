/*
 * Listens for the result of signing a video cover URL and loads the cover into the play view's
 * coverImage on the UI thread. When signing starts, it posts CoverFallbackTask, which loads the
 * raw URL without headers. A result loads the signed URL with its cookies and then reports true to
 * the view's callback. An error does nothing, so whatever the start step loaded stays on screen.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.view;

import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.support.media.UMULog;

class CoverLoadCallback implements ResultListener<String, String> {

    final QuestionVideoPlayView playView;
    final String coverUrl;

    CoverLoadCallback(QuestionVideoPlayView playView, String coverUrl) {
        this.playView = playView;
        this.coverUrl = coverUrl;
    }

    @Override
    public void onStart() {
        // Shows the raw URL's image straight away; a later onResult replaces it with the signed
        // one.
        OS.runOnUiThread(new CoverFallbackTask(this));
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResult(String result, String configId) {
        UMULog.d("QuestionVideoPlayer url: " + result);
        UMULog.d("QuestionVideoPlayer configId: " + configId);
        OS.runOnUiThread(() -> {
            // The cookies for the signed URL are sent as request headers, so protected covers can
            // load.
            SourceServiceFactory.create().loadInto(new ImageRequestBuilder()
                    .context(playView.getContext())
                    .url(result)
                    .headers(SourceServiceFactory.create().getCookieMap(result))
                    .placeholder(R.drawable.icon_video_position)
                    .errorImage(R.drawable.icon_video_position)
                    .target(playView.coverImage));
            // Reports true as soon as the load is requested; a view without a callback is skipped.
            if (playView.callback != null) {
                playView.callback.callback(true);
            }
        });
    }
}
