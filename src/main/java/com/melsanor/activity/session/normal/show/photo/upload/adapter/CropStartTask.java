/*
 * Runs on the activity's handler after DownloadCropTask has saved a remote photo to a file, and
 * opens the crop screen for that file with the same options cropPhoto uses for local paths. It
 * sets pendingPosition first, so updatePhotoPath later writes the cropped result into the right
 * list item.
 */
package com.melsanor.activity.session.normal.show.photo.upload.adapter;

import android.net.Uri;

import com.melsanor.business.common.crop.CropImageActivity;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageView;

class CropStartTask implements Runnable {
    final DownloadCropTask task;
    final Uri uri;
    CropStartTask(DownloadCropTask task, Uri uri) {
        this.task = task;
        this.uri = uri;
    }

    @Override
    public void run() {
        task.adapter.pendingPosition = task.position;
        CropImage.activity(uri)
                .setAutoZoomEnabled(true)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(task.param.getW(), task.param.getH())
                .setFixAspectRatio(false)
                .setGuidelines(CropImageView.Guidelines.ON_TOUCH)
                .start(task.adapter.activity, CropImageActivity.class);
    }
}
