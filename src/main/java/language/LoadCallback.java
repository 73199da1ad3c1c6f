/*
 * Relays the result of the local-storage load started by syncItem to the caller's callback and
 * logs it. A null caller callback is allowed; in that case only the log line is written.
 */
package language;

import app.bridge.ResultCallback;

import com.melsanor.support.media.UMULog;

class LoadCallback implements ResultCallback {
    private final LanguageConfigWorker worker;
    /**
     * May be null; both methods check for null before forwarding.
     */
    final ResultCallback callback;

    LoadCallback(LanguageConfigWorker languageConfigWorker, ResultCallback callback) {
        this.worker = languageConfigWorker;
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        UMULog.d(LanguageConfigWorker.TAG, "initLoadLocalStorageLanguage: onFailure");
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    public void onSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
        UMULog.d(LanguageConfigWorker.TAG, "initLoadLocalStorageLanguage: onSuccess");
    }
}
