/*
 * Downloads a remote photo to a local file off the main thread, then hands the file to
 * CropStartTask on the activity's handler. DownloadCallback returns the file by writing it into a
 * one-element array, and the crop is only posted when that slot holds a file and the activity is
 * not finishing.
 */
package com.melsanor.activity.session.normal.show.photo.upload.adapter;

import android.net.Uri;

import app.source.auth.SourceServiceFactory;

import com.melsanor.business.common.model.ImageBannerParam;

import java.io.File;

class DownloadCropTask implements Runnable {
    final UploadPhotoAdapter adapter;
    final String imageUrl;
    final int position;
    final ImageBannerParam param;
    DownloadCropTask(UploadPhotoAdapter adapter, String imageUrl, int position, ImageBannerParam param) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
        this.position = position;
        this.param = param;
    }

    @Override
    public void run() {
        Uri uri = null;
        // A one-element array, so the callback object can hand the file back to this method.
        File[] array = {null};
        // A thrown exception is only logged; the slot stays null and nothing is posted.
        try {
            SourceServiceFactory.create().downloadToFile(adapter.activity, imageUrl, 100, 100, null, new DownloadCallback(this, array));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (array[0] != null) {
            uri = Uri.fromFile(array[0]);
            final Uri photoUri = uri;
            if (adapter.activity != null && !adapter.activity.isFinishing()) {
                adapter.activity.getHandler().post(new CropStartTask(this, photoUri));
            }
        }
    }
}
