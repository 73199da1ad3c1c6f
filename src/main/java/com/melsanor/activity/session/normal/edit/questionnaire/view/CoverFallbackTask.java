/*
 * Loads the play view's cover image from the callback's unsigned cover URL, sending empty headers
 * and using the same drawable as placeholder and error image. CoverLoadCallback posts it to the UI
 * thread when signing starts.
 */
package com.melsanor.activity.session.normal.edit.questionnaire.view;

import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.melsanor.R;

import java.util.HashMap;

class CoverFallbackTask implements Runnable {
    final CoverLoadCallback loadCallback;

    CoverFallbackTask(CoverLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void run() {
        // Reads the view and URL from the callback at run time, so it needs no state of its own.
        SourceServiceFactory.create().loadInto(new ImageRequestBuilder()
                .context(loadCallback.playView.getContext())
                .url(loadCallback.coverUrl)
                .headers(new HashMap<>())
                .placeholder(R.drawable.icon_video_position)
                .errorImage(R.drawable.icon_video_position)
                .target(loadCallback.playView.coverImage));
    }
}
