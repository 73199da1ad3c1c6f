/*
 * Receives the result of binding the saved resource to the new element and then requests
 * generation. On failure it caches the full edit state under the returned element id and forwards
 * the error to the submit caller.
 */
package aias;

import galmero.edit.AIAudioDataSource;

class BindCallback implements AIAudioDataSource.ResultCallback<String, String> {
    final ElementSaveCallback elementSaveCallback;
    private final String elementId;

    BindCallback(ElementSaveCallback elementSaveCallback, String elementId) {
        this.elementSaveCallback = elementSaveCallback;
        this.elementId = elementId;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onResult(String parentId, String resourceId) {
        // parentId is the returned element id, because saveResourceThenBind binds the resource to
        // the element. That id is used both for the generation request and for the success report.
        elementSaveCallback.owner.notifyStartGenerate(parentId, resourceId, new NotifyOnlyCallback(this, parentId));
    }

    @Override
    public void onError(String code, String message, String errorMsg) {
        elementSaveCallback.owner.saveAiAudioSetting(elementSaveCallback.parentId,
                elementId,
                elementSaveCallback.title,
                elementSaveCallback.ttsUrl,
                elementSaveCallback.ttsCode,
                elementSaveCallback.ttsSetting);
        if (elementSaveCallback.callback != null) {
            elementSaveCallback.callback.onError(code, message, errorMsg);
        }
    }

    @Override
    public void onSuccess(String s) {

    }
}
