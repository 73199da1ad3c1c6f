/*
 * Runnable posted to the UI thread by PreSignedUrlCallback.onStart; it asks the source service to
 * load the default image for the callback's unsigned URL into the item's photoImage.
 */
package com.melsanor.adapter.item.group;

import app.source.auth.SourceServiceFactory;

/**
 * 加载默认图
 */
class ImageLoadFallbackTask implements Runnable {

    final PreSignedUrlCallback callback;

    ImageLoadFallbackTask(PreSignedUrlCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        SourceServiceFactory
                .create()
                .loadDefaultImage(callback.item.activity,
                        callback.url, callback.item.photoImage);
    }
}
