/*
 * Result listener for the cover signing request made by GroupElementBaseItem. onStart posts
 * ImageLoadFallbackTask, and onResult posts PreSignedUrlLoadTask with the signed path; both run on
 * the activity's UI thread because they touch photoImage. onError does nothing.
 */
package com.melsanor.adapter.item.group;

import com.melsanor.business.source.auth.ResultListener;

/**
 * 预签名地址回调
 */
class PreSignedUrlCallback implements ResultListener<String, String> {

    final GroupElementBaseItem item;
    final String url;

    PreSignedUrlCallback(GroupElementBaseItem item, String url) {
        this.item = item;
        this.url = url;
    }

    @Override
    public void onStart() {
        item.activity.runOnUiThread(new ImageLoadFallbackTask(this));
    }

    @Override
    public void onError() {
    }

    @Override
    public void onResult(String path, String configId) {
        item.activity.runOnUiThread(new PreSignedUrlLoadTask(this, path, configId));
    }

}
