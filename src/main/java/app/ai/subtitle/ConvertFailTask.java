/*
 * Runs on the activity handler after a non-zero conversion result and only hides the presenter
 * view's loading indicator.
 */
package app.ai.subtitle;

import mvp.ApiCallbackHelper;

class ConvertFailTask implements Runnable {
    final AudioConvertCallback callback;

    ConvertFailTask(AudioConvertCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiCallbackHelper.hideLoading(callback.presenter.view);
    }
}
