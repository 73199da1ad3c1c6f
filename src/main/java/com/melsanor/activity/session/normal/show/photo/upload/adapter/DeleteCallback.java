/*
 * Handles the server reply to a delete started from UploadPhotoAdapter.deletePhoto. On success the
 * item leaves the list and the listener learns which photo went. Failure changes nothing, and end
 * hides the progress bar that the confirmation showed.
 */
package com.melsanor.activity.session.normal.show.photo.upload.adapter;

import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;

import callback.DataCallback;

class DeleteCallback implements DataCallback<Boolean> {
    final UploadPhotoAdapter adapter;
    final ElementPhotoCartBean bean;
    DeleteCallback(UploadPhotoAdapter adapter, ElementPhotoCartBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void failure(String errorCode, String errorDesp) {
    }

    @Override
    public void success(Boolean mDataBean) {
        adapter.removeItem(bean);
        adapter.listener.onPhotoDeleted(bean.photoInfoBean);
    }

    @Override
    public void end() {
        adapter.listener.hideProgressBar();
    }
}
