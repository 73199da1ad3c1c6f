/*
 * Ends a new-draft submit after the generation request. On success it reports the server-returned
 * element id; on failure it caches the edit state under that id and forwards the error. It reaches
 * the owner and the outer callback through the ElementSaveCallback held by the BindCallback.
 */
package aias;

import galmero.edit.AIAudioDataSource;

class NotifyOnlyCallback implements AIAudioDataSource.RequestCallback<String> {
    private final BindCallback bindCallback;
    private final String elementId;

    NotifyOnlyCallback(BindCallback bindCallback, String elementId) {
        this.bindCallback = bindCallback;
        this.elementId = elementId;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onSuccess(String s) {
        if (bindCallback.elementSaveCallback.callback != null) {
            bindCallback.elementSaveCallback.callback.onSuccess(elementId);
        }
    }

    @Override
    public void onError(String code, String message, String errorMsg) {
        // The element id comes from this object, not from ElementSaveCallback, whose elementId is
        // the value given before the element was saved.
        bindCallback.elementSaveCallback.owner.saveAiAudioSetting(bindCallback.elementSaveCallback.parentId,
                elementId,
                bindCallback.elementSaveCallback.title,
                bindCallback.elementSaveCallback.ttsUrl,
                bindCallback.elementSaveCallback.ttsCode,
                bindCallback.elementSaveCallback.ttsSetting);
        if (bindCallback.elementSaveCallback.callback != null) {
            bindCallback.elementSaveCallback.callback.onError(code, message, errorMsg);
        }
    }
}
