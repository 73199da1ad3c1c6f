/*
 * Runs on the UI thread once the audio duration is known, installs the prepared save bean on the
 * saver, and starts the photo and audio uploads.
 */
package app.upload.feedback;

class DurationApplyTask implements Runnable {

    final AudioDurationCallback callback;

    DurationApplyTask(AudioDurationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.sBeanPreparer.saver.saveBean = this.callback.tempSaveBean;
        for (int i = 0; i < this.callback.sBeanPreparer.photos.size(); i++) {
            this.callback.sBeanPreparer.saver.photoProgress.put(i, 0);
        }
        // Both states go back to 0 because uploadPendingPhotos and uploadAudio do nothing unless
        // their state is 0.
        this.callback.sBeanPreparer.saver.photoUploadState = 0;
        this.callback.sBeanPreparer.saver.audioUploadState = 0;
        this.callback.sBeanPreparer.saver.activity.getProgressDialog().setCancelable(true);
        this.callback.sBeanPreparer.saver.activity.showProgressDialog();
        this.callback.sBeanPreparer.saver.uploader.resetActiveCount();
        this.callback.sBeanPreparer.saver.uploadPendingPhotos();
        this.callback.sBeanPreparer.saver.uploadAudio();
    }
}
