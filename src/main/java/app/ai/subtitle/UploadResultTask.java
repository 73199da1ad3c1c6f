/*
 * Runs on the UI thread when an upload reports onFinished, and puts the presenter back into a
 * not-uploading state for that file: the progress slot goes to 0, uploading stops, loading hides,
 * and the image or audio state returns to 0, the unuploaded value.
 */
package app.ai.subtitle;

import android.app.Activity;

import com.library.base.BaseActivity;

import mvp.ApiCallbackHelper;

class UploadResultTask implements Runnable {
    final TinySessionCreateAudioPresenter presenter;
    final Activity activity;
    /**
     * text holds the message and url holds the code that onUploadResult passes in.
     */
    final String text;
    final String url;
    final boolean isImage;
    final int index;

    UploadResultTask(TinySessionCreateAudioPresenter presenter, Activity activity, String text, String url, boolean isImage, int index) {
        this.presenter = presenter;
        this.activity = activity;
        this.text = text;
        this.url = url;
        this.isImage = isImage;
        this.index = index;
    }

    @Override
    public void run() {
        // Read before uploading is cleared below, so the delayed message is shown only when a save
        // was in progress.
        if (presenter.uploading) {
            ((BaseActivity) activity).getHandler().postDelayed(new UploadToastTask(this), 200);
        }

        if (isImage) {
            presenter.imgProgress.put(index, 0);
        } else {
            presenter.audioProgress = 0;
        }

        presenter.uploading = false;
        ApiCallbackHelper.hideLoading(presenter.view);
        if (isImage) {
            presenter.setImgUploadState(0);
        } else {
            presenter.audioUploadState = 0;
        }
    }
}
