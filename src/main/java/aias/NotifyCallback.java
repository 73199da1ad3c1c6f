/*
 * Ends an existing-draft submit after the generation request. Success reports the submitted
 * element id; failure caches the full edit state and forwards the error.
 */
package aias;

import galmero.edit.AIAudioDataSource;

class NotifyCallback implements AIAudioDataSource.RequestCallback<String> {
    private final SaveAndBindCallback saveAndBind;

    NotifyCallback(SaveAndBindCallback saveAndBind) {
        this.saveAndBind = saveAndBind;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(String s) {
        // The string from notifyStartGenerate is ignored, and the stored elementId is reported
        // instead.
        if (saveAndBind.callback != null) {
            saveAndBind.callback.onSuccess(saveAndBind.elementId);
        }
    }

    @Override
    public void onError(String code, String message, String errorMsg) {
        saveAndBind.owner.saveAiAudioSetting(saveAndBind.parentId,
                saveAndBind.elementId,
                saveAndBind.title,
                saveAndBind.ttsUrl,
                saveAndBind.ttsCode,
                saveAndBind.ttsSetting);
        if (saveAndBind.callback != null) {
            saveAndBind.callback.onError(code, message, errorMsg);
        }
    }
}
