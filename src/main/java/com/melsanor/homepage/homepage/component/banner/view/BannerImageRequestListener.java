/*
 * Attached to local banner image loads; it returns false from both the failure and the ready
 * callback and does nothing else.
 */
package com.melsanor.homepage.homepage.component.banner.view;

import android.graphics.drawable.Drawable;

import app.image3.ImageLoadListener;

class BannerImageRequestListener implements ImageLoadListener<Drawable> {
    final BannerImageLoadCallback callback;

    BannerImageRequestListener(BannerImageLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onLoadFailed(Exception e, String model) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, String model) {
        return false;
    }
}
