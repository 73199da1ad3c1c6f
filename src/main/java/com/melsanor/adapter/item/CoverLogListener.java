/*
 * Image-load listener for the unsigned cover request started in CoverLoadCallback.onStart. It
 * writes the URL to the debug log when loading fails or when the drawable is ready, and returns
 * false from both methods.
 */
package com.melsanor.adapter.item;

import android.graphics.drawable.Drawable;

import app.image3.ImageLoadListener;

import com.melsanor.support.media.UMULog;

class CoverLogListener implements ImageLoadListener<Drawable> {
    final CoverLoadCallback callback;

    CoverLogListener(CoverLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onException(Exception e, String url) {
        UMULog.d("onException url： " + url);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, String url) {
        UMULog.d("onResourceReady： " + url);
        UMULog.d("onResourceReady url： " + url);
        return false;
    }
}
