/*
 * Runnable that shows a signed cover in the item's photoImage. Run on the UI thread from
 * PreSignedUrlCallback.onResult, it builds an image request from the item's activity, the signed
 * path, the cookies the source service holds for that path and a CoverLoadListener that logs the
 * outcome, then hands it to loadInto. configId is only logged.
 */
package com.melsanor.adapter.item.group;

import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.melsanor.support.media.UMULog;

/**
 * 显示预览图
 */
class PreSignedUrlLoadTask implements Runnable {

    final PreSignedUrlCallback callback;
    final String path;
    final String configId;

    PreSignedUrlLoadTask(PreSignedUrlCallback callback, String path, String configId) {
        this.callback = callback;
        this.path = path;
        this.configId = configId;
    }

    @Override
    public void run() {
        UMULog.d("GroupEBItem", "preSignedUrl path： " + path);
        UMULog.d("GroupEBItem", "preSignedUrl configId： " + configId);

        SourceServiceFactory
                .create()
                .loadInto(new ImageRequestBuilder()
                        .context(callback.item.activity)
                        .url(path)
                        .cookies(SourceServiceFactory.create().getCookieMap(path))
                        .into(callback.item.photoImage)
                        .listener(new CoverLoadListener(this)));
    }
}
