/*
 * Loads a homework card's cover image in two stages, acting as the listener of a URL-signing
 * request. onStart loads the bean's plain cover URL into the item's videoCover with empty headers.
 * onResult later loads the signed path into the same view, this time with cookie headers from the
 * source service. Both loads switch to the UI thread through the item's activity and attach
 * listeners that only log.
 */
package com.melsanor.adapter.item;

import app.image3.ImageRequestBuilder;
import app.source.auth.SourceServiceFactory;

import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.support.media.UMULog;

import java.util.HashMap;

class CoverLoadCallback implements ResultListener<String, String> {
    final HomeworkShowItem item;
    final HomeworkItemBean bean;

    CoverLoadCallback(HomeworkShowItem item, HomeworkItemBean bean) {
        this.item = item;
        this.bean = bean;
    }

    @Override
    public void onStart() {
        item.activity.runOnUiThread(() -> SourceServiceFactory.create().loadInto(new ImageRequestBuilder()
                .context(item.activity)
                .url(bean.getCoverUrl())
                .headers(new HashMap<>())
                .into(item.videoCover)
                .listener(new CoverLogListener(this))
        ));
    }

    @Override
    public void onError() {
    }

    /**
     * path is the signed address that gets loaded; configId is only written to the debug log.
     */
    @Override
    public void onResult(String path, String configId) {
        item.activity.runOnUiThread(() -> {
            UMULog.d("preSignedUrl path： " + path);
            UMULog.d("preSignedUrl configId： " + configId);
            //从业务方获取cookie信息
            SourceServiceFactory.create().loadInto(new ImageRequestBuilder()
                    .context(item.activity)
                    .url(path)
                    .headers(SourceServiceFactory.create().getCookieMap(path))
                    .into(item.videoCover)
                    .listener(new PresignedCoverLogListener(this))
            );
        });
    }
}
