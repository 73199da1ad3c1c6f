/*
 * Stores the result of the file download started by DownloadCropTask in the one-slot array that
 * the task reads afterwards. A failed load leaves the slot null, so no crop is started.
 */
package com.melsanor.activity.session.normal.show.photo.upload.adapter;

import java.io.File;

import app.image3.ImageLoadListener;

class DownloadCallback implements ImageLoadListener<File> {
    final DownloadCropTask task;
    final File[] files;
    DownloadCallback(DownloadCropTask task, File[] files) {
        this.task = task;
        this.files = files;
    }

    @Override
    public boolean onResourceReady(File model, String dataSource) {
        files[0] = model;
        return false;
    }

    @Override
    public boolean onLoadFailed(Exception e, String model) {
        return false;
    }
}
