/*
 * Logs the success or failure of a banner image load, with the URL it was created for and the
 * loader's model. Both handlers return false and touch neither the stored callback nor the view.
 */
package com.component.homepage.view;

import android.graphics.drawable.Drawable;

import com.melsanor.support.media.UMULog;

import app.image3.ImageLoadListener;

class BannerImageLoadListener implements ImageLoadListener<Drawable> {

    final ImageLoadCallback callback;
    final String url;

    BannerImageLoadListener(ImageLoadCallback callback, String url){
        this.callback = callback;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(Exception e, String model) {
        UMULog.d("onException： " + e.getMessage());
        UMULog.d("onException url： " + model);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, String model) {
        UMULog.d("onResourceReady： " + url);
        UMULog.d("onResourceReady url： " + model);
        return false;
    }

}
