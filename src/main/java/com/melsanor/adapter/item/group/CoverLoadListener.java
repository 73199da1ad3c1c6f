/*
 * Listener attached to the cover image request built by PreSignedUrlLoadTask. Both callbacks only
 * write debug logs under the GroupEBItem tag, with the exception message or the URL, and both
 * return false.
 */
package com.melsanor.adapter.item.group;

import android.graphics.drawable.Drawable;

import app.image3.ImageLoadListener;

import com.melsanor.support.media.UMULog;

class CoverLoadListener implements ImageLoadListener<Drawable> {

    final PreSignedUrlLoadTask loadTask;

    CoverLoadListener(PreSignedUrlLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public boolean onLoadException(Exception e, String url) {
        UMULog.d("GroupEBItem", "onException： " + e.getMessage());
        UMULog.d("GroupEBItem", "onException url： " + url);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, String url) {
        UMULog.d("GroupEBItem", "onResourceReady： " + url);
        UMULog.d("GroupEBItem", "onResourceReady url： " + url);
        return false;
    }
}
